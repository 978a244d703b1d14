// Stand-in for ThumbPlayer's download proxy (com.tencent.thumbplayer): its native downloader and
// local HTTP proxy are not available. A task gets an id and keeps its parameters; its play URL is
// the first source URL (nothing is cached locally) and no download callbacks come.
package com.tencent.thumbplayer.core.downloadproxy.api;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class TPDownloadProxyFactory {
    private static final Map<Integer, ITPDownloadProxy> proxies = new HashMap<Integer, ITPDownloadProxy>();

    public static synchronized ITPDownloadProxy getTPDownloadProxy(int platform) {
        ITPDownloadProxy proxy = proxies.get(platform);
        if (proxy == null) {
            proxy = new LocalProxy();
            proxies.put(platform, proxy);
        }
        return proxy;
    }

    private static class LocalProxy implements ITPDownloadProxy {
        private final Map<Integer, TPDownloadParam> tasks = new HashMap<Integer, TPDownloadParam>();
        private int nextTaskId = 1;

        @Override
        public int init(Context context, TPDLProxyInitParam param) {
            return 0;
        }

        @Override
        public synchronized int startPlay(String key, TPDownloadParam param, ITPPlayListener listener) {
            int taskId = nextTaskId++;
            tasks.put(taskId, param);
            return taskId;
        }

        @Override
        public synchronized String getPlayUrl(int taskId, int urlType) {
            TPDownloadParam param = tasks.get(taskId);
            return param == null || param.urls == null || param.urls.isEmpty() ? null : param.urls.get(0);
        }

        @Override
        public synchronized void stopPlay(int taskId) {
            tasks.remove(taskId);
        }

        @Override
        public synchronized int pauseDownload(int taskId) {
            return tasks.containsKey(taskId) ? 0 : -1;
        }
    }
}
