/*
 * Null-safe check that a collection has at least one element.
 */
package com.tencent.extroom.roomframework.common.util;

import java.util.Collection;

public class ListUtil {
    public static boolean isNotEmpty(Collection<?> list) {
        return list != null && !list.isEmpty();
    }
}
