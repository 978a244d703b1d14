/*
 * Wraps each business payload in a protobuf ForwardReq envelope and sends it through the adapter's
 * WNS client under a proxy command name. Each reply is then routed back to the caller's
 * ChannelCallback. setAdapter must come first, because attachContext, buildForwardRequest and
 * sendWns all dereference the adapter. attachContext picks the environment and initializes WNS.
 * login supplies the identity fields, and bindAccount later patches them. Pending callbacks live
 * in a concurrent map keyed by the WnsCallbacker id, and a result removes its entry, so each
 * callback fires at most once. startService and onDestroy clear that map and drop queued
 * deliveries. createChannel publishes this instance as the static CsTaskImpl.channel, and
 * onDestroy clears it.
 */
package com.tencent.ilivesdk.channelservice;

import android.content.Context;
import android.text.TextUtils;

import com.google.protobuf.ByteString;
import com.google.protobuf.InvalidProtocolBufferException;
import com.tencent.falco.base.libapi.channel.ChannelCallback;
import com.tencent.falco.base.libapi.channel.ChannelCreateCallback;
import com.tencent.falco.base.libapi.channel.ChannelInterface;
import com.tencent.falco.base.libapi.channel.ChannelServiceAdapter;
import com.tencent.falco.base.libapi.channel.helper.CsTask;
import com.tencent.falco.base.libapi.login.LoginInfo;
import com.tencent.falco.base.libapi.wns.WnsCallbacker;
import com.tencent.falco.utils.GZipUtil;
import com.tencent.falco.utils.HexUtil;
import com.tencent.falco.utils.ThreadCenter;
import com.tencent.ilivesdk.channelservice.cstask.CsTaskImpl;
import com.tencent.now.wns.proxy.proto.Proxy;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

/**
 * The instance itself is the ThreadCenter handler key for every posted delivery, which lets
 * removeHandlerKey(this) cancel them as a group.
 */
public class ChannelService implements ChannelInterface, ThreadCenter.HandlerKeyable {

    /**
     * 60000 ms, applied to every send because sendRequest(String, ...) always passes it to
     * sendWns.
     */
    public static final int TIMEOUT_MS = (int) TimeUnit.SECONDS.toMillis(60);
    /**
     * sendCmd formats command names from this prefix, e.g. "ilive.commproxy.cmd.0x4001_0x2".
     */
    public final String cmdPrefix = "ilive.commproxy.cmd";
    /**
     * sendPacket and sendToPeer build their command names from this prefix.
     */
    public final String trpcPrefix = "ilive.commproxy.trpc";
    public final String noAuthPrefix = "ilive.commproxy.noauth";
    /**
     * Stays true until attachContext overwrites it from the app info; it selects targetEnv 2 when
     * true and 0 when false.
     */
    public boolean useTestEnv = true;
    /**
     * A business error code that, besides onError, triggers a re-login toast and an error log.
     */
    public final int ticketInvalidCode = 100111;
    public Context context;
    /**
     * Null until login is called; while null, requests carry id type 3 and no uid, a2, tinyid or
     * original id/key.
     */
    public LoginInfo loginInfo;
    public ChannelServiceAdapter adapter;

    /**
     * Filled by sendWns before each send, emptied by the result handler and cleared wholesale by
     * startService; the concurrent map lets those run from different threads.
     */
    public ConcurrentHashMap<Long, ChannelCallback> callbacks = new ConcurrentHashMap<>();

    @Override
    public CsTask newTask() {
        return new CsTaskImpl();
    }

    @Override
    public void onDestroy() {
        // Runs startService first to drop pending callbacks and queued deliveries, then detaches
        // the static channel so CsTaskImpl no longer points at this instance.
        startService();
        CsTaskImpl.channel = null;
    }

    public void sendCmd(int serviceId, int cmd, byte[] content, ChannelCallback channelCallback) {
        // %x gives lowercase unpadded hex: serviceId 16385 and cmd 2 give
        // "ilive.commproxy.cmd.0x4001_0x2"; a negative value prints as its two's-complement form,
        // e.g. -1 as ffffffff.
        String wnsCmd = String.format("%s.0x%x_0x%x", cmdPrefix, serviceId, cmd);
        byte[] data = buildForwardRequest(content);

        // Passing false makes the reply go through ForwardRsp parsing and error checks before
        // delivery.
        sendRequest(wnsCmd, data, channelCallback, false);
    }

