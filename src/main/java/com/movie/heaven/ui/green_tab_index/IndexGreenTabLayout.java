package com.movie.heaven.ui.green_tab_index;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

public class IndexGreenTabLayout extends Fragment {
    public static IndexGreenTabLayout newInstance(int type) {
        Bundle args = new Bundle();
        args.putInt("type", type);
        IndexGreenTabLayout fragment = new IndexGreenTabLayout();
        fragment.setArguments(args);
        return fragment;
    }
}
