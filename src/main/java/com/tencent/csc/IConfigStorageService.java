package com.tencent.csc;

import android.os.Binder;
import android.os.RemoteException;

/** What the config storage service offers to the processes bound to it. */
public interface IConfigStorageService {

    /** Gets the configs once they are read or written. */
    interface ConfigListener {
        void onDataReady(ConfigModel model) throws RemoteException;
    }

    /** The service's side, handed to binding processes. */
    abstract class ConfigStubBase extends Binder implements IConfigStorageService {
    }

    void syncUid(long uid) throws RemoteException;

    void writeConfigs(ConfigModel model) throws RemoteException;

    void readConfigs(ConfigListener listener) throws RemoteException;

    String getConfigString(String key) throws RemoteException;

    void clearLocalData() throws RemoteException;
}
