/*
 * Empty Fragment subclass; it adds no views, state or behaviour.
 */
package com.movie.heaven.ui.index_find_video_tags;

import androidx.fragment.app.Fragment;

public class IndexFindVideoFragment extends Fragment {
}
