package com.tencent.falco.base.wns;

import com.tencent.wns.ipc.RemoteCallback;
import com.tencent.wns.ipc.RemoteData;

/**
 * Passes OAuth results on to delegate when it is set. With no delegate, the result goes nowhere.
 */
public class Callback extends RemoteCallback.OAuthLocalCallback {
    public RemoteCallback.OAuthLocalCallback delegate;

    @Override
    public void a(RemoteData.AuthArgs authArgs, RemoteData.OAuthResult oAuthResult) {
        oAuthResult.c();
        if (delegate != null) {
            delegate.a(authArgs, oAuthResult);
        }
    }
}
