/*
 * Flattens an object's instance fields into an insertion-ordered map keyed by dotted paths.
 * collectFields reads the non-static, non-synthetic fields declared by the runtime class, not its
 * superclasses. It stores values that isSimpleValue accepts, including null, and recurses into the
 * rest, prefixing names with the parent path. Example: a field user holding name "a" and age 3
 * yields the keys user.name and user.age.
 */
package com.tencent.litenow.utils;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public class MapUtil {

    /**
     * Boxed types are listed because Field.get boxes primitive fields; a value whose class is
     * exactly one of these is a leaf.
     */
    public static final Set<Class<?>> simpleTypes = Collections.unmodifiableSet(new HashSet<Class<?>>(
            Arrays.asList(Object.class, String.class, Boolean.class, Character.class,
                    Byte.class, Short.class, Integer.class, Long.class, Float.class, Double.class)));

    public static Map<String, Object> toMap(Object obj) {
        Map<String, Object> map = new LinkedHashMap<>();
        try {
            collectFields(obj, map, null);
        } catch (IllegalAccessException e) {
            throw new IllegalArgumentException(e);
        }
        return map;
    }

    public static boolean isSimpleValue(Object value) {
        return value == null
                || (value instanceof Enum<?>)
                || simpleTypes.contains(value.getClass());
    }

    public static void collectFields(Object obj, Map<String, Object> map, String path)
            throws IllegalAccessException {
        collectFields(obj, map, path, Collections.newSetFromMap(new IdentityHashMap<Object, Boolean>()));
    }

    private static void collectFields(Object obj, Map<String, Object> map, String path, Set<Object> visiting)
            throws IllegalAccessException {
        // visiting holds only the objects on the current path and loses each one on the way out. A
        // cycle therefore stops and its field is dropped, while an object reached by two separate
        // paths is flattened under both.
        if (obj == null || !visiting.add(obj)) {
            return;
        }
        for (Field field : obj.getClass().getDeclaredFields()) {
            if (field.isSynthetic() || Modifier.isStatic(field.getModifiers())) {
                continue;
            }
            field.setAccessible(true);
            Object value = field.get(obj);
            String name = path == null ? field.getName() : (path + '.' + field.getName());
            if (isSimpleValue(value)) {
                map.put(name, value);
            } else {
                collectFields(value, map, name, visiting);
            }
        }
        visiting.remove(obj);
    }

}
