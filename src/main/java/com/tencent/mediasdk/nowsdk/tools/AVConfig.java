package com.tencent.mediasdk.nowsdk.tools;

import android.text.TextUtils;

import com.tencent.mediasdk.interfaces.CommonParam;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Media settings of program N: the AV profile (a JSON text from the config server), the beauty
 * switches set by the config server, and the room being played.
 */
public class AVConfig {
    public static long roomId;
    public static String anchorUin;

    public static int mPtuBeautyType;
    public static int mPtuBeautyFilterID = -1;
    public static int mPtuBeautySecondFilterID = -1;

    private static boolean beautyOpen;
    private static JSONObject profile = new JSONObject();

    /**
     * Takes a new profile. An empty or malformed one leaves the previous profile in force.
     */
    public static boolean loadProfile(String profileText) {
        if (TextUtils.isEmpty(profileText)) {
            return false;
        }
        try {
            profile = new JSONObject(profileText);
            return true;
        } catch (JSONException e) {
            return false;
        }
    }

    /**
     * Capture size and rate for a room role, from the profile's "capture" section keyed by role;
     * the CaptureParameter defaults for a role the profile doesn't name.
     */
    public static CommonParam.CaptureParameter getCaptureParameter(String roomKey) {
        CommonParam.CaptureParameter parameter = new CommonParam.CaptureParameter();
        JSONObject capture = profile.optJSONObject("capture");
        JSONObject role = capture == null || roomKey == null ? null : capture.optJSONObject(roomKey);
        if (role != null) {
            parameter.mFps = role.optInt("fps", parameter.mFps);
            parameter.mWidth = role.optInt("width", parameter.mWidth);
            parameter.mHeight = role.optInt("height", parameter.mHeight);
        }
        return parameter;
    }

    public static boolean isKmusicSupported() {
        return profile.optBoolean("kmusic", false);
    }

    public static void setBeautyOpen(boolean open) {
        beautyOpen = open;
    }

    /** PTU beauty runs when the config server opened beauty for this device and chose a type. */
    public static boolean isPtuBeautyEnabled() {
        return beautyOpen && mPtuBeautyType > 0;
    }

    /** The video filter also needs a filter id; -1 means none. */
    public static boolean isPtuVideoFilterEnabled() {
        return isPtuBeautyEnabled() && mPtuBeautyFilterID >= 0;
    }

    public static boolean isUseRetouch() {
        return isPtuBeautyEnabled();
    }
}
