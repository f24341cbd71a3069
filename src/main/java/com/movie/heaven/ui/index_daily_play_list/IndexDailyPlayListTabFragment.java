/*
 * A fragment class declaring nothing beyond what Fragment itself provides.
 */
package com.movie.heaven.ui.index_daily_play_list;

import androidx.fragment.app.Fragment;

public class IndexDailyPlayListTabFragment extends Fragment {
}
