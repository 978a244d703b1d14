package com.tencent.ilive.uicomponent.combogiftcomponent.util;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;

import com.nineoldandroids.view.ViewHelper;

import java.util.HashMap;
import java.util.Map;

public class ViewUtils {

    private static final Map<String, Typeface> typefaces = new HashMap<>();

    /**
     * Puts back what the combo animations change on a view: alpha, scale, rotation and translation.
     */
    public static void resetAnimationState(View view) {
        ViewHelper.setAlpha(view, 1);
        ViewHelper.setScaleX(view, 1);
        ViewHelper.setScaleY(view, 1);
        ViewHelper.setRotation(view, 0);
        ViewHelper.setRotationX(view, 0);
        ViewHelper.setRotationY(view, 0);
        ViewHelper.setTranslationX(view, 0);
        ViewHelper.setTranslationY(view, 0);
    }

    /**
     * A font from the assets, loaded once; null when the assets lack it.
     */
    public static Typeface loadTypeface(Context context, String assetName) {
        synchronized (typefaces) {
            if (!typefaces.containsKey(assetName)) {
                Typeface typeface = null;
                try {
                    typeface = Typeface.createFromAsset(context.getAssets(), assetName);
                } catch (RuntimeException e) {
                    typeface = null;
                }
                typefaces.put(assetName, typeface);
            }
            return typefaces.get(assetName);
        }
    }
}
