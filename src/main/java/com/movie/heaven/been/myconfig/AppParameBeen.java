/*
 * Carries the app parameters of the server's config as private fields with getters only. No setter
 * or constructor of its own fills them, so their values come only from whatever populates the
 * object from outside.
 */
package com.movie.heaven.been.myconfig;

/**
 * The app parameters from the server's config: the notice, the download page and the app style.
 */
public class AppParameBeen {

    private String notice_text;
    /**
     * Unless something sets them, Java's defaults hold: notice_code stays 0, and notice_always and
     * hide_cancel stay false.
     */
    private int notice_code;
    private boolean notice_always;
    private boolean hide_cancel;
    private String confirm_url;
    private String download_url;
    private String style;

    public String getNotice_text() {
        return notice_text;
    }

    public int getNotice_code() {
        return notice_code;
    }

    public boolean isNotice_always() {
        return notice_always;
    }

    public boolean isHide_cancel() {
        return hide_cancel;
    }

    public String getConfirm_url() {
        return confirm_url;
    }

    public String getDownload_url() {
        return download_url;
    }

    public String getStyle() {
        return style;
    }
}
