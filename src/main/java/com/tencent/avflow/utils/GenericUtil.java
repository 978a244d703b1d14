/*
 * Reflection helpers. getGenericClass walks up from an object's class to find the type argument
 * given to a generic superclass. getTagClass steps past anonymous classes to a named one, and
 * getHandlerClass reuses it.
 */
package com.tencent.avflow.utils;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;

/**
 * 泛型与类名的反射工具
 */
public class GenericUtil {

    /**
     * 沿父类向上找第一个带泛型实参的父类，返回其第一个实参的类；实参是类型变量时返回它的上界。
     * 都找不到时返回null。
     */
    public static Class getGenericClass(Object obj) {
        Class clazz = obj.getClass();
        while (clazz != null && clazz != Object.class) {
            Type type = clazz.getGenericSuperclass();
            if (type instanceof ParameterizedType) {
                // Only the first type argument is read; for a parent declared as
                // Base<List<String>>, the raw type List is returned.
                Type arg = ((ParameterizedType) type).getActualTypeArguments()[0];
                if (arg instanceof ParameterizedType) {
                    arg = ((ParameterizedType) arg).getRawType();
                }
                if (arg instanceof TypeVariable) {
                    arg = ((TypeVariable) arg).getBounds()[0];
                }
                if (arg instanceof Class) {
                    return (Class) arg;
                }
            }
            // An argument that does not resolve to a Class, such as a wildcard or a bound that is
            // itself parameterized, is passed over, and the search continues one level up.
            clazz = clazz.getSuperclass();
        }
        return null;
    }

    /**
     * 匿名子类没有简单类名，取它最近的具名父类
     */
    public static Class getTagClass(Object obj) {
        Class clazz = obj.getClass();
        while (clazz.isAnonymousClass()) {
            clazz = clazz.getSuperclass();
        }
        return clazz;
    }

    public static Class getHandlerClass(Object handler) {
        return getTagClass(handler);
    }
}
