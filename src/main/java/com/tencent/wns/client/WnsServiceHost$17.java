/*
 * Task that removes the timer named timerId in the service and logs the boolean result with the
 * id; without a service neither the call nor the log happens.
 */
package com.tencent.wns.client;

import android.os.RemoteException;

import com.tencent.wns.ipc.IWnsService;

public class WnsServiceHost$17 extends WnsServiceHost.Code {
	public String timerId;
	public WnsServiceHost host;

	protected WnsServiceHost$17(WnsServiceHost outer) {
		outer.super();
	}

	@Override
	public void execute() throws RemoteException {
		IWnsService service = host.getService();
		if (service != null) {
			boolean result = service.removeWnsTimer(timerId);
			WnsClientLog.info("WnsClient", "remove wns Timer=" + result + ",id="
					+ timerId);
		}
	}
}
