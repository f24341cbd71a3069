/*
 * Builds the browser page from the three arguments set by newInstance. These are the start URL,
 * the XWebSetting handed to the DWebView, and MyWebSetting, which gives an optional user agent and
 * four flags that hide the title bar, sniffer label, float menu and bottom bar. Titles reported by
 * the page fill the title label. Each sniffed video joins the host BrowserActivity's adapter
 * unless its URL is already listed. The sniffer label or float button toggles the host's sniffer
 * panel.
 */
package com.movie.heaven.ui.browser;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.github.clans.fab.FloatingActionMenu;
import com.movie.heaven.R;
import com.movie.heaven.adapter.BrowserSnifferAdapter;
import com.movie.heaven.been.MyWebSetting;
import com.sniffer.xwebview.base.dwebview.DWebView;
import com.sniffer.xwebview.been.SnifferVideoInfoBeen;
import com.sniffer.xwebview.util.webutil.XWebSetting;

import app.util.StringUtils;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

/**
 * The browser's page: loads the URL in a DWebView with the settings' user agent and hide flags, and
 * hands each sniffed video to BrowserActivity's list. The top label counts the listed videos;
 * resetState puts back its plain text.
 */
public class BrowserFragment extends Fragment {
    private static final String ARG_URL = "url";
    private static final String ARG_WEB_SETTING = "web_setting";
    private static final String ARG_MY_WEB_SETTING = "my_web_setting";

    @BindView(R.id.web_view)
    public DWebView webView;
    @BindView(R.id.top_sniffer)
    public TextView topSniffer;
    @BindView(R.id.page_bottom_area)
    public LinearLayout pageBottomArea;
    @BindView(R.id.menu_fab)
    public FloatingActionMenu menuFab;
    @BindView(R.id.rl_top_title)
    RelativeLayout rlTopTitle;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    private Unbinder unbinder;

    /**
     * The arguments go into a Bundle, so they come back when the fragment is recreated; both
     * settings must be Parcelable to be stored there.
     */
    public static BrowserFragment newInstance(String url, XWebSetting webSetting, MyWebSetting myWebSetting) {
        BrowserFragment fragment = new BrowserFragment();
        Bundle args = new Bundle();
        args.putString(ARG_URL, url);
        args.putParcelable(ARG_WEB_SETTING, webSetting);
        args.putParcelable(ARG_MY_WEB_SETTING, myWebSetting);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_browser, container, false);
        unbinder = ButterKnife.bind(this, view);
        Bundle args = requireArguments();
        // The MyWebSetting argument must be present, since its getters are called with no null
        // check.
        MyWebSetting myWebSetting = args.getParcelable(ARG_MY_WEB_SETTING);
        webView.setXWebSetting(args.getParcelable(ARG_WEB_SETTING));
        // An empty agent keeps the web view's default user agent.
        if (!StringUtils.isEmpty(myWebSetting.getUserAgent())) {
            webView.getSettings().setUserAgentString(myWebSetting.getUserAgent());
        }
        if (myWebSetting.isHideTopTitle()) rlTopTitle.setVisibility(View.GONE);
        if (myWebSetting.isHideSnifferBtn()) topSniffer.setVisibility(View.GONE);
        if (myWebSetting.isHideFloatMenu()) menuFab.setVisibility(View.GONE);
        if (myWebSetting.isHideBottom()) pageBottomArea.setVisibility(View.GONE);
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                tvTitle.setText(title);
            }
        });
        // addSnifferVideo returns early once topSniffer is null, which it becomes after
        // unbinder.unbind clears the bound fields.
        webView.setOnSnifferListener(new DWebView.OnSnifferListener() {
            @Override
            public void onSniffer(SnifferVideoInfoBeen video) {
                addSnifferVideo(video);
            }
        });
        webView.loadUrl(args.getString(ARG_URL));
        return view;
    }

    private void addSnifferVideo(SnifferVideoInfoBeen video) {
        // Nothing is added unless the host is a BrowserActivity and the views are still bound.
        if (!(getActivity() instanceof BrowserActivity) || topSniffer == null) return;
        BrowserSnifferAdapter adapter = ((BrowserActivity) getActivity()).mAdapter;
        boolean known = false;
        // Duplicates are matched by exact video URL: a URL sniffed twice adds one row, and the
        // label still counts 1.
        for (SnifferVideoInfoBeen item : adapter.getData()) {
            if (item.getVideoUrl().equals(video.getVideoUrl())) known = true;
        }
        if (!known) adapter.addData(video);
        // The count is the host list's size, so it includes videos sniffed on pages opened
        // earlier.
        topSniffer.setText("已拦截" + adapter.getData().size() + "个视频");
    }

    public DWebView getWebView() {
        return webView;
    }

    public void setFloatMenuVisibility(int visibility) {
        menuFab.setVisibility(visibility);
    }

    /**
     * Only the label text is restored; the host's video list keeps its entries.
     */
    public void resetState() {
        topSniffer.setText(R.string.browser_sniffer);
    }

    @OnClick({R.id.top_sniffer, R.id.fab_sniffer, R.id.tv_back, R.id.tv_reload})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.top_sniffer:
            case R.id.fab_sniffer:
                menuFab.close(true);
                if (getActivity() instanceof BrowserActivity) {
                    BrowserActivity activity = (BrowserActivity) getActivity();
                    // A visible panel is closed through the host's snifferLayoutGONE; otherwise
                    // the panel is shown and the page's bottom bar hidden.
                    if (activity.rlSnifferLayout.getVisibility() == View.VISIBLE) {
                        activity.snifferLayoutGONE();
                    } else {
                        activity.rlSnifferLayout.setVisibility(View.VISIBLE);
                        pageBottomArea.setVisibility(View.GONE);
                    }
                }
                break;
            case R.id.tv_back:
                // The label is reset only when there is history to go back to; with none, the tap
                // does nothing.
                if (webView.canGoBack()) {
                    resetState();
                    webView.goBack();
                }
                break;
            case R.id.tv_reload:
                webView.reload();
                break;
        }
    }

    @Override
    public void onDestroyView() {
        // The web view is destroyed before unbind runs, because unbind clears the bound webView
        // field.
        webView.destroy();
        unbinder.unbind();
        super.onDestroyView();
    }
}
