/*
 * Decides whether to vibrate by combining a JSON config switch, read once when the class loads,
 * with plugin mode and a stored user preference.
 */
package com.tencent.now.app.videoroom.logic;

import com.tencent.component.core.log.LogUtil;
import com.tencent.component.utils.AppConfig;
import com.tencent.hy.common.store.StoreMgr;
import com.tencent.hy.common.utils.FileUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 震动辅助
 *
 */
public class VibrateHelper {


    // 控制震动的开关
    private static boolean vibrateEnabled = true;

    static {
        // 读取配置文件
        vibrateEnabled = loadVibrateSwitch();
    }

    /**
     * 读取配置文件, 判断是否需要开启震动
     *
     * @return true 需要, false 不需要
     */
    private static boolean loadVibrateSwitch() {
        LogUtil.info("VibrateHelper", "VibrateHelper, isVibrate()");
        final boolean defaultValue = true;
        boolean isVibrate = defaultValue;

        // Any result that is not a JSONObject, null included, keeps the default true.
        final Object obj = FileUtils.readJsonConfig("2322", "vibrate20170904.json");
        LogUtil.info("VibrateHelper", "VibrateHelper, object=" + obj);
        if (obj instanceof JSONObject) {
            final JSONObject json = (JSONObject) obj;
            try {
                // A missing or non-boolean isVibrate throws JSONException, which is logged and
                // also keeps the default.
                isVibrate = json.getBoolean("isVibrate");
                LogUtil.info("VibrateHelper", "VibrateHelper, isVibrate=" + isVibrate);
            } catch (JSONException e) {
                LogUtil.error("VibrateHelper", "VibrateHelper, JSONException=" + e);
                LogUtil.printStackTrace("VibrateHelper", e);
            }
        }
        return isVibrate;
    }

    /**
     * 是否允许震动
     *
     * @return true 允许, false 不允许
     */
    public static boolean shouldVibrate() {
        // All three must hold: not in plugin mode, the config switch on, and the stored
        // KEY_VIBRATE_SHOW preference, read with true as its default.
        return !AppConfig.isPluginMode() && vibrateEnabled && StoreMgr.getBoolean("KEY_VIBRATE_SHOW", true);
    }
}
