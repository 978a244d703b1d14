/*
 * Task that sends value, enable and count to the service's configure call, reading the fields only
 * when it runs; nothing is sent without a service.
 */
package com.tencent.wns.client;

import android.os.RemoteException;

import com.tencent.wns.ipc.IWnsService;

public class WnsServiceHost$9 extends WnsServiceHost.Code {
	public long value;
	public boolean enable;
	public int count;
	public WnsServiceHost host;

	protected WnsServiceHost$9(WnsServiceHost outer) {
		outer.super();
	}

	@Override
	public void execute() throws RemoteException {
		IWnsService service = host.getService();
		if (service != null) {
			service.configure(value, enable, count);
		}
	}
}
