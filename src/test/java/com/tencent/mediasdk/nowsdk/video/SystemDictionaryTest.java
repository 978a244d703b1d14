/*
 * Stores integers by name in the SystemDictionary singleton and reads them back as decimal text; a
 * name that was never set reads "0", the same text as a stored zero.
 */
package com.tencent.mediasdk.nowsdk.video;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SystemDictionaryTest {

    @Test
    public void valuesReadBackAsTextAndUnsetNamesReadZero() {
        SystemDictionary.instance().set("gap10_max", 120);
        assertEquals(120, Integer.valueOf(SystemDictionary.instance().load("gap10_max")).intValue());
        // Storing 0 replaces the 120.
        SystemDictionary.instance().set("gap10_max", 0);
        assertEquals("0", SystemDictionary.instance().load("gap10_max"));
        assertEquals("0", SystemDictionary.instance().load("never_set_name"));
    }
}
