/*
 * A fragment whose static factory returns a newly made instance on each call.
 */
package com.movie.heaven.ui.green_tab_index;

import androidx.fragment.app.Fragment;

public class IndexGreenTabLayout extends Fragment {
    public static IndexGreenTabLayout newInstance(int type) {
        return new IndexGreenTabLayout();
    }
}
