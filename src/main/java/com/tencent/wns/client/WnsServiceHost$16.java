/*
 * Task that sets a named timer in the service from start, end and flag, then logs the service's
 * boolean result with the current wall-clock time so it can be compared with start and end.
 */
package com.tencent.wns.client;

import android.os.RemoteException;

import com.tencent.wns.ipc.IWnsService;

public class WnsServiceHost$16 extends WnsServiceHost.Code {
	public String timerId;
	public long start;
	public long end;
	public boolean flag;
	public WnsServiceHost host;

	protected WnsServiceHost$16(WnsServiceHost outer) {
		outer.super();
	}

	@Override
	public void execute() throws RemoteException {
		IWnsService service = host.getService();
		// Without a service neither the call nor the log happens.
		if (service != null) {
			boolean result = service.setWnsTimer(timerId, start, end, flag);
			WnsClientLog.info("WnsClient", "set wns Timer=" + result + ", id="
					+ timerId + ",start=" + start + ",end=" + end + ",now="
					+ System.currentTimeMillis());
		}
	}
}
