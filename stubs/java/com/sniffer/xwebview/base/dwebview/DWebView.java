// Stands in for the sniffer library's DWebView (com.sniffer.xwebview, not served): a WebView that reports the videos a page loads.
package com.sniffer.xwebview.base.dwebview;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.sniffer.xwebview.been.SnifferVideoInfoBeen;
import com.sniffer.xwebview.util.webutil.ShouldOverrideUrlUtil;
import com.sniffer.xwebview.util.webutil.XWebSetting;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class DWebView extends WebView {
    private static final Set<String> VIDEO_EXT = new HashSet<>(Arrays.asList(
            "m3u8", "mp4", "flv", "webm", "mkv", "mov", "avi", "m4v", "3gp", "wmv"));
    private static final OkHttpClient HTTP = new OkHttpClient();

    public boolean needClearHistory;
    private XWebSetting setting = new XWebSetting();
    private OnSnifferListener snifferListener;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public interface OnSnifferListener {
        void onSniffer(SnifferVideoInfoBeen video);
    }

    public DWebView(Context context) {
        this(context, null);
    }

    public DWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        setWebViewClient(new SnifferClient());
    }

    public void setXWebSetting(XWebSetting setting) {
        this.setting = setting == null ? new XWebSetting() : setting;
    }

    public void setOnSnifferListener(OnSnifferListener listener) {
        this.snifferListener = listener;
    }

    public void loadUrl(String url, boolean clearHistory) {
        if (clearHistory) needClearHistory = true;
        loadUrl(url);
    }

    static String formatOfUrl(String url) {
        String name = Uri.parse(url).getLastPathSegment();
        int dot = name == null ? -1 : name.lastIndexOf('.');
        return dot < 0 ? "" : name.substring(dot + 1).toLowerCase();
    }

    static String formatOfType(String contentType) {
        if (contentType == null) return null;
        String type = contentType.split(";")[0].trim().toLowerCase();
        if (type.endsWith("mpegurl")) return "m3u8";
        if (!type.startsWith("video/") || type.equals("video/mp2t")) return null;
        String sub = type.substring("video/".length());
        if (sub.startsWith("x-")) sub = sub.substring(2);
        return sub.equals("quicktime") ? "mov" : sub;
    }

    /** Extension first; a resource without one is asked for its media type. */
    void sniff(String url, Map<String, String> headers) {
        if (!ShouldOverrideUrlUtil.isHttp(url)) return;
        String format = formatOfUrl(url);
        if (format.isEmpty()) {
            Request.Builder request = new Request.Builder().url(url).head();
            if (headers != null) {
                for (Map.Entry<String, String> h : headers.entrySet()) request.header(h.getKey(), h.getValue());
            }
            try (Response response = HTTP.newCall(request.build()).execute()) {
                format = formatOfType(response.header("Content-Type"));
            } catch (Exception e) {
                format = null;
            }
        } else if (!VIDEO_EXT.contains(format)) {
            format = null;
        }
        if (format == null) return;
        final SnifferVideoInfoBeen video = new SnifferVideoInfoBeen(url, format);
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (snifferListener != null) snifferListener.onSniffer(video);
            }
        });
    }

    private class SnifferClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (ShouldOverrideUrlUtil.isHttp(url)) return false;
            if (!setting.isFilterScheme()) {
                try {
                    getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                } catch (Exception ignored) {
                }
            }
            return true;
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
            sniff(request.getUrl().toString(), request.getRequestHeaders());
            return null;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            if (needClearHistory) {
                needClearHistory = false;
                view.clearHistory();
            }
        }
    }
}
