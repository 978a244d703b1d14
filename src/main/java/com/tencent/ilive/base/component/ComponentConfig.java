package com.tencent.ilive.base.component;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The builders of a page's UI components, keyed by the component's interface. A later entry for
 * the same interface replaces the earlier one.
 */
public class ComponentConfig {
    public Map<Class, BaseComponentBuilder> components = new LinkedHashMap<>();

    public void addComponent(Class uiInterface, BaseComponentBuilder builder) {
        components.put(uiInterface, builder);
    }

    /**
     * The other config's entries win over this one's.
     */
    public void merge(ComponentConfig other) {
        components.putAll(other.components);
    }

    public BaseComponentBuilder getBuilder(Class uiInterface) {
        return components.get(uiInterface);
    }
}
