/*
 * Downloads the two audio files of a song, an accompaniment and an original track, and reports
 * their combined progress and completion to one listener per song. download derives two save paths
 * from the song id under downloadDir. These paths serve as keys into the item, status and progress
 * maps, and the song's URLs are mapped back to them. Both downloads then start with one shared
 * IDownLoaderListener. Progress callbacks find their key through urlToKeyMap, while success and
 * failure callbacks use the savePath directly. The partner file's key is found from the path
 * suffix. setDownloadDir must run before download, or every path begins with "null".
 */
package com.tencent.ilivesdk.musicmanagerservice;

import android.text.TextUtils;

import com.tencent.falco.base.libapi.downloader.DownLoaderInterface;
import com.tencent.falco.base.libapi.downloader.IDownLoaderListener;
import com.tencent.falco.base.libapi.log.LogInterface;
import com.tencent.falco.base.libapi.music.MusicItem;
import com.tencent.falco.utils.ThreadCenter;
import com.tencent.ilivesdk.musicmanagerservice_interface.MusicDownloaderInterface;

import java.util.HashMap;
import java.util.Map;

public class MusicDownloader implements MusicDownloaderInterface {
    public String downloadDir;
    public DownLoaderInterface mDownloader;
    public LogInterface mLog;
    /**
     * One timestamp is shared by all songs and files, so the throttle applies to all downloads
     * together, and an update from one file can suppress another's.
     */
    public long lastProgressTime = 0;
    /**
     * Both save paths of a song map to the same MusicItem, which is what lets either file's key
     * reach the item and its listener.
     */
    public Map<String, MusicItem> musicItems = new HashMap();
    public Map<String, String> savePaths = new HashMap();
    /**
     * Status 1 is set when a download starts, and 2 when a file finishes, whether it succeeded or
     * failed.
     */
    public Map<String, Integer> statusMap = new HashMap();
    public Map<String, Integer> progressMap = new HashMap();
    /**
     * Only non-empty URLs are registered. If both of a song's URLs are equal, the later put wins
     * and progress is routed to the origin key.
     */
    public Map<String, String> urlToKeyMap = new HashMap();
    /**
     * Keyed by MusicItem, so downloading the same item again replaces its listener.
     */
    public Map<MusicItem, MusicDownloaderInterface.MusicDownloadListener> listenerMap = new HashMap();
    public IDownLoaderListener downloadListener = new IDownLoaderListener() {
        @Override
        public void onSuccess(String url, String savePath) {
            MusicDownloader.this.mLog.info("MusicDownloader", "DownloadListener, onSuccess: " + savePath);
            // The save path reported here is used directly as the map key, so it must match the
            // key passed to download.
            markDownloaded(url, savePath, true);
        }

        @Override
        public void onFailed(int errCode, String url, String savePath) {
            MusicDownloader.this.mLog.info("MusicDownloader", "DownloadListener, onFail, savePath: " + savePath + " url:" + url);
            markDownloaded(url, savePath, false);
        }

        @Override
        public void onProgress(String url, long totalLength, int percent, int speed) {
            MusicDownloader.this.mLog.info("MusicDownloader", "DownloadListener, onProgress, totalLength: " + totalLength + " percent:" + percent + " url:" + url);
            // Progress is forwarded at most once every 100 ms
            if (System.currentTimeMillis() - MusicDownloader.this.lastProgressTime > 100) {
                // An unknown URL yields a null key, and getListener(null) then returns null, so
                // the update is skipped.
                String key = MusicDownloader.this.urlToKeyMap.get(url);
                final MusicDownloaderInterface.MusicDownloadListener listener = MusicDownloader.this.getListener(key);
                if (listener != null) {
                    MusicDownloader.this.mLog.info("MusicDownloader", "DownloadListener, onProgress, totalLength: " + totalLength + " percent:" + percent + " url:" + url);
                    final MusicItem item = MusicDownloader.this.getMusicItem(key);
                    MusicDownloader.this.progressMap.put(key, Integer.valueOf(percent));
                    // The stored percent is averaged with the partner file. For example,
                    // accompaniment 60 and origin 20 report (60 + 20) / 2 = 40.
                    final int progress = MusicDownloader.this.getProgressPercent(key);
                    listener.onProgress(item, progress);
                }
                // The timestamp advances even when no listener was found.
                MusicDownloader.this.lastProgressTime = System.currentTimeMillis();
            }
        }

        @Override
        public void onRetry(int code, String url, String savePath, int speedK) {
            // Retries are only logged and change no state.
            MusicDownloader.this.mLog.info("MusicDownloader", "DownloadListener, onDownloadStateChanged, state: " + code + " savePath: " + savePath + " url:" + url);
        }
    };

    public MusicDownloader(DownLoaderInterface downloader, LogInterface log) {
        this.mDownloader = downloader;
        this.mLog = log;
    }

    /**
     * dir must be non-null. "/x" and "/x/" both yield "/x/", so paths never get a doubled or
     * missing separator.
     */
    public void setDownloadDir(String dir) {
        if (dir.endsWith("/")) {
            this.downloadDir = dir;
        } else {
            this.downloadDir = dir + "/";
        }
    }

