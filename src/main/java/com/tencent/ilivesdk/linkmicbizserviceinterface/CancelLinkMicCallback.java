/*
 * Callback with one success method, and one failure method that carries an error code and message.
 */
package com.tencent.ilivesdk.linkmicbizserviceinterface;

public interface CancelLinkMicCallback {
	void onSuccess();

	void onFail(int errorCode, String errorInfo);
}
