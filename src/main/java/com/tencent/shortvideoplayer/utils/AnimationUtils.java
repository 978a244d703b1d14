package com.tencent.shortvideoplayer.utils;

import android.os.Bundle;
import android.view.View;

/**
 * Hands the player where its opening animation starts: the tapped view's place on screen, or
 * the still frame the page gave, with the cover and the page it came from.
 */
public class AnimationUtils {

    public static Bundle putViewInfo(Bundle bundle, View view, String from) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        bundle.putInt("anim_left", location[0]);
        bundle.putInt("anim_top", location[1]);
        bundle.putInt("anim_width", view.getWidth());
        bundle.putInt("anim_height", view.getHeight());
        bundle.putString("anim_from", from);
        return bundle;
    }

    public static Bundle putFrameInfo(Bundle bundle, String frame, String coverUrl, String from) {
        bundle.putString("anim_frame", frame);
        bundle.putString("anim_cover", coverUrl);
        bundle.putString("anim_from", from);
        return bundle;
    }
}
