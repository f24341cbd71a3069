/*
 * Fragment that shows one web page: newInstance stores the url in the arguments bundle, and
 * onCreateView builds a DWebView, starts loading that url and returns the web view as the
 * fragment's whole layout. The view is exposed through the public webView field and getWebView.
 */
package com.movie.heaven.ui.index_web;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.movie.heaven.been.MyWebSetting;
import com.sniffer.xwebview.base.dwebview.DWebView;
import com.sniffer.xwebview.util.webutil.XWebSetting;

/**
 * Web page tab: loads its URL in {@link #webView}.
 */
public class IndexWebFragment extends Fragment {
    private static final String ARG_URL = "url";

    /**
     * Null until onCreateView runs, and replaced by a new view each time the fragment's view is
     * recreated.
     */
    public DWebView webView;

    public static IndexWebFragment newInstance(String url, XWebSetting xWebSetting, MyWebSetting myWebSetting) {
        Bundle args = new Bundle();
        // Arguments survive fragment recreation, which is why the url travels in the bundle and
        // not in a field.
        args.putString(ARG_URL, url);
        IndexWebFragment fragment = new IndexWebFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        webView = new DWebView(requireContext());
        // requireArguments throws IllegalStateException if the fragment was created without
        // newInstance.
        webView.loadUrl(requireArguments().getString(ARG_URL));
        return webView;
    }

    public DWebView getWebView() {
        return webView;
    }
}
