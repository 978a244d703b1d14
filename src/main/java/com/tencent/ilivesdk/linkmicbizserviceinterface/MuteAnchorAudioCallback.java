/*
 * Callback with one success method, and one failure method that carries an error code and message.
 */
package com.tencent.ilivesdk.linkmicbizserviceinterface;

public interface MuteAnchorAudioCallback {
	void onSuccess();

	void onFail(int errorCode, String errorInfo);
}
