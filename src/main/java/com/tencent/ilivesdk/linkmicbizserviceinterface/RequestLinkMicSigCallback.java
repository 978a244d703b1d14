/*
 * On success delivers the signature bytes and an app id; otherwise an error code and message.
 */
package com.tencent.ilivesdk.linkmicbizserviceinterface;

public interface RequestLinkMicSigCallback {
	void onSuccess(byte[] sign, long sigAppId);

	void onFail(int errorCode, String errorInfo);
}
