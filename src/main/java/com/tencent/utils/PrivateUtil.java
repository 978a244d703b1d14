package com.tencent.utils;

import java.lang.reflect.Method;

/**
 * Calls a static method that a library does not publish, by name.
 */
public class PrivateUtil {

    public static Object invokeMethod(String className, String methodName, Class<?>[] parameterTypes, Object[] args)
            throws Exception {
        Method method = Class.forName(className).getDeclaredMethod(methodName, parameterTypes);
        method.setAccessible(true);
        return method.invoke(null, args);
    }
}
