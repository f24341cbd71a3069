/*
 * Checks that EventMessage.getInstance returns one shared store keyed by integer code. A second
 * put for the same code replaces the first, and a code-only put stores an empty string. Removing a
 * single code, an absent code or everything leaves the map consistent.
 */
package com.movie.heaven.been.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class EventMessageTest {

    @Test
    public void storeIsSharedAndKeyedByCode() {
        EventMessage<String> store = EventMessage.getInstance();
        // Cleared first because the singleton keeps messages left by other tests.
        store.removeAllMessage();
        store.putMessage(5, "first");
        store.putMessage(5, "second");
        store.putMessage(6);
        assertSame(store, EventMessage.getInstance());
        assertEquals("second", EventMessage.getInstance().getMsgList().get(5));
        assertEquals("", store.getMsgList().get(6));
        store.removeMessage(5);
        assertFalse(store.getMsgList().containsKey(5));
        store.removeAllMessage();
        // Removing a code that is absent leaves the empty map as it is.
        store.removeMessage(9);
        assertTrue(store.getMsgList().isEmpty());
    }
}
