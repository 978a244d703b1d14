// Stand-in for the WNS SDK's service interface (com.tencent.wns.ipc.IWnsService, an AIDL interface) that
// WnsServiceHost binds. Its far end is com.tencent.wns.service.WnsMain, which runs in the app's own
// process here, so asInterface hands back the service's Stub through its local interface.
package com.tencent.wns.ipc;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import java.util.Map;

public interface IWnsService extends IInterface {
    boolean ping() throws RemoteException;

    int setClientInfo(Bundle extras) throws RemoteException;

    void invoke(int type, Bundle extras, IRemoteCallback callback) throws RemoteException;

    void ackPush(long uin, long seq) throws RemoteException;

    void setExtraInfo(String key, String subKey, String value) throws RemoteException;

    void setExtraInfos(String key, Bundle extras) throws RemoteException;

    void setExtraParams(String key, String value) throws RemoteException;

    Map<Long, String> queryMap() throws RemoteException;

    abstract class Stub extends Binder implements IWnsService {
        private static final String DESCRIPTOR = "com.tencent.wns.ipc.IWnsService";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IWnsService asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            return (IWnsService) binder.queryLocalInterface(DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
