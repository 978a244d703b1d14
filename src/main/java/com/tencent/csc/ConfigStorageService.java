/*
 * An Android service that exposes a ConfigStore to other processes through a binder stub.
 * writeConfigs persists a model on the worker pool, then sends it to every listener that has
 * called readConfigs. readConfigs registers the caller's listener and delivers the stored model
 * asynchronously. getConfigString and clearLocalData run directly on the binder thread. The store
 * is opened in onCreate and closed in onDestroy.
 */
package com.tencent.csc;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.DeadObjectException;
import android.os.IBinder;
import android.os.RemoteException;

import com.tencent.csc.IConfigStorageService.ConfigListener;
import com.tencent.csc.IConfigStorageService.ConfigStubBase;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ConfigStorageService extends Service {

    ConfigStore configStore;
    private List<ConfigListener> listeners = new CopyOnWriteArrayList<>();
    private final Binder binder = new ConfigStubBase() {
        @Override
        public void syncUid(long uid) throws RemoteException {
            Utils.log("ConfigStorageService","[config] [service] syncUid " + uid);
            // A uid of zero or below is ignored.
            if(uid > 0)
                Utils.putLong("last_uid", uid);
        }

        @Override
        public void writeConfigs(final ConfigModel model) throws RemoteException {
            Utils.runOnWorker(new Runnable() {
                @Override
                public void run() {
                    Utils.log("ConfigStorageService","[config] [service] [inner] writeConfigs " + String.valueOf(model));
                    configStore.writeConfigs(model);
                    // A DeadObjectException means the listener's process is gone, so the listener
                    // is removed and skipped by later writes. The copy-on-write list allows
                    // removal during this loop. Other RemoteExceptions keep the listener.
                    for (ConfigListener configModelIListener : listeners) {
                        try {
                            Utils.log("ConfigStorageService","[config] [service] [outer] writeConfigs " + String.valueOf(model));
                            configModelIListener.onDataReady(model);
                        } catch (DeadObjectException e) {
                            listeners.remove(configModelIListener);
                            e.printStackTrace();
                        } catch (RemoteException e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
        }

        @Override
        public void readConfigs(ConfigListener listener) throws RemoteException {
            Utils.log("ConfigStorageService","[config] [service] readConfigs with listener : " + listener);
            // The contains check stops one listener from being added twice and then notified twice
            // per write.
            if(!listeners.contains(listener))
                listeners.add(listener);
            dispatchTask(new ReadConfigsTask(configStore,listener));
        }

        private void dispatchTask(ReadConfigsTask task){
            Utils.runOnWorker(task);
        }

        @Override
        public String getConfigString(String key) throws RemoteException {
            return configStore.getConfigString(key);
        }

        @Override
        public void clearLocalData() throws RemoteException {
            Utils.log("ConfigStorageService","[config] [service] deleteLocalData");
            ConfigStore.deleteLocalData();
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        configStore = new ConfigStore(getApplicationContext());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        configStore.close();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_STICKY asks the system to recreate the service after it is killed.
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    /**
     * Reads the store off the binder thread; the listener is not called when the store returns
     * null.
     */
    private static class ReadConfigsTask implements Runnable {

        private ConfigListener listener;
        private ConfigStore store;

        ReadConfigsTask(ConfigStore store,ConfigListener listener){
            this.store = store;
            this.listener = listener;
        }

        @Override
        public void run() {
            ConfigModel model = store.readConfigs();
            try {
                if(listener != null && model != null){
                    Utils.log("ConfigStorageService","[config] [service] readConfigs onDataReady " + String.valueOf(model));
                    listener.onDataReady(model);
                }
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }
}
