/*
 * Opens the relationship list in fans mode for the user given by the "uin" parameter, and returns
 * true only when the screen was started. A uin that converts to 0 is logged as a failure, and
 * nothing opens.
 */
package com.tencent.hy.module.pseudoproto;

import android.content.Intent;
import android.os.Bundle;

import com.tencent.component.core.log.LogUtil;
import com.tencent.now.app.AppRuntime;
import com.tencent.now.app.privatemessage.utils.PMCommonUtils;
import com.tencent.now.app.userinfomation.activity.RelationshipListActivity;

import java.util.Map;

public class OpenFansListPageImpl implements Processor {

	@Override
	public boolean process(Map<String, String> uriParams, Bundle data) {
		boolean nResult = false;
		// A result of 0 is treated as "no usable uin", so a real uin of 0 can never be opened.
		long uin = PMCommonUtils.stringToLong(uriParams.get("uin"));
		if (uin == 0){
			LogUtil.error("OpenFansListPageImpl", "get uin failed");
		}
		else{
			Bundle bundle = new Bundle();
			bundle.putLong("uin", uin);
			bundle.putInt("type", 2);  //粉丝

			Intent i = new Intent(AppRuntime.getContext(), RelationshipListActivity.class);
			i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			i.putExtras(bundle);
			AppRuntime.getContext().startActivity(i);
			nResult = true;

		}
		return nResult;
	}

}
