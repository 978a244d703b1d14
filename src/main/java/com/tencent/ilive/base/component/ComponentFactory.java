package com.tencent.ilive.base.component;

import android.view.View;

import com.tencent.ilive.uicomponent.UIBaseComponent;
import com.tencent.livesdk.roomengine.RoomEngine;

/**
 * A page's component factory: modules ask it for the component behind an interface, give it the
 * view it goes in, and build it with the builder the page's ComponentConfig holds.
 */
public class ComponentFactory {
    public ComponentConfig componentConfig = new ComponentConfig();
    public RoomEngine roomEngine;

    public void setComponentConfig(ComponentConfig componentConfig, RoomEngine roomEngine) {
        this.componentConfig = componentConfig;
        this.roomEngine = roomEngine;
    }

    public <T> UIBuilder<T> getComponent(Class<T> uiInterface) {
        BaseComponentBuilder builder = componentConfig.getBuilder(uiInterface);
        if (builder == null) {
            throw new IllegalStateException("no component registered for " + uiInterface.getName());
        }
        builder.setRoomEngine(roomEngine);
        return new UIBuilder<>(builder);
    }

    public static class UIBuilder<T> {
        public BaseComponentBuilder builder;
        public View rootView;

        public UIBuilder(BaseComponentBuilder builder) {
            this.builder = builder;
        }

        public UIBuilder<T> setRootView(View rootView) {
            this.rootView = rootView;
            return this;
        }

        /**
         * A new component each call; a UIBaseComponent is created in the root view given.
         */
        public T build() {
            Object component = builder.build();
            if (component instanceof UIBaseComponent) {
                ((UIBaseComponent) component).onCreate(rootView);
            }
            return (T) component;
        }
    }
}
