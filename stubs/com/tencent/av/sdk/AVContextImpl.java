// Stand-in for the AV SDK's context implementation (com.tencent.av.sdk, native engine not
// available here): the engine config string the app sets by reflection ("HW_AVC_ENC=1;HW_AVC_DEC=0;")
// is kept as the engine's current config.
package com.tencent.av.sdk;

public class AVContextImpl {
    static volatile String engineConfig = "";

    static void nativeUpdateConfig(String config) {
        engineConfig = config;
    }
}
