/*
 * Wraps business payloads in a Proxy.ForwardReq envelope that carries client, login and
 * environment fields, then sends it over WNS under a command string built from a fixed prefix.
 * Each reply is unpacked from Proxy.ForwardRsp and routed to the caller's ChannelCallback.
 * setAdapter must come first, because attachContext, packRequest and sending all dereference the
 * adapter, and attachContext also sets the target environment. Pending callbacks live in a map
 * keyed by WNS callbacker id, so startService or onDestroy clearing that map turns any late reply
 * into a no-op.
 */
package com.tencent.tencentlive.services.channel;

import android.content.Context;
import android.text.TextUtils;

import com.google.protobuf.ByteString;
import com.google.protobuf.InvalidProtocolBufferException;
import com.tencent.falco.base.libapi.channel.ChannelCallback;
import com.tencent.falco.base.libapi.channel.ChannelServiceAdapter;
import com.tencent.falco.base.libapi.login.LoginInfo;
import com.tencent.falco.base.libapi.wns.WnsCallbacker;
import com.tencent.falco.utils.GZipUtil;
import com.tencent.falco.utils.HexUtil;
import com.tencent.falco.utils.ThreadCenter;
import com.tencent.now.wns.proxy.proto.Proxy;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

public class EChannelService implements EChannelInterface, ThreadCenter.HandlerKeyable {
	/**
	 * Works out to 60000 ms, and is used for every send made through sendWns.
	 */
	public static final int TIMEOUT_MS = (int) TimeUnit.SECONDS.toMillis(60);
	public Context context;
	public LoginInfo loginInfo;
	public final String cmdPrefix = "ilive.commproxy.cmd";
	public final String trpcPrefix = "ilive.commproxy.trpc";
	public final String noAuthPrefix = "ilive.commproxy.noauth";
	public ChannelServiceAdapter adapter;
	/**
	 * Defaults to true until attachContext replaces it with the app info value, and selects
	 * targetEnv 2 (test) or 0 in packRequest.
	 */
	public boolean isTestEnv = true;
	//  票据异常
	public final int ticketInvalidCode = 100111;
	/**
	 * Keyed by WnsCallbacker id; an entry is removed exactly once, when its reply arrives, or is
	 * cleared in bulk by startService.
	 */
	public ConcurrentHashMap<Long, ChannelCallback> callbacks = new ConcurrentHashMap<>();

	public EChannelService() {
		// Registers this instance as the static channel used by ECsTaskImpl, so the tasks only
		// work while a service exists.
		ECsTaskImpl.channelService = this;
	}

	@Override
	public void onDestroy() {
		// Runs the same cleanup as startService, dropping pending callbacks and posted tasks
		// before unregistering from ECsTaskImpl.
		startService();
		ECsTaskImpl.channelService = null;
	}

	@Override
	public void sendCmd(int cmd, int subCmd, final byte[] req, final ChannelCallback callback) {
		sendCmdRoute(cmd, subCmd, req, callback);
	}

	public void sendCmdRoute(int cmd, int subCmd, final byte[] req, final ChannelCallback callback) {
		// For example, cmd 1 and subCmd 42 produce "ilive.commproxy.cmd.0x1_0x2a".
		String cmdStr = String.format("%s.0x%x_0x%x", cmdPrefix, cmd, subCmd);
		byte[] packReq = packRequest(req);
		sendWns(cmdStr, packReq, callback, false);
	}

	@Override
	public void sendTrpc(String servantSuffix, byte[] req, final ChannelCallback callback) {
		// For example, the suffix "a.b" becomes "ilive.commproxy.trpc.a.b".
		String cmdStr = String.format("%s.%s", trpcPrefix, servantSuffix);
		byte[] packReq = packRequest(req);
		sendWns(cmdStr, packReq, callback, false);
	}

	@Override
	public void sendTrpc(String servant, String func,
						 byte[] req, ChannelCallback callback) {
		// Servant "S" and func "F" become "ilive.commproxy.trpc.S-F".
		String cmdStr = String.format("%s.%s-%s", trpcPrefix, servant, func);
		byte[] packReq = packRequest(req);
		sendWns(cmdStr, packReq, callback, false);
	}

