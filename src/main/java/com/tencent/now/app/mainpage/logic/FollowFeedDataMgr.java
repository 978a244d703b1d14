/*
 * Loads the user's follow feed page by page over the CS channel and passes each outcome to
 * handleFeedsResult, while a FollowDataMgr fetches the items that become headerData. requestPage
 * blocks overlapping calls with requesting, restarts the 60-second mRefreshTask, and builds the
 * paging request from the last FollowFeedData held. mRefreshTask calls load(2) and re-posts itself
 * only while visible is true; pause() sets visible and resume() clears it. An OnRefreshEvent asks
 * for the first 10 items after the event's delay. Every timer is posted with this object as the
 * ThreadCenter key, so one ThreadCenter.clear in reset covers them all.
 */
package com.tencent.now.app.mainpage.logic;

import android.content.Context;
import android.os.SystemClock;

import com.tencent.component.core.event.Eventor;
import com.tencent.component.core.event.impl.OnEvent;
import com.tencent.component.core.log.LogUtil;
import com.tencent.component.core.thread.ThreadCenter;
import com.tencent.hy.kernel.account.UserManager;
import com.tencent.ilive_feeds.ilive_feeds_read;
import com.tencent.mobileqq.pb.InvalidProtocolBufferMicroException;
import com.tencent.now.R;
import com.tencent.now.app.AppRuntime;
import com.tencent.now.app.followanchor.data.HorizontalViewData;
import com.tencent.now.app.followanchor.entity.SecondEntranceFollowItem;
import com.tencent.now.app.followanchor.logic.FollowDataMgr;
import com.tencent.now.app.mainpage.data.BaseHomepageData;
import com.tencent.now.app.mainpage.data.FollowFeedData;
import com.tencent.now.framework.channel.CsTask;
import com.tencent.now.framework.channel.OnCsError;
import com.tencent.now.framework.channel.OnCsRecv;
import com.tencent.now.framework.channel.OnCsTimeout;
import com.tencent.now.framework.report.MonitorReportTask;
import com.tencent.now.framework.report.ReportTask;
import com.tencent.now.mainpage.bizplugin.redpointmanagerplugin.redpoint.MainPageHelper;

import java.util.List;

/**
 * 关注的数据管理
 */

public class FollowFeedDataMgr extends BaseFeedDataMgr implements FollowDataMgr.OnDataReadyListener {
    /**
     * Used both by mRefreshTask re-posting itself and by requestPage restarting the countdown.
     */
    private final int refreshIntervalMs = 60 * 1000;

    /**
     * Set just before a request is built and cleared first thing in each of the receive, error and
     * timeout callbacks.
     */
    private boolean requesting = false;
    private Runnable mRefreshTask;
    private Eventor eventor;
    /**
     * Uptime in ms recorded by pause(); resume() reports the gap since then.
     */
    private long lastEnterTime = 0;
    private boolean visible = false;

    private FollowDataMgr followDataMgr;

    public FollowFeedDataMgr(Context context) {
        super(context);

        // visible is checked each time the task runs; once it is false the task does not re-post,
        // and the chain stays stopped until pause() or requestPage posts it again.
        mRefreshTask = new Runnable() {
            public void run() {
                LogUtil.debug("FollowFeed", "mRefreshTask:" + visible);
                if (visible) {
                    load(2);
                    ThreadCenter.postDelayed(FollowFeedDataMgr.this, mRefreshTask, refreshIntervalMs);
                }
            }
        };

        // The first-page request is posted under this object's key, so reset also drops a refresh
        // that is still waiting out its delayMs.
        eventor = new Eventor().addOnEvent(new OnEvent<OnRefreshEvent>() {
            @Override
            public void onRecv(OnRefreshEvent o) {
                onRefresh(o);
            }

            public void onRefresh(final OnRefreshEvent event) {
                ThreadCenter.postDelayed(FollowFeedDataMgr.this, new Runnable() {
                    @Override
                    public void run() {
                        requestPage(0, 10);
                    }
                }, event.delayMs);
            }
        });

        // Read once, when the manager is constructed.
        userId = UserManager.getInstance().getSelfInfo().getUid();
        followDataMgr = new FollowDataMgr();
        followDataMgr.setOnDataReadyListener(this);
    }

