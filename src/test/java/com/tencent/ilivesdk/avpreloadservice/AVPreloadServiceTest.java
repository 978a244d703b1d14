/*
 * Tests one stream preload through the engine behind the preload service that ServiceFactory
 * builds for the Live scope. App info is registered before the factory is initialised. The
 * engine's download proxy and a listener are swapped for recorders before any task starts. The
 * test checks the task's id, state and local URL after start. It then feeds two player messages
 * through the listener the proxy received and stops the task. Finally it reads the listener events
 * delivered on the main looper and checks that destroying the accessor empties the engine's
 * listeners.
 */
package com.tencent.ilivesdk.avpreloadservice;

import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Looper;

import com.tencent.falco.base.libapi.ServiceBaseInterface;
import com.tencent.falco.base.libapi.generalinfo.AppGeneralInfoService;
import com.tencent.ilivesdk.avpreloadservice_interface.AVPreloadServiceInterface;
import com.tencent.ilivesdk.avpreloadservice_interface.AVPreloadTaskInterface;
import com.tencent.livesdk.servicefactory.DefaultServiceConfig;
import com.tencent.livesdk.servicefactory.ServiceAccessor;
import com.tencent.livesdk.servicefactory.ServiceConfig;
import com.tencent.livesdk.servicefactory.ServiceEnginScope;
import com.tencent.livesdk.servicefactory.ServiceFactory;
import com.tencent.livesdk.servicefactory.builder.BaseServiceBuilder;
import com.tencent.thumbplayer.core.downloadproxy.api.ITPDownloadProxy;
import com.tencent.thumbplayer.core.downloadproxy.api.ITPPlayListener;
import com.tencent.thumbplayer.core.downloadproxy.api.TPDLProxyInitParam;
import com.tencent.thumbplayer.core.downloadproxy.api.TPDownloadParam;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Preloading a room's stream through the preload service of the SDK's default table: the engine
 * hands the URL to the player's download proxy (here one that records what it is asked), keeps
 * the task's id and state, and turns the proxy's finish message into the task's report.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AVPreloadServiceTest {

    /**
     * Keeps the key, parameters and listener of the last startPlay. Each start gets task id 42,
     * and a local URL ends in the task id.
     */
    static class RecordingProxy implements ITPDownloadProxy {
        final List<Integer> stopped = new ArrayList<>();
        TPDownloadParam param;
        ITPPlayListener listener;
        String key;

        @Override
        public int init(Context context, TPDLProxyInitParam param) {
            return 0;
        }

        @Override
        public int startPlay(String key, TPDownloadParam param, ITPPlayListener listener) {
            this.key = key;
            this.param = param;
            this.listener = listener;
            return 42;
        }

        @Override
        public String getPlayUrl(int taskId, int urlType) {
            return "http://127.0.0.1/proxy/" + taskId;
        }

        @Override
        public void stopPlay(int taskId) {
            stopped.add(taskId);
        }

        @Override
        public int pauseDownload(int taskId) {
            return 0;
        }
    }

    /**
     * Each callback is added to seen as a short string, in delivery order, so the whole sequence
     * can be compared as one string.
     */
    static class Events implements AVPreloadEngine.PreloadResultListener {
        final List<String> seen = new ArrayList<>();

        public void onFirstFrame(AVPreloadTaskInterface task, Bitmap bitmap, boolean bLandscape) {
            seen.add("firstFrame");
        }

        public void onTaskListUpdate(List<Long> taskId) {
            seen.add("list " + taskId);
        }

        public void onPreloadStop(AVPreloadTaskInterface task) {
            seen.add("stop");
        }

        public void onPreloadDataReady(AVPreloadTaskInterface task) {
            seen.add("ready");
        }

        public void onDownloadFinish(AVPreloadTaskInterface task) {
            seen.add("downloadFinish");
        }

        public void onDownloadError(AVPreloadTaskInterface task) {
            seen.add("error");
        }

        public void onGapTime(AVPreloadTaskInterface task, String url, long gapTime) {
            seen.add("gap " + gapTime);
        }

        public void onPreloadFinish(AVPreloadTaskInterface task, String url,
                                    AVPreloadTaskInterface.TaskReportInfo info) {
            seen.add("finish " + info.recvBytes);
        }
    }

    /**
     * Only getDeviceId has a real answer; int and boolean methods return 0 and false, and every
     * other method returns null.
     */
    static AppGeneralInfoService appInfo() {
        return (AppGeneralInfoService) Proxy.newProxyInstance(AppGeneralInfoService.class.getClassLoader(),
                new Class[]{AppGeneralInfoService.class}, new InvocationHandler() {
                    @Override
                    public Object invoke(Object proxy, Method method, Object[] args) {
                        if (method.getName().equals("getDeviceId")) return "device-1";
                        if (method.getReturnType() == int.class) return 0;
                        if (method.getReturnType() == boolean.class) return false;
                        return null;
                    }
                });
    }

    @Test
    public void aStartedStreamIsPreloadedReportedAndStopped() throws Exception {
        ServiceConfig config = new DefaultServiceConfig();
        // The app info service is registered in the Live scope, then the factory is initialised
        // with the config, before any accessor asks for services.
        config.addService(AppGeneralInfoService.class, new BaseServiceBuilder() {
            @Override
            public ServiceBaseInterface build(ServiceAccessor accessor) {
                return appInfo();
            }
        }, ServiceEnginScope.Live);
        ServiceFactory.init(config);
        Context context = RuntimeEnvironment.getApplication();
        ServiceAccessor live = new ServiceAccessor(context, ServiceEnginScope.Live, null);
        AVPreloadService service = (AVPreloadService) live.getService(AVPreloadServiceInterface.class);
        // The engine is reached through the service's task manager, so the proxy and listener
        // swaps below act on the instance the service uses.
        AVPreloadEngine engine = service.taskManager.engine;
        RecordingProxy proxy = new RecordingProxy();
        engine.downloadProxy = proxy;
        Events events = new Events();
        engine.addListener(events);

        String url = "http://stream.example/live/room1.flv";
        AVPreloadTask task = new AVPreloadTask(url, "room1", 1);
        // The recording proxy is already in place here, so startPlay goes to it.
        engine.startTask(task);

        // The task id is the 42 that startPlay returned, and the local URL is getPlayUrl's answer
        // for 42.
        assertEquals(42L, task.getTaskId());
        assertEquals(AVPreloadTaskInterface.AVPreloadState.PRELOAD_START, task.state);
        assertEquals("http://127.0.0.1/proxy/42", task.localUrl);
        assertEquals(AVPreloadUtils.getUrlKey(url), proxy.key);
        // The cache file is named after the URL key the proxy got, with .flv, inside a flvCache
        // directory.
        assertTrue(((String) proxy.param.extInfo.get("dl_param_save_path")).endsWith("/flvCache/" + proxy.key + ".flv"));

        // A speed update only refreshes the engine's speed.
        proxy.listener.onPlayCallback(5, "{\"updateSpeed\":1,\"speed\":300}", null, null, null);
        assertEquals(AVPreloadTaskInterface.AVPreloadState.PRELOAD_START, task.state);

        // Message 5 without updateSpeed ends the preload. isPlayerConnected 0 becomes
        // playerDisconnected true, and task.speed keeps 300 from the update, not this message's
        // 250.
        proxy.listener.onPlayCallback(5, "{\"duration\":2,\"recvBytes\":1024,\"preloadDurationMS\":1200,"
                + "\"preloadBytes\":2048,\"isPlayerConnected\":0,\"speed\":250,\"ipStr\":\"127.0.0.1\"}",
                null, null, null);
        assertEquals(AVPreloadTaskInterface.AVPreloadState.PRELOAD_FINISH, task.state);
        assertTrue(task.preloaded);
        assertTrue(task.getReportInfo().playerDisconnected);
        assertEquals(300L, task.speed);

        // Stopping passes the task id 42 to the proxy's stopPlay, then sets the id to 0 and clears
        // preloaded.
        engine.stopTask(task);
        assertEquals(0L, task.getTaskId());
        assertFalse(task.preloaded);
        assertEquals(AVPreloadTaskInterface.AVPreloadState.PRELOAD_STOP, task.state);
        assertEquals(42, (int) proxy.stopped.get(0));

        // Listener events reach Events only once the main looper runs, so the three below all
        // arrive here.
        shadowOf(Looper.getMainLooper()).idle();
        // Delivery order: a task-list update with an empty list, the finish report with recvBytes
        // 1024, then the stop.
        assertEquals("[list [], finish 1024, stop]", events.seen.toString());

        // The service's end releases the engine, which tells no one any more.
        live.destroy();
        assertTrue(engine.listeners.isEmpty());
    }
}
