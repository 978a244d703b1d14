/*
 * Downloads offline packages for a fixed set of bids, in three steps. First it reads each bid's
 * local version, then asks the update server which bids need new packages, then downloads those
 * packages one at a time. The update callback hands off to a single-thread executor, which resets
 * the shared queue, success and failed lists and starts the first download. Each downloader
 * completion in onError moves the head entry to the success or failed list and starts the next
 * one. When the queue is empty, any failed entries are retried in rounds. The result is posted to
 * the main thread through postResult.
 */
package com.tencent.litenow.offline.component.dowload;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tencent.litenow.offline.component.IComponent;
import com.tencent.litenow.offline.component.update.IUpdateCGI2Server;
import com.tencent.litenow.offline.component.update.IUpdateInfoListener;
import com.tencent.litenow.offline.component.update.UpdateInfo;
import com.tencent.litenow.offline.component.utils.Utils;
import com.tencent.litenow.offline.download.IDownLoadListener;
import com.tencent.litenow.offline.download.IOfflineDownLoader;
import com.tencent.litenow.offline.download.OfflineDownLoader;
import com.tencent.litenow.offline.utils.OfflineUtils;
import com.tencent.litenow.utils.LogUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

/**
 * Bid 下载组件
 */

public class BidDownLoadComponent implements IComponent, IDownLoadListener {

    public String uin;
    public Context context;

    public IUpdateCGI2Server updateServer; //后台CGI请求组件
    /**
     * A single thread, so downloadInternal runs off the thread that delivered the update list, and
     * never runs concurrently with another downloadInternal from this component.
     */
    public final ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor();

    /**
     * Copy-on-write lists let the add, remove and find helpers iterate a snapshot while another
     * thread changes the list, without a ConcurrentModificationException.
     */
    public List<BidDownLoadInfo> downloadQueue = new CopyOnWriteArrayList<>(); //下载队列
    public List<BidDownLoadInfo> successList = new CopyOnWriteArrayList<>(); //下载成功列表
    public List<BidDownLoadInfo> failedList = new CopyOnWriteArrayList<>(); //下载失败列表
    public IOfflineDownLoader downloader = new OfflineDownLoader();
    /**
     * Counts rounds that ended with failed entries. downloadInternal resets it to 0, retryDownload
     * reads it to choose the delay, and onError stops retrying once it reaches 3.
     */
    public int failCount = 0; //失败次数
    public String[] bids;
    public IBidDownLoadListener listener; //监听
    /**
     * Bound to the main looper, so listener callbacks from postResult and the startDownload run
     * queued by scheduleDownload execute on the main thread.
     */
    public Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * 下载入口
     */
    public void startDownload() {
        // Null only when bids was never set. The listener then receives null, and no request is
        // sent.
        Map<String, String> data = getBidVersions(); //获取 bid 列表
        if (data == null) {
            LogUtil.error("OfflineWebComponent", "download: bid list is null");
            postResult(null);
            return;
        }
        StringBuilder msg = new StringBuilder();
        msg.append("ready to download ");
        for (Map.Entry<String, String> it : data.entrySet()) {
            msg.append("bid:");
            msg.append(it.getKey());
            msg.append(", version: ");
            msg.append(it.getValue());
            msg.append("\n");
        }
        LogUtil.info("OfflineWebComponent", "download: " + msg);
        //获取 CGI2 请求的下载地址
        updateServer.fetchUpdates(data, uin, 0, new IUpdateInfoListener() {
            @Override
            public void onUpdateInfo(final List<UpdateInfo> list) {
                // With UpdateInfoCheckComponent as the server, this runs on the main thread, and a
                // null list means the request failed, the response was not "r" 0, or no entries
                // parsed.
                if (list == null) {
                    LogUtil.error("OfflineWebComponent", "download: fetch update info is null");
                    postResult(null); //通知获得数据失败
                    return;
                }
                //开始下载
                executor.schedule(new Runnable() {
                    @Override
                    public void run() {
                        // Moving the work onto the executor keeps the queue reset and the first
                        // download call off the main thread.
                        downloadInternal(list);
                    }
                }, 0, TimeUnit.MILLISECONDS);
            }
        });
    }

