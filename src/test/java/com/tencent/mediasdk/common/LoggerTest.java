/*
 * Checks that Logger formats its arguments before passing lines to the sink set with setLogger. It
 * also checks how IntervalFpsLogTimer spaces its log calls and counts frames.
 */
package com.tencent.mediasdk.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LoggerTest {

    @Test
    public void argumentsAreFormattedIntoTheMessageForTheSetSink() {
        final List<String> lines = new ArrayList<String>();
        // Each level is prefixed with its letter, so the assertions see which method the Logger
        // chose.
        Logger.setLogger(new Logger.ILog() {
            @Override
            public void d(String tag, String msg) {
                lines.add("D/" + tag + ":" + msg);
            }

            @Override
            public void i(String tag, String msg) {
                lines.add("I/" + tag + ":" + msg);
            }

            @Override
            public void w(String tag, String msg) {
                lines.add("W/" + tag + ":" + msg);
            }

            @Override
            public void e(String tag, String msg) {
                lines.add("E/" + tag + ":" + msg);
            }
        });
        Logger.info("Video", "fps=%d, start=%b", 25, true);
        // Called without arguments, "100%" arrives untouched, so this message is not run through a
        // format.
        Logger.e("Video", "broken 100%");
        // The sink is cleared so later tests do not write into this list.
        Logger.setLogger(null);

        assertEquals("I/Video:fps=25, start=true", lines.get(0));
        assertEquals("E/Video:broken 100%", lines.get(1));
    }

    @Test
    public void fpsTimerLogsOncePerIntervalAndCountsFrames() {
        Logger.IntervalFpsLogTimer timer = new Logger.IntervalFpsLogTimer(4000);
        // The first call logs; the next 99 within the interval do not.
        assertTrue(timer.shouldLog());
        for (int i = 0; i < 99; i++) {
            assertFalse(timer.shouldLog());
        }
        // 100 calls with an interval of 4000 give 25, the same as 100 × 1000 / 4000. A second read
        // gives 0.
        assertEquals(25, timer.getFps());
        assertEquals(0, timer.getFps());
    }
}
