/*
 * Holds a static set of registered type numbers, filled with 17 and 18 when the class loads.
 */
package com.tencent.ilive.uicomponent.floatheartcomponent.lightsurface;

import java.util.HashSet;

public class AniEngineFactory {
    public static HashSet<Integer> registeredTypes = new HashSet<>();

    static {
        registeredTypes.add(17);
        registeredTypes.add(18);
    }
}
