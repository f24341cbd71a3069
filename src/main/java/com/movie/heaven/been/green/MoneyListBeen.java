package com.movie.heaven.been.green;

/**
 * Reply bean of an ApiService call that no screen of this app reads.
 */
public class MoneyListBeen {
}
