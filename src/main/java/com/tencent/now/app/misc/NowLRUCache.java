package com.tencent.now.app.misc;

import com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache;

/** The image loader's memory cache: least recently used bitmaps go first past maxSize bytes. */
public class NowLRUCache extends LruMemoryCache {
    public NowLRUCache(int maxSize) {
        super(maxSize);
    }
}
