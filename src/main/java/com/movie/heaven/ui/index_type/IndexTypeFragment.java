/*
 * Fragment whose newInstance factory takes a type id and display options and returns a new
 * instance on every call.
 */
package com.movie.heaven.ui.index_type;

import androidx.fragment.app.Fragment;

public class IndexTypeFragment extends Fragment {
    public static IndexTypeFragment newInstance(String typeId, boolean isTab, int style, int listStyle) {
        return new IndexTypeFragment();
    }
}
