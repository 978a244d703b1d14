/*
 * Checks that breakLongWords puts a zero-width space, U+200B, between adjacent characters inside
 * each space-separated word and keeps a surrogate pair as one character; one-character text comes
 * back unchanged and null comes back as null.
 */
package com.tencent.now.app.common.logic;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

public class LongWordBreakerTest {

    @Test
    public void zeroWidthSpacesGoBetweenTheCharactersOfEachWordOnly() {
        assertEquals("a\u200Bb\u200Bc d\u200Be", LongWordBreaker.breakLongWords("abc de"));
    }

    @Test
    public void surrogatePairsStayWholeAndShortTextIsKept() {
        String emoji = "\uD83D\uDE00";
        assertEquals("x\u200B" + emoji, LongWordBreaker.breakLongWords("x" + emoji));
        assertEquals("a", LongWordBreaker.breakLongWords("a"));
        assertNull(LongWordBreaker.breakLongWords(null));
    }
}