    /**
     * 内部下载接口
     *
     * @param list 后台CGI2 传回的 bid 更新列表
     */
    public final void downloadInternal(List<UpdateInfo> list) {
        if (list == null) {
            LogUtil.error("OfflineWebComponent", "downloadInternal: update info list is null");
            postResult(null);
            return;
        }
        //清空数据供下一次使用
        downloadQueue.clear();
        // The lists and counter are reset so a new run starts empty. successList is the same
        // object earlier listeners were given, so it is emptied here too.
        successList.clear();
        failedList.clear();
        failCount = 0;
        boolean download = false;
        // Only entries with errorCode 0 are queued, and UpdateInfo defaults errorCode to -1 when
        // the server omits "r". Entries of type UPDATE_NOTHING are dropped as well. The full
        // package URL is queued, never the incremental url.
        for (UpdateInfo it : list) {
            if (it == null) {
                continue;
            }
            //错误处理
            if (it.errorCode != 0) {
                LogUtil.error("OfflineWebComponent", "downloadInternal: update info has error, bid: " + it.bid + " , error code: " + it.errorCode);
                continue;
            }
            //无更新则跳过
            if (it.updateType == UpdateInfo.UPDATE_NOTHING) {
                LogUtil.error("OfflineWebComponent", "downloadInternal: update info type is UPDATE_NOTHING, do not update. bid: " + it.bid);
                continue;
            }
            download = true;
            LogUtil.info("OfflineWebComponent", "downloadInternal: can update, download url: " + it.fullPackageUrl);
            //下载入队
            BidDownLoadInfo downLoadInfo = new BidDownLoadInfo();
            downLoadInfo.bid = it.bid;
            downLoadInfo.url = it.fullPackageUrl;
            downLoadInfo.updateType = it.updateType;
            addToQueue(downLoadInfo);
        }
        //没有下载的内容，直接快速返回
        if (!download) {
            // When every entry was skipped, the listener gets null rather than an empty list.
            LogUtil.error("OfflineWebComponent", "downloadInternal: all offline not need update, quit");
            postResult(null);
        } else { //下载下一个
            downloadNext();
        }
    }

    /**
     * Deduplicates by bid, and the first entry wins. Queuing bid "1001" twice leaves one entry,
     * and its url is whichever was added first.
     */
    public final void addToQueue(BidDownLoadInfo downLoadInfo) {
        for (BidDownLoadInfo info : downloadQueue) {
            if (info == null) {
                continue;
            }
            if (info.bid.equals(downLoadInfo.bid)) {
                return;
            }
        }
        synchronized (BidDownLoadComponent.this) {
            downloadQueue.add(downLoadInfo);
        }
    }

    /**
     * 保存下载成功后的路径
     *
     * @param url 离线包 bid
     * @return 下载存储的路径
     */
    public final String getTargetFile(String url) {
        // Builds the zip path from the bid. For bid "1001" the path is getTmpDir("1001") followed
        // directly by "1001.zip", with no separator inserted here.
        if (url == null) {
            return null;
        }
        String path = OfflineUtils.getTmpDir(url, context) + url + ".zip";
        LogUtil.info("OfflineWebComponent", "getTargetFile: path: " + path);
        return path;
    }

    /**
     * 获取各 bid 的本地版本
     *
     * @return Map<String, String> for bid_version in updateInfo cgi
     */
    public final Map<String, String> getBidVersions() {
        // Builds the bid-to-version map sent to the update server. Null bids are skipped, and a
        // missing config or "version" key gives "0". For bids {"1001", null} with no config, the
        // map is {"1001": "0"}. Duplicate bids collapse into one key.
        if (bids == null) {
            return null;
        }

        Map<String, String> data = new HashMap<>();

        int index = 0;
        while (index < bids.length) {
            String bid = bids[index];
            if (bid != null) {
                JSONObject config = OfflineUtils.getConfig(bid, context);
                int version = 0;
                if (config != null) {
                    version = config.optInt("version", 0);
                }
                data.put(bid, String.valueOf(version));
            }
            index++;
        }
        return data;
    }


