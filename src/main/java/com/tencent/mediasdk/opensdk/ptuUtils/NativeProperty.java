/*
 * Static blocks run in source order, so pitu_tools loads before nGetCpuInfo fills the cached
 * cpuInfo value.
 */
package com.tencent.mediasdk.opensdk.ptuUtils;

public class NativeProperty {
	static {
		System.loadLibrary("pitu_tools");
	}
	
	static private int initialValue = 1;
	static private int cpuInfo;

	static {
		cpuInfo = nGetCpuInfo();
	}
	
	private static native int nGetCpuInfo();
}
