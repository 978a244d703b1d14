/*
 * Builds the "key=value&" device description string sent with requests. It covers device id,
 * model, OS level, network type, storage, screen, manufacturer, package, Android id, ROM, CPU and
 * memory. The static part is cached in cachedInfo and rebuilt when forced or empty; the singleton
 * registers itself as a network listener, so every network change forces a rebuild. Each call then
 * appends the stored and in-memory extra key/value pairs plus the current foreground or background
 * state.
 */
package com.tencent.wns.util;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.tencent.base.Global;
import com.tencent.base.os.PropertyUtils;
import com.tencent.base.os.info.NetworkDash;
import com.tencent.base.os.info.NetworkState;
import com.tencent.base.os.info.NetworkStateListener;
import com.tencent.base.os.info.StorageDash;
import com.tencent.base.util.StrUtils;
import com.tencent.wns.data.Option;
import com.tencent.wns.log.WnsLogUtils;
import com.tencent.wns.service.WnsGlobal;

import java.util.HashMap;
import java.util.Map;

public class DeviceInfos implements NetworkStateListener {
	/**
	 * The constructor registers this instance with NetworkDash, so building the singleton starts
	 * network-change callbacks.
	 */
	public static DeviceInfos instance = new DeviceInfos();
	/**
	 * Holds only the device fields. Extra infos and appState are appended freshly on every call,
	 * so they are never stale.
	 */
	public String cachedInfo = null;
	/**
	 * A business-supplied device id that, once known, takes precedence over the telephony device
	 * id.
	 */
	public String busiDeviceId = null;
	public Map<String, String> extraInfos;

	public DeviceInfos() {
		cachedInfo = null;
		busiDeviceId = null;
		extraInfos = new HashMap<String, String>();
		NetworkDash.addListener(this);
	}

	public static synchronized DeviceInfos getInstance() {
		return instance;
	}

	public synchronized String buildInfo(boolean updateNow) {
		// A rebuild happens when it is forced, as on a network change, or when nothing is cached
		// yet. Otherwise the cached part is reused.
		if ((updateNow) || (TextUtils.isEmpty(cachedInfo))) {

			Context context = Global.getContext();
			if (context == null) {
				return cachedInfo + getExtraInfosWithState() + "&";
			}
			WindowManager wm = (WindowManager) context.getSystemService("window");

			TelephonyManager tel = (TelephonyManager) Global.getContext().getSystemService(
					"phone");

			DisplayMetrics dm = new DisplayMetrics();
			if ((wm != null) && (wm.getDefaultDisplay() != null)) {
				wm.getDefaultDisplay().getMetrics(dm);
			}

			StringBuilder sb = new StringBuilder();
			try {
				String deviceId;
				// Device id precedence: the cached busiDeviceId, then KEY_WNS_BUSI_DEVICE_ID from
				// the client extras (cached once found), then the telephony device id, then "N/A".
				if ((TextUtils.isEmpty(this.busiDeviceId))) {
					Map<String, String> map = Global.getClientInfo().getExtras();
					if (map != null) {

						if (!map.isEmpty()
								&& map.containsKey("KEY_WNS_BUSI_DEVICE_ID")) {
							deviceId = map.get("KEY_WNS_BUSI_DEVICE_ID");
						} else {
							deviceId = null;
						}
					} else {
						deviceId = null;
					}
					if (TextUtils.isEmpty(deviceId)) {
						deviceId = tel.getDeviceId();
					} else {
						this.busiDeviceId = deviceId;
					}
					if (TextUtils.isEmpty(deviceId)) {
						sb.append("i=").append("N/A").append('&');
					} else {
						sb.append("i=").append(deviceId).append('&');
					}
				} else {
					sb.append("i=").append(this.busiDeviceId).append('&');
				}
			} catch (Exception ex) {
				sb.append("i=").append("N/A").append('&');
			}

			sb.append("m=").append(Build.MODEL).append('&').append("o=")
					.append(Build.VERSION.RELEASE).append('&').append("a=")
					.append(Build.VERSION.SDK_INT).append('&');

			// Any network type not listed below is reported as "wan".
			String networkType = "wan";
			NetworkState state = NetworkDash.getCurrentState();
			switch (state.getType()) {
			case WIFI:
				networkType = "wifi";
				break;
			case ETHERNET:
				networkType = "ethernet";
				break;
			case MOBILE_2G:
				networkType = "2g";
				break;
			case MOBILE_3G:
				networkType = "3g";
				break;
			case MOBILE_4G:
				networkType = "4g";
				break;
			}

			// The screen size is written as width*height in pixels. If no display was available,
			// dm keeps its default values. Example: 1080*1920.
			this.cachedInfo = sb.append("n=").append(networkType).append('&')
					.append("sc=").append(StorageDash.isExternalAvailable() ? "1" : "0")
					.append('&').append("sd=").append("0").append('&')
					.append("p=").append(dm.widthPixels).append('*')
					.append(dm.heightPixels).append('&').append("f=")
					.append(Build.MANUFACTURER).append("&").append("d=")
					.append(dm.density).append("&").append("pid=")
					.append(Global.getContext().getPackageName()).append("&")
					.append("aid=").append(getAndroidId()).append("&")
					.append("rom=").append(getRomDescription()).append("&")
					.append("cc=").append(PerformanceUtil.getCpuCount())
					.append("&").append("cf=")
					.append(PerformanceUtil.getMaxCpuFreq()).append("&")
					.append("mm=").append(PerformanceUtil.getTotalMemory())
					.append("&").toString();
		} else {
			return cachedInfo + getExtraInfosWithState() + "&";
		}

		String deviceInfos = cachedInfo + getExtraInfosWithState() + "&";
		WnsLogUtils.log(4, "DeviceInfos", new StringBuilder()
				.append("device=").append(deviceInfos).toString(), null);
		return deviceInfos;
	}

