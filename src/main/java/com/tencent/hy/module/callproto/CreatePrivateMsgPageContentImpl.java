/*
 * Turns call parameters into a private-message page proxy, gated by version. A missing map or
 * versioncode gives null, and a versioncode above the installed version code gives null after
 * logging both values.
 */
package com.tencent.hy.module.callproto;

import android.os.Bundle;
import android.text.TextUtils;

import com.tencent.component.core.log.LogUtil;
import com.tencent.hy.common.utils.BasicUtils;
import com.tencent.hy.module.MainPageContentProxy.PrivateMessagePageContentProxy;
import com.tencent.now.framework.callproto.ICallProcessor;

import java.util.Map;

public class CreatePrivateMsgPageContentImpl implements ICallProcessor {

	private static final String TAG = "CreatePrivateMsgPageContentImpl";

	public CreatePrivateMsgPageContentImpl() {
	}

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
		Integer code = Integer.valueOf(verCode);
		if (code == null) {
			LogUtil.info(TAG, "code is empty!");
			return null;
		}

		// Equal codes pass, so versioncode 310 on an app at 310 gets the proxy while 311 does not.
		if (code.intValue() <= BasicUtils.getVersionCode()) {
			PrivateMessagePageContentProxy proxy = new PrivateMessagePageContentProxy();
			proxy.setPageName(params.get("rightbutton"));
			// The fragment is built here, so the returned proxy is ready for getFragment.
			proxy.createFragment();
			return proxy;

		}

		LogUtil.info(TAG, "code=" + code + ", curCode= " + BasicUtils.getVersionCode()
				+ ", is limited!");
		return null;
	}
}
