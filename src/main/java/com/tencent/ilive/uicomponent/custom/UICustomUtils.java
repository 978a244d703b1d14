/*
 * Applies each customization to the view under root that carries the customization's tag, through
 * its behavior setter. Customizations with no matching view are skipped.
 */
package com.tencent.ilive.uicomponent.custom;

import android.view.View;

import com.tencent.ilive.uicomponent.custom.ability.BaseUICustom;

import java.util.List;

public class UICustomUtils {

    public static void applyCustoms(View root, List<BaseUICustom> customs) {

        // Nothing to do without a root or without any customizations.
        if (root == null || customs == null || customs.size() == 0) {
            return;
        }

        for (BaseUICustom custom : customs) {
            if (custom != null) {

                View target = root.findViewWithTag(custom.getTag());
                if (target != null) {
                    custom.getBehaviorSetter().apply(target);
                }
            }
        }
    }

}
