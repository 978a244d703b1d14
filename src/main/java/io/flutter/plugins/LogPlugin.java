/*
 * Forwards Flutter log calls on "flutter_base/log" to LogUtil, so both layers write to the same
 * log file. The method name picks the level (i, d, v, e or w), and the tag and message come from
 * the "tag" and "msg" arguments.
 */
package io.flutter.plugins;

import androidx.annotation.NonNull;

import com.tencent.litenow.utils.LogUtil;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

/**
 * 将 Flutter 层的日志转发到 Native 层，确保是同一个日志文件
 */
public class LogPlugin extends BaseFlutterPlugin {
    @Override
    public void onDetachedFromEngine(@NonNull FlutterPlugin.FlutterPluginBinding binding) {
        // Only removes the call handler; it does not call the base class version.
        channel.setMethodCallHandler(null);

    }

    @Override
    public void onMethodCall(@NonNull MethodCall call, @NonNull MethodChannel.Result result) {
        if (call.method.equals("i")) {
            LogUtil.info((String) call.argument("tag"), (String) call.argument("msg"));
        } else if (call.method.equals("d")) {
            LogUtil.debug((String) call.argument("tag"), (String) call.argument("msg"));
        } else if (call.method.equals("v")) {
            LogUtil.verbose((String) call.argument("tag"), (String) call.argument("msg"));
        } else if (call.method.equals("e")) {
            LogUtil.error((String) call.argument("tag"), (String) call.argument("msg"));
        } else if (call.method.equals("w")) {
            LogUtil.warn((String) call.argument("tag"), (String) call.argument("msg"));
        } else {
            // The early return stops result.success from also running after notImplemented,
            // because each call must get a single reply.
            result.notImplemented();
            return;
        }
        result.success(null);
    }

    @Override
    public String getChannelName() {
        return "flutter_base/log";
    }

    @Override
    public BaseFlutterPlugin getPluginObject() {
        return this;
    }
}
