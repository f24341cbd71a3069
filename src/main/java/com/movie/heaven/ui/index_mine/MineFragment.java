/*
 * Empty Fragment subclass; it adds no layout, state or behaviour.
 */
package com.movie.heaven.ui.index_mine;

import androidx.fragment.app.Fragment;

public class MineFragment extends Fragment {
}
