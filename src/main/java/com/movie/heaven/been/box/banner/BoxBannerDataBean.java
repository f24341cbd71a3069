package com.movie.heaven.been.box.banner;

/**
 * Reply bean of a BoxApi call that no screen of this app reads.
 */
public class BoxBannerDataBean {
}
