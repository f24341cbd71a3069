/*
 * Gson fills the six private fields from the snake_case keys named in SerializedName; with no
 * setters the values come only from parsing, and any key absent from the JSON leaves its getter
 * returning null.
 */
package com.movie.heaven.been;

import com.google.gson.annotations.SerializedName;

/**
 * The share texts of config_share_text: link, title and content for the timeline and for a chat.
 */
public class BoxShareTextBean {

    @SerializedName("timeline_url")
    private String timelineUrl;
    @SerializedName("timeline_title")
    private String timelineTitle;
    @SerializedName("timeline_content")
    private String timelineContent;
    /**
     * Session fields serve a share into one chat, timeline fields a share to the timeline.
     */
    @SerializedName("session_url")
    private String sessionUrl;
    @SerializedName("session_title")
    private String sessionTitle;
    @SerializedName("session_content")
    private String sessionContent;

    public String getTimelineUrl() {
        return timelineUrl;
    }

    public String getTimelineTitle() {
        return timelineTitle;
    }

    public String getTimelineContent() {
        return timelineContent;
    }

    public String getSessionUrl() {
        return sessionUrl;
    }

    public String getSessionTitle() {
        return sessionTitle;
    }

    public String getSessionContent() {
        return sessionContent;
    }
}
