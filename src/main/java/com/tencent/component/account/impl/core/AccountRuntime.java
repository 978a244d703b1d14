/*
 * Hands out one shared instance per class, made by reflection on the first get and kept in a
 * static map; init sets the context and empties the map, so later gets make fresh instances.
 */
package com.tencent.component.account.impl.core;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * The account module's parts, one object per class, made on first use; init drops those of an earlier
 * account object.
 */
public class AccountRuntime {

    static Context context;
    static final Map<Class<?>, Object> parts = new HashMap<>();

    public static void init(Context ctx) {
        synchronized (parts) {
            context = ctx;
            parts.clear();
        }
    }

    public static Context getContext() {
        return context;
    }

    @SuppressWarnings("unchecked")
    public static <T> T get(Class<T> cls) {
        // Locking the map makes concurrent first gets of a class share one instance.
        synchronized (parts) {
            Object part = parts.get(cls);
            if (part == null) {
                try {
                    // Needs an accessible no-argument constructor; otherwise get throws
                    // IllegalStateException.
                    part = cls.newInstance();
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException("account part " + cls.getName(), e);
                }
                parts.put(cls, part);
            }
            return (T) part;
        }
    }
}
