/*
 * Creates a web-backed tab proxy from call parameters after the same version gate as the other
 * creators. It URL-decodes url and picks a nearby, discovery or common proxy by type. Only the
 * common proxy receives pagename and the cachepage flag, and the result is tagged with
 * rightbutton.
 */
package com.tencent.hy.module.callproto;

import android.os.Bundle;
import android.text.TextUtils;

import com.tencent.component.core.log.LogUtil;
import com.tencent.hy.common.utils.BasicUtils;
import com.tencent.now.framework.callproto.ICallProcessor;
import com.tencent.now.mainpage.bizplugin.tabplugin.tab.pagecontentproxy.webpagecontentproxy.BaseWebPageContentProxy;
import com.tencent.now.mainpage.bizplugin.tabplugin.tab.pagecontentproxy.webpagecontentproxy.CommonWebPageContentProxy;
import com.tencent.now.mainpage.bizplugin.tabplugin.tab.pagecontentproxy.webpagecontentproxy.DiscoveryPageContentProxy;
import com.tencent.now.mainpage.bizplugin.tabplugin.tab.pagecontentproxy.webpagecontentproxy.NearbyPageContentProxy;

import java.net.URLDecoder;
import java.util.Map;

public class CreateWebPageContentImpl implements ICallProcessor {

	private static final String TAG = "CreateWebPageContentImpl";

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

		// Rejecting here, before url is read, means a too-new request builds nothing; equal codes
		// pass.
		if (code.intValue() > BasicUtils.getVersionCode()) {
			LogUtil.info(TAG, "code=" + code + ", curCode= " + BasicUtils.getVersionCode()
					+ ", is limited!");
			return null;
		}

		String url = params.get("url");
		if (TextUtils.isEmpty(url)) {
			// An empty url is only logged and creation goes on; a null url reaches the create call
			// as null.
			LogUtil.info(TAG, "url is empty!");
		}
		BaseWebPageContentProxy localBaseWebPageContentProxy;
		if (url != null) {
			// Percent escapes are undone, so a url such as a%3Db becomes a=b before it reaches the
			// proxy.
			url = URLDecoder.decode(url);

		}

		String pageType = params.get("type");
		if (TextUtils.isEmpty(pageType)) {
			// A missing or empty type, like any value other than nearby or discovery, ends in the
			// common proxy.
			pageType = "common";
		}
		LogUtil.info(TAG, "process: page type is "
				+ pageType);

		String pageName = params.get("pagename");

		LogUtil.info(TAG, "process: page name is "
				+ pageName);
		// Only the exact lowercase text true enables caching; True or 1 leave it false.
		boolean cachePage = "true".equals(params.get("cachepage"));
		LogUtil.info(TAG, "process: need cache page "
				+ cachePage);
		if ("nearby".equals(pageType)) {
			localBaseWebPageContentProxy = NearbyPageContentProxy.create(url);
		} else if ("discovery".equals(pageType)) {
			localBaseWebPageContentProxy = DiscoveryPageContentProxy.create(url);
		} else {
			localBaseWebPageContentProxy = CommonWebPageContentProxy.create(url,
					pageName, cachePage);
			LogUtil.info(TAG, "process: pageName is "
					+ pageName);
		}

		localBaseWebPageContentProxy.setTag(params
				.get("rightbutton"));
		return localBaseWebPageContentProxy;

	}
}
