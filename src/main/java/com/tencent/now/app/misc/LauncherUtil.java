/*
 * Reads the channel ID from Config and uses it as a key into a static map from channel number to
 * drawable resource. setChannelImage shows the mapped image, and getStartupSleepTime grants a
 * startup delay only to channels found in that map. resolveStartSource picks a start-source tag
 * from a launch URI, stores it in AppConfig and returns the tag read back from AppConfig.
 */
package com.tencent.now.app.misc;

import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.tencent.component.core.log.LogUtil;
import com.tencent.component.utils.AppConfig;

import java.util.HashMap;
import java.util.Map;

public class LauncherUtil
{
    /**
     * Keyed by the channel ID parsed as a long. A channel with no entry gets neither an image nor
     * a startup delay.
     */
    private static final Map<Long, Integer> channelImageMap = new HashMap<>();
    public static String channelName = "unknown";

    public static boolean setChannelImage(View imageView) {
        boolean result = false;
        String channelId = Config.getChannelId();
        if (imageView != null && channelId != null && !"".equals(channelId)) {
            try {
                // Long.valueOf throws NumberFormatException for a non-numeric ID. That exception
                // is logged and the method returns false.
                long id = Long.valueOf(channelId);
                if (channelImageMap.containsKey(id)) {
                    int resId = channelImageMap.get(id);
                    ((ImageView) imageView).setImageResource(resId);
                    result = true;
                }
            } catch (NumberFormatException e) {
                LogUtil.error("LauncherUtil", e.toString());
            }
        }
        return result;
    }

    public static int getStartupSleepTime() {
        int sleepTime = 0;
        String channelId = Config.getChannelId();
        if (!TextUtils.isEmpty(channelId)) {
            try {
                long id = Long.valueOf(channelId);
                if (channelImageMap.containsKey(id)) {
                    // Example: channel "1001" present in the map yields 2000. An absent, empty or
                    // non-numeric ID yields 0.
                    sleepTime = (int) getStartupSleep();
                }
            } catch (NumberFormatException e) {
                LogUtil.error("LauncherUtil", e.toString());
            }
        }
        return sleepTime;
    }

    /**
     * 启动等待时间，负值校正为0
     */
    private static long getStartupSleep() {
        // The delay is a constant 2000 ms.
        long sleep = 2000;
        if (sleep < 0) {
            sleep = 0;
        }
        Log.v("LOGIN_LOG", "startup sleep "+sleep);
        return sleep;
    }

    public static String resolveStartSource(Uri uri) {
        if (uri != null) {
            // There are three outcomes. No URI gives "default", and a URI without a startsrc
            // parameter gives "url". A present startsrc gives its value, falling back to "default"
            // when getQueryParameter returns null.
            if (uri.getQueryParameterNames().contains("startsrc") == true) {
                String startSrc = uri.getQueryParameter("startsrc");
                if (startSrc != null) {
                    AppConfig.setTag(startSrc);
                } else {
                    AppConfig.setTag("default");
                }
            } else {
                AppConfig.setTag("url");
            }
        } else {
            AppConfig.setTag("default");
        }
        // Returns what AppConfig holds after the setTag call above, not the local choice.
        return AppConfig.getTag();
    }
}