	public void setAdapter(ChannelServiceAdapter mock) {
		this.adapter = mock;
	}

	@Override
	public void setLoginInfo(final LoginInfo login) {
		this.loginInfo = login;
	}

	public byte[] packRequest(byte[] request) {
		Proxy.ForwardReq.Builder sReqBuilder = Proxy.ForwardReq.newBuilder();
		// The raw request is copied into busiBuf, and the platform, version and device fields come
		// from the adapter on each call.
		sReqBuilder.setPlatform(adapter.getAppInfo().getClientType())
				.setBusiBuf(ByteString.copyFrom(request))
				.setVersion(adapter.getChannelKey())
				.setVersionCode(adapter.getVersionCode())
				.setRouterEnvName(adapter.getAppInfo().getDeviceId());
		sReqBuilder.setStreamType(1);
		sReqBuilder.setClientId(ByteString.copyFromUtf8(adapter.getAppInfo().getChannelId()));
		if (isTestEnv) {
			sReqBuilder.setTargetEnv(2);
		} else {
			sReqBuilder.setTargetEnv(0);
		}
		if (loginInfo != null) {
			// QQ maps to id type 9, WX to 10, and any other login type, or no login at all, to 3.
			switch (loginInfo.loginType) {
				case QQ: {
					sReqBuilder.setOriginalIdType(9);
					break;
				}
				case WX: {
					sReqBuilder.setOriginalIdType(10);
					break;
				}
				default: {
					sReqBuilder.setOriginalIdType(3);
					break;
				}
			}
		} else {
			sReqBuilder.setOriginalIdType(3);
		}
		sReqBuilder.setOriginalKeyType(37);
		if (loginInfo != null) {
			sReqBuilder.setUid(loginInfo.uid);
			// a2 is sent as a hex string, while uid and tinyId are copied as they are.
			sReqBuilder.setA2(HexUtil.bytesToHexString(loginInfo.a2));
			sReqBuilder.setTinyid(loginInfo.tinyId);
			// The optional key and id are set only when non-empty, so empty values are left out of
			// the envelope.
			if (!TextUtils.isEmpty(loginInfo.originalKey)) {
				sReqBuilder.setOriginalKey(loginInfo.originalKey);
			}
			if (!TextUtils.isEmpty(loginInfo.originalId)) {
				sReqBuilder.setOriginalId(loginInfo.originalId);
			}
		}
		Proxy.ForwardReq sReq = sReqBuilder.build();
		return sReq.toByteArray();
	}

	public final void sendWns(final String cmd, final byte[] req, final ChannelCallback callback, final boolean isForLinkMic) {
		sendWnsRaw(cmd, req, TIMEOUT_MS, callback, isForLinkMic);
	}

