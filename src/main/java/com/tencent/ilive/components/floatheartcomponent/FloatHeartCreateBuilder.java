/*
 * Builds the float heart component with an adapter that decides, from the float_heart live config,
 * whether the component is available. The config is read again on every isAvailable() call rather
 * than once at build time.
 */
package com.tencent.ilive.components.floatheartcomponent;

import com.tencent.ilive.base.component.BaseComponentBuilder;
import com.tencent.ilive.uicomponent.floatheartcomponent.FloatHeartComponentImpl;
import com.tencent.ilive.uicomponent.floatheartcomponent_interface.FloatHeartComponent;
import com.tencent.ilivesdk.liveconfigservice_interface.LiveConfigServiceInterface;

import org.json.JSONException;
import org.json.JSONObject;

/**
  飞心组件
 */
public class FloatHeartCreateBuilder extends BaseComponentBuilder {

    @Override
    public Object build() {
        FloatHeartComponent component = new FloatHeartComponentImpl();

        component.setAdapter(new FloatHeartComponent.FloatHeartAdapter() {
            @Override
            public boolean isAvailable() {
                // Stays true when the config is missing, has no visibility key, or cannot be read.
                boolean available = true;
                try {
                    JSONObject jsonObject = getAppAccessor().getService(LiveConfigServiceInterface.class).getJsonObject("float_heart");
                    if (jsonObject != null) {
                        if (jsonObject.has("visibility")) {
                            int visibility = jsonObject.getInt("visibility");
                            // Only visibility 1 enables the component; values such as 0 or 2 both
                            // disable it.
                            available = (visibility == 1);
                            return available;
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return available;
            }
        });

        return component;
    }


}
