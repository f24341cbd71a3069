/*
 * Checks how Utils divides number strings to two places and how it takes the file name out of a
 * path.
 */
package com.prinolix.radar.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class UtilsTest {

    @Test
    public void divideStringTruncatesToTwoPlaces() {
        // 2/3 = 0.666… gives 0.66, not 0.67, and -10/3 gives -3.33, so both results are cut toward
        // zero.
        assertEquals("0.66", Utils.DivideString("2", "3"));
        assertEquals("-3.33", Utils.DivideString("-10", "3"));
        assertEquals("0.00", Utils.DivideString("0.0", "4"));
        // A dividend of "0" or "" gives "0" without dividing, even by "0" or "x", while "0.0"
        // still goes through the division.
        assertEquals("0", Utils.DivideString("0", "0"));
        assertEquals("0", Utils.DivideString("", "x"));
    }

    @Test(expected = ArithmeticException.class)
    public void divideStringByZeroThrows() {
        Utils.DivideString("1", "0");
    }

    @Test
    public void parseNameTakesTextAfterLastSlash() {
        assertEquals("c.mp4", Utils.parseName("a/b/c.mp4"));
        assertEquals("", Utils.parseName("a/b/"));
        assertEquals("name", Utils.parseName("name"));
        // A null path gives an empty name rather than throwing.
        assertEquals("", Utils.parseName(null));
    }
}
