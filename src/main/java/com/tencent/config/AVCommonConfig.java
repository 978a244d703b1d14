/*
 * Loads a JSON audio and video configuration and turns it into per-device flags and numbers held
 * in public fields. The text comes from setConfig or, when that is empty, from a bundled asset
 * file. loadConfig calls loadConfigText, which hands the text to parseConfig; parseConfig parses
 * the root object and passes each known top-level section to its own parser, and then the listener
 * is called. Most parsers reset their flag to its default, then turn it off when Build.BRAND
 * matches a brand entry and Build.MODEL is in that entry's "disable" list, ignoring case. Errors
 * are logged or printed rather than thrown, and fields already set keep their values.
 */
package com.tencent.config;

import android.os.Build;
import android.text.TextUtils;

import com.tencent.base.AppRuntime;
import com.tencent.base.LogUtils;
import com.tencent.data.SystemDictionary;
import com.tencent.pe.utils.LoadResUtils;
import com.tencent.thread.ThreadCenter;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 音视频通用配置
 */
public class AVCommonConfig implements ThreadCenter.HandlerKeyable {
	/**
	 * Static and mutable, so changing it affects every instance; it is the asset name that
	 * loadConfig reads when no text was supplied through setConfig.
	 */
	public static String					configFileName			= "videoconfig_android.json";

	/**
	 * Set to the parsed root on each parse whose text is a valid JSON object, before any section
	 * is read, so it is set even if a later section fails.
	 */
	public JSONObject						rootConfig				= null;
	/**
	 * The videogear and opensdk sections are stored raw and never cleared, so a later parse that
	 * lacks the section keeps the previous object.
	 */
	public JSONObject						videoGearConfig			= null;
	/**
	 * Assigned only when parseCameraConfig finds an entry whose model equals the device model;
	 * stays null, or keeps an earlier match, otherwise.
	 */
	public JSONObject						cameraConfig			= null;
	public JSONObject						openSdkConfig			= null;
	/**
	 * Reset to true whenever a camera entry matches, then overwritten by that entry's boolean
	 * "useRecordingHint" if present.
	 */
	public boolean							useRecordingHint		= true;
	/**
	 * These flags start true and are also reset to true at the start of their parser, so only a
	 * brand and model match in the config turns them off.
	 */
	public boolean							hardwareEncodeEnabled	= true;				//是否开启硬件编码
	public boolean							hardwareDecodeEnabled	= true;				//是否开启硬件解码
	public boolean                          ptvFilterEnabled        = true;             //是否开启视频滤镜
	public boolean 							beautyEnabled	        = true;          	//美颜配置项
	public boolean							openGlesEnabled	        = true;          	// 是否开启openGLES图像处理
	public boolean 							legacyEnabled	        = true;
	/**
	 * Overwritten only when the beauty section holds "whiteValue" or "skinValue"; no range is
	 * checked.
	 */
	public int     							beautyWhiteLevel        = 3;          		//美白度
	public int     							beautySkinLevel         = 1;         		//美肤值
	/**
	 * parseShortVideoConfig resets both values to 2500000 before reading, so a section without a
	 * key brings that value back to the default.
	 */
	public int             					maxImportBitrate        = 2500000;          //小视频导入的视频最大码率
	public int             					defaultCompositeBitrate = 2500000;          //合成之后视频的默认码率。默认2.5mbps。
	/**
	 * Kept at these defaults unless the screenrecord section supplies the matching key; each key
	 * is read on its own.
	 */
	public int                              screenRecordBitrate = 1600;                 // 屏幕录制视频码率
	public int                              screenRecordWidth = 1280;                   // 屏幕录制视频宽
	public int                              screenRecordHeight = 720;                   // 屏幕录制视频高
	public boolean							rtmpHardwareDecodeEnabled	= true;			// 是否开启RTMP硬件解码
	public boolean							recvAudioEnabled = true;						// 是否使用recvAudio
	public boolean							dubNeedHeadset	= false;						// 是否需要耳机配置

	/**
	 * Read together with ptuVideoFiltersDisabled: effects are on only when this is 1 and the
	 * device is not in a disable list.
	 */
	public int                              ptuVideoFiltersAllOpen = 1;            // 视频特效全部开放,配置关闭时, 视频特效不能使用
	public boolean                          ptuVideoFiltersDisabled = false;       // 视频特效当前机型是否可用,true:不能用
	/**
	 * Raw config text; when it is non-empty, loadConfigText parses it as is and does not read the
	 * asset file.
	 */
	public String         config = "";
	/**
	 * Replaced by a new instance each time rtmp_param_config is parsed, so keys absent from that
	 * section take whatever defaults AVConfig.RtmpConfig gives its fields.
	 */
	public AVConfig.RtmpConfig rtmpConfig = new AVConfig.RtmpConfig();

