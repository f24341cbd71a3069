/*
 * A fragment class declaring nothing beyond what Fragment itself provides.
 */
package com.movie.heaven.ui.green_mine;

import androidx.fragment.app.Fragment;

public class GreenMineFragment extends Fragment {
}
