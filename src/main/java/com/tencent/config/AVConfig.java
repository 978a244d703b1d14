package com.tencent.config;


import android.os.Build;

import com.tencent.base.AppRuntime;
import com.tencent.falco.utils.DevOptUtil;
import com.tencent.impl.AVRoomManager;
import com.tencent.pe.MediaRoomBuilder;

import org.json.JSONObject;

import java.io.File;

/**
 * The media layer's settings in one place: the device config read from the assets by
 * AVCommonConfig, the role (gear) chosen for the camera and AV control, and the app key.
 */
public class AVConfig {
    public static final String AUDIO_ENGINE_ROLES = "audio_engine_roles";

    public static AVCommonConfig commonConfig = new AVCommonConfig();
    public static String appKey = "";
    public static String role = "";
    public static String resolutionParam = "";
    /** The picture the media request carries for the stream. */
    public static String imageUrl = "";

    /**
     * Reads videoconfig_android.json from the assets.
     */
    public static void init() {
        commonConfig.loadConfig(null);
    }

    public static String getRole() {
        return role;
    }

    public static void setRole(String role) {
        AVConfig.role = role == null ? "" : role;
    }

    public static void setResolutionParam(String resolutionParam) {
        AVConfig.resolutionParam = resolutionParam == null ? "" : resolutionParam;
    }

    /**
     * The whole device config, or null before init read it.
     */
    public static JSONObject getMediaAVConfig() {
        return commonConfig.getRootConfig();
    }

    /**
     * The AV control roles ({"data":{"conf":[{"role", "video"...}]}}) from the "opensdk" section.
     */
    public static String getConfig() {
        JSONObject openSdk = commonConfig.getOpenSdkConfig();
        return openSdk == null ? "" : openSdk.toString();
    }

    /**
     * The audio engine roles ({"data":{"scheme", "conf"}}) from the device config, or "" when it
     * has none.
     */
    public static String getAudioEngineRoles() {
        JSONObject root = commonConfig.getRootConfig();
        JSONObject roles = root == null ? null : root.optJSONObject(AUDIO_ENGINE_ROLES);
        return roles == null ? "" : roles.toString();
    }

    public static boolean isHardwareEncodeEnabled() {
        return commonConfig.isHardwareEncodeEnabled();
    }

    public static boolean isHardwareDecodeEnabled() {
        return commonConfig.isHardwareDecodeEnabled();
    }

    /**
     * The kind of media room the app builds; the AV SDK room is the only one.
     */
    public static int getSdkType() {
        return MediaRoomBuilder.ROOM_TYPE_OPENSDK;
    }

    /**
     * Whether the app runs against the test backend: the dev options' test_env file exists.
     */
    public static boolean isTestEnv() {
        return new File(DevOptUtil.getTestEnvFilePath(AppRuntime.getInstance().getContext())).exists();
    }

    /**
     * The signature of the AV room entered last, or null before any.
     */
    public static byte[] getSig() {
        return AVRoomManager.getInstance().roomSig;
    }

    public static String getImageUrl() {
        return imageUrl;
    }

    /**
     * 1: the screen is recorded through the system's screen capture (MediaProjection, Android
     * 5.0 on); 0: the recorder takes the stream's own frames.
     */
    public static int getRecordMode() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP ? 1 : 0;
    }

    /**
     * The screen recording's bitrate and size, from the "screenrecord" section of the device
     * config (or its defaults).
     */
    public static RecordConfig getRecordConfig() {
        RecordConfig config = new RecordConfig();
        config.bitrate = commonConfig.screenRecordBitrate;
        config.width = commonConfig.screenRecordWidth;
        config.height = commonConfig.screenRecordHeight;
        return config;
    }

    public static class RecordConfig {
        public int bitrate;
        public int width;
        public int height;
    }

    /**
     * RTMP playback buffering; AVCommonConfig fills it from "rtmp_param_config".
     */
    public static class RtmpConfig {
        public int videoDecoderSwitchTimeoutFrames;
        public int connTimeoutSec;
        public int serverCacheMills;
        public int concurrentConnectionCount;
        public int audioPacketMempoolSize;
        public int audioPacketCacheSize;
        public int videoPacketMempoolSize;
        public int videoPacketCacheSize;
        public int videoFrameCacheSize;
        public int audioBufferingMinMs;
        public int audioBufferingRecoveryMs;
        public int audioCacheSkipMinMs;
        public int audioCacheSkipMaxMs;
        public int audioCacheSkipRate;
        public int audioCacheSkipRecoveryMs;
        public int audioCacheExtreMs;
        public int audioCacheExtreSkipRate;
        public int audioCacheExtreSkipRecoveryMs;
    }
}