	/**
	 * Only the value 1 counts as on in isUsePtuRetouch; any other number, such as 2, reads as off.
	 */
	public int             					ptuRetouchMode = 0;                 //是否使用PtuRetouch，1为使用
	/**
	 * An allow list rather than a disable list: it becomes true only when the device's brand and
	 * model appear under "enable".
	 */
	public boolean                          ptuRetouchEnabled = false;	// 当前机型是否在PtuRetouch开启列表中

	/**
	 * Takes effect only if called before loadConfig, because loadConfigText skips the asset
	 * whenever this text is non-empty.
	 */
	public void setConfig(String config) {
		this.config = config;
	}

	/**
	 * Callback fired after loadConfig, directly or through ConfigLoadedNotifier.
	 */
	public interface IAVConfigListener {
		public void onConfigLoaded();
	};
	public int  getBeautySkinLevel() {
		return beautySkinLevel;
	}
	public int  getBeautyWhiteLevel() {
		return beautyWhiteLevel;
	}

	public JSONObject getCameraConfig() {
		return cameraConfig;
	}
	public boolean isDubNeedHeadset() {
		return dubNeedHeadset;
	}
	public int getScreenRecordHeight() {
		return screenRecordHeight;
	}

	public JSONObject getRootConfig() {
		return rootConfig;
	}