    public void setAdapter(ChannelServiceAdapter adapter) {
        this.adapter = adapter;
    }

    //-----------------------------------------------------------
    // implements ChannelInterface
    //-----------------------------------------------------------
    @Override
    public void createChannel(ChannelCreateCallback channelCallback) {
        // Success is reported synchronously, before CsTaskImpl.channel is assigned, and no
        // connection is opened here.
        channelCallback.onSucceed();
        CsTaskImpl.channel = this;
    }

    @Override
    public void login(LoginInfo loginInfo) {
        // Keeps the reference itself; every later buildForwardRequest reads it, and bindAccount
        // mutates its originalId and originalKey.
        this.loginInfo = loginInfo;
    }

    @Override
    public void sendPacket(String name, byte[] content, ChannelCallback callback) {
        String cmd = trpcPrefix + "." + name;
        byte[] data = buildForwardRequest(content);

        sendRequest(cmd, data, callback, false);
    }

    @Override
    public void sendToPeer(String name, String toPeerId, byte[] content, ChannelCallback callback) {
        // A name "x" and peer "42" give "ilive.commproxy.trpc.x-42"; a null peer id is
        // concatenated as the text "null".
        String cmd = trpcPrefix + "." + name + "-" + toPeerId;
        byte[] data = buildForwardRequest(content);

        sendRequest(cmd, data, callback, false);
    }

    @Override
    public void sendRequest(int serviceId, int cmd, byte[] content, ChannelCallback callback) {
        sendCmd(serviceId, cmd, content, callback);
    }

    public final byte[] buildForwardRequest(byte[] content) {
        Proxy.ForwardReq.Builder builder = Proxy.ForwardReq.newBuilder();
        builder.setPlatform(adapter.getAppInfo().getClientType());
        // ByteString.copyFrom copies the bytes, so the caller may reuse its array after this
        // returns.
        builder.setBusiBuf(ByteString.copyFrom(content));
        builder.setVersion(adapter.getChannelKey());
        builder.setVersionCode(adapter.getVersionCode());
        builder.setRouterEnvName(adapter.getAppInfo().getRouterEnvName());
        // Value 1 is the same stream type that the reply handler checks before gunzipping busiBuf.
        builder.setStreamType(1); // 用GZIP压缩
        Proxy.TransInfo.Builder hostBuilder = Proxy.TransInfo.newBuilder();
        // Exactly one TransInfo entry is attached, carrying the host version as a decimal string.
        hostBuilder.setKey("host_version");
        hostBuilder.setValue(String.valueOf(adapter.getAppInfo().getHostVersion()));
        builder.addTransInfo(hostBuilder.build());
        builder.setClientId(ByteString.copyFromUtf8(adapter.getAppInfo().getClientId()));
        //设置走测试环境还是正式环境
        if (useTestEnv) {
            builder.setTargetEnv(2);
        } else {
            builder.setTargetEnv(0);
        }

        //-------------------------------------------------
        // 设置登录用户信息
        //-------------------------------------------------
        if (loginInfo != null) {
            // Id type mapping: QQ gives 9, WX gives 10, and any other login type or no login at
            // all gives 3.
            switch (loginInfo.loginType) {
                case QQ:
                    builder.setOriginalIdType(9);
                    break;
                case WX:
                    builder.setOriginalIdType(10);
                    break;
                default:
                    builder.setOriginalIdType(3);
                    break;
            }
        } else {
            builder.setOriginalIdType(3);
        }

        // Key type 37 is set whether or not a user is logged in.
        builder.setOriginalKeyType(37);
        if (loginInfo != null) {
            builder.setUid(loginInfo.uid);
            builder.setA2(HexUtil.bytesToHexString(loginInfo.a2));
            builder.setTinyid(loginInfo.tinyId);
            // TextUtils.isEmpty treats both null and "" as empty, so the builder's string setters
            // never receive null here.
            if (!TextUtils.isEmpty(loginInfo.originalKey)) {
                builder.setOriginalKey(loginInfo.originalKey);
            }
            if (!TextUtils.isEmpty(loginInfo.originalId)) {
                builder.setOriginalId(loginInfo.originalId);
            }
        }

        return builder.build().toByteArray();
    }

