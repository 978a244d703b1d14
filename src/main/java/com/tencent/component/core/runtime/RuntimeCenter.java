package com.tencent.component.core.runtime;

import android.content.Context;

import com.tencent.component.core.runtime.impl.RuntimeComponent;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the app's runtime components: addComponent creates one (onCreate), getComponent finds it by
 * class, release destroys them all, the last added first.
 */
public class RuntimeCenter {

    private static Context context;
    private static final List<RuntimeComponent> components = new ArrayList<>();

    public static void init(Context ctx) {
        context = ctx;
    }

    public static void addComponent(RuntimeComponent component) {
        if (component == null) {
            return;
        }
        synchronized (components) {
            components.add(component);
        }
        component.onCreate(context);
    }

    @SuppressWarnings("unchecked")
    public static <T extends RuntimeComponent> T getComponent(Class<? extends T> cls) {
        synchronized (components) {
            for (RuntimeComponent component : components) {
                if (cls.isInstance(component)) {
                    return (T) component;
                }
            }
        }
        return null;
    }

    public static void release() {
        List<RuntimeComponent> all;
        synchronized (components) {
            all = new ArrayList<>(components);
        }
        // Each component may still reach the others while it is destroyed.
        for (int i = all.size() - 1; i >= 0; i--) {
            all.get(i).onDestroy();
        }
        synchronized (components) {
            components.clear();
        }
    }
}
