/*
 * Immutable holder of one socket message text, set only through the constructor.
 */
package com.movie.heaven.been;

/**
 * One message received on the game socket, posted on EventBus.
 */
public class BoxGameWebSocketEvent {
    private final String message;

    public BoxGameWebSocketEvent(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
