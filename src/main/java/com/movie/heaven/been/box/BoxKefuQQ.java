package com.movie.heaven.been.box;

/**
 * Reply bean of a BoxApi call that no screen of this app reads.
 */
public class BoxKefuQQ {
}
