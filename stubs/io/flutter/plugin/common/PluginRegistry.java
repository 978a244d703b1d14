// Stand-in for the Flutter engine's io.flutter.plugin.common.PluginRegistry (v1 embedding): hands a
// plugin the messenger its channels run on.
package io.flutter.plugin.common;

public interface PluginRegistry {
    Registrar registrarFor(String pluginKey);

    interface Registrar {
        BinaryMessenger messenger();
    }
}
