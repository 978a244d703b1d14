/*
 * Configures the web framework singleton and fills the web view's cookie store with login and
 * app-info cookies. initialize must run first: it registers cookieCallback, a web view creator, an
 * offline handler and a version with OkWebManager, and syncCookies later reads that manager's
 * context. When the framework asks for cookies for a URL, cookieCallback calls syncCookies. Only
 * for hosts ending in the checked suffix, syncCookies wipes the whole cookie store, writes the
 * list built by buildCookieList and flushes it. buildCookieList returns an empty list when there
 * is no login service or login info, so a signed-out user is left with no cookies.
 */
package com.tencent.litenow.web;

import android.app.Application;
import android.content.Context;
import android.net.Uri;

import com.tencent.falco.base.libapi.generalinfo.AppGeneralInfoService;
import com.tencent.falco.base.libapi.login.LoginInfo;
import com.tencent.falco.base.libapi.login.LoginServiceInterface;
import com.tencent.falco.utils.HexUtil;
import com.tencent.falco.utils.UriUtil;
import com.tencent.ilive.LiveSDK;
import com.tencent.livesdk.servicefactory.ServiceAccessorMgr;
import com.tencent.okweb.cookie.ICookie;
import com.tencent.okweb.framework.core.manager.OkWebConfiguration;
import com.tencent.okweb.framework.core.manager.OkWebManager;
import com.tencent.smtt.sdk.CookieManager;
import com.tencent.smtt.sdk.CookieSyncManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class ExWebComponentManager {
	/**
	 * Handed to the framework as its cookie hook; each setCookie call re-runs the full sync for
	 * that URL.
	 */
	public ICookie cookieCallback = new ICookie() {

		@Override
		public void setCookie(String url) {
			syncCookies(url);
		}
	};

	public void initialize(Context context) {
		// The cast requires an Application instance; passing an Activity or other Context throws
		// ClassCastException.
		OkWebConfiguration configuration = new OkWebConfiguration.Builder((Application) context)
				.setCookie(cookieCallback).setWebViewCreator(new ExWebViewCreator())
				.setOffline(new OfflineInstance(context)).setVersion("1.0", 1).build();
		OkWebManager.getInstance().init(configuration);
	}

	@SuppressWarnings("deprecation")
	public final void syncCookies(String url) {
		String host = Uri.parse(url).getHost();
		// A URL with no host, or any other domain, leaves the cookie store untouched; a host equal
		// to the suffix without its leading dot also fails the check.
		if (host != null && host.endsWith(".qq.com")) {
			// createInstance comes before CookieSyncManager.getInstance() at the end, which needs
			// an existing instance.
			CookieSyncManager.createInstance(OkWebManager.getInstance().getContext());
			CookieManager cookieManager = CookieManager.getInstance();
			// Clears all cookies, not only this host's, so the set written below fully replaces
			// what was stored.
			cookieManager.removeAllCookie();
			cookieManager.setAcceptCookie(true);
			List<String> cookieStrings = buildCookieList(url);
			for (String cookieString : cookieStrings) {
				cookieManager.setCookie(url, cookieString);
			}
			cookieManager.removeExpiredCookie();
			CookieSyncManager.getInstance().sync();
		}
	}

	/**
	 * Builds one cookie string per value, each ending in the same Domain and Path attributes
	 * derived from url.
	 */
	public List<String> buildCookieList(String url) {
		LoginServiceInterface loginService =
				ServiceAccessorMgr.getInstance().getUserAccessor().getService(LoginServiceInterface.class);
		List<String> cookieStringList = new ArrayList<>();
		// With no service or no login info the list stays empty, and syncCookies then only clears
		// the store.
		if (loginService != null && loginService.getLoginInfo() != null) {
			LoginInfo info = loginService.getLoginInfo();
			long uid = info.uid;
			long tinyId = info.tinyId;
			// 没有tinyid时使用uid
			if (tinyId == 0L) {
				// Example: uid 1234 with tinyId 0 sends 1234 in both ilive_uin and ilive_tinyid.
				tinyId = uid;
			}
			byte[] a2Bytes = info.a2;
			// A null a2 becomes an empty cookie value rather than leaving the cookie out.
			String a2 = a2Bytes == null ? "" : HexUtil.bytesToHexString(a2Bytes);

			// 登录方式转换为ilive_uid_type
			int value;
			// Unlisted login types map to -1, so ilive_uid_type is written in every case.
			switch (loginService.getLoginInfo().loginType) {
			case WX:
				value = 0;
				break;
			case QQ:
				value = 1;
				break;
			case GUEST:
				value = 2;
				break;
			case PHONE:
				value = 3;
				break;
			default:
				value = -1;
				break;
			}
			// Each call fetches the app-info service again; if it is not registered, the null
			// result throws NullPointerException here.
			int versionCode = LiveSDK.userEngine.getService(AppGeneralInfoService.class).getVersionCode();
			String versionName = LiveSDK.userEngine.getService(AppGeneralInfoService.class).getVersionName();
			int terminalType = LiveSDK.userEngine.getService(AppGeneralInfoService.class).getClientType();
			String channel = LiveSDK.userEngine.getService(AppGeneralInfoService.class).getChannelId();
			String deviceId = LiveSDK.userEngine.getService(AppGeneralInfoService.class).getDeviceId();
			// Example: if getDomain returns D, every cookie ends in ";Domain=D;Path=/;".
			String domain = ";Domain=" + UriUtil.getDomain(url) + ";Path=/;";
			// This cookie is always written with an empty value.
			cookieStringList.add(String.format(Locale.ENGLISH, "%s=%s%s", "__client_exchange_appid", "", domain));
			// Locale.ENGLISH keeps %d digits ASCII; %s prints a null value as the text null, which
			// affects originalId and originalKey when they are unset.
			cookieStringList.add(String.format(Locale.ENGLISH, "%s=%d%s", "ilive_uin", uid, domain));
			cookieStringList.add(String.format(Locale.ENGLISH, "%s=%d%s", "ilive_tinyid", tinyId, domain));
			cookieStringList.add(String.format(Locale.ENGLISH, "%s=%d%s", "versioncode", versionCode, domain));
			cookieStringList.add(String.format(Locale.ENGLISH, "%s=%s%s", "versionname", versionName, domain));
			cookieStringList.add(String.format(Locale.ENGLISH, "%s=%d%s", "__client_type", terminalType, domain));
			cookieStringList.add(String.format(Locale.ENGLISH, "%s=%s%s", "ilive_a2", a2, domain));
			cookieStringList.add(String.format(Locale.ENGLISH, "%s=%s%s", "channel_id", channel, domain));
			cookieStringList.add(String.format(Locale.ENGLISH, "%s=%d%s", "ilive_uid_type", value, domain));
			cookieStringList.add(String.format(Locale.ENGLISH, "%s=%s%s", "ilive_deviceID", deviceId, domain));
			cookieStringList.add(String.format(Locale.ENGLISH, "%s=%s%s", "originalId", info.originalId, domain));
			cookieStringList.add(String.format(Locale.ENGLISH, "%s=%s%s", "originalKey", info.originalKey, domain));
		}
		return cookieStringList;
	}
}