    /**
     * @param wnsCmd  请求的cmd号
     * @param content 请求的内容
     */
    public final void sendRequest(String wnsCmd, byte[] content, ChannelCallback channelCallback, boolean runOnMainWorker) {
        // Only the timeout is added here; with runOnMainWorker true, the reply skips ForwardRsp
        // parsing, and every call inside this class passes false.
        sendWns(wnsCmd, content, TIMEOUT_MS, channelCallback, runOnMainWorker);
    }

    /**
     * 向wns发送一个请求
     *
     * @param wnsCmd  发送的cmd号
     * @param content 向wns发送请求的内容
     * @param timeout 超时时间
     * @param cb      回调
     */
    public final void sendWns(final String wnsCmd, byte[] content, int timeout, final ChannelCallback cb, final boolean runOnMainWorker) {
        // All results are posted under this service's key, so ThreadCenter.removeHandlerKey(this) in
        // startService drops any that have not run yet.
        WnsCallbacker wnsCallback = new WnsCallbacker() {
            @Override
            public void onResult(final int wnsCode, final int bizCode, final byte[] rsp) {
                // Removing by this callbacker's id hands out the callback once; a repeated result,
                // or one arriving after startService cleared the map, finds null and is only
                // logged.
                final ChannelCallback cb = callbacks.remove(getId());
                if (cb == null) {
                    adapter.getLogger().i("ChannelService", "listener callback canceled...");
                    return;
                }
                if (adapter != null) {
                    adapter.getLogger().i("ChannelService", "wnsSend--onRecv--wnsCmd=" + wnsCmd +
                            ";wnsCode=" + wnsCode +
                            ";bizCode=" + bizCode + "; " + this);
                }
                // Decision order: a nonzero wnsCode is a transport error, then a nonzero bizCode
                // is a server error, and only when both are 0 is the ForwardRsp parsed for
                // business data.
                if (wnsCode == 0) {
                    if (bizCode == 0) {
                        // Raw mode hands rsp over unparsed, with no business error check and no
                        // gunzip.
                        if (runOnMainWorker) {
                            ThreadCenter.postTask(ChannelService.this, new Runnable() {
                                @Override
                                public void run() {
                                    cb.onRecv(rsp);
                                }
                            }, true);
                            return;
                        }
                        Proxy.ForwardRsp rspc;
                        try {
                            rspc = Proxy.ForwardRsp.parseFrom(rsp);
                            // A business error counts only when the field is present and nonzero:
                            // busiErrorCode 100111 toasts, logs, then calls onError, while 5 only
                            // calls onError.
                            if (rspc.hasBusiErrorCode() && rspc.getBusiErrorCode() != 0) {
                                ThreadCenter.postTask(ChannelService.this, new Runnable() {
                                    @Override
                                    public void run() {
                                        if (rspc.getBusiErrorCode() == ticketInvalidCode) {
                                            adapter.getToast().showToast("直播模块登录异常，请尝试重新登录");
                                            adapter.getLogger().e("ChannelService", "wnsSend-> business ticket invalid");
                                        }
                                        cb.onError(false, rspc.getBusiErrorCode(), rspc.getBusiErrorMsg());
                                    }
                                }, true);
                                return;
                            }
                            // busiBuf is gunzipped only when streamType is present and equals 1;
                            // otherwise the bytes pass through unchanged.
                            byte[] data = rspc.getBusiBuf().toByteArray();
                            if (rspc.hasStreamType() && rspc.getStreamType() == 1) {
                                final byte[] unG;
                                try {
                                    // A thrown exception and a null result both end the same way,
                                    // as onError with code 1000001.
                                    unG = GZipUtil.decompress(data);
                                } catch (Exception e) {
                                    // Error deliveries use postDelayedTask with zero delay and
                                    // successes use postTask, but all are keyed to this service so
                                    // startService can drop them.
                                    ThreadCenter.postDelayedTask(ChannelService.this, new Runnable() {
                                        @Override
                                        public void run() {
                                            cb.onError(false, 1000001, "GZ解析出错");
                                        }
                                    }, 0L);
                                    return;
                                }
                                if (unG != null) {
                                    data = unG;
                                } else {
                                    ThreadCenter.postDelayedTask(ChannelService.this, new Runnable() {
                                        @Override
                                        public void run() {
                                            cb.onError(false, 1000001, "GZ解析出错");
                                        }
                                    }, 0L);
                                    return;
                                }
                            }
                            // Copied into a final local because data may have been reassigned to
                            // the decompressed bytes and must be captured by the runnable.
                            final byte[] finalData = data;
                            ThreadCenter.postTask(ChannelService.this, new Runnable() {
                                @Override
                                public void run() {
                                    cb.onRecv(finalData);
                                }
                            }, true);
                        } catch (InvalidProtocolBufferException e) {
                            // An unparseable ForwardRsp is reported with code 1000001 and a
                            // parse-error message.
                            ThreadCenter.postDelayedTask(ChannelService.this, new Runnable() {
                                @Override
                                public void run() {
                                    cb.onError(false, 1000001, "解析出错");
                                }
                            }, 0L);
                        }
                    } else {
                        // The default text appends the code, e.g. bizCode 20 gives "服务器错误20";
                        // busiErrorMsg replaces it when rsp parses and carries one, and a parse
                        // failure silently keeps the default.
                        String msg = "服务器错误" + bizCode;
                        try {
                            Proxy.ForwardRsp rspc = Proxy.ForwardRsp.parseFrom(rsp);
                            if (rspc.hasBusiErrorMsg()) {
                                msg = rspc.getBusiErrorMsg();
                            }
                        } catch (Exception ignored) {
                        }
                        final String finalMsg = msg;
                        ThreadCenter.postDelayedTask(ChannelService.this, new Runnable() {
                            @Override
                            public void run() {
                                cb.onError(false, bizCode, finalMsg);
                            }
                        }, 0L);
                    }
                } else {
                    ThreadCenter.postDelayedTask(ChannelService.this, new Runnable() {
                        @Override
                        public void run() {
                            // The WNS code itself becomes the error code, with text chosen by
                            // getErrorMessage.
                            cb.onError(false, wnsCode, getErrorMessage(wnsCode));
                        }
                    }, 0L);
                }
            }
        };
        // Registered before send so that a result delivered synchronously from within send still
        // finds its callback.
        callbacks.put(wnsCallback.getId(), cb);
        // This WNS client is the one that attachContext initializes with the context, the sdk app
        // id and the environment flag.
        adapter.getWns().send(wnsCmd, content, timeout, wnsCallback);
    }