	/**
	 * The stored extra string gets a trailing '&' when non-empty. Each in-memory pair is then
	 * appended as "key=value&", for example "x=1&" followed by "k=v&".
	 */
	public final String getExtraInfos() {
		String info = Option.getString("extra_deviceinfos", "");
		if (!TextUtils.isEmpty(info)) {
			info += '&';
		}

		// extraInfos is guarded by its own monitor, separate from the instance lock that buildInfo
		// holds, so putExtraInfo never waits on a rebuild.
		synchronized (this.extraInfos) {
			for (Map.Entry<String, String> entry : this.extraInfos.entrySet()) {
				info += entry.getKey() + "=" + entry.getValue() + "&";
			}
		}
		return info;
	}

	public final String getRomDescription() {
		String description = PropertyUtils.get("ro.build.description", "", 1500L);

		return parseBuildDescription(description);
	}

	public final String getExtraInfosWithState() {
		StringBuilder sb = new StringBuilder();
		// appState is "0" in the foreground and "1" in the background.
		sb.append(getExtraInfos()).append("&").append("appState=")
				.append(WnsGlobal.isForeground() ? "0" : "1");

		return sb.toString();
	}

	public void saveExtraInfos(String infos) {
		Option.putString("extra_deviceinfos", infos).commit();
	}

	public synchronized void setBusiDeviceId(String busiDeviceId) {
		this.busiDeviceId = busiDeviceId;
	}

	@Override
	public void onNetworkStateChanged(NetworkState previousState, NetworkState currentState) {
		buildInfo(true);
	}

	/**
	 * Takes the second and third whitespace-separated words of the description, for example "a b c
	 * d" becomes "b,c". Fewer than three words, or an empty input, gives "".
	 */
	public final String parseBuildDescription(String description) {
		if (!StrUtils.isEmpty(description)) {
			String[] elements = description.split("\\s+");
			if (elements.length > 2) {
				return elements[1] + "," + elements[2];
			}
		}

		return "";
	}

	public String getAndroidId() {
		String androidId = "";
		try {
			// Any Throwable leaves the result as "", so a failed lookup only empties the aid
			// field.
			androidId = Settings.System.getString(Global.getContext().getContentResolver(),
					"android_id");
		} catch (Throwable ex) {
		}

		return androidId;
	}

	public void putExtraInfo(String key, String value) {
		synchronized (this.extraInfos) {
			this.extraInfos.put(key, value);
		}
	}
}
