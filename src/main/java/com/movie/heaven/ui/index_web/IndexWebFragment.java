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
    private static final String ARG_X_WEB_SETTING = "xWebSetting";
    private static final String ARG_MY_WEB_SETTING = "myWebSetting";

    public DWebView webView;

    public static IndexWebFragment newInstance(String url, XWebSetting xWebSetting, MyWebSetting myWebSetting) {
        Bundle args = new Bundle();
        args.putString(ARG_URL, url);
        args.putParcelable(ARG_X_WEB_SETTING, xWebSetting);
        args.putParcelable(ARG_MY_WEB_SETTING, myWebSetting);
        IndexWebFragment fragment = new IndexWebFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Bundle args = requireArguments();
        webView = new DWebView(requireContext());
        webView.setXWebSetting(args.getParcelable(ARG_X_WEB_SETTING));
        MyWebSetting myWebSetting = args.getParcelable(ARG_MY_WEB_SETTING);
        if (myWebSetting != null && myWebSetting.getUserAgent() != null && !myWebSetting.getUserAgent().isEmpty()) {
            webView.getSettings().setUserAgentString(myWebSetting.getUserAgent());
        }
        webView.loadUrl(args.getString(ARG_URL));
        return webView;
    }

    public DWebView getWebView() {
        return webView;
    }
}
