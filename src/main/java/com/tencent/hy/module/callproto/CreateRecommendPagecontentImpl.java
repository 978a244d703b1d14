/*
 * Creates the recommend-tab proxy when the caller's versioncode is at most the installed version
 * code. It sets the page name from rightbutton and builds the pager before returning the proxy;
 * otherwise it returns null.
 */
package com.tencent.hy.module.callproto;

import android.os.Bundle;
import android.text.TextUtils;

import com.tencent.component.core.log.LogUtil;
import com.tencent.hy.common.utils.BasicUtils;
import com.tencent.hy.module.MainPageContentProxy.RecommendPageContentProxy;
import com.tencent.now.framework.callproto.ICallProcessor;

import java.util.Map;

public class CreateRecommendPagecontentImpl implements ICallProcessor {

	private static final String TAG = "CreateRecommendPagecontentImpl";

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
		// Parsing non-numeric text such as "abc" throws NumberFormatException rather than
		// returning null.
		Integer code = Integer.valueOf(verCode);
		if (code == null) {
			LogUtil.info(TAG, "code is empty!");
			return null;
		}

		LogUtil.info(TAG, "versioncode: " + BasicUtils.getVersionCode());
		// The proxy is returned only after createPager, so getFragment on it returns the new
		// pager.
		if (code.intValue() <= BasicUtils.getVersionCode()) {
			RecommendPageContentProxy proxy = new RecommendPageContentProxy();
			proxy.setPageName(params.get("rightbutton"));
			proxy.createPager();
			return proxy;

		}

		LogUtil.info(TAG, "code=" + code + ", curCode= " + BasicUtils.getVersionCode()
				+ ", is limited!");
		return null;
	}
}
