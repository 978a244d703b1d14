/*
 * Forwards raw request bytes from Flutter to the live engine's EChannelInterface and sends the
 * response bytes back on the litenow.qq.com/cs channel. sendRequest addresses the backend by a
 * numeric cmd and subcmd, and sendRequestWithTRPC by a string command. Both reply asynchronously
 * through a ChannelCallback: success carries the response body, and failure becomes a Flutter
 * error.
 */
package io.flutter.plugins;

import android.util.Log;

import androidx.annotation.NonNull;

import com.tencent.falco.base.libapi.channel.ChannelCallback;
import com.tencent.ilive.enginemanager.BizEngineMgr;
import com.tencent.tencentlive.services.channel.EChannelInterface;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

/**
 * 通道插件
 */
public class ChannelPlugin extends BaseFlutterPlugin {
    /**
     * This repeats the base class detach, clearing the handler on the channel opened in
     * onAttachedToEngine.
     */
    @Override
    public void onDetachedFromEngine(@NonNull FlutterPlugin.FlutterPluginBinding binding) {
        channel.setMethodCallHandler(null);
    }

    @Override
    public void onMethodCall(@NonNull MethodCall call, @NonNull final MethodChannel.Result result) {
        if (call.method.equals("sendRequest")) {
            // The standard method codec delivers Dart ints that fit in 32 bits as Integer and
            // Uint8List as byte[].
            Integer cmd = call.argument("cmd");
            Integer subcmd = call.argument("subcmd");
            byte[] param = call.argument("req_bytes");
            BizEngineMgr.getInstance().getLiveEngine().getService(EChannelInterface.class).sendCmd(cmd, subcmd, param, new ChannelCallback() {
                @Override
                public void onError(boolean timeout, int retCode, String errMsg) {
                    // The error code is retCode as a string and the message is errMsg. The details
                    // carry the timeout flag, so Dart can tell a timeout apart from a backend
                    // error code.
                    result.error(String.valueOf(retCode), errMsg, timeout);
                }

                @Override
                public void onRecv(byte[] rspBody) {
                    result.success(rspBody);
                }
            });
        } else if (call.method.equals("sendRequestWithTRPC")) {
            String strCmd = call.argument("strCmd");
            byte[] param = call.argument("req_bytes");
            BizEngineMgr.getInstance().getLiveEngine().getService(EChannelInterface.class).sendTrpc(strCmd, param, new ChannelCallback() {
                @Override
                public void onError(boolean timeout, int retCode, String errMsg) {
                    Log.e("sendRequestWithTRPC", "onError, errCode = " + retCode + ", errMsg = " + errMsg);
                    result.error(String.valueOf(retCode), errMsg, timeout);
                }

                @Override
                public void onRecv(byte[] rspBody) {
                    result.success(rspBody);
                }
            });
        } else {
            result.notImplemented();
        }
    }

    @Override
    public String getChannelName() {
        return "litenow.qq.com/cs";
    }

    @Override
    public BaseFlutterPlugin getPluginObject() {
        return this;
    }
}
