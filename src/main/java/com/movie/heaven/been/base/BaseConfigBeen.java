/*
 * Read-only pair Gson fills from the keys flag and value; a value holding JSON must be parsed
 * again by the caller.
 */
package com.movie.heaven.been.base;

/**
 * One server config entry: its name (flag) and its text value, often JSON itself.
 */
public class BaseConfigBeen {

    private String flag;
    private String value;

    public String getFlag() {
        return flag;
    }

    public String getValue() {
        return value;
    }
}
