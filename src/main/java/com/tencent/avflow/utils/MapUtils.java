/*
 * Walks maps through an IMapToDo callback and moves maps into and out of org.json objects. forEach
 * and putMapToJson feed each entry to the callback, and putMapToJson hands it the child JSONObject
 * to write into. getMapFromJson reads a child object back, keeping only entries whose key and
 * value match the given classes.
 */
package com.tencent.avflow.utils;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Map的遍历和JSON互转
 */
public class MapUtils {

    /**
     * 对Map中每一项要做的事
     *
     * @param <K> 键
     * @param <V> 值
     * @param <P> 遍历时带上的参数
     */
    public interface IMapToDo<K, V, P> {
        /**
         * @return 1=处理了这一项，0=没有处理
         */
        int apply(K key, V value, P params);
    }

    /**
     * Passes null as params, so the callback always receives null as its third argument.
     */
    public static <K, V> void forEach(Map<K, V> map, IMapToDo<K, V, Object> toDo) {
        forEach(map, null, toDo);
    }

    /**
     * 每一项都会走到，返回值不影响遍历
     */
    public static <K, V, P> void forEach(Map<K, V> map, P params, IMapToDo<K, V, P> toDo) {
        if (map == null || toDo == null) {
            return;
        }
        for (Map.Entry<K, V> entry : map.entrySet()) {
            toDo.apply(entry.getKey(), entry.getValue(), params);
        }
    }

    /**
     * 把map写成一个JSONObject放到json的key下。converter为null时每项原样放入，
     * 否则由converter把每项写进子JSONObject。
     */
    public static <K, V> void putMapToJson(Map<K, V> map, String key, JSONObject json,
                                           IMapToDo<K, V, JSONObject> converter) throws Exception {
        JSONObject sub = new JSONObject();
        for (Map.Entry<K, V> entry : map.entrySet()) {
            if (converter != null) {
                converter.apply(entry.getKey(), entry.getValue(), sub);
            } else {
                // Keys become strings through String.valueOf, so a null key turns into the text
                // null, and two keys with the same text collide, with the later one overwriting
                // the earlier.
                sub.put(String.valueOf(entry.getKey()), entry.getValue());
            }
        }
        json.put(key, sub);
    }

    /**
     * 读出json的key下的JSONObject；不存在时返回空表，类型不符的项跳过
     */
    public static <K, V> HashMap<K, V> getMapFromJson(Class<K> keyClass, Class<V> valueClass, JSONObject json, String key) {
        HashMap<K, V> map = new HashMap<K, V>();
        JSONObject sub = json.optJSONObject(key);
        if (sub == null) {
            return map;
        }
        Iterator<String> keys = sub.keys();
        while (keys.hasNext()) {
            String name = keys.next();
            Object value = sub.opt(name);
            // JSON keys are always strings, so unless keyClass accepts a String, no entry passes
            // and the result is empty.
            if (keyClass.isInstance(name) && valueClass.isInstance(value)) {
                map.put(keyClass.cast(name), valueClass.cast(value));
            }
        }
        return map;
    }
}
