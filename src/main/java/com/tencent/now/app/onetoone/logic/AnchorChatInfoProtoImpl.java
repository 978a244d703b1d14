/*
 * Requests an anchor's detail by uid over the channel and hands the result to a callback as an
 * AnchorChatInfo. The request goes out with command 30290 and sub-command 5. The receive handler
 * parses and converts the reply, while the timeout and error hooks report fixed codes. The
 * callback may be null, in which case every outcome is dropped after logging.
 */
package com.tencent.now.app.onetoone.logic;

import com.tencent.component.core.log.LogUtil;
import com.tencent.mobileqq.pb.InvalidProtocolBufferMicroException;
import com.tencent.now.app.onetoone.model.AnchorChatInfo;
import com.tencent.now.framework.channel.CsTask;
import com.tencent.now.framework.channel.OnCsError;
import com.tencent.now.framework.channel.OnCsRecv;
import com.tencent.now.framework.channel.OnCsTimeout;
import com.tencent.onetoone.OneToOneHaiWan;

public class AnchorChatInfoProtoImpl {

	public static void requestAnchorChatInfo(long uid, final IProtoRspCallback<AnchorChatInfo> callback) {

		LogUtil.info("AnchorChatInfoProtoImpl", "reqAnchorChatInfo----");
		OneToOneHaiWan.GetAnchorDetailReq req = new OneToOneHaiWan.GetAnchorDetailReq();
		req.uid.set(uid);
		new CsTask().setCmd(30290).setSubCmd(5).setOnRecv(new OnCsRecv() {
			@Override public void onRecv(byte[] data) {
				LogUtil.info("AnchorChatInfoProtoImpl", "reqAnchorChatInfo----onRecv");
				parseResponse(data, callback);
			}
		}).setOnTimeout(new OnCsTimeout() {
			@Override public void onTimeout() {
				LogUtil.info("AnchorChatInfoProtoImpl", "reqAnchorChatInfo----onTimeout");
				if (callback != null) {
					// -100 marks a timeout, while -101 covers server errors, non-zero ret_code and
					// parse failures alike, so the code alone does not tell these apart.
					callback.onEvent(-100, "timeout", null);
				}
			}
		}).setOnError(new OnCsError() {
			@Override public void onError(int errorCode, String errorMsg) {
				LogUtil.info("AnchorChatInfoProtoImpl", "reqAnchorChatInfo----onError");
				if (callback != null) {
					callback.onEvent(-101, "server error", null);
				}
			}
		}).send(req.toByteArray());
	}

	private static void parseResponse(byte[] data, IProtoRspCallback<AnchorChatInfo> callback) {

		// Null data produces no callback at all.
		if (data != null) {
			OneToOneHaiWan.GetAnchorDetailRsp rsp = new OneToOneHaiWan.GetAnchorDetailRsp();
			try {
				rsp.mergeFrom(data);
				if (rsp.ret_code.get() == 0) {

					// Success passes code 0 with the converted model, and fromRsp returns null if
					// the response has no user info.
					AnchorChatInfo anchorChatInfo = AnchorChatInfo.fromRsp(rsp);
					if (callback != null) {
						callback.onEvent(0, "success", anchorChatInfo);
					}
				} else {
					if (callback != null) {
						callback.onEvent(-101, "pb error", null);
					}
				}
			} catch (InvalidProtocolBufferMicroException e) {
				e.printStackTrace();
				if (callback != null) {
					callback.onEvent(-101, "parse pb exception", null);
				}
			}

		}
	}
}
