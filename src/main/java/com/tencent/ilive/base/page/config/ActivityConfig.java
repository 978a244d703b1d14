/*
 * Maps each page type to its activity class; adding a type again replaces the earlier class, and
 * getPageMap returns the live map.
 */
package com.tencent.ilive.base.page.config;

import java.util.HashMap;
import java.util.Map;

/**
 * The activity of each page type.
 */
public class ActivityConfig {
    public Map<Integer, Class> pageMap = new HashMap<>();

    public void addPage(int pageType, Class activityClass) {
        pageMap.put(pageType, activityClass);
    }

    public Map<Integer, Class> getPageMap() {
        return pageMap;
    }
}
