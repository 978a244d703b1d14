package com.tencent.falco.base.libapi.hostproxy;

import android.util.SparseArray;

import com.tencent.falco.base.libapi.ServiceBaseInterface;

/**
 * Single entry point to host services: each getter returns one sub-interface.
 */
public interface HostProxyInterface extends ServiceBaseInterface {

    String getAppId();

    ClickEventInterface getClickEvent();

    HostLoginInterface getLogin();

    /**
     * Scenes accepted by getCommitParams; its SparseArray result keys each string by an int.
     */
    public static enum BizCommitScene {
        ENTER_ROOM, EXIT_ROOM, CHAT, MSG_CHANNEL
    }

    SparseArray<String> getCommitParams(BizCommitScene scene);

    HostReportInterface getReport();

    SdkEventInterface getSdkEvent();

    SdkInfoInterface getSdkInfo();

    /**
     * A host that does not follow the SDK's web pages ignores what it is told.
     */
    default WebStatusInterface getWebStatus() {
        return opened -> {
        };
    }

    /**
     * A host with no steps of its own runs the action at once.
     */
    default ActionRunnerInterface getActionRunner() {
        return (activity, action) -> action.run();
    }
}
