/*
 * Supplies the framework's offline hooks: an offline engine per web view, preload scripts, cache
 * clearing at init and a check for a package's config file. createOfflinePackage reads the current
 * login uid on each call and uses it as the engine's version string. uid is a field that each call
 * overwrites.
 */
package com.tencent.litenow.web;

import android.content.Context;

import com.tencent.falco.base.libapi.login.LoginServiceInterface;
import com.tencent.ilive.enginemanager.BizEngineMgr;
import com.tencent.litenow.offline.OfflineWebEngine;
import com.tencent.litenow.offline.OfflineWebGlobal;
import com.tencent.litenow.offline.PreloadJsFrameHelper;
import com.tencent.litenow.offline.utils.OfflineUtils;
import com.tencent.litenow.utils.LogUtil;
import com.tencent.okweb.offline.IOffline;
import com.tencent.okweb.offline.IOfflinePackage;
import com.tencent.okweb.webview.BaseWebView;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import java.io.File;

public class OfflineInstance implements IOffline {

	public final Context context;
	public String uid = null;
	public Logger logger = LoggerFactory.getLogger("OfflineInstance");

	public OfflineInstance(Context context) {
		this.context = context;
	}

	@Override
	public IOfflinePackage createOfflinePackage(BaseWebView baseWebView) {
		try {
			// Any failure in this chain, such as a missing service or login info, is caught and
			// leaves uid null.
			uid = String.valueOf(BizEngineMgr.getInstance().getUserEngine().getService(LoginServiceInterface.class)
					.getLoginInfo().uid);
		} catch (Exception e) {
			LogUtil.error("OfflineInstance", "get uid error");
			uid = null;
		}
		LogUtil.error("OfflineInstance", "uid: " + uid);
		// uid is null only after an exception; a zero uid still becomes the string "0" and builds
		// an engine.
		if (baseWebView != null && uid != null) {
			return (new OfflineWebEngine.Builder()).withWebView(baseWebView).withContext(baseWebView.getContext())
					.withVersion(uid).build();
		} else {
			LogUtil.error("OfflineInstance", "not walk to offline, params error");
			return null;
		}

	}

	@Override
	public String getPreloadJs(String s) {
		return PreloadJsFrameHelper.getInstance().getConfig(s, context);
	}

	@Override
	public void init() {
		OfflineWebGlobal.clearCache(context);
	}

	/**
	 * 判断离线包的配置文件是否存在
	 *
	 * @param packageId 离线包标识
	 * @return 若存在返回true，否则返回false
	 */
	@Override
	public boolean hasOfflinePackage(String packageId) {
		// Example: package id p is checked at the html dir for p, then p/config.json; only that
		// file's existence counts.
		String offlinePkgPath = OfflineUtils.getHtmlDir(packageId, context) + File.separator + packageId + File.separator + "config.json";
		File file = new File(offlinePkgPath);
		return file.exists();
	}
}