	/**
	 * Example: brands [{"brand":"x","disable":["a","b","c"]}] on brand X, model B: the inner loop
	 * stops at j=1, 1 is not 3, so hardware encoding is disabled. On model D, j reaches 3 and the
	 * flag stays true.
	 */
	public final void parseHardwareEncodeConfig(JSONObject videoGear)
	{
		try {
			// Reset first, so a device removed from the list is enabled again when the config is
			// parsed again.
			hardwareEncodeEnabled = true;
			if (videoGear != null && videoGear.has("brands")) {
				JSONArray brands = videoGear.getJSONArray("brands");
				int brandLen = brands.length();
				out: for (int i = 0; i < brandLen; i++) {
					JSONObject item = brands.optJSONObject(i);
					String brand = item.getString("brand");
					if (!TextUtils.isEmpty(brand) && brand.equalsIgnoreCase(Build.BRAND)) {
						// A matching brand entry without a "disable" array throws JSONException,
						// which is caught below, leaving the flag true.
						JSONArray disables = item.getJSONArray("disable");
						int disableLen = disables.length();
						// j is declared outside the loop so that afterwards j equal to disableLen
						// means no model matched, and any smaller value means the loop broke on a
						// match.
						int j = 0;
						for (; j < disableLen; j++) {
							String model = disables.getString(j);
							if (!TextUtils.isEmpty(model) && model.equalsIgnoreCase(Build.MODEL)) {
								break;
							}
						}
						if (j != disableLen) {
							LogUtils.getLogger().info("OpenSdk|AVCommonConfig", "find current model from disable list,so disable hardwareEncode");
							hardwareEncodeEnabled = false;
						}
						// Only the first brand entry that matches is examined; a later entry for
						// the same brand is never reached.
						break out;
					}
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	public JSONObject getOpenSdkConfig() {
		return openSdkConfig;
	}

	public boolean isRecvAudioEnabled() {
		return recvAudioEnabled;
	}

	public AVConfig.RtmpConfig getRtmpConfig() {
		return rtmpConfig;
	}

	public JSONObject getVideoGearConfig() {
		return videoGearConfig;
	}

	public int getScreenRecordWidth() {
		return screenRecordWidth;
	}

	public boolean isUseRecordingHint() {
		return useRecordingHint;
	}
	public boolean isPtvFilterEnabled() {
		return ptvFilterEnabled;
	}
	public boolean isBeautyEnabled() {
		return beautyEnabled;
	}
	public boolean isRtmpHardwareDecodeEnabled() {
		return rtmpHardwareDecodeEnabled;
	}
	public boolean isHardwareDecodeEnabled() {
		return hardwareDecodeEnabled;
	}
	public boolean isHardwareEncodeEnabled() {
		return hardwareEncodeEnabled;
	}
	public boolean isOpenGlesEnabled() {
		return openGlesEnabled;
	}

	/**
	 * True only for mode 1; mode 0 or any other value gives false.
	 */
	public boolean isUsePtuRetouch()
	{
		return ptuRetouchMode == 1;
	}
	/**
	 * Example: isAllOpen 1 with the model in the disable list gives 1 == 1 && !true, so false.
	 */
	public boolean isPtuVideoFiltersEnabled()
	{
		return ptuVideoFiltersAllOpen == 1 && !ptuVideoFiltersDisabled;
	}

	/**
	 * Runs synchronously on the calling thread; the listener is called after parsing whether or
	 * not parsing succeeded or the text was empty.
	 */
	public void loadConfig(final IAVConfigListener listener) {
		loadConfigText(configFileName);
		if (listener != null) {
			listener.onConfigLoaded();
		}
	}

	/**
	 * Sections are parsed in the fixed order below; each is optional, and an absent section leaves
	 * its fields as they were.
	 */
	public final void parseConfig(String content) {
		// Empty or null text is only logged, so every field keeps its current value.
		if (TextUtils.isEmpty(content)) {
			LogUtils.getLogger().error("OpenSdk|AVCommonConfig", "av config is null can not parse!");
			return;
		}
		try {
			// Throws JSONException when the text is not a JSON object; the catch below logs it and
			// no field changes.
			JSONObject root = new JSONObject(content);
			LogUtils.getLogger().info("OpenSdk|AVCommonConfig", "current device BRAND: %s, MODEL: %s",Build.BRAND, Build.MODEL);
			LogUtils.getLogger().debug("OpenSdk|AVCommonConfig", "video config_android.json file context: " + content);
			rootConfig = root;
			// getJSONObject throws when a key holds a non-object value, which ends parsing here;
			// sections already applied keep their values and the rest are skipped.
			if(root.has("videogear")){
				videoGearConfig = root.getJSONObject("videogear");
			}
			if(root.has("opensdk")){
				openSdkConfig = root.getJSONObject("opensdk");
			}
			// Applied before the device-specific sections; its values are written to
			// SystemDictionary rather than to fields.
			if(root.has("avException")){
				parseAvExceptionConfig(root.getJSONObject("avException"));
			}
			if (root.has("camera")) {
				parseCameraConfig(root.getJSONObject("camera"));
			}
			if (root.has("hdencoder")) {
				parseHardwareEncodeConfig(root.getJSONObject("hdencoder"));
			}
			if (root.has("hddecoder")) {
				parseHardwareDecodeConfig(root.getJSONObject("hddecoder"));
			}
			if (root.has("ptvfilter")) {
				parsePtvFilterConfig(root.getJSONObject("ptvfilter"));
			}
			if (root.has("beauty")) {
				parseBeautyConfig(root.getJSONObject("beauty"));
			}
			if (root.has("openglesdisable")) {
				parseOpenGlesConfig(root.getJSONObject("openglesdisable"));
			}
			if (root.has("screenrecord")) {
				parseScreenRecordConfig(root.getJSONObject("screenrecord"));
			}
			if (root.has("ShortVideo")) {
				parseShortVideoConfig(root.getJSONObject("ShortVideo"));
			}
			if (root.has("rtmp_hddecoder")) {
				parseRtmpHardwareDecodeConfig(root.getJSONObject("rtmp_hddecoder"));
			}
			if(root.has("rtmp_param_config")){
				parseRtmpConfig(root.getJSONObject("rtmp_param_config"));
			}
			if (root.has("UsePtuRetouch")) {
				parsePtuRetouchConfig(root.getJSONObject("UsePtuRetouch"));
			}
			if (root.has("RecvAudio")) {
				parseRecvAudioConfig(root.getJSONObject("RecvAudio"));
			}
			if (root.has("DubNeedHeadset")) {
				parseDubNeedHeadsetConfig(root.getJSONObject("DubNeedHeadset"));
			}
			if (root.has("UsePtuVideoFilters")) {
				parsePtuVideoFiltersConfig(root.getJSONObject("UsePtuVideoFilters"));
			}
		} catch (Exception e) {
			LogUtils.getLogger().error("OpenSdk|AVCommonConfig", e.getMessage());
		}
	}

	/**
	 * Description: 录制视频码率
	 */
	public int getScreenRecordBitrate() {
		return screenRecordBitrate;
	}

	/**
	 * A flat "models" list with no brand grouping: any model name equal to Build.MODEL, ignoring
	 * case, turns OpenGL ES processing off.
	 */
	public final void parseOpenGlesConfig(JSONObject videoGear) {
		try {
			// Reset first so that a reparse without the device in the list turns the API back on.
			openGlesEnabled = true;
			if (videoGear != null && videoGear.has("models")) {
				JSONArray models = videoGear.getJSONArray("models");
				int length = models.length();
				for (int i = 0; i < length; i++) {
					String model = models.getString(i);
					if (!TextUtils.isEmpty(model) && model.equalsIgnoreCase(Build.MODEL)) {
						LogUtils.getLogger().info("OpenSdk|AVCommonConfig", "find current model from disable list,so disable opengles api");
						openGlesEnabled = false;
						break;
					}
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	// 是否需要使用耳机
	public final void parseDubNeedHeadsetConfig(JSONObject json)
	{
		// A null section leaves dubNeedHeadset unchanged instead of resetting it.
		if (json == null)
			return;

		try
		{
			// Only the integer 1 gives true; 0 or 2 give false, and a missing key keeps the
			// previous value.
			if (json.has("isDubNeedHeadset"))
				dubNeedHeadset = (json.getInt("isDubNeedHeadset") == 1);
		} catch (Exception e)
		{
			LogUtils.getLogger().error("OpenSdk|AVCommonConfig", e.getMessage());
		}
	}

	/**
	 * Same brand and model scheme as parseHardwareEncodeConfig, but it controls
	 * hardwareDecodeEnabled; the first matching brand entry decides.
	 */
	public final void parseHardwareDecodeConfig(JSONObject videoGear)
	{
		try {
			hardwareDecodeEnabled = true;
			if (videoGear != null && videoGear.has("brands")) {
				JSONArray brands = videoGear.getJSONArray("brands");
				int brandLen = brands.length();
				out: for (int i = 0; i < brandLen; i++) {
					JSONObject item = brands.optJSONObject(i);
					String brand = item.getString("brand");
					if (!TextUtils.isEmpty(brand) && brand.equalsIgnoreCase(Build.BRAND)) {
						JSONArray disables = item.getJSONArray("disable");
						int disableLen = disables.length();
						int j = 0;
						for (; j < disableLen; j++) {
							String model = disables.getString(j);
							if (!TextUtils.isEmpty(model) && model.equalsIgnoreCase(Build.MODEL)) {
								break;
							}
						}
						// j smaller than disableLen means the inner loop broke on a matching
						// model.
						if (j != disableLen) {
							LogUtils.getLogger().info("OpenSdk|AVCommonConfig",
									"find current model from disable list,so disable hardwareEncode");
							hardwareDecodeEnabled = false;
						}
						break out;
					}
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Same matching scheme for RTMP hardware decoding, but a JSONException is sent to the logger
	 * rather than printed.
	 */
	public final void parseRtmpHardwareDecodeConfig(JSONObject videoGear)
	{
		try {
			rtmpHardwareDecodeEnabled = true;
			if (videoGear != null && videoGear.has("brands")) {
				JSONArray brands = videoGear.getJSONArray("brands");
				int brandLen = brands.length();
				out: for (int i = 0; i < brandLen; i++) {
					JSONObject item = brands.optJSONObject(i);
					String brand = item.getString("brand");
					if (!TextUtils.isEmpty(brand) && brand.equalsIgnoreCase(Build.BRAND)) {
						JSONArray disables = item.getJSONArray("disable");
						int disableLen = disables.length();
						int j = 0;
						for (; j < disableLen; j++) {
							String model = disables.getString(j);
							if (!TextUtils.isEmpty(model) && model.equalsIgnoreCase(Build.MODEL)) {
								break;
							}
						}
						if (j != disableLen) {
							LogUtils.getLogger().info("OpenSdk|AVCommonConfig",
									"find current model from disable list,so disable hardwareEncode");
							rtmpHardwareDecodeEnabled = false;
						}
						break out;
					}
				}
			}
		} catch (JSONException e) {
			LogUtils.getLogger().error("OpenSdk|AVCommonConfig", e.getMessage());
		}
	}

	/**
	 * Same matching scheme, applied to ptvFilterEnabled; the first matching brand entry decides,
	 * even when the model is not in its list.
	 */
	public final void parsePtvFilterConfig(JSONObject videoGear)
	{
		try {
			ptvFilterEnabled = true;
			if (videoGear != null && videoGear.has("brands")) {
				JSONArray brands = videoGear.getJSONArray("brands");
				int brandLen = brands.length();
				out: for (int i = 0; i < brandLen; i++) {
					JSONObject item = brands.optJSONObject(i);
					String brand = item.getString("brand");
					if (!TextUtils.isEmpty(brand) && brand.equalsIgnoreCase(Build.BRAND)) {
						JSONArray disables = item.getJSONArray("disable");
						int disableLen = disables.length();
						int j = 0;
						for (; j < disableLen; j++) {
							String model = disables.getString(j);
							if (!TextUtils.isEmpty(model) && model.equalsIgnoreCase(Build.MODEL)) {
								break;
							}
						}
						if (j != disableLen) {
							LogUtils.getLogger().info("OpenSdk|AVCommonConfig",
									"find current model from disable list,so disable hardwareEncode");
							ptvFilterEnabled = false;
						}
						break out;
					}
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	// 是否使用recvAudio
	public final void parseRecvAudioConfig(JSONObject recvAudioConfig) {
		if (recvAudioConfig == null)
			return;
		try {
			// Only the value 1 turns recvAudio on; a missing key keeps the prior value, and a
			// non-integer value is logged at info level with the flag unchanged.
			if (recvAudioConfig.has("isRecvAudio")) {
				recvAudioEnabled = (recvAudioConfig.getInt("isRecvAudio") == 1);
			}
		} catch (Exception e)
		{
			LogUtils.getLogger().info("OpenSdk|AVCommonConfig", e.getMessage());
		}
	}

	/**
	 * A null section keeps the current rtmpConfig; otherwise the old instance is discarded, even
	 * when none of the keys below are present.
	 */
	public void parseRtmpConfig(JSONObject rtmpConfigItem) {
		if(rtmpConfigItem != null){
			try {
				// Assigned before reading, so a getInt failure part way through leaves the new
				// instance with only the keys read before it.
				rtmpConfig = new AVConfig.RtmpConfig();
				// Each key is optional and copied as an int into the field of the same meaning;
				// the key names must match the JSON exactly, including their spelling.
				if (rtmpConfigItem.has("mRTMP_VIDEO_DECODER_SWITCH_TIMEIOUT_FRAMES")) {
					rtmpConfig.videoDecoderSwitchTimeoutFrames = rtmpConfigItem.getInt("mRTMP_VIDEO_DECODER_SWITCH_TIMEIOUT_FRAMES");
				}
				if(rtmpConfigItem.has("mRTMP_RTMP_CONN_TIMEOUT_SEC")){
					rtmpConfig.connTimeoutSec = rtmpConfigItem.getInt("mRTMP_RTMP_CONN_TIMEOUT_SEC");
				}
				if(rtmpConfigItem.has("mRTMP_RTMP_SERVER_CACHE_MILLS")){
					rtmpConfig.serverCacheMills = rtmpConfigItem.getInt("mRTMP_RTMP_SERVER_CACHE_MILLS");
				}
				if(rtmpConfigItem.has("mRTMP_CONCURRENT_CONNECTION_COUNT")){
					rtmpConfig.concurrentConnectionCount = rtmpConfigItem.getInt("mRTMP_CONCURRENT_CONNECTION_COUNT");
				}
				if(rtmpConfigItem.has("mRTMP_AUDIO_PACKET_MEMPOOL_SIZE")){
					rtmpConfig.audioPacketMempoolSize = rtmpConfigItem.getInt ("mRTMP_AUDIO_PACKET_MEMPOOL_SIZE");
				}
				if(rtmpConfigItem.has("mRTMP_AUDIO_PACKET_CACHE_SIZE")){
					rtmpConfig.audioPacketCacheSize = rtmpConfigItem.getInt ("mRTMP_AUDIO_PACKET_CACHE_SIZE");
				}
				if(rtmpConfigItem.has("mRTMP_VIDEO_PACKET_MEMPOOL_SIZE")){
					rtmpConfig.videoPacketMempoolSize = rtmpConfigItem.getInt ("mRTMP_VIDEO_PACKET_MEMPOOL_SIZE");
				}
				if(rtmpConfigItem.has("mRTMP_VIDEO_PACKET_CACHE_SIZE")){
					rtmpConfig.videoPacketCacheSize = rtmpConfigItem.getInt ("mRTMP_VIDEO_PACKET_CACHE_SIZE");
				}
				if(rtmpConfigItem.has("mRTMP_VIDEO_FRAME_CACHE_SIZE")){
					rtmpConfig.videoFrameCacheSize = rtmpConfigItem.getInt ("mRTMP_VIDEO_FRAME_CACHE_SIZE");
				}
				if(rtmpConfigItem.has("mRTMP_AUDIO_BUFFERING_MIN_MS")){
					rtmpConfig.audioBufferingMinMs = rtmpConfigItem.getInt ("mRTMP_AUDIO_BUFFERING_MIN_MS");
				}
				if(rtmpConfigItem.has("mRTMP_AUDIO_BUFFERING_RECOVERY_MS")){
					rtmpConfig.audioBufferingRecoveryMs = rtmpConfigItem.getInt ("mRTMP_AUDIO_BUFFERING_RECOVERY_MS");
				}
				if(rtmpConfigItem.has("mRTMP_AUDIO_CACHE_SKIP_MIN_MS")){
					rtmpConfig.audioCacheSkipMinMs = rtmpConfigItem.getInt ("mRTMP_AUDIO_CACHE_SKIP_MIN_MS");
				}
				if(rtmpConfigItem.has("mRTMP_AUDIO_CACHE_SKIP_MAX_MS")){
					rtmpConfig.audioCacheSkipMaxMs = rtmpConfigItem.getInt ("mRTMP_AUDIO_CACHE_SKIP_MAX_MS");
				}
				if(rtmpConfigItem.has("mRTMP_AUDIO_CACHE_SKIP_RATE")){
					rtmpConfig.audioCacheSkipRate = rtmpConfigItem.getInt ("mRTMP_AUDIO_CACHE_SKIP_RATE");
				}
				if(rtmpConfigItem.has("mRTMP_AUDIO_CACHE_SKIP_RECOVERY_MS")){
					rtmpConfig.audioCacheSkipRecoveryMs = rtmpConfigItem.getInt ("mRTMP_AUDIO_CACHE_SKIP_RECOVERY_MS");
				}
				if(rtmpConfigItem.has("mRTMP_AUDIO_CACHE_EXTRE_MS")){
					rtmpConfig.audioCacheExtreMs = rtmpConfigItem.getInt ("mRTMP_AUDIO_CACHE_EXTRE_MS");
				}
				if(rtmpConfigItem.has("mRTMP_AUDIO_CACHE_EXTRE_SKIP_RATE")){
					rtmpConfig.audioCacheExtreSkipRate = rtmpConfigItem.getInt ("mRTMP_AUDIO_CACHE_EXTRE_SKIP_RATE");
				}
				if(rtmpConfigItem.has("mRTMP_AUDIO_CACHE_EXTRE_SKIP_RECOVERY_MS")){
					rtmpConfig.audioCacheExtreSkipRecoveryMs = rtmpConfigItem.getInt ("mRTMP_AUDIO_CACHE_EXTRE_SKIP_RECOVERY_MS");
				}
			}catch (JSONException e) {
				LogUtils.getLogger().error("OpenSdk|AVCommonConfig", e.getMessage());
			}
		}
	}

	/*
	 * "screenrecord":{"bitrate":1600,"width":1280,"height":720}
	 */
	public final void parseScreenRecordConfig(JSONObject screenRecordConfig) {
		// A null section returns at once; a bad value stops the keys after it, and keys read
		// before it keep their new values.
		if (screenRecordConfig == null)
			return;
		try {
			if (screenRecordConfig.has("bitrate")) {
				screenRecordBitrate = screenRecordConfig.getInt("bitrate");
			}
			if(screenRecordConfig.has("width")){
				screenRecordWidth = screenRecordConfig.getInt("width");
			}
			if(screenRecordConfig.has("height")){
				screenRecordHeight = screenRecordConfig.getInt("height");
			}
		} catch (Exception e) {
			LogUtils.getLogger().error("OpenSdk|AVCommonConfig", e.getMessage());
		}
	}

	/*
	 * "ShortVideo":
	 * {"max_import_bitrate":10000000,"default_composite_bitrate"
	 * :6000000}
	 */
	public final void parseShortVideoConfig(JSONObject shortVideoConfig) {
		// Example: {"max_import_bitrate":10000000} sets the import limit to 10000000 and leaves
		// the composite bitrate at the 2500000 default.
		try {
			maxImportBitrate = 2500000;
			defaultCompositeBitrate = 2500000;
			if (shortVideoConfig != null) {
				if (shortVideoConfig.has("max_import_bitrate")) {
					maxImportBitrate = shortVideoConfig.getInt("max_import_bitrate");
				}
				if (shortVideoConfig.has("default_composite_bitrate")) {
					defaultCompositeBitrate = shortVideoConfig.getInt("default_composite_bitrate");
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Values are stored in the SystemDictionary singleton under the same key names, for readers
	 * outside this class; missing keys leave older entries in place.
	 */
	public void parseAvExceptionConfig(JSONObject videoGear){
		if(videoGear != null){
			try {
				if(videoGear.has("streamBreak")){
					SystemDictionary.getInstance().putInt("streamBreak", videoGear.getInt("streamBreak"));
				}
				if (videoGear.has("frameLostThreshold")) {
					SystemDictionary.getInstance().putInt("frameLostThreshold", videoGear.getInt("frameLostThreshold"));
				}
				if (videoGear.has("frameLostDuration")) {
					SystemDictionary.getInstance().putInt("frameLostDuration", videoGear.getInt("frameLostDuration"));
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	/*
	 * 解析PtuRetouch配置
	 */
	public final void parsePtuRetouchConfig(JSONObject ptuRetouchConfig) {
		// A null section leaves both retouch fields unchanged.
		if (ptuRetouchConfig == null)
			return;
		try {
			if (ptuRetouchConfig.has("isUsePtuRetouch")) {
				// Read before the device list, in the outer try, so it is kept even when the
				// nested brand parsing below fails.
				ptuRetouchMode = ptuRetouchConfig.getInt("isUsePtuRetouch");
			}

			// 解析开启PtuRetouch的机型列表
			try {
				if (ptuRetouchConfig != null && ptuRetouchConfig.has("brands")) {
					// Cleared only when a "brands" list exists; without one, the previous value of
					// ptuRetouchEnabled stands.
					ptuRetouchEnabled = false;
					JSONArray brands = ptuRetouchConfig.getJSONArray("brands");
					int brandLen = brands.length();
					for(int i = 0; i < brandLen; i++){
						JSONObject item = brands.optJSONObject(i);
						String brand = item.getString("brand");
						if (!TextUtils.isEmpty(brand) && brand.equalsIgnoreCase(Build.BRAND)) {
							JSONArray enables = item.getJSONArray("enable");
							int enableLen = enables.length();
							for (int j = 0; j < enableLen; j++) {
								String model = enables.getString(j);
								if (!TextUtils.isEmpty(model) && model.equalsIgnoreCase(Build.MODEL)) {
									// Unlike the disable lists, a match here enables the feature;
									// the loop then stops at the first matching brand entry.
									ptuRetouchEnabled = true;
									break;
								}
							}
							break;
						}
					}
				}
			}catch(JSONException e){
				LogUtils.getLogger().error("OpenSdk|AVCommonConfig", e.getMessage());
			}
		} catch (JSONException e) {
			LogUtils.getLogger().error("OpenSdk|AVCommonConfig", e.getMessage());
		}
	}

	/*
	 * 判断当前机型是否可以使用视频特效, 0:关,1:开
	 */
	public final void parsePtuVideoFiltersConfig(JSONObject ptuVideoFiltersConfig) {
		// A null section leaves both filter fields unchanged; isAllOpen is read before the brand
		// list.
		if (ptuVideoFiltersConfig == null)
			return;
		try {
			if (ptuVideoFiltersConfig.has("isAllOpen")) {
				ptuVideoFiltersAllOpen = ptuVideoFiltersConfig.getInt("isAllOpen");
			}

			// 解析视频特效配置
			try {
				if (ptuVideoFiltersConfig != null && ptuVideoFiltersConfig.has("brands")) {
					// Reset only when "brands" is present; the nested try means a malformed list
					// keeps the isAllOpen value read above.
					ptuVideoFiltersDisabled = false;
					JSONArray brands = ptuVideoFiltersConfig.getJSONArray("brands");
					int brandLen = brands.length();
					for(int i = 0; i < brandLen; i++){
						JSONObject item = brands.optJSONObject(i);
						String brand = item.getString("brand");
						if (!TextUtils.isEmpty(brand) && brand.equalsIgnoreCase(Build.BRAND)) {
							JSONArray disables = item.getJSONArray("disable");
							int disableLen = disables.length();
							for (int j = 0; j < disableLen; j++) {
								String model = disables.getString(j);
								if (!TextUtils.isEmpty(model) && model.equalsIgnoreCase(Build.MODEL)) {
									// Set on a model match within the first matching brand entry;
									// isPtuVideoFiltersEnabled then returns false whatever
									// isAllOpen is.
									ptuVideoFiltersDisabled = true;
									LogUtils.getLogger().info("OpenSdk|AVCommonConfig", "loadUsePtuVideoFilters, mIsCurrentDisablePtuVideoFilters = " + ptuVideoFiltersDisabled);
									break;
								}
							}
							break;
						}
					}
				}
			}catch(JSONException e){
				LogUtils.getLogger().error("OpenSdk|AVCommonConfig", e.getMessage());
			}
		} catch (JSONException e) {
			LogUtils.getLogger().error("OpenSdk|AVCommonConfig", e.getMessage());
		}
	}

	/**
	 * Matches camera entries by model name alone, ignoring brand and case, and keeps the first
	 * matching object as cameraConfig.
	 */
	public final void parseCameraConfig(JSONObject videogear) {
		if (videogear != null) {
			if (videogear.has("models")) {
				try {
					JSONArray models = videogear.getJSONArray("models");
					out: for (int i = 0; i < models.length(); i++) {
						// getJSONObject throws if an element is not an object, which ends the
						// search with no match applied.
						JSONObject item = models.getJSONObject(i);
						String model = item.optString("model");
						// optString returns an empty string for a missing "model", so such entries
						// are skipped.
						if (!TextUtils.isEmpty(model) && model.compareToIgnoreCase(getDeviceModel()) == 0) {
							LogUtils.getLogger().info("OpenSdk|AVCommonConfig", "read av config success!");
							cameraConfig = item;
							useRecordingHint = true;
							if (cameraConfig != null && cameraConfig.has("useRecordingHint")) {
								// getBoolean throws JSONException when the value is not a boolean;
								// useRecordingHint then stays true while cameraConfig keeps the
								// entry.
								useRecordingHint = cameraConfig.getBoolean("useRecordingHint");
							}
							break out;
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}

		// Checked after every call, so the log also appears when the camera section is absent or
		// no entry matched.
		if (cameraConfig == null) {
			LogUtils.getLogger().info("OpenSdk|AVCommonConfig", "can not find camera config in config file");
		}
	}

	/**
	 * The asset is read only when config is empty, and the result is stored in config, so later
	 * calls parse the same text and ignore configFile.
	 */
	public final void loadConfigText(String configFile)
	{
		if(TextUtils.isEmpty(config)){
			config = LoadResUtils.readAssetFile(AppRuntime.getInstance().getContext(), configFile);
		}
		parseConfig(config);
	}

	/**
	 * Used by parseCameraConfig for model matching; the brand-list parsers read Build.MODEL
	 * directly.
	 */
	public final String getDeviceModel()
	{
		return Build.MODEL;
	}

	/**
	 * Levels are read before the device check, so a disabled device still gets whiteValue and
	 * skinValue.
	 */
	public final void parseBeautyConfig(JSONObject videoGear)
	{
		try {
			// Reset before the null check, so even a null section turns beauty back on.
			beautyEnabled = true;
			if (videoGear == null)
				return;
			if (videoGear.has("whiteValue")) {
				beautyWhiteLevel = videoGear.getInt("whiteValue");
			}
			if (videoGear.has("skinValue")) {
				beautySkinLevel = videoGear.getInt("skinValue");
			}
			if (!videoGear.has("brands"))
				return;

			JSONArray brands = videoGear.getJSONArray("brands");
			int brandLen = brands.length();
			// The first brand entry that matches decides; its "disable" list turns beauty off for
			// the current model.
			out: for (int i = 0; i < brandLen; i++)
			{
				JSONObject item = brands.optJSONObject(i);
				String brand = item.getString("brand");
				if (!TextUtils.isEmpty(brand) && brand.equalsIgnoreCase(Build.BRAND))
				{
					JSONArray disables = item.getJSONArray("disable");
					int disableLen = disables.length();
					int j = 0;
					for (; j < disableLen; j++)
					{
						String model = disables.getString(j);
						if (!TextUtils.isEmpty(model) && model.equalsIgnoreCase(Build.MODEL))
							break;
					}
					if (j != disableLen)
					{
						LogUtils.getLogger().info("OpenSdk|AVCommonConfig",
								"find current model from disable list,so disable beauty function");
						beautyEnabled = false;
					}
					break out;
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	/**
	 * Wraps the listener in a Runnable so the callback can be run later, for example from a posted
	 * task; a null listener does nothing.
	 */
	public static class ConfigLoadedNotifier implements Runnable {
		public AVCommonConfig.IAVConfigListener listener;

		@Override
		public void run() {
			// Copied to a local so that the null check and the call use the same reference even if
			// the field is changed in the meantime.
			AVCommonConfig.IAVConfigListener listener = this.listener;
			if (listener != null) {
				listener.onConfigLoaded();
			}
		}
	}
}
