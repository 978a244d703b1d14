package com.tencent.now.mainpage.bizplugin.tabplugin.tab.pagecontentproxy.webpagecontentproxy;

import android.content.pm.PackageManager;
import android.support.annotation.NonNull;

/**
 * The nearby tab's web page. It lists people near the user, so once it starts loading it asks for
 * the location permission; a refusal brings the dialog that leads to the permission settings.
 */
public class NearbyPageContentProxy extends CommonWebPageContentProxy {

	static final int REQUEST_LOCATION = 1001;

	public static NearbyPageContentProxy create(String url) {
		NearbyPageContentProxy proxy = new NearbyPageContentProxy();
		proxy.pageName = "nearby";
		proxy.setArguments(urlArguments(url));
		return proxy;
	}

	@Override
	void onLoadStateChanged(boolean state) {
		super.onLoadStateChanged(state);
		if (state) {
			LocationPermissionHelper.requestLocationPermission(REQUEST_LOCATION, this);
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		if (requestCode == REQUEST_LOCATION && grantResults.length > 0
				&& grantResults[0] == PackageManager.PERMISSION_DENIED && getActivity() != null) {
			LocationPermissionHelper.showLocationSettingsDialog(permissions[0], getActivity());
		}
	}
}
