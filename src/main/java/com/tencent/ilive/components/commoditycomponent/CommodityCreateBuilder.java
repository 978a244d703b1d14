/*
 * Builds the commodity component and gives it an adapter that returns two fixed color strings, one
 * for the theme and one for text. No service is consulted, so these colors change only by editing
 * the literals in this builder.
 */
package com.tencent.ilive.components.commoditycomponent;

import com.tencent.ilive.base.component.BaseComponentBuilder;
import com.tencent.ilive.commoditycomponent.CommodityComponentImpl;
import com.tencent.ilive.commoditycomponent_interface.CommodityComponent;
import com.tencent.ilive.commoditycomponent_interface.CommodityComponentAdapter;

public class CommodityCreateBuilder extends BaseComponentBuilder {

    @Override
    public Object build() {
        CommodityComponent component = new CommodityComponentImpl();
        component.setAdapter(new CommodityComponentAdapter() {
            @Override
            public String getThemeColor() {
                String color = "#FF2980FF";
                return color;
            }

            @Override
            public String getTextColor() {
                return "#FFFFFFFF";
            }

        });
        return component;
    }
}
