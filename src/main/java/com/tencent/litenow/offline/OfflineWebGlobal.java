/*
 * Starts offline package downloads for one or more business ids. Builder collects the options, and
 * start sends them to OfflineWebGlobalImp's single or multi path. Each path checks the listener,
 * checks that the delay is 0 to 60 seconds, and checks the params, which means context, a
 * non-empty id, not isValidType and storage. Unless ignoreFrequency is set, it also checks the
 * update frequency. download then schedules a BidDownLoadComponent, and when forced, it unzips the
 * results on the shared single-thread executor. Each result is posted to the listener on the main
 * thread.
 */
package com.tencent.litenow.offline;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.tencent.litenow.offline.component.dowload.BidDownLoadComponent;
import com.tencent.litenow.offline.component.dowload.BidDownLoadInfo;
import com.tencent.litenow.offline.component.dowload.IBidDownLoadListener;
import com.tencent.litenow.offline.component.update.UpdateInfoCheckComponent;
import com.tencent.litenow.offline.component.utils.Utils;
import com.tencent.litenow.offline.utils.OfflineUtils;
import com.tencent.litenow.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

public class OfflineWebGlobal {
    /**
     * Forced unzip jobs from every download share this one thread, so they run one at a time in
     * submission order.
     */
    public static final ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor();
    /**
     * Builder模式
     */
    public static class Builder {
        /**
         * Defaults to 0 and is rejected outside 0..60, for example 61 gives a null result.
         * download turns it into milliseconds.
         */
        public int delaySeconds;
        /**
         * Stays null unless setListener is called, and a null listener makes both load paths log
         * and return with no callback.
         */
        public IBidDownLoadListener listener;
        public String businessId;
        /**
         * Passed through as the uin argument of the load methods. It defaults to "0".
         */
        public String pageUrl = "0";
        public boolean forceDownload = false;
        /**
         * When true, the frequency check is skipped and download is called with forceDownload
         * true, whatever forceDownload holds.
         */
        public boolean ignoreFrequency = false;
        /**
         * When non-null, start takes the multi-bid path and businessId is ignored.
         */
        public String[] businessIds;
        public Context context;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setBusinessId(String businessId) {
            this.businessId = businessId;
            return this;
        }

        public Builder setPageUrl(String pageUrl) {
            this.pageUrl = pageUrl;
            return this;
        }

        public Builder setDelay(int seconds) {
            this.delaySeconds = seconds;
            return this;
        }

        public Builder setForceDownload(boolean forceDownload) {
            this.forceDownload = forceDownload;
            return this;
        }

        public Builder setListener(IBidDownLoadListener listener) {
            // A null argument is replaced with a no-op listener, so the load paths still run
            // instead of stopping at their null-listener check.
            if (listener != null) { this.listener = listener; }
            else {
                this.listener = new IBidDownLoadListener() {
                    @Override
                    public void onDownloadResult(List<BidDownLoadInfo> list) {

                    }
                };
            }
            return this;
        }

        public void start() {
            // Returns with no callback at all when neither a single id nor an id array is given.
            if (businessIds == null && TextUtils.isEmpty(businessId)) { return; }
            if (businessIds == null) {
                new OfflineWebGlobalImp().loadOfflineWeb(context, businessId, pageUrl, delaySeconds, forceDownload, ignoreFrequency, listener);
            } else {
                new OfflineWebGlobalImp().loadMultiOfflineWeb(context, pageUrl, delaySeconds, forceDownload, ignoreFrequency, listener, businessIds);
            }
        }
    }

    /**
     * Its constructor is private, so it is only created inside OfflineWebGlobal, from
     * Builder.start.
     */
    static class OfflineWebGlobalImp {
        private OfflineWebGlobalImp() {
        }

