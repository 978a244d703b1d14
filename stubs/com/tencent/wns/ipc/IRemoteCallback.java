// Stand-in for the WNS SDK's IPC callback (com.tencent.wns.ipc.IRemoteCallback, an AIDL interface): the service hands a
// request's result back through it. The service runs in the app's own process here, so the Stub
// is reached directly through its binder's local interface.
package com.tencent.wns.ipc;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface IRemoteCallback extends IInterface {
    void onCallback(Bundle bundle) throws RemoteException;

    abstract class Stub extends Binder implements IRemoteCallback {
        private static final String DESCRIPTOR = "com.tencent.wns.ipc.IRemoteCallback";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
