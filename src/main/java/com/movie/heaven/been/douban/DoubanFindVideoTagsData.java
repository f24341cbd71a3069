package com.movie.heaven.been.douban;

/**
 * Reply bean of an ApiService call that no screen of this app reads.
 */
public class DoubanFindVideoTagsData {
}
