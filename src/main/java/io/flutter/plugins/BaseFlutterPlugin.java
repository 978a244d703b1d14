/*
 * Base class shared by the plugins. Subclasses supply onMethodCall, a channel name and the handler
 * object. This class opens a MethodChannel under that name when it is attached to an engine and
 * clears the handler when it is detached.
 */
package io.flutter.plugins;

import androidx.annotation.NonNull;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.common.PluginRegistry;

public abstract class BaseFlutterPlugin implements FlutterPlugin, MethodChannel.MethodCallHandler {
    /**
     * onDetachedFromEngine dereferences this field, so it assumes onAttachedToEngine has already
     * run.
     */
    public MethodChannel channel;

    @Override
    public void onAttachedToEngine(@NonNull FlutterPlugin.FlutterPluginBinding binding) {
        channel = new MethodChannel(binding.getBinaryMessenger(), getChannelName());
        channel.setMethodCallHandler(this);
    }

    @Override
    public void onDetachedFromEngine(@NonNull FlutterPlugin.FlutterPluginBinding binding) {
        channel.setMethodCallHandler(null);
    }

    // Registration path for the pre-1.12 Android embedding.
    public void registerWith(PluginRegistry.Registrar registrar) {
        final MethodChannel channel =
                new MethodChannel(registrar.messenger(), getChannelName());
        channel.setMethodCallHandler(getPluginObject());
    }

    public abstract String getChannelName();

    public abstract BaseFlutterPlugin getPluginObject();
}
