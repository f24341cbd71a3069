/*
 * Empty Fragment subclass; it defines no views, state or behaviour.
 */
package com.movie.heaven.ui.index_setting;

import androidx.fragment.app.Fragment;

public class IndexSettingFragment extends Fragment {
}
