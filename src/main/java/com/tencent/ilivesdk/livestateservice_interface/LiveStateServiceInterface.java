package com.tencent.ilivesdk.livestateservice_interface;

import com.tencent.falco.base.libapi.ServiceBaseInterface;
import com.tencent.ilivesdk.livestateservice_interface.model.ShutLiveInfo;

/**
 * Tells the server how a live program stands: its state while it runs, and its end.
 */
public interface LiveStateServiceInterface extends ServiceBaseInterface {
    void init(LiveStateServiceAdapter adapter);

    /**
     * Reports the state of the program.
     */
    void setLiveState(String programId, int state, SetLiveStateListener listener);

    void shutLive(ShutLiveInfo shutLiveInfo, SetLiveStateListener listener);

    interface SetLiveStateListener {
        void onSuccess();

        void onFailure(int errCode, String errMsg);
    }
}
