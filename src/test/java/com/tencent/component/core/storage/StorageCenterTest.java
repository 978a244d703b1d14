/*
 * Checks three key-value stores. StorageCenter keeps values written before init is called again
 * with the same name, and drops a key when given null bytes. StoreMgr returns the stored value or
 * the given default, and MultiProcessStorageCenter falls back to the default after remove. The
 * StoreMgr and MultiProcessStorageCenter tests call Global.init first.
 */
package com.tencent.component.core.storage;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import com.tencent.base.Global;
import com.tencent.component.core.multiprocessstorage.MultiProcessStorageCenter;
import com.tencent.hy.common.store.StoreMgr;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StorageCenterTest {

    @Test
    public void storageCenterKeepsValuesAcrossInit() {
        Context context = RuntimeEnvironment.getApplication();
        StorageCenter.init(context, "main");
        StorageCenter.putLong("last_login_ok_time", 1234L);
        StorageCenter.putBytes("login_biz", new byte[]{1, 2, 3});

        // Calling init again with the same name must not lose what was written before.
        StorageCenter.init(context, "main");
        assertEquals(1234L, StorageCenter.getLong("last_login_ok_time", 0L));
        assertArrayEquals(new byte[]{1, 2, 3}, StorageCenter.getBytes("login_biz"));

        // Writing null bytes leaves the key reading back as null.
        StorageCenter.putBytes("login_biz", null);
        assertNull(StorageCenter.getBytes("login_biz"));
    }

    @Test
    public void storeMgrReturnsStoredValueOrDefault() {
        Global.init(RuntimeEnvironment.getApplication(), null);
        // Nothing is stored under beauty_mode1 yet, so the default 7 comes back.
        assertEquals(Integer.valueOf(7), StoreMgr.get("beauty_mode1", 7));

        StoreMgr.put("beauty_mode1", 2);
        StoreMgr.putBoolean("not_wifi_tips", true);

        // The stored 2 wins over the default 7, and get returns the stored Boolean rather than the
        // default false.
        assertEquals(2, StoreMgr.getInt("beauty_mode1", 7));
        assertEquals(Boolean.TRUE, StoreMgr.get("not_wifi_tips", false));
    }

    @Test
    public void multiProcessStorageRemovesKey() {
        Global.init(RuntimeEnvironment.getApplication(), null);
        MultiProcessStorageCenter.putLong("last.login.uid", 42L);
        assertEquals(42L, MultiProcessStorageCenter.getLong("last.login.uid", 0L));
        MultiProcessStorageCenter.remove("last.login.uid");
        // After remove, getLong falls back to its default of 0.
        assertEquals(0L, MultiProcessStorageCenter.getLong("last.login.uid", 0L));
    }
}
