/*
 * Starts the free-flow web page from the application context, ignores every parameter and always
 * returns true.
 */
package com.tencent.hy.module.pseudoproto;

import android.os.Bundle;

import com.tencent.now.app.AppRuntime;
import com.tencent.now.app.freeflow.FreeFlowWebActivity;

import java.util.Map;

public class OpenFreeFlowPageImpl implements Processor {

	@Override
	public boolean process(Map<String, String> uriParams, Bundle data) {
		FreeFlowWebActivity.startWebPage(AppRuntime.getContext());
		return true;
	}

}
