/*
 * Holds one name string, set at construction and read through getName.
 */
package com.tencent.base;

public class GlobalInitParam {
    public String name;

    public GlobalInitParam(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
