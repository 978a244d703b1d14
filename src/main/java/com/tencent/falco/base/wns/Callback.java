/*
 * Passes each OAuth result on to the delegate field when it is set; while delegate is null,
 * results are read and dropped.
 */
package com.tencent.falco.base.wns;

import com.tencent.wns.ipc.RemoteCallback;
import com.tencent.wns.ipc.RemoteData;

public class Callback extends RemoteCallback.OAuthLocalCallback {
    public RemoteCallback.OAuthLocalCallback delegate;

    @Override
    public void onOAuth(RemoteData.AuthArgs authArgs, RemoteData.OAuthResult oAuthResult) {
        oAuthResult.getResultCode();
        if (delegate != null) {
            delegate.onOAuth(authArgs, oAuthResult);
        }
    }
}