    @Override
    public void download(MusicItem musicItem, MusicDownloaderInterface.MusicDownloadListener listener) {
        // Keys depend only on songId, so downloading the same song again reuses its keys and
        // resets its progress and status.
        String accompanyKey = getAccompanyPath(musicItem.songId);
        String originKey = getOriginPath(musicItem.songId);
        this.musicItems.put(accompanyKey, musicItem);
        this.musicItems.put(originKey, musicItem);
        this.progressMap.put(accompanyKey, 0);
        this.progressMap.put(originKey, 0);
        this.listenerMap.put(musicItem, listener);
        this.mLog.info("MusicDownloader", "downloadMusicItem: " + musicItem.songName);
        this.statusMap.put(accompanyKey, 1);
        this.statusMap.put(originKey, 1);
        this.mLog.info("MusicDownloader", "add url to download list, url: " + musicItem.accompanyUrl + " status: DOWNLOADING");
        this.mLog.info("MusicDownloader", "add url to download list, url: " + musicItem.originalUrl + " status: DOWNLOADING");
        if (!TextUtils.isEmpty(musicItem.accompanyUrl)) {
            this.urlToKeyMap.put(musicItem.accompanyUrl, accompanyKey);
        }
        if (!TextUtils.isEmpty(musicItem.originalUrl)) {
            this.urlToKeyMap.put(musicItem.originalUrl, originKey);
        }
        // Both downloads are started even when a URL is empty. Only the URL map skips empty
        // values.
        this.mDownloader.download(musicItem.accompanyUrl, accompanyKey, 0, -1, this.downloadListener);
        this.mDownloader.download(musicItem.originalUrl, originKey, 0, -1, this.downloadListener);
    }

    // Marks one file as finished; once both the accompaniment and the original are done the listener is told
    public final void markDownloaded(String url, String savePath, boolean success) {
        this.mLog.info("MusicDownloader", "download status change to downloaded, url: " + url);
        // State is written before the isDownloaded check, so whichever file finishes second sees
        // both statuses at 2.
        this.statusMap.put(savePath, 2);
        this.progressMap.put(savePath, 100);
        this.savePaths.put(savePath, url);
        // If the accompaniment finishes first, its status is 2 while the origin's is still 1, so
        // nothing is reported. When the origin finishes, both are 2 and the listener fires.
        if (isDownloaded(savePath)) {
            final MusicItem item = getMusicItem(savePath);
            final MusicDownloaderInterface.MusicDownloadListener listener = getListener(savePath);
            if (listener != null) {
                // onProgress runs on the downloader's callback thread, while onFinished is posted
                // to the UI thread.
                listener.onProgress(item, 100);
                ThreadCenter.postUITask(new Runnable() {
                    @Override
                    public void run() {
                        // The URLs come from the stored MusicItem, and the paths are rebuilt from
                        // songId, matching the keys used in download.
                        listener.onFinished(item, getOriginalUrl(savePath), getOriginPath(item.songId), getAccompanyUrl(savePath), getAccompanyPath(item.songId));
                    }
                });
            }
        }
    }

    // Returns the path of the other file (original or accompaniment) of the same song
    public final String getPairedKey(String path) {
        MusicItem musicItem = getMusicItem(path);
        // path must belong to a registered song. Otherwise musicItem is null and reading songId
        // throws NullPointerException.
        if (path.endsWith("_accompany.tkm")) {
            return getOriginPath(musicItem.songId);
        }
        if (path.endsWith("_origin")) {
            return getAccompanyPath(musicItem.songId);
        }
        // A path with neither suffix has no partner, and isDownloaded then treats it as not
        // finished.
        return "";
    }

    public final MusicItem getMusicItem(String path) {
        return this.musicItems.get(path);
    }

    public final MusicDownloaderInterface.MusicDownloadListener getListener(String path) {
        MusicItem musicItem = getMusicItem(path);
        if (musicItem != null) {
            return this.listenerMap.get(musicItem);
        }
        return null;
    }

    public final String getAccompanyPath(String songid) {
        return this.downloadDir + songid + "_accompany.tkm";
    }

    public final String getOriginPath(String songid) {
        return this.downloadDir + songid + "_origin";
    }

    public final String getAccompanyUrl(String path) {
        return getMusicItem(path).accompanyUrl;
    }

    public final String getOriginalUrl(String path) {
        return getMusicItem(path).originalUrl;
    }

    public final int getProgressPercent(String path) {
        String pair = getPairedKey(path);
        int progress1 = this.progressMap.containsKey(path) ? this.progressMap.get(path).intValue() : 0;
        int progress2 = this.progressMap.containsKey(pair) ? this.progressMap.get(pair).intValue() : 0;
        // Integer division rounds down, so 99 and 100 give 99, and 100 is only reached when both
        // files are at 100.
        return (progress1 + progress2) / 2;
    }

    public final boolean isDownloaded(String path) {
        String pair = getPairedKey(path);
        // Both this path and its partner must be at status 2. An empty partner key fails the check
        // before the map is consulted.
        return this.statusMap.containsKey(path) && this.statusMap.get(path).intValue() == 2 && !TextUtils.isEmpty(pair) && this.statusMap.containsKey(pair) && this.statusMap.get(pair).intValue() == 2;
    }
}
