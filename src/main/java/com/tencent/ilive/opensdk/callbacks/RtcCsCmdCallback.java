/*
 * Implements ICsCmdCallback with onResult and onResponse that ignore their arguments.
 */
package com.tencent.ilive.opensdk.callbacks;

import com.tencent.ilive.opensdk.coreinterface.ICsCmdCallback;

public class RtcCsCmdCallback implements ICsCmdCallback {
    @Override
    public void onResult(int i, String s) {
    }
    @Override
    public void onResponse(byte[] bytes) {

    }
}