	public final void sendWnsRaw(final String cmd, final byte[] req, int timeoutMS, final ChannelCallback callback, final boolean isForLinkMic) {
		final WnsCallbacker cb = new WnsCallbacker() {
			@Override
			public void onResult(final int code, final int bizCode, final byte[] data) {
				// Removing the entry ensures the callback fires at most once; a null result means
				// startService cleared it or it was already handled.
				final ChannelCallback cb1 = callbacks.remove(getId());
				if (cb1 == null) {
					adapter.getLogger().i("ChannelService", "listener callback canceled...");
					return;
				}
				if (adapter != null) {
					adapter.getLogger().i("ChannelService", "wnsSend--onRecv--wnsCmd=" + cmd + ";wnsCode=" + code +
							";bizCode=" + bizCode + "; " + this);
				}
				// wns返回错误
				if (code != 0) {
					// WNS transport errors go to the UI thread with a mapped message, for example
					// code 515 becomes "请求超时".
					ThreadCenter.postDelayedUITask(EChannelService.this, new Runnable() {
						public void run() {
							cb1.onError(false, code, toWnsErrorMessage(code));
						}
					}, 0L);
				} else if (bizCode != 0) {// 业务层错误
					// This default message is replaced by busiErrorMsg when the error payload
					// parses and carries one, and a parse failure keeps the default.
					String errorMsg = "服务器错误" + bizCode;
					try {//尝试解析业务层错误信息
						Proxy.ForwardRsp rsp = Proxy.ForwardRsp.parseFrom(data);
						if (rsp.hasBusiErrorMsg()) {
							errorMsg = rsp.getBusiErrorMsg();
						}
					} catch (Exception e) {
					}
					final String finalErrorMsg = errorMsg;
					ThreadCenter.postDelayedUITask(EChannelService.this, new Runnable() {
						public void run() {
							cb1.onError(false, bizCode, finalErrorMsg);
						}
					}, 0L);
				} else {
					// Link-mic replies skip ForwardRsp unpacking, and the raw WNS data is
					// delivered as it is.
					if (isForLinkMic) {
						ThreadCenter.postTask(EChannelService.this, new Runnable() {
							@Override
							public void run() {
								cb1.onRecv(data);
							}
						}, true);
						return;
					}

					// 尝试解析
					try {
						Proxy.ForwardRsp rsp = Proxy.ForwardRsp.parseFrom(data);
						// A nonzero business code inside an otherwise successful reply is reported
						// as an error instead of data.
						if (rsp.hasBusiErrorCode() && rsp.getBusiErrorCode() != 0) {
							ThreadCenter.postTask(EChannelService.this, new Runnable() {
								@Override
								public void run() {
									// Only the invalid-ticket code (100111) also shows a re-login
									// toast and logs an error before onError is called.
									if (rsp.getBusiErrorCode() == ticketInvalidCode) {
										adapter.getToast().showToast("直播模块登录异常，请尝试重新登录");
										adapter.getLogger().e("ChannelService", "wnsSend-> business ticket invalid");
									}
									cb1.onError(false, rsp.getBusiErrorCode(), rsp.getBusiErrorMsg());
								}
							}, true);
							return;
						}
						final byte[] body = rsp.getBusiBuf().toByteArray();
						byte[] outData = body;
						// Stream type 1 marks a gzip-compressed body, which is decompressed before
						// delivery, and a decompression failure reports error 1000001.
						if (rsp.hasStreamType() && rsp.getStreamType() == 1) {
							try {
								outData = GZipUtil.decompress(body);
							} catch (Exception ex) {
								ThreadCenter.postDelayedUITask(EChannelService.this, new Runnable() {
									@Override
									public void run() {
										cb1.onError(false, 1000001, "GZ解析出错");
									}
								}, 0L);
								return;
							}
						}
						// When decompression yields null, nothing is delivered and the callback
						// entry has already been removed.
						if (outData == null) {
							return;
						}

						final byte[] finalOutData = outData;
						ThreadCenter.postTask(EChannelService.this, new Runnable() {
							@Override
							public void run() {
								cb1.onRecv(finalOutData);
							}
						}, true);
					} catch (InvalidProtocolBufferException e) {
						ThreadCenter.postDelayedUITask(EChannelService.this, new Runnable() {
							public void run() {
								cb1.onError(false, 1000001, "解析出错");
							}
						}, 0L);
					}
				}
			}
		};
		// The callback is stored before sending, so a reply that arrives immediately can still
		// find it.
		callbacks.put(cb.getId(), callback);
		adapter.getWns().send(cmd, req, timeoutMS, cb);
	}

	@Override
	public void attachContext(Context appContext) {
		this.context = appContext;
		// Reads the environment from app info and initialises WNS with the same flag and the SDK
		// app id.
		isTestEnv = adapter.getAppInfo().isTestEnv();
		int sdkAppId = adapter.getAppInfo().getSdkAppId();
		adapter.getWns().init(appContext, sdkAppId, isTestEnv);
	}

	/**
	 * Codes without a case keep the generic text, for example 42 gives "wns服务出错42".
	 */
	public final String toWnsErrorMessage(int wnsErrCode) {
		String msg = "wns服务出错" + wnsErrCode;
		switch (wnsErrCode) {
			case 1903:
				msg = "票据失效";
				break;
			case 515:
				msg = "请求超时";
				break;
			case 519:
				msg = "网络不可用";
				break;
			case 2103:
				msg = "找不到wns转发";
				break;
		}
		return msg;
	}

	@Override
	public void startService() {
		// Clearing callbacks and removing tasks posted under this handler key stops any further
		// callback delivery.
		callbacks.clear();
		ThreadCenter.removeHandlerKey(this);
	}
}
