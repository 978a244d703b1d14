/*
 * Sets up the process-wide configuration hub and holds the single current ConfigModel. The
 * constructor picks a local provider, then init stores the context, reporter, flags, preferences,
 * a main-thread handler and a worker pool in Constant's static fields before loading the last
 * saved model. Models reach onDataComing from the local provider at start-up and from the login
 * provider after writeConfigs. Each model is merged into the current one under the instance lock,
 * saved if asked, and then pushed to every registered listener. release clears those statics and
 * shuts the pool down.
 */
package com.tencent.csc;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Pair;

import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ConfigCenter {

    private ConfigFetcher fetcher;
    private IConfigProvider.IConfigProviderLocal local;
    private ConfigProviderLogin login;
    private Set<IConfigUpdateListener> listeners = new CopyOnWriteArraySet<>();
    private volatile boolean dataReady = false;
    private volatile ConfigModel configModel;

    /**
     * The provider is created before init runs because init ends with local.loadConfigs(), which
     * reads Constant.center and calls back into onDataComing.
     */
    public ConfigCenter(Context context, boolean test, IReporter reporter, boolean inteteral, boolean debug){
        if (Constant.useMockProvider) {
            this.local = new MockConfigProvider();
        } else {
            this.local = new ConfigProviderLocal();
        }
        this.login = new ConfigProviderLogin();
        this.fetcher = new ConfigFetcher();
        init(context,test,reporter, inteteral, debug);
    }

    private void init(Context context, boolean test, IReporter reporter, boolean inteteral, boolean debug) {
        Constant.context = context.getApplicationContext();
        Constant.reporter = reporter;
        Constant.test = inteteral;
        Constant.debug = debug;
        Constant.center = this;                                   // 作为静态单例使用
        Constant.prefs = Constant.context.getSharedPreferences("csc_pref", Context.MODE_PRIVATE);
        Constant.mainHandler = new Handler(Looper.getMainLooper());
        // The pool has two threads and a queue of five; with two tasks running and five waiting,
        // an eighth submission is refused by the executor's default rejection policy.
        Constant.workerExecutor = new ThreadPoolExecutor(2,2,10L, TimeUnit.SECONDS,new LinkedBlockingQueue<Runnable>(5));
        // When test is set, stamp keys and stored data are cleared first, so the load that follows
        // reads the emptied store.
        if(test)
            loadLocalConfigs();
        local.loadConfigs();                                     // 立即加载最近保存的配置记录
    }

    public void setCookie(String cookie){
        Constant.cookie = cookie;
    }

    /**
     * After this, the Utils helpers that read these statics (runOnWorker, runOnMain, putLong)
     * cannot be used until a new ConfigCenter is built.
     */
    public void release(){
        Constant.context = null;
        Constant.center = null;
        Constant.prefs = null;
        Constant.mainHandler = null;
        if (Constant.workerExecutor instanceof ExecutorService)
            ((ExecutorService) Constant.workerExecutor).shutdown();
        Constant.workerExecutor = null;
    }

    void syncUid(long uid){
        this.local.saveUid(uid);
    }

    /**
     * 此方法可能在workThread被调用
     * @param model
     */
    void onDataComing(final ConfigModel model,boolean save){
        // Ignores null, and also an empty model (bits 0, no entries) for the current uid, so it
        // doesn't count as an update. An empty model for another uid still passes, and merge
        // replaces the current model with it.
        if(model == null || (model.isEmpty() && configModel != null && configModel.getUid() == model.getUid()))
            return;
        Utils.log("ConfigCenter","[config] [center] onDataComing " + String.valueOf(model));
        final ConfigModel current;
        // The lock makes merge, flag and save one step against concurrent callers. Listeners are
        // called outside it with the snapshot in current, so a slow listener does not hold up
        // other arrivals.
        synchronized (this) {
            if(configModel == null){
                configModel = model;
            } else {
                configModel = configModel.merge(model);
            }
            current = configModel;
            dataReady = true;
            if(save)
                local.saveConfigs(current);
        }
        // listeners is copy-on-write, so a listener added while this loop runs does not disturb
        // it; that listener only sees later updates.
        for (final IConfigUpdateListener listener : listeners) {
            listener.onConfigUpdate(current);
        }
    }

    private void loadLocalConfigs() {
        Utils.clearStampKeys();
        local.clearLocalData();
    }

    public void writeConfigs(ConfigModel model) {
        login.handleLoginSuccess(model);
    }

    void fetchServerConfigs(long uid){
        Utils.log("ConfigCenter","[config] [center] fetchServerConfigs called");
        fetcher.fetchServerConfigs(uid);
    }

    /**
     * Returns null if no model has arrived yet.
     */
    public ConfigModel addUpdateListenerAndGet(IConfigUpdateListener listener) {
        if(listener != null){
            listeners.add(listener);
        }
        return configModel;
    }

    public void addUpdateListener(IConfigUpdateListener listener) {
        if(listener != null){
            Utils.log("ConfigCenter","[config] [center] addUpdateListener called");
            listeners.add(listener);
        }
    }

    public interface IReporter {
        void log(String tag, String message);
        void report(String eventId, List<Pair<String,String>> params);
    }
}
