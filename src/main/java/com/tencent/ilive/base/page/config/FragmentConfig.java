/*
 * Maps each page type to its fragment class; adding a type again replaces the earlier class, and
 * getPageMap returns the live map.
 */
package com.tencent.ilive.base.page.config;

import java.util.HashMap;
import java.util.Map;

/**
 * The fragment of each page type.
 */
public class FragmentConfig {
    public Map<Integer, Class> pageMap = new HashMap<>();

    public void addPage(int pageType, Class fragmentClass) {
        pageMap.put(pageType, fragmentClass);
    }

    public Map<Integer, Class> getPageMap() {
        return pageMap;
    }
}