    public final String getErrorMessage(int errorCode) {
        // Codes 515, 519, 1903 and 2103 get fixed texts for timeout, network unavailable, invalid
        // ticket and missing WNS forward; any other code keeps this prefix plus the number, e.g.
        // 42 gives "wns服务出错42".
        String msg = "wns服务出错" + errorCode;
        switch (errorCode) {
            case 515: {
                msg = "请求超时";
                break;
            }
            case 1903: {
                msg = "票据失效";
                break;
            }
            case 2103: {
                msg = "找不到wns转发";
                break;
            }
            case 519: {
                msg = "网络不可用";
                break;
            }
            default: {
                break;
            }
        }
        return msg;
    }

    @Override
    public void bindAccount(String idType, String ticket) {
        adapter.getLogger().i("ChannelService", "setAuthTicket-> id=" + idType);
        if (loginInfo != null) {
            // A changed id is only logged; the new id and ticket still overwrite the old ones and
            // take effect on the next buildForwardRequest.
            if (!TextUtils.equals(idType, loginInfo.originalId)) {
                adapter.getLogger().e("ChannelService", "setAuthTicket-> Id has changed, oldId=" + loginInfo.originalId + ", newId=" + idType);
            }
            loginInfo.originalId = idType;
            loginInfo.originalKey = ticket;
        } else {
            // Without a prior login, the id and ticket are discarded and only this error is
            // logged.
            adapter.getLogger().e("ChannelService", "mLoginInfo is null");
        }
    }

    @Override
    public void attachContext(Context context) {
        this.context = context;
        // Overwrites the default test flag before WNS init, so the WNS client and each request's
        // targetEnv use the same environment.
        useTestEnv = adapter.getAppInfo().isTestEnv();

        int sdkAppId = adapter.getAppInfo().getSdkAppId();
        adapter.getWns().init(context, sdkAppId, useTestEnv);
    }

    @Override
    public void startService() {
        // Late WNS results then find no callback, and removeHandlerKey drops deliveries already
        // queued but not yet run.
        callbacks.clear();
        ThreadCenter.removeHandlerKey(this);
    }
}
