/*
 * A pooled record of report fields: fixed fields sit at integer indexes in a 22-slot array named
 * by KEY_NAMES, and free-form pairs sit in a concurrent map. Callers take an instance with
 * obtain(), fill it with setValue and putParam, and read it back URL-encoded through
 * getValueString or raw through getValues and getParams. recycle() clears the instance and pushes
 * it onto a shared singly linked free list that holds at most 100 entries. The list head, its size
 * and each link are changed only under POOL_LOCK, and an instance must not be touched after
 * recycle because obtain() may hand it out again.
 */
package com.tencent.wns.access;

import android.util.SparseArray;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Access层上报统计对象
 * 解决统计时候产生大量的临时对象
 */
public class Statistic {

    /**
     * Index-to-name table for the fixed fields; each index matches a slot in values, covering 0
     * through 21.
     */
    public static final SparseArray<String> KEY_NAMES = new SparseArray<>();
    public static Statistic sPool;
    public static final Object POOL_LOCK = new Object();
    public static int sPoolSize = 0;
    private static final int MAX_POOL = 100;

    /**
     * Link to the next pooled instance while this one is on the free list; obtain() sets it back
     * to null.
     */
    public Statistic next;
    public Object[] values = new Object[22];
    public Map<String ,String> params = new ConcurrentHashMap<>();

    static {
        KEY_NAMES.put(0, "apn");
        KEY_NAMES.put(1, "stime");
        KEY_NAMES.put(2, "appid");
        KEY_NAMES.put(3, "releaseversion");
        KEY_NAMES.put(4, "build");
        KEY_NAMES.put(5, "qua");
        KEY_NAMES.put(19, "runmode");
        KEY_NAMES.put(20, "cipuser");
        KEY_NAMES.put(21, "ldns");

        KEY_NAMES.put(6, "dtype");
        KEY_NAMES.put(7, "odetails");
        KEY_NAMES.put(8, "test");
        KEY_NAMES.put(9, "touin");

        KEY_NAMES.put(10, "commandid");
        KEY_NAMES.put(11, "resultcode");
        KEY_NAMES.put(12, "tmcost");
        KEY_NAMES.put(13, "reqsize");
        KEY_NAMES.put(14, "rspsize");

        KEY_NAMES.put(15, "serverip");
        KEY_NAMES.put(16, "port");
        KEY_NAMES.put(17, "detail");
        KEY_NAMES.put(18, "seq");
    }

    public static Statistic obtain() {
        synchronized (POOL_LOCK) {
            if (sPool != null) {
                Statistic h = sPool;
                // Pops the head of the free list, so the most recently recycled instance is reused
                // first.
                sPool = h.next;
                h.next = null;
                sPoolSize--;
                return h;
            }
        }
        // Built outside the lock when the pool is empty.
        return new Statistic();
    }

    /**
     * 设置非固定key的参数
     */
    public void putParam(String key, String value) {
        params.put(key, value);
    }

    /**
     * 获取非固定key的参数
     */
    public Map<String, String> getParams() {
        return params;
    }

    /**
     * 获取固定key的参数
     */
    public Object[] getValues() {
        return values;
    }

    /**
     * 回收数据
     */
    public void recycle() {
        // Cleared before it rejoins the pool, so obtain() always returns an instance with empty
        // values and params.
        reset();
        synchronized (POOL_LOCK) {
            // Once 100 instances are pooled, further recycled ones are not linked in and are left
            // to garbage collection.
            if (sPoolSize < MAX_POOL) {
                next = sPool;
                sPool = this;
                sPoolSize++;
            }
        }
    }

    @Override
    public String toString() {
        return "Statistic{" +
                "next=" + next +
                ", values=" + Arrays.toString(values) +
                '}';
    }

    /**
     * 设置指定的key的对应的值
     */
    public void setValue(int key, Object object) {
        // Keys outside 0..21 are ignored without error.
        if (key >= 0 && key < values.length) {
            values[key] = object;
        }
    }

    /**
     * 获取对应的值
     */
    public String getValueString(int key) {
        if (key >= 0 && key < values.length) {
            return encodeValue(values[key]);
        }
        // An out-of-range key gives the same empty string as a null value.
        return "";
    }

    public static String encodeValue(Object value) {
        try {
            if (value == null) {
                return "";
            }
            // For example, the value "a b" becomes "a+b", because URLEncoder encodes a space as a
            // plus sign.
            return URLEncoder.encode(value.toString(), "utf-8");
        } catch (UnsupportedEncodingException e) {
            return value.toString();
        }
    }

    /**
     * 重置对象
     */
    public final void reset() {
        // Locks on the instance itself, not POOL_LOCK, so resetting one record does not block the
        // pool.
        synchronized (this) {
            for (int i = 0; i < values.length; i++) {
                values[i] = null;
            }
            params.clear();
        }
    }

}
