/*
 * Adapts the AV SDK's app channel to the app's IM manager: each request looks up the IMManager
 * component, wraps the SDK callback in the app's callback type and hands the call over. Request
 * methods return true once the call is handed over, so failures reach the caller only through the
 * callback; loginWithParam returns false.
 */
package com.tencent.mediasdk.opensdk;

import com.tencent.av.channel.AVAppChannel;
import com.tencent.av.sdk.AVContext;
import com.tencent.now.app.AppRuntime;
import com.tencent.now.framework.im.CsCmdCallbackImpl;
import com.tencent.now.framework.im.IMManager;
import com.tencent.now.framework.im.IdToIdCallbackImpl;

public class IMAppChannel extends AVAppChannel {
	@Override
	public long getTinyId() {
		return AppRuntime.getComponent(IMManager.class).getIMRunTime().getAccount().getTinyId();
	}

	@Override
	public boolean requestAppCmd(byte[] data, CsCmdCallback callback) {
		// Without a priority argument the request goes out with priority 0.
		AppRuntime.getComponent(IMManager.class).requestAppCmd(data, new CsCmdCallbackImpl(callback), 0L);
		return true;
	}

	@Override
	public boolean requestAppCmd(byte[] data, int priority, CsCmdCallback callback) {
		AppRuntime.getComponent(IMManager.class).requestAppCmd(data, new CsCmdCallbackImpl(callback), priority);
		return true;
	}

	@Override
	public boolean requestInfoCmd(byte[] data, CsCmdCallback callback) {
		AppRuntime.getComponent(IMManager.class).requestInfoCmd(data, new CsCmdCallbackImpl(callback));
		return true;
	}

	@Override
	public boolean requestReportCmd(int priority, byte[] cmd, CsCmdCallback callback) {
		AppRuntime.getComponent(IMManager.class).requestReportCmd(priority, cmd, new CsCmdCallbackImpl(callback));
		return true;
	}

	@Override
	public boolean requestCmd(String serviceName, byte[] data, CsCmdCallback callback) {
		AppRuntime.getComponent(IMManager.class).requestCmd(serviceName, data, new CsCmdCallbackImpl(callback));
		return true;
	}

	@Override
	public boolean loginWithParam(AVContext.StartParam param) {
		return false;
	}

	@Override
	public boolean identifierToTinyId(String appId, String appIdType, String[] data, IdToIdCallback callback) {
		// appId and appIdType are not passed on; only the identifier list and the callback are.
		AppRuntime.getComponent(IMManager.class).uidToTinyId(data, new IdToIdCallbackImpl(callback));
		return true;
	}

	@Override
	public boolean tinyIdToIdentifier(long[] data, IdToIdCallback callback) {
		AppRuntime.getComponent(IMManager.class).tinyIdToUserId(data, new IdToIdCallbackImpl(callback));
		return true;
	}

	@Override
	public int getServerEnvType() {
		return AppRuntime.getComponent(IMManager.class).getIMRunTime().getServerEnvType();
	}
}
