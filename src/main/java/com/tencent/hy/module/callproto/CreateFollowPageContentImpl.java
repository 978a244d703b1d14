/*
 * Builds a follow-tab proxy from call parameters when the requested versioncode does not exceed
 * the installed app's version code, naming the page from rightbutton. Any other case logs and
 * returns null.
 */
package com.tencent.hy.module.callproto;

import android.os.Bundle;
import android.text.TextUtils;

import com.tencent.component.core.log.LogUtil;
import com.tencent.hy.common.utils.BasicUtils;
import com.tencent.hy.module.MainPageContentProxy.FollowPageContentProxy;
import com.tencent.now.framework.callproto.ICallProcessor;

import java.util.Map;

public class CreateFollowPageContentImpl implements ICallProcessor {

	private static final String TAG = "CreateFollowPageContentImpl";

	@Override
	public Object process(Map<String, String> params, Bundle extras) {
		if (params == null) {
			LogUtil.info(TAG, "params is empty!");
			return null;
		}

		String verCode = params.get("versioncode");
		if (TextUtils.isEmpty(verCode)) {
			LogUtil.info(TAG, "versioncode is empty!");
			return null;
		}
		// versioncode must be decimal text; Integer.valueOf throws NumberFormatException for other
		// text.
		Integer code = Integer.valueOf(verCode);
		if (code == null) {
			LogUtil.info(TAG, "code is empty!");
			return null;
		}

		// With the app installed at 310, versioncode 300 or 310 creates the proxy, while 320 logs
		// the limit and returns null.
		if (code.intValue() <= BasicUtils.getVersionCode()) {
			FollowPageContentProxy proxy = new FollowPageContentProxy();
			proxy.setPageName(params.get("rightbutton"));
			proxy.createPager();
			return proxy;

		}

		LogUtil.info(TAG, "code=" + code + ", curCode= " + BasicUtils.getVersionCode()
				+ ", is limited!");
		return null;
	}
}
