/*
 * Exposes network state to Flutter in two ways. A method channel answers one-off queries through
 * NetworkUtil. An event channel pushes a map with isClosed and isWifi whenever the live engine's
 * network service reports a change. The event channel is created on attach, or in registerWith for
 * the v1 embedding, with this object as its stream handler. onListen and onCancel only swap the
 * stored sink, while the network listener is created once and reads the current sink each time it
 * fires.
 */
package io.flutter.plugins;

import androidx.annotation.NonNull;

import com.tencent.base.AppRuntime;
import com.tencent.falco.base.libapi.network.NetworkStateInterface;
import com.tencent.falco.base.libapi.network.OnNetworkListener;
import com.tencent.falco.utils.NetworkUtil;
import com.tencent.ilive.enginemanager.BizEngineMgr;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.plugin.common.EventChannel;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.common.PluginRegistry;

import java.util.HashMap;

/**
 * 网络信号管理
 */
public class NetstatusPlugin extends BaseFlutterPlugin implements
        EventChannel.StreamHandler {
    public EventChannel eventChannel;
    /**
     * The current Flutter event sink. It is null when nobody is listening or after detach, and in
     * that case network changes are dropped.
     */
    private EventChannel.EventSink netEventSink;
    private OnNetworkListener networkListener;
    public static final String EVENT_CHANNEL = "flutter_base/netstatus_event";

    // 注册EventChannel
    @Override
    public void onAttachedToEngine(@NonNull FlutterPlugin.FlutterPluginBinding binding) {
        super.onAttachedToEngine(binding);
        eventChannel = new EventChannel(binding.getBinaryMessenger(), EVENT_CHANNEL);
        eventChannel.setStreamHandler(this);
    }

    @Override
    public void onDetachedFromEngine(@NonNull FlutterPlugin.FlutterPluginBinding binding) {
        super.onDetachedFromEngine(binding);
        // Runs after the base detach and drops the sink, so a late network change finds no sink
        // and sends nothing.
        eventChannel.setStreamHandler(null);
        netEventSink = null;
    }

    @Override
    public void onListen(Object o, final EventChannel.EventSink eventSink) {
        netEventSink = eventSink;
        // The listener is registered once. If the live engine is missing at this point,
        // networkListener stays null and a later onListen tries again.
        if (BizEngineMgr.getInstance().getLiveEngine() != null && networkListener == null) {
            networkListener = new OnNetworkListener() {
                @Override
                public void onNetWorkChange(boolean isClosed, boolean isWifi) {
                    HashMap<String, Object> hashMap = new HashMap<>();
                    hashMap.put("isClosed", isClosed);
                    hashMap.put("isWifi", isWifi);
                    // Read into a local so the null check and the send use the same sink even if
                    // onCancel clears the field in between.
                    EventChannel.EventSink sink = netEventSink;
                    if (sink != null) {
                        sink.success(hashMap);
                    }
                }
            };
            BizEngineMgr.getInstance().getLiveEngine()
                    .getService(NetworkStateInterface.class).addNetworkListener(networkListener);
        }
    }

    @Override
    public void onCancel(Object o) {
        // Only clears the sink. The network listener stays registered and resumes delivering once
        // onListen stores a new sink.
        netEventSink = null;
    }

    @Override
    public void onMethodCall(@NonNull MethodCall call, @NonNull MethodChannel.Result result) {
        if (call.method.equals("isNetworkAvailable")) {
            // Each query takes the application context from AppRuntime and replies with a boolean.
            result.success(NetworkUtil.isNetworkAvailable(AppRuntime.getInstance().getContext()));
        } else if (call.method.equals("isWiFi")) {
            result.success(NetworkUtil.isWifi(AppRuntime.getInstance().getContext()));
        } else if (call.method.equals("is4GNetwork")) {
            result.success(NetworkUtil.is4GNetwork(AppRuntime.getInstance().getContext()));
        } else if (call.method.equals("is3GNetwork")) {
            result.success(NetworkUtil.is3GNetwork(AppRuntime.getInstance().getContext()));
        } else if (call.method.equals("is2GNetwork")) {
            result.success(NetworkUtil.is2GNetwork(AppRuntime.getInstance().getContext()));
        } else {
            result.notImplemented();
        }
    }

    // 为v1 embedding提供
    @Override
    public void registerWith(PluginRegistry.Registrar registrar) {
        super.registerWith(registrar);
        // The v1 path builds the same event channel as onAttachedToEngine, after the base class
        // has set up the method channel.
        eventChannel = new EventChannel(registrar.messenger(), EVENT_CHANNEL);
        eventChannel.setStreamHandler(this);
    }

    @Override
    public String getChannelName() {
        return "flutter_base/netstatus_method";
    }

    @Override
    public BaseFlutterPlugin getPluginObject() {
        return this;
    }
}
