// Stand-in for the QT framework's (com.tencent.qt.framework) collection helper.
package com.tencent.qt.framework.util;

import java.util.Collection;

public class CollectionUtils {
    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }
}
