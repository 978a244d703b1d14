/*
 * Feeds timed lyric text to FloatLyricsView.LyricViewModel and checks which line lineAt returns at
 * several millisecond positions.
 */
package com.tencent.ilive.accompanycomponent.lyrics;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class FloatLyricsViewTest {

    @Test
    public void showsTheLineOfTheTimeIntoTheSong() {
        FloatLyricsView.LyricViewModel model = new FloatLyricsView.LyricViewModel();
        // The tag line carries no time, one line has two times, and "[00:06.2]" means 6.2 s, or
        // 6200 ms.
        model.setLyric("song1", "[ti:song]\n[00:01.50]first\n[00:04.00][00:10.00]chorus\n[00:06.2]second");

        assertEquals("", model.lineAt(1000));
        assertEquals("first", model.lineAt(1500));
        // 5000 ms falls between 4000 and 6200. At 12000 ms the chorus's second time, 10000,
        // applies.
        assertEquals("chorus", model.lineAt(5000));
        assertEquals("second", model.lineAt(6200));
        assertEquals("chorus", model.lineAt(12000));
    }
}
