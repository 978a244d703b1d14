package com.tencent.ilive.base.component;

import android.view.View;

import androidx.lifecycle.LifecycleOwner;

import com.tencent.ilive.uicomponent.UIBaseComponent;
import com.tencent.livesdk.roomengine.RoomEngine;

/**
 * A page's component factory: modules ask it for the component behind an interface, give it the
 * view it goes in, and build it with the builder the page's ComponentConfig holds.
 */
public class ComponentFactory {
    public ComponentConfig componentConfig = new ComponentConfig();
    public RoomEngine roomEngine;
    /**
     * The page whose lifecycle the components built here observe.
     */
    public LifecycleOwner lifecycleOwner;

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
        return new UIBuilder<>(builder, lifecycleOwner);
    }

    public static class UIBuilder<T> {
        public BaseComponentBuilder builder;
        public View rootView;
        public LifecycleOwner lifecycleOwner;

        public UIBuilder(BaseComponentBuilder builder, LifecycleOwner lifecycleOwner) {
            this.builder = builder;
            this.lifecycleOwner = lifecycleOwner;
        }

        public UIBuilder<T> setRootView(View rootView) {
            this.rootView = rootView;
            return this;
        }

        /**
         * A new component each call; a UIBaseComponent is created in the root view given and
         * observes the page's lifecycle.
         */
        public T build() {
            Object component = builder.build();
            if (component instanceof UIBaseComponent) {
                ((UIBaseComponent) component).onCreate(rootView);
                // The builder has set the component's own adapter; init builds what needs it.
                ((UIBaseComponent) component).init(null);
                if (lifecycleOwner != null) {
                    lifecycleOwner.getLifecycle().addObserver((UIBaseComponent) component);
                }
            }
            return (T) component;
        }
    }
}
