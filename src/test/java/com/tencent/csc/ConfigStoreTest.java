/*
 * Round-trips a ConfigModel through ConfigStore. A fresh store first reads null. One store then
 * writes a uid, bits and a keyed JSON config, and a separate new store reads all three back.
 * Because a different instance reads the data, the test shows the data outlives the store that
 * wrote it.
 */
package com.tencent.csc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.ConcurrentHashMap;

@RunWith(RobolectricTestRunner.class)
public class ConfigStoreTest {

    @Test
    public void savedConfigsAreReadBackByANewStore() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Null is what readConfigs gives when nothing has been saved in this application yet.
        assertNull(new ConfigStore(context).readConfigs());

        ConcurrentHashMap<String, JSONObject> configs = new ConcurrentHashMap<>();
        configs.put("beauty", new JSONObject().put("level", 3));
        new ConfigStore(context).writeConfigs(new ConfigModel(77L, 5L, configs));

        ConfigStore store = new ConfigStore(context);
        ConfigModel read = store.readConfigs();
        assertEquals(77L, read.getUid());
        assertEquals(5L, read.getBits());
        assertEquals(3, read.getConfig("beauty", new JSONObject()).getInt("level"));
        // getConfigString returns the stored object as compact JSON text, with no spaces.
        assertEquals("{\"level\":3}", store.getConfigString("beauty"));
    }
}