    @Override
    public void reset() {
        super.reset();
        ThreadCenter.clear(this);
        // Drops the handlers added to eventor in the constructor, so OnRefreshEvent has no effect
        // on this instance afterwards.
        eventor.removeAll();
    }

    @Override
    public void requestPage(final int start, final int count) {
        // With uid 0 nothing is sent and the refresh timer is not restarted.
        if (AppRuntime.getAccountInfo().getUid() == 0) {

            return;
        }

        // A second call while one is in flight is ignored even if its start differs.
        if (requesting) {
            LogUtil.info("FollowFeed", "重复请求无效，start=" + start);
            return; //不响应重复请求
        }

        LogUtil.info("FollowFeed", "updateData，start=" + start + " count:" + count);

        // Removing before re-posting keeps a single pending copy and restarts the full 60 s
        // countdown from this request.
        ThreadCenter.removeTask(this, mRefreshTask);
        ThreadCenter.postDelayed(this, mRefreshTask, refreshIntervalMs);

        new MonitorReportTask().setModule("HomePage_Subscribe")
                .setAction("request")
                .report();

        requesting = true;
        ilive_feeds_read.ReadFollowFeedsReq req = new ilive_feeds_read.ReadFollowFeedsReq();
        // A first-page request also asks FollowDataMgr for fresh header items and sets start_time
        // to 0.
        if (start == 0) {
            followDataMgr.requestData();
            req.start_time.set(0);
        } else {
            if (dataList.size() > 0) {
                req.start_time.set(0);
                LogUtil.error("NewFollow", "updateData size:" + dataList.size());

                // The scan goes from the tail and skips any non-feed item. For [header, feed
                // t=100, feed t=80, footer] it stops at t=80, so start_time is 80. If no
                // FollowFeedData is found, start_time stays 0.
                for (int i = dataList.size() - 1; i >= 0; i--) {  //取最后一个时间
                    BaseHomepageData data = dataList.get(i);

                    if (data instanceof FollowFeedData) {
                        req.start_time.set(((FollowFeedData) data).getFeedTime());
                        break;
                    }

                }
            }
        }

        req.num.set(count);

        // load_num is 0 when paging from the start; otherwise it is the count already held, for
        // example 25.
        if (req.start_time.get() == 0) {
            req.load_num.set(0);
        } else {
            req.load_num.set(
                    dataList == null ? 0 : dataList.size()
            );
        }

        // Uptime is used so the measured cost is not affected by wall-clock changes.
        final long startTime = SystemClock.uptimeMillis();
        CsTask task = new CsTask()
                .setCmd(0x6030)
                .setSubCmd(4)
                .setOnRecv(new OnCsRecv() {
                    public void onRecv(byte[] data) {
                        // Cleared before parsing, so a parse failure below still lets the next
                        // request through.
                        requesting = false;

                        try {
                            ilive_feeds_read.ReadFollowFeedsRsp rsp = new ilive_feeds_read.ReadFollowFeedsRsp();
                            rsp.mergeFrom(data);

                            boolean isEnd = (rsp.end_flag.get() == 1);
                            // end_flag 1 marks the last page; any other value is treated as more
                            // data.
                            handleFeedsResult(start, rsp.result.get(), rsp.err_msg.get(), isEnd, rsp.infos.get());
                            MainPageHelper.updateRedPoint(false, null);
                            LogUtil.info("FollowFeed", "onRecv size:" + rsp.infos.size());

                            // After each parsed response, viewState and extraState are reset to 0
                            // on every FollowFeedData in the list, older pages included.
                            for (BaseHomepageData data1 : dataList) {
                                if (data1 instanceof FollowFeedData) {
                                    ((FollowFeedData) data1).viewState = 0;
                                    ((FollowFeedData) data1).extraState = 0;
                                }
                            }
                        } catch (InvalidProtocolBufferMicroException e1) {
                            // A malformed response is reported like a network failure, with code
                            // -1, and the method returns before the cost is measured.
                            e1.printStackTrace();
                            LogUtil.info("FollowFeed", "onRecv InvalidProtocolBufferMicroException");
                            handleFeedsResult(start, -1, context.getString(R.string.network_failed2), false, null);
                            return;
                        } catch (NullPointerException ne) {
                            ne.printStackTrace();
                            LogUtil.info("FollowFeed", "onRecv NullPointerException");
                            handleFeedsResult(start, -1, context.getString(R.string.network_failed2), false, null);
                            return;
                        }

                        // The "succeed" report is sent only when parsing completed.
                        long endTime = SystemClock.uptimeMillis();
                        long costTime = (endTime - startTime);

                        new MonitorReportTask().setModule("HomePage_Subscribe")
                                .setAction("succeed")
                                .putLong("timelong", costTime)
                                .report();
                    }
                })
                .setOnError(new OnCsError() {
                    public void onError(int errorCode, String errorMsg) {
                        requesting = false;
                        // The server's error code and message are passed through unchanged.
                        handleFeedsResult(start, errorCode, errorMsg, false, null);

                        LogUtil.info("FollowFeed", "onError:" + errorCode + errorMsg);
                        new MonitorReportTask().setModule("HomePage_Subscribe")
                                .setAction("failed")
                                .putInt("obj1", errorCode)
                                .report();
                    }
                })
                .setOnTimeout(new OnCsTimeout() {
                    public void onTimeout() {
                        LogUtil.info("FollowFeed", "onTimeout");
                        requesting = false;
                        // A timeout uses the same -1 code and message as a parse failure; only the
                        // monitor report carries the distinct -1000003.
                        handleFeedsResult(start, -1, context.getString(R.string.network_failed2), false, null);
                        new MonitorReportTask().setModule("HomePage_Subscribe")
                                .setAction("failed")
                                .putInt("obj1", -1000003)
                                .report();
                    }
                });

        task.send(req.toByteArray());
    }

