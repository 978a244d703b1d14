/*
 * Checks that AVReporterAgent refuses a null reporter and an empty key with AVReporterException.
 * It also checks that a record from createRecord reaches the set reporter with its type and every
 * value as a string.
 */
package com.tencent.mediasdk.nowsdk.avdatareporter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AVReporterAgentTest {

    @Test
    public void aRecordReachesTheReporterAsTextWithItsType() throws Exception {
        final List<Object[]> got = new ArrayList<Object[]>();
        try {
            // The null is refused with the exception; reaching fail means it was accepted.
            AVReporterAgent.setReporter(null);
            fail("a null reporter is refused");
        } catch (AVReporterException expected) {
        }
        AVReporterAgent.setReporter(new AVReporterAgent.IReporter() {
            @Override
            public void report(int type, Map<String, String> values) {
                got.add(new Object[]{type, values});
            }
        });
        // Setting a reporter enables the agent.
        assertTrue(AVReporterAgent.isEnabled());

        // put returns the record so calls chain, and the int 32766 arrives as "32766".
        AVReporterAgent.createRecord(3).put("recordDataName", "UIExcep").put("RTRExcepCMD", 32766).report();

        assertEquals(1, got.size());
        assertEquals(3, got.get(0)[0]);
        @SuppressWarnings("unchecked")
        Map<String, String> values = (Map<String, String>) got.get(0)[1];
        assertEquals("UIExcep", values.get("recordDataName"));
        assertEquals("32766", values.get("RTRExcepCMD"));
    }

    @Test(expected = AVReporterException.class)
    public void anEmptyKeyIsRefused() throws Exception {
        // The exception comes from put itself, before any report.
        AVReporterAgent.createRecord(2).put("", 1);
    }
}
