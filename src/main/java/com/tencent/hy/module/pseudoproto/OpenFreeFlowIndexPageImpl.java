/*
 * Starts the free-flow index web page from the application context, ignores all parameters and
 * always returns true.
 */
package com.tencent.hy.module.pseudoproto;

import android.os.Bundle;

import com.tencent.now.app.AppRuntime;
import com.tencent.now.app.freeflow.FreeFlowIndexWebActivity;

import java.util.Map;

public class OpenFreeFlowIndexPageImpl implements Processor {

	@Override
	public boolean process(Map<String, String> uriParams, Bundle data) {
		FreeFlowIndexWebActivity.startWebPage(AppRuntime.getContext());//启动流量专享Web壳
		return true;
	}

}
