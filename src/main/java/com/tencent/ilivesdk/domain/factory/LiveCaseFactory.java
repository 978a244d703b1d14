package com.tencent.ilivesdk.domain.factory;

import com.tencent.ilivesdk.domain.usecase.GetAnchorInfoCase;
import com.tencent.ilivesdk.domain.usecase.GetLinkMicUserInfoCase;

/**
 * Holds the use-case config that LiveSDK.preInit hands in, and makes the use case of each type.
 */
public class LiveCaseFactory {
    public static LiveCaseConfig config = new LiveCaseConfig();

    public static void init(LiveCaseConfig caseConfig) {
        config = caseConfig;
    }

    /**
     * A new use case each call, so every module releases only its own.
     */
    public LiveUseCase createUseCase(LiveCaseType type) {
        switch (type) {
            case GET_ANCHOR_INFO:
                return new GetAnchorInfoCase();
            case REQUEST_LINKMIC_USERINFO:
                return new GetLinkMicUserInfoCase();
            default:
                return null;
        }
    }
}
