/*
 * Sorts tasks by descending priority: priorities 5 and 2 give 2 - 5 = -3, so the 5 comes first.
 */
package com.tencent.ilivesdk.avpreloadservice;

import java.util.Comparator;

/**
 * 按优先级从高到低排序
 */
public class AVPreloadStrategyComparator implements
    Comparator<AVPreloadTask> {
    @Override
    public int compare(AVPreloadTask obj1, AVPreloadTask obj2) {
        return obj2.getPriority() - obj1.getPriority();
    }
}
