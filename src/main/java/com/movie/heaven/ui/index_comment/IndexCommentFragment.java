/*
 * A fragment class declaring nothing beyond what Fragment itself provides.
 */
package com.movie.heaven.ui.index_comment;

import androidx.fragment.app.Fragment;

public class IndexCommentFragment extends Fragment {
}
