package com.movie.heaven.been.box.banner;

/**
 * One banner of the game box: its image and the link it opens.
 */
public class BoxBannerDataBean {

    private String image;
    private String url;

    public String getImage() {
        return image;
    }

    public String getUrl() {
        return url;
    }
}
