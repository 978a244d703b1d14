/*
 * Implements both delegate interfaces and carries an empty listener type and a tag string.
 */
package com.tencent.hy.kernel.net;

public class DirServer implements ConnectionDelegate, ProtocolDelegate {
	public static interface DirServerListener {

	}

	public String tag = "DirServer";

}
