// Stand-in for io.flutter.plugins.GeneratedPluginRegistrant, which the Flutter tool generates from
// the Dart package's pub dependencies. The Dart package is absent, so it has no pub plugins to
// register; the app's own plugins are registered by LiveMainActivity.
package io.flutter.plugins;

import io.flutter.plugin.common.PluginRegistry;

public final class GeneratedPluginRegistrant {
    public static void registerWith(PluginRegistry registry) {
    }
}
