/*
 * A fragment that keeps the banner type, given to its static factory, in a public field of the new
 * instance.
 */
package com.movie.heaven.ui.index_banner;

import androidx.fragment.app.Fragment;

public class IndexBannerFragment extends Fragment {
    public int bannerType;

    public static IndexBannerFragment newInstance(int bannerType) {
        IndexBannerFragment fragment = new IndexBannerFragment();
        fragment.bannerType = bannerType;
        return fragment;
    }
}
