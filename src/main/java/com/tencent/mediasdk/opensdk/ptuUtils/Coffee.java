/*
 * Loads pitu_tools at class initialization and declares native sign checks plus a private native
 * byte-array call.
 */
package com.tencent.mediasdk.opensdk.ptuUtils;

public class Coffee {
	static {
		System.loadLibrary("pitu_tools");
	}

	public static native boolean isSign(String str);
	public static native String  getDefaultSign();
	private static native byte[] nDrink(byte[] aesRes, int aesResLen, String sign);
}
