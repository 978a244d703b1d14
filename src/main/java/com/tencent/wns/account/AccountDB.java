/*
 * Resolves an account id to a uin and to account info, backed by lazily created database storage
 * and two process-wide synchronized caches. getUin tries cheap answers first (an empty id, the
 * literal "999", short numeric ids), then the uin cache, and only then storage. getAccountInfo
 * uses that uin as its key into accountInfoCache and falls back to storage.
 */
package com.tencent.wns.account;

import com.tencent.base.Global;
import com.tencent.base.util.StrUtils;
import com.tencent.wns.account.storage.AbsStorage;
import com.tencent.wns.account.storage.DBStorage;
import com.tencent.wns.data.AccountInfo;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class AccountDB {

    public static final Map<String, Long> uinCache = Collections.synchronizedMap(new HashMap<String, Long>());
    public static final Map<Long, AccountInfo> accountInfoCache = Collections.synchronizedMap(new HashMap<Long, AccountInfo>());
    public static volatile AbsStorage storage;

    public static AbsStorage getStorage() {
        // Double-checked locking; the volatile field lets other threads see the fully built
        // storage.
        if (storage == null) {
            synchronized (AccountDB.class) {
                if (storage == null) {
                    storage = new DBStorage(Global.getContext());
                }
            }
        }
        return storage;
    }

    public static AccountInfo loadAccountInfo(String id) {
        return getStorage().getAccountInfo(id);
    }

    /**
     * 获取账号对应的uin，并缓存
     */
    public static long getUin(String id) {
        if (StrUtils.isEmpty(id)) {
            return 0;
        }

        if ("999".equals(id)) {
            return 999L;
        }

        //如果id小于11位并且是数字，直接解析为Uin
        if (id.length() < 11) {
            try {
                return Long.parseLong(id);
            } catch (NumberFormatException e) {
            }
        }

        Long uin = uinCache.get(id);
        if (null != uin) {
            return uin;
        }
        AccountInfo ai = loadAccountInfo(id);
        // An unknown account gives 0 and is not cached, so the next call queries storage again.
        if (null == ai) {
            return 0;
        }
        uin = ai.getUin();
        uinCache.put(id, uin);
        return uin;
    }
    
    /**
     * getUin runs twice, and an unresolved id looks up key 0; info loaded from storage is not put
     * into accountInfoCache here.
     */
    public static AccountInfo getAccountInfo(String id) {
        //先从缓存里面查找，查找不到再从db里面获取
        AccountInfo ai = accountInfoCache.containsKey(getUin(id)) ? accountInfoCache.get(getUin(id))
                : loadAccountInfo(id);
        return ai;
    }
}
