/*
 * Task asking the service to refresh; if host's getService still yields no service after its bind
 * attempts, nothing is sent.
 */
package com.tencent.wns.client;

import android.os.RemoteException;

import com.tencent.wns.ipc.IWnsService;

public class WnsServiceHost$13 extends WnsServiceHost.Code {
	public WnsServiceHost host;

	protected WnsServiceHost$13(WnsServiceHost outer) {
		outer.super();
	}

	@Override
	public void execute() throws RemoteException {
		IWnsService service = host.getService();
		if (service != null)
			service.refresh();
	}

}