        /**
         * 加载多个bid
         */
        public void loadMultiOfflineWeb(Context context, String uin, int delaySeconds, final boolean forceDownload, boolean ignoreFrequency, IBidDownLoadListener listener, String... bids) {
            // There is no listener to report to here, so the error is only logged.
            if (listener == null) {
                LogUtil.error("OfflineWebGlobal", "loadMultiOfflineWeb: loadListener is null");
                return;
            }
            LogUtil.info("OfflineWebGlobal", "loadMultiOfflineWeb: delayTime: " + delaySeconds);
            // The accepted range is inclusive, so 0 and 60 pass while -1 or 61 report null.
            if (delaySeconds > 60 || delaySeconds < 0) {
                listener.onDownloadResult(null);
                LogUtil.error("OfflineWebGlobal", "loadMultiOfflineWeb: error msg:delay time out > 1 hour, error: DELAY_TIMEOUT");
                return;
            }
            if (bids == null) {
                LogUtil.error("OfflineWebGlobal", "loadMultiOfflineWeb: businessIds is null");
                listener.onDownloadResult(null);
                return;
            }
            // A bid is kept only if it is non-empty, passes checkParams, and is due or
            // ignoreFrequency is set. For example, {"a", "", "b"} with "b" not yet due keeps only
            // "a".
            List<String> tmpList = new ArrayList<>();
            StringBuilder sb = new StringBuilder();
            sb.append("download bids: ");
            for (int i = 0; i < bids.length; i++) {
                if (!TextUtils.isEmpty(bids[i]) && isParamsValid(context, bids[i]) && (ignoreFrequency || isUpdateDue(bids[i], context))) {
                    tmpList.add(bids[i]);
                    sb.append(bids[i]);
                    sb.append("; ");
                }
            }
            LogUtil.info("OfflineWebGlobal", "loadMultiOfflineWeb: " + sb.toString());
            // If no bid survives the filter, the listener gets a single null result and no
            // download starts.
            if (tmpList.size() == 0) {
                LogUtil.error("OfflineWebGlobal", "loadMultiOfflineWeb: bid array is null");
                listener.onDownloadResult(null);
                return;
            }
            // The varargs array is rebuilt from the filtered list, so only the accepted bids are
            // downloaded.
            bids = new String[tmpList.size()];
            for (int i = 0; i < tmpList.size(); i++) {
                bids[i] = tmpList.get(i);
            }
            // The expression ignoreFrequency ? true : forceDownload is the same as ignoreFrequency
            // || forceDownload.
            download(context, uin, ignoreFrequency ? true : forceDownload, delaySeconds, listener, bids);
        }

        /**
         * This is the single-bid version of loadMultiOfflineWeb. Every rejection after the
         * listener check reports null to the listener and logs the reason.
         */
        public void loadOfflineWeb(Context context, String businessId, String uin, int delaySeconds, final boolean forceDownload, boolean ignoreFrequency, IBidDownLoadListener listener) {
            if (listener == null) {
                LogUtil.error("OfflineWebGlobal", "loadOfflineWeb: loadListener is null");
                return;
            }
            LogUtil.error("OfflineWebGlobal", "loadOfflineWeb: delayTime: " + delaySeconds);
            if (delaySeconds > 60 || delaySeconds < 0) {
                listener.onDownloadResult(null);
                LogUtil.error("OfflineWebGlobal", "loadOfflineWeb: businessId: " + businessId + ", error msg:delay time out > 1 hour, error code: DELAY_TIMEOUT");
                return;
            }

            // The params are checked first, so the frequency check only reads the config of a bid
            // that has passed checkParams.
            if (isParamsValid(context, businessId)) {
                if (ignoreFrequency || isUpdateDue(businessId, context)) {
                    download(context, uin, ignoreFrequency ? true : forceDownload, delaySeconds, listener, businessId);
                } else {
                    listener.onDownloadResult(null);
                    LogUtil.error("OfflineWebGlobal", "loadOfflineWeb: checkFrequency is not valid");
                }
            } else {
                listener.onDownloadResult(null);
                LogUtil.error("OfflineWebGlobal", "loadOfflineWeb: checkParams is not valid");
            }
        }

