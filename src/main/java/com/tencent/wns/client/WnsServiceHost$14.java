/*
 * Task that passes name to the service's setName, reading the field only when it runs; nothing is
 * sent if getService returns null.
 */
package com.tencent.wns.client;

import android.os.RemoteException;

import com.tencent.wns.ipc.IWnsService;

public class WnsServiceHost$14 extends WnsServiceHost.Code {
	public String name;
	public WnsServiceHost host;

	protected WnsServiceHost$14(WnsServiceHost outer) {
		outer.super();
	}

	@Override
	public void execute() throws RemoteException {
		IWnsService service = host.getService();
		if (service != null)
			service.setName(name);
	}

}
