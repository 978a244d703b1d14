/*
 * Contract for a network connection: connect to a server, optionally through a proxy, with a uin
 * and timeout; send bytes; queue messages for a MsgProc; start and stop; and report the server
 * address.
 */
package com.tencent.wns.network;

import com.tencent.wns.session.MsgProc;

public interface IConnection {
	boolean connect(String serverHost, int serverPort, String proxyHost, int proxyPort, int uin, int timeout);

	boolean disconnect();

	boolean isSendDone(int timeout);

	boolean SendData(byte[] data, int timeout, int sendType, int dwErrType);

	boolean PostMessage(final int what, final Object obj, int arg, final MsgProc msgProc);

	boolean start();

	boolean stop();

	void wakeUp();

	public int getConnectionType();

	public String getServerIP();

	public int getServerPort();
}
