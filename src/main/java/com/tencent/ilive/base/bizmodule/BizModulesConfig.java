package com.tencent.ilive.base.bizmodule;

import java.util.HashMap;
import java.util.Map;

/**
 * The boot-module builder of each page type. A later builder for a page type replaces the
 * earlier one.
 */
public class BizModulesConfig {
    public Map<Integer, BizModulesBuilder> builders = new HashMap<>();

    public void addBizModule(int pageType, BizModulesBuilder builder) {
        builders.put(pageType, builder);
    }

    /**
     * The other config's builders win over this one's.
     */
    public void merge(BizModulesConfig other) {
        builders.putAll(other.builders);
    }

    public BizModulesBuilder getBuilder(int pageType) {
        return builders.get(pageType);
    }
}
