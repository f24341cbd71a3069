/*
 * Empty Fragment subclass with no views, fields or behaviour of its own.
 */
package com.movie.heaven.ui.index_nav;

import androidx.fragment.app.Fragment;

public class NavFragment extends Fragment {
}
