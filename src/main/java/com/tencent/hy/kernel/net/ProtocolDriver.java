/*
 * Keeps static protocol state: a shared CsHelper, version 1, a sequence counter and a current
 * sequence of -1.
 */
package com.tencent.hy.kernel.net;

import com.tencent.now.framework.channel.CsHelper;

public class ProtocolDriver {
	private static final CsHelper csHelper = new CsHelper();
	static short protocolVersion = 1;
	private static int sequenceCounter = 0;
	
	public static int currentSequence = -1;
}
