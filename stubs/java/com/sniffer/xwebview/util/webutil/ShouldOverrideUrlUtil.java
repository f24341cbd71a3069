// Stands in for the sniffer library's URL helper (com.sniffer.xwebview, not served).
package com.sniffer.xwebview.util.webutil;

public class ShouldOverrideUrlUtil {

    public static boolean isHttp(String url) {
        if (url == null) return false;
        String u = url.trim().toLowerCase();
        return u.startsWith("http://") || u.startsWith("https://");
    }
}
