/*
 * Checks that LinkMicGiftConfigs takes per-gift counts from the JSON held in the csc store. setUp
 * builds a Kernel, sets its private context and cscMgr by reflection, and installs it as
 * AppRuntime's static kernel. serverSets writes JSON straight into the csc_mgr preferences, and
 * updateGiftConfig must run afterwards for the counts to change.
 */
package com.tencent.now.app.videoroom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import com.tencent.now.app.AppRuntime;
import com.tencent.now.app.Kernel;
import com.tencent.now.framework.csc.CscMgr;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class LinkMicGiftConfigsTest {

    @Before
    public void setUp() throws Exception {
        Kernel runtime = new Kernel();
        Field context = Kernel.class.getDeclaredField("context");
        context.setAccessible(true);
        context.set(runtime, RuntimeEnvironment.getApplication());
        Field csc = Kernel.class.getDeclaredField("cscMgr");
        csc.setAccessible(true);
        csc.set(runtime, new CscMgr());
        Field kernel = AppRuntime.class.getDeclaredField("kernel");
        kernel.setAccessible(true);
        // The field is static, so the target passed to set is null.
        kernel.set(null, runtime);
    }

    private void serverSets(String config) {
        // commit writes synchronously, so the updateGiftConfig call that follows reads the new
        // value.
        RuntimeEnvironment.getApplication().getSharedPreferences("csc_mgr", Context.MODE_PRIVATE)
                .edit().putString(LinkMicGiftConfigs.CSC_KEY, config).commit();
    }

    @Test
    public void eachGiftCountsAsTheServerConfigSaysAndANewConfigReplacesTheOld() {
        LinkMicGiftConfigs configs = new LinkMicGiftConfigs();
        serverSets("{\"gifts\":[{\"gift_id\":101,\"support_num\":2,\"nonsupport_num\":0},"
                + "{\"gift_id\":102,\"support_num\":0,\"nonsupport_num\":3}]}");
        configs.updateGiftConfig();
        assertEquals(2, configs.getLinkMicGiftConfig(101).supportNum);
        assertEquals(3, configs.getLinkMicGiftConfig(102).nonsupportNum);
        // Gift 103 is not in the first config, so its lookup gives null.
        assertNull(configs.getLinkMicGiftConfig(103));

        serverSets("{\"gifts\":[{\"gift_id\":103,\"support_num\":1,\"nonsupport_num\":1}]}");
        configs.updateGiftConfig();
        // Gift 101 is absent from the second config and now reads null, so an update replaces the
        // whole set rather than merging.
        assertNull(configs.getLinkMicGiftConfig(101));
        assertEquals(1, configs.getLinkMicGiftConfig(103).supportNum);
    }
}
