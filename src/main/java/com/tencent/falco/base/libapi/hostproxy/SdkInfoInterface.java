package com.tencent.falco.base.libapi.hostproxy;

/**
 * Switches the host sets for the SDK.
 */
public interface SdkInfoInterface {
    boolean isTestEnv();

    boolean isFloatWindowEnabled();

    boolean isFloatWindowEnabledWhenAppBackground();

    boolean isBackgroundPlayEnabled();

    boolean isFinishFloatWindowPlayEnabled();
}
