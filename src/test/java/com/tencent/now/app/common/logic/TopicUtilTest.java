/*
 * Checks topic handling. splitTopics cuts a title into plain and topic pieces that join back to
 * the title, with both # and the full-width U+FF03 as marks. isValidTopic tells those pieces
 * apart, while getTopicName and formatTopic strip the marks and add them. Recent topics are kept
 * newest first, separately for each type.
 */
package com.tencent.now.app.common.logic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.text.TextUtils;

import com.tencent.base.Global;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TopicUtilTest {

    @Test
    public void titleSplitsIntoPiecesThatJoinBackAndMarkTopics() {
        String title = "sing #music# and \uff03dance\uff03 #new";
        List<String> pieces = TopicUtil.splitTopics(title, null);
        // The trailing "#new" has no closing mark yet still becomes its own piece, split from the
        // space before it.
        assertEquals(Arrays.asList("sing ", "#music#", " and ", "\uff03dance\uff03", " ", "#new"), pieces);
        assertEquals(title, TextUtils.join("", pieces));

        assertFalse(TopicUtil.isValidTopic(pieces.get(0), false));
        assertTrue(TopicUtil.isValidTopic(pieces.get(1), false));
        assertTrue(TopicUtil.isValidTopic(pieces.get(3), false));
        // An open topic counts only while it is the last piece, the one being typed.
        assertTrue(TopicUtil.isValidTopic(pieces.get(5), true));
        assertFalse(TopicUtil.isValidTopic(pieces.get(5), false));
        assertFalse(TopicUtil.isValidTopic("##", true));

        assertEquals("music", TopicUtil.getTopicName("#music#"));
        assertEquals("#music#", TopicUtil.formatTopic(" music"));
        assertEquals("#music#", TopicUtil.formatTopic("\uff03music\uff03"));
    }

    @Test
    public void recentTopicsAreNewestFirstWithoutRepeatsPerType() {
        // Initialises Global with the test application before any recent topic is saved or read.
        Global.init(RuntimeEnvironment.getApplication(), null);
        for (int i = 0; i < 12; i++) {
            TopicUtil.saveRecentTopic(1, "t" + i);
        }
        // After saves of t0 to t11, saving t5 again moves it to the front; with the cap of 10 the
        // list is t5, t11, t10, down to t2, so t0 and t1 are gone.
        TopicUtil.saveRecentTopic(1, "t5");
        List<String> recent = TopicUtil.getRecentTopics(1);
        assertEquals(10, recent.size());
        assertEquals("t5", recent.get(0));
        assertEquals("t11", recent.get(1));
        assertEquals(1, java.util.Collections.frequency(recent, "t5"));
        assertFalse(recent.contains("t1"));
        // Type 0 shares no entries with type 1.
        assertTrue(TopicUtil.getRecentTopics(0).isEmpty());
    }
}