        /**
         * 开始下载
         */
        public final void download(final Context context, String uin, final boolean forceDownload, int delaySeconds, final IBidDownLoadListener listener, String... bids) {
            // Each call builds a fresh component for these bids and uin, with a new update-check
            // component. The listener is attached before scheduleDownload so the result is not
            // missed.
            final BidDownLoadComponent component = new BidDownLoadComponent.Builder(context).withBids(bids).withUin(uin).withUpdateServer(new UpdateInfoCheckComponent.Builder(context).build()).build();
            component.setListener(new IBidDownLoadListener() {
                @Override
                public void onDownloadResult(final List<BidDownLoadInfo> list) {
                    // The component's context is cleared as soon as a result arrives, before it is
                    // dispatched on either branch.
                    component.clearContext();
                    // When forcing, the unzip runs on the shared executor and the callback is
                    // posted to the main thread.
                    if (forceDownload) {
                        // A zero delay runs the job as soon as the single executor thread is free,
                        // which can be behind earlier queued jobs.
                        getExecutor().schedule(new Runnable() {
                            @Override
                            public void run() {
                                for (BidDownLoadInfo bidDownLoadInfo : list) {
                                    if (bidDownLoadInfo != null) {
                                        // Only a successful unzip sets selected to true. A failed
                                        // one leaves selected as it was, and null entries are
                                        // skipped.
                                        if (OfflineUtils.unzip(bidDownLoadInfo.bid, context)) {
                                            bidDownLoadInfo.selected = true;
                                        }
                                    }
                                }
                                // The listener is posted to the main thread only after every entry
                                // has been through unzip.
                                new Handler(Looper.getMainLooper()).post(new Runnable() {
                                    @Override
                                    public void run() {
                                        listener.onDownloadResult(list);
                                    }
                                });
                            }
                        }, 0, TimeUnit.MILLISECONDS);
                    } else {
                        // Without forcing, the list is handed to the main thread as is, without
                        // any unzip.
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                listener.onDownloadResult(list);
                            }
                        });
                    }
                }
            });
            LogUtil.error("OfflineWebGlobal", "download: delayTime(s): " + delaySeconds);
            // Seconds become milliseconds, so a delay of 60 schedules after 60000.
            component.scheduleDownload(delaySeconds * 1000);
        }
    }

    /**
     * 是否合法
     */
    public static boolean isParamsValid(Context context, String businessId) {
        return checkParams(context, businessId);
    }

    /**
     * 检查是否到期需要检查更新
     */
    public static boolean checkFrequency(String businessId, Context context) {
        // The frequency is in minutes. The default of 30 is kept when there is no config or when
        // "frequency" is absent or not a number, because getLong throws and the exception is
        // caught.
        long freq = 30;
        JSONObject jsonObject = OfflineUtils.getConfig(businessId, context);
        if (jsonObject != null) {
            try {
                freq = jsonObject.getLong("frequency");
            } catch (Exception e) {
                LogUtil.error("OfflineWebGlobal", "checkFrequency: " + e.getMessage());
            }
        }
        LogUtil.info("OfflineWebGlobal", "checkFrequency: businessId: " + businessId + ", update freq: " + freq);
        // The minutes since the stored time use integer division, so 89 seconds count as 1. With
        // freq 30, a check 29 minutes 50 seconds ago gives 29, which is below 30, so the bid is
        // not due.
        long checkTime = (System.currentTimeMillis() - Utils.getValue(businessId)) / (1000 * 60);
        LogUtil.info("OfflineWebGlobal", "checkFrequency: checkUpdate time: " + checkTime);
        if (checkTime < freq) {
            LogUtil.error("OfflineWebGlobal", "checkFrequency: 未到更新时间, businessId: " + businessId + ", update Time: " + checkTime);
            return false;
        }
        return true;
    }

    /**
     * 检查存储路径是否合法
     */
    public static boolean checkStorage(String businessId, Context context) {
        // The root is chosen per bid, SD card or app data, and validity rests only on what initDir
        // returns for that root.
        if (OfflineUtils.isUseSdCard(businessId, context)) {
            return OfflineUtils.initDir(OfflineUtils.getSdRootDir(context));
        } else {
            return OfflineUtils.initDir(OfflineUtils.getDataRootDir(context));
        }
    }

    /**
     * 是否到达更新时间
     */
    public static boolean isUpdateDue(String businessId, Context context) {
        return checkFrequency(businessId, context);
    }

    public static ScheduledExecutorService getExecutor() {
        return executor;
    }

    /**
     * 清理本地存储的缓存
     */
    public static void clearCache(Context context) {
        // Runs initDir on both the SD and the data root and ignores both results.
        OfflineUtils.initDir(OfflineUtils.getSdRootDir(context));
        OfflineUtils.initDir(OfflineUtils.getDataRootDir(context));
    }

    public static boolean checkParams(Context context, String businessId) {
        if (context != null && !TextUtils.isEmpty(businessId)) {
            //禁止下载内部的bid
            if (!OfflineUtils.isValidType(businessId)) {
                if (checkStorage(businessId, context)) {
                    return true;
                } else {
                    LogUtil.error("OfflineWebGlobal", "checkParams: error: NO_SDCARD");
                }
            } else {
                LogUtil.error("OfflineWebGlobal", "checkParams: 内部bid, quit");
            }
        } else {
            LogUtil.error("OfflineWebGlobal", "checkParams: error: ERROR_PARAM");
        }
        return false;
    }


}
