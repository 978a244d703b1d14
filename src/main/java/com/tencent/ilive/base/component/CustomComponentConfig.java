package com.tencent.ilive.base.component;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Components an application puts in place of the SDK's on one page: interface to builder class.
 */
public class CustomComponentConfig {
    public Map<Class, Class<? extends BaseComponentBuilder>> components = new LinkedHashMap<>();

    public void addComponent(Class uiInterface, Class<? extends BaseComponentBuilder> builderClass) {
        components.put(uiInterface, builderClass);
    }

    /**
     * A new builder of each registered class.
     */
    public ComponentConfig getComponentConfig() {
        ComponentConfig config = new ComponentConfig();
        for (Map.Entry<Class, Class<? extends BaseComponentBuilder>> entry : components.entrySet()) {
            try {
                config.addComponent(entry.getKey(), entry.getValue().newInstance());
            } catch (InstantiationException | IllegalAccessException e) {
                throw new RuntimeException("cannot create " + entry.getValue(), e);
            }
        }
        return config;
    }
}
