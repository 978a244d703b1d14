package com.tencent.component.utils;

import android.util.LruCache;

/** The tinyIds of the users met lately (anchors of the rooms entered), by uin. */
public class TinyidCacheService {
    static final TinyidCacheService instance = new TinyidCacheService();

    final LruCache<String, Long> tinyIds = new LruCache<>(200);

    public static TinyidCacheService getInstance() {
        return instance;
    }

    public void put(String uin, long tinyId) {
        tinyIds.put(uin, tinyId);
    }
}
