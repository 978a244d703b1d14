/*
 * Sends one cmd request through the static channel service and reports a single outcome to its
 * callback. setRetry (which stores the cmd and subCmd ids), setCallback and setTimeout must all
 * come before setPayload, because setPayload sends at once. After a reply, error or timeout the
 * callback is set to null, so later outcomes are dropped.
 */
package com.tencent.tencentlive.services.channel;

import com.tencent.falco.base.libapi.channel.ChannelCallback;
import com.tencent.falco.base.libapi.channel.helper.CsTask;
import com.tencent.falco.utils.ThreadCenter;

public class ECsTaskImpl implements CsTask, ThreadCenter.HandlerKeyable {
	public int cmdId;
	public int subCmdId;
	public byte[] requestBody;
	public ChannelCallback callback;
	public int retryCount = 0;
	public static EChannelInterface channelService;
	/**
	 * Defaults to 10000 ms, separate from the channel's own 60-second WNS timeout.
	 */
	public int timeoutMs = 10000;

	@Override
	public CsTask setRetry(int servantId, int funcId) {
		this.cmdId = servantId;
		this.subCmdId = funcId;
		return this;
	}

	@Override
	public CsTask setCallback(ChannelCallback callback) {
		this.callback = callback;
		return this;
	}

	@Override
	public CsTask setPayload(final byte[] payload) {
		requestBody = payload;
		// Either reply path removes the tasks posted under this task's key, which cancels the
		// pending timeout runnable.
		channelService.sendCmd(cmdId, subCmdId, payload, new ChannelCallback() {
			@Override
			public void onError(boolean isTimeout, int errCode, String errMsg) {
				ThreadCenter.removeHandlerKey(ECsTaskImpl.this);
				// A send is repeated only while the pre-decremented retryCount stays above zero,
				// and each repeat posts its own timeout.
				if (--retryCount > 0) {
					setPayload(payload);
				} else {
					if (callback != null) {
						callback.onError(isTimeout, errCode, errMsg);
					}
					callback = null;
				}
			}

			@Override
			public void onRecv(byte[] recvData) {
				ThreadCenter.removeHandlerKey(ECsTaskImpl.this);
				if (callback != null) {
					callback.onRecv(recvData);
				}
				callback = null;
			}
		});

		// If neither reply path runs within timeoutMs, the callback receives onError(true, -1)
		// once.
		ThreadCenter.postDelayedUITask(this, new Runnable() {
			@Override
			public void run() {
				if (callback != null) {
					callback.onError(true, -1, "Time out");
				}
				callback = null;
			}
		}, timeoutMs);
		return this;
	}

	@Override
	public CsTask setTimeout(int timeoutMs) {
		this.timeoutMs = timeoutMs;
		return this;
	}

}
