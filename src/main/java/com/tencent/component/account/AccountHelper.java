/*
 * Persists the uid and tinyId of the last successful login in multi-process storage, where 0 means
 * no login has been recorded yet.
 */
package com.tencent.component.account;

import com.tencent.component.core.multiprocessstorage.MultiProcessStorageCenter;

public class AccountHelper {
    public static void saveLastLogin(long uid, long tinyId) {
        MultiProcessStorageCenter.putLong("last.login.uid", uid);
        MultiProcessStorageCenter.putLong("last.login.tinyId", tinyId);
    }

    public static long getLastLoginUid() {
        return MultiProcessStorageCenter.getLong("last.login.uid", 0L);
    }

    public static long getLastLoginTinyId() {
        return MultiProcessStorageCenter.getLong("last.login.tinyId", 0L);
    }

    /**
     * Only the uid is checked, so a stored tinyId on its own does not count as a last login.
     */
    public static boolean hasLastLogin() {
        return getLastLoginUid() != 0L;
    }
}
