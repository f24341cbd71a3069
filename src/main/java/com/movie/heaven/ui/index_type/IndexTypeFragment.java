package com.movie.heaven.ui.index_type;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

public class IndexTypeFragment extends Fragment {
    public static IndexTypeFragment newInstance(String typeId, boolean isTab, int style, int listStyle) {
        Bundle args = new Bundle();
        args.putString("typeId", typeId);
        args.putBoolean("isTab", isTab);
        args.putInt("style", style);
        args.putInt("listStyle", listStyle);
        IndexTypeFragment fragment = new IndexTypeFragment();
        fragment.setArguments(args);
        return fragment;
    }
}