    @Override
    public void onDataReady(List<SecondEntranceFollowItem> mModels) {
        // listener is used without a null check, so setListener must have been called before
        // header items arrive. An empty list only sets headerData to null and sends no change
        // notice.
        if (mModels.size() != 0) {
            headerData = new HorizontalViewData(mModels);
            insertHeader();

            listener.onDataChanged();
        } else {
            headerData = null;
        }

    }

    @Override
    public void onTimeOut() {
        // A header fetch timeout or error is only logged; headerData keeps its previous value.
        LogUtil.info("mHorizontalViewData:", "拉取数据超时");
    }

    @Override
    public void onError(int errCode, String errMsg) {
        LogUtil.info("mHorizontalViewData:", "errCode = " + errCode + ",errMsg : " + errMsg);
    }

    @Override
    public void pause() {
        LogUtil.info("FollowFeed", "enterPager");
        // Marks the feed as visible, restarts the 60 s refresh chain, and reports a view with the
        // header item count (0 when there is no header data).
        lastEnterTime = SystemClock.uptimeMillis();
        visible = true;

        ThreadCenter.removeTask(this, mRefreshTask);
        ThreadCenter.postDelayed(this, mRefreshTask, refreshIntervalMs);

        int count = 0;
        // Both the header data and its item list are checked for null before counting.
        if ((headerData != null) && (headerData.getItems() != null))
            count = headerData.getItems().size();

        new ReportTask().setModule("sub_tab").setAction("view").putInt("obj1", count).report();
    }

    @Override
    public void onPageShow() {

    }

    @Override
    public void resume() {
        LogUtil.info("FollowFeed", "leavePager");
        // The pending mRefreshTask is not removed here; it ends the chain the next time it runs
        // and sees visible false.
        visible = false;

        // obj1 is the time in ms since the last pause(), for example 42000 for a 42 s stay.
        new ReportTask().setModule("sub_tab")
                .setAction("quit")
                .putLong("obj1", SystemClock.uptimeMillis() - lastEnterTime)
                .putInt("obj2", AppRuntime.getComponent(HomeDataManager.class).reportValue)
                .report();

    }
}