    /**
     * The delay depends on failCount. Round 1 waits 5 s and round 2 waits 10 s; at round 3 onError
     * stops before calling this. The sleep blocks whichever thread delivered the downloader
     * callback.
     */
    public final void retryDownload() {
        LogUtil.info("OfflineWebComponent", "retryDownLoad: fail count: " + failCount);
        //第一次失败等待5秒重试，之后等待10秒重试
        if (failCount == 1) {
            LogUtil.info("OfflineWebComponent", "retryDownLoad: delay 5s retry download");
            try {
                Thread.sleep(5000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        } else {
            LogUtil.info("OfflineWebComponent", "retryDownLoad: delay 10s retry download");
            try {
                Thread.sleep(10000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

        // Failed entries are queued again by bid, which skips any bid still in the queue, and then
        // downloading resumes from the head.
        for (BidDownLoadInfo it : failedList) {
            if (it == null) {
                continue;
            }
            addToQueue(it);
        }

        downloadNext();
    }

    /**
     * Deduplicates by bid, so a bid that fails several times in one round is recorded once.
     */
    public final void addToFailed(BidDownLoadInfo item) {
        for (BidDownLoadInfo it : failedList) {
            if (it == null) {
                continue;
            }
            if (it.bid.equals(item.bid)) {
                return;
            }
        }
        synchronized (BidDownLoadComponent.this) {
            failedList.add(item);
        }
    }

    /**
     * Deduplicates by bid in the same way as addToFailed.
     */
    public final void addToSuccess(BidDownLoadInfo item) {
        for (BidDownLoadInfo it : successList) {
            if (it == null) {
                continue;
            }
            if (it.bid.equals(item.bid)) {
                return;
            }
        }
        synchronized (BidDownLoadComponent.this) {
            successList.add(item);
        }
    }

    /**
     * 发送下载结果给监听者
     *
     * @param list 下载成功的列表
     */
    public final void postResult(final List<BidDownLoadInfo> list) {
        // The listener is read when the runnable runs, not when it is posted, so a listener set in
        // between still receives the result.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onDownloadResult(list);
                }
            }
        });
    }

    /**
     * The argument is compared with each entry's bid, ignoring case, and onError passes a bid. If
     * several entries match, the last one is removed.
     */
    public final void removeFromQueue(String url) {
        BidDownLoadInfo tmp = null;
        for (BidDownLoadInfo it : downloadQueue) {
            if (it == null) {
                continue;
            }
            if (it.bid.equalsIgnoreCase(url)) {
                tmp = it;
            }
        }
        synchronized (BidDownLoadComponent.this) {
            if (tmp != null) {
                downloadQueue.remove(tmp);
            }
        }
    }

    /**
     * 下载队列中下载下一个资源
     */
    public final void downloadNext() {
        // Always downloads the head entry. The entry leaves the queue only in onError, so the
        // queue drains through downloader callbacks, and an empty queue posts successList.
        if (downloadQueue.size() == 0) {
            postResult(successList);
            return;
        }
        BidDownLoadInfo downLoadInfo = downloadQueue.get(0);
        //添加压缩处理请求头
        HashMap<String, String> headers = new HashMap<>();
        headers.put("Accept-Encoding", "gzip");
        long st = System.currentTimeMillis();

        // This component is the callback, so the downloader reports completion through onError and
        // progress through onProgress.
        downloader.download(context,
                downLoadInfo.url,
                downLoadInfo.bid,
                getTargetFile(downLoadInfo.bid),
                BidDownLoadComponent.this,
                headers);

        // Measures only how long the download call took to return.
        LogUtil.info("OfflineWebComponent", "downloadImp: cost time: " + (System.currentTimeMillis() - st));
    }

    /**
     * Matches the url exactly, and only against entries still queued, so onError must look the
     * entry up before removing it.
     */
    public final BidDownLoadInfo findByUrl(String url) {
        for (BidDownLoadInfo info : downloadQueue) {
            if (info == null) {
                continue;
            }
            if (info.url.equals(url)) {
                return info;
            }
        }
        return null;
    }

    /**
     * 下载完成回调
     *
     * @param url       URL
     * @param errorCode 错误码，0 表示成功
     */
    @Override
    public void onError(String url, int errorCode) {

        // Called for every completion; errorCode 0 means success. A url not found in the queue
        // records nothing but still advances the queue.
        BidDownLoadInfo downLoadInfo = findByUrl(url);

        if (downLoadInfo != null) {
            removeFromQueue(downLoadInfo.bid);
        }

        //下载成功
        if (errorCode == 0) {
            if (downLoadInfo != null) {
                addToSuccess(downLoadInfo);
                // Utils stores 0 under this bid after a successful download.
                Utils.putValue(downLoadInfo.bid, 0L);
            }
        } else {
            if (downLoadInfo != null) {
                addToFailed(downLoadInfo);
            }
            LogUtil.error("OfflineWebComponent", "onCompleted: down load failed, error code: " + errorCode);
        }
        //下载队列中下载下一个资源
        if (downloadQueue.size() != 0) {
            // Entries remain, so the next one starts before any retry logic runs.
            LogUtil.info("OfflineWebComponent", "onCompleted: download next");
            downloadNext();
        } else {
            //下载失败队列不为空，延迟后重试
            if (failedList.size() > 0) {
                // Tracing three failing rounds: failCount becomes 1 and the retry waits 5 s; it
                // becomes 2 and the retry waits 10 s; it becomes 3 and the run ends.
                failCount++;
                if (failCount < 3) {
                    retryDownload();
                    failedList.clear();
                } else {
                    LogUtil.error("OfflineWebComponent", "onCompleted: download fail over 3 times, quit");
                    // After three failed rounds the listener gets the partial successList, which
                    // may be empty but is not null.
                    postResult(successList);
                }
            } else {
                LogUtil.info("OfflineWebComponent", "onCompleted: download success");
                postResult(successList);
            }
        }
    }

    @Override
    public void onProgress(int percent) {

    }

    /**
     * Builder 构造者模式
     */
    public static class Builder {
        /**
         * The builder sets context, update server, uin and bids. The listener must still be set
         * through setListener before results arrive.
         */
        public BidDownLoadComponent component = new BidDownLoadComponent();

        public Builder(Context context) {
            component.setContext(context);
        }

        public Builder withUpdateServer(IUpdateCGI2Server server) {
            component.setUpdateServer(server);
            return this;
        }

        public Builder withUin(String uin) {
            component.setUin(uin);
            return this;
        }

        public Builder withBids(String... bids) {
            component.setBids(bids);
            return this;
        }

        public BidDownLoadComponent build() {
            return component;
        }
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public void clearContext() {
        this.context = null;
    }

    /**
     * startDownload runs on the main thread after the delay, and the update request it makes is
     * then sent from the update server's own executor.
     */
    public void scheduleDownload(long delayMillis) {
        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                startDownload();
            }
        }, delayMillis);
    }

    public void setListener(IBidDownLoadListener listener) {
        this.listener = listener;
    }

    public void setUpdateServer(IUpdateCGI2Server server) {
        this.updateServer = server;
    }

    public void setUin(String uin) {
        this.uin = uin;
    }

    /**
     * A null argument is ignored, so the earlier bids stay in place.
     */
    public void setBids(String... bids) {
        if (bids == null) {
            return;
        }
        this.bids = bids;
    }

}
