// Stands in for the sniffer library's sniffed-video record (com.sniffer.xwebview, not served).
package com.sniffer.xwebview.been;

public class SnifferVideoInfoBeen {
    private final String videoUrl;
    private final String videoFormat;
    private boolean click;

    public SnifferVideoInfoBeen(String videoUrl, String videoFormat) {
        this.videoUrl = videoUrl;
        this.videoFormat = videoFormat;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public String getVideoFormat() {
        return videoFormat;
    }

    public boolean isClick() {
        return click;
    }

    public void setClick(boolean click) {
        this.click = click;
    }
}
