/*
 * Handles the Flutter-side request to end a live program on the "flutter/live" channel.
 * onMethodCall reads and checks the arguments. finishLiveProgram then builds a ShutLiveInfo and
 * hands it to the live state service. The service's listener reports back through
 * onFinishLiveResult. The Flutter caller receives a map with a string code and a message, where
 * "0" means success.
 */
package io.flutter.plugins;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.tencent.ilive.enginemanager.BizEngineMgr;
import com.tencent.ilivesdk.livestateservice_interface.LiveStateServiceInterface;
import com.tencent.ilivesdk.livestateservice_interface.model.LiveMediaInfo;
import com.tencent.ilivesdk.livestateservice_interface.model.PushMediaInfo;
import com.tencent.ilivesdk.livestateservice_interface.model.ShutLiveInfo;
import com.tencent.litenow.utils.LogUtil;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.util.HashMap;

/**
 * 封装直播结束信令的处理
 */
public class LivePlugin extends BaseFlutterPlugin {
    public static final String TAG = "LivePlugin";

    @Override
    public void onMethodCall(@NonNull MethodCall call, @NonNull MethodChannel.Result result) {
        if ("finishLiveProgram".equals(call.method)) {
            String programId = call.argument("programId");
            String type = call.argument("type");
            // Defaults to 0 when masterUin is missing or not a number. For example "12345" parses
            // to 12345, but "abc" or null makes parseLong throw and the value stays 0, which is
            // then logged.
            long masterUin = 0;
            String masterUinStr = call.argument("masterUin");
            try {
                masterUin = Long.parseLong(masterUinStr);
            } catch (Exception e) {
                LogUtil.debug(TAG, "finishLiveProgram -> masterUin =" + masterUin);
            }
            // Checked after the parse, so an empty or missing programId is rejected with code -1
            // whatever masterUin holds, and the service is never called.
            if (TextUtils.isEmpty(programId)) {
                onFinishLiveResult(result, -1, "参数错误");
                return;
            }
            finishLiveProgram(result, type, masterUin, programId);
        }
    }

    @Override
    public String getChannelName() {
        return "flutter/live";
    }

    @Override
    public BaseFlutterPlugin getPluginObject() {
        return this;
    }

    /**
     * 通知 Flutter 层，停止观看的结束信令的处理结果
     * @param result 用来通知 Flutter 层
     * @param code 停止观看信令的处理结果,0为成功,其余为失败
     * @param msg 停止观看信令的处理结果描述
     */
    private void onFinishLiveResult(MethodChannel.Result result, int code, String msg) {
        // The code is sent as a string (0 becomes "0"), so every value in the reply map is a
        // String. An exception thrown by success is logged here and not rethrown to the caller.
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("code", String.valueOf(code));
        hashMap.put("msg", msg);
        try {
            result.success(hashMap);
        } catch (Exception e) {
            LogUtil.error(TAG, "onFinishLiveResult->exception=" + e.getMessage());
        }
    }

    /**
     * 执行停止观看信令
     * @param result 用来通知 Flutter 层
     * @param type  类型，用来区分是拉流停推流，即观看直播还是直播。
     * @param masterUin 主播UIN
     * @param programId 节目Id
     */
    private void finishLiveProgram(MethodChannel.Result result, String type, long masterUin, String programId) {
        LiveStateServiceInterface liveStateServiceIml = BizEngineMgr.getInstance()
                .getUserEngine()
                .getService(LiveStateServiceInterface.class);
        ShutLiveInfo shutLiveInfo = new ShutLiveInfo();
        // Only the exact string "0" selects viewer mode 0; any other value, including null,
        // selects broadcaster mode 1. So exactly one of the two media info blocks below is filled.
        shutLiveInfo.liveType = "0".equals(type) ? 0 : 1;
        shutLiveInfo.programId = programId;
        if (shutLiveInfo.liveType == 0) {
            shutLiveInfo.liveMediaInfo = new LiveMediaInfo();
            shutLiveInfo.liveMediaInfo.shareType = 1;       //ShareType
            shutLiveInfo.liveMediaInfo.shareToMedia = 4;           //share To Media
            shutLiveInfo.liveMediaInfo.clientType = 10010;
        }
        if (shutLiveInfo.liveType == 1) {
            shutLiveInfo.pushMediaInfo = new PushMediaInfo();
            shutLiveInfo.pushMediaInfo.clientType = 10010;
            // masterUin is only sent in broadcaster mode; in viewer mode the parsed value is not
            // used.
            shutLiveInfo.pushMediaInfo.masterUin = masterUin;
        }

        // The reply is sent from this listener, so the Flutter call stays pending until shutLive
        // reports success or failure.
        liveStateServiceIml.shutLive(shutLiveInfo, new LiveStateServiceInterface.SetLiveStateListener() {
            @Override
            public void onSuccess() {
                LogUtil.debug(TAG, "finishLiveProgram|shutLive->onSuccess");
                // Success is reported as code 0 with an empty message.
                onFinishLiveResult(result, 0, "");
            }

            @Override
            public void onFailure(int errCode, String errMsg) {
                LogUtil.error(TAG, "finishLiveProgram|shutLive-> code =" + errCode + ", msg=" + errMsg);
                // Failure forwards the service's own error code and message unchanged.
                onFinishLiveResult(result, errCode, errMsg);
            }
        });
    }
}
