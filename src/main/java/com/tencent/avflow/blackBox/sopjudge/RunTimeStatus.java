/*
 * Maps status names to their current values; getStatus is a plain lookup on the public statuses
 * map.
 */
package com.tencent.avflow.blackBox.sopjudge;

import java.util.HashMap;

/**
 * 运行时状态表，按名字取当前状态值
 */
public class RunTimeStatus {

    public HashMap<String, Object> statuses = new HashMap<String, Object>();

    /**
     * 没有该名字时返回null
     */
    public Object getStatus(String name) {
        return statuses.get(name);
    }
}
