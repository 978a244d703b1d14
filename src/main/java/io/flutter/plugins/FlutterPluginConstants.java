/*
 * Constants for a native-call success code and two WX share targets.
 */
package io.flutter.plugins;

public interface FlutterPluginConstants {
    interface FlutterCallNative {
        int FLUTTER_CALL_NATIVE_SUCCESS = 200;
    }

    interface ShareToWxType{
        int PYQ = 2;
        int FRIEND = 1;
    }
}
