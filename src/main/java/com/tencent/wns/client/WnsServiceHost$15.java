/*
 * Task that logs, then forwards uin and guestMode to the service's setGuestMode. The log line is
 * written even when getService returns null and nothing is sent.
 */
package com.tencent.wns.client;

import android.os.RemoteException;

import com.tencent.wns.ipc.IWnsService;

public class WnsServiceHost$15 extends WnsServiceHost.Code {
	public long uin;
	public boolean guestMode;
	public WnsServiceHost host;

	protected WnsServiceHost$15(WnsServiceHost outer) {
		outer.super();
	}

	@Override
	public void execute() throws RemoteException {
		WnsClientLog.info("WnsClient", "setGuestMode: uin=" + uin
				+ "  ,  guestMode: " + guestMode);
		IWnsService service = host.getService();
		if (service != null) {
			service.setGuestMode(uin, guestMode);
		}
	}
}
