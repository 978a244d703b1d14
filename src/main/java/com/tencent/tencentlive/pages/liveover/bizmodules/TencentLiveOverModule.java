/*
 * Shows the anchor's end-of-live summary. onCreate builds the live-over component in the full-view
 * slot and gives it an adapter that reads anchor and room fields from liveOverContext. It then
 * makes sure a room engine exists, queries the live-over service for that room and program, and
 * reports a page view. A successful reply becomes a TencentLiveOverData with a formatted duration
 * and counts, which is pushed to the component; a failed reply changes nothing. onDestroy tears
 * down the room engine, including one created here.
 */
package com.tencent.tencentlive.pages.liveover.bizmodules;

import android.content.Context;

import com.tencent.falco.base.libapi.datareport.DataReportInterface;
import com.tencent.falco.base.libapi.log.LogInterface;
import com.tencent.falco.base.libapi.toast.ToastInterface;
import com.tencent.ilive.enginemanager.BizEngineMgr;
import com.tencent.ilivesdk.liveoverservice_interface.LiveOverServiceInterface;
import com.tencent.ilivesdk.liveoverservice_interface.model.LiveOverReq;
import com.tencent.ilivesdk.liveoverservice_interface.model.LiveOverRsp;
import com.tencent.tencentlive.R;
import com.tencent.tencentlive.uicomponents.liveover.LiveOverAdapter;
import com.tencent.tencentlive.uicomponents.liveover.LiveOverComponent;
import com.tencent.tencentlive.uicomponents.liveover.TencentLiveOverData;
import com.tencent.tencentlive.uicomponents.liveover.bean.PopularityBean;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class TencentLiveOverModule extends LiveOverModule {

    public LiveOverComponent liveOverComponent;

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Called after the parent has cleared liveOverContext, and relies on the room engine still
        // being set.
        getRoomEngine().destroy();
    }

    @Override
    public void onCreate(Context context) {
        super.onCreate(context);

        // The component is built before the query so that the reply has somewhere to be shown.
        liveOverComponent = getComponentFactory().getComponent(LiveOverComponent.class)
                .setRootView(getRootView().findViewById(R.id.full_view_slot))
                .build();
        liveOverComponent.setAdapter(new LiveOverAdapter() {
            @Override
            public String getDialogMessage() {
                // This is the only adapter getter that tolerates a missing context and returns an
                // empty message in that case; the others dereference liveOverContext directly.
                return liveOverContext == null ? "" : liveOverContext.notify;
            }

            @Override
            public String getAnchorName() {
                return liveOverContext.nickname;
            }

            @Override
            public String getAvatarUrl() {
                return liveOverContext.avatarUrl;
            }

            @Override
            public DataReportInterface getDataReport() {
                // Looked up from the live engine on every call rather than held in a field.
                return BizEngineMgr.getInstance().getLiveEngine().getService(DataReportInterface.class);
            }

            @Override
            public String getCoverUrl() {
                return liveOverContext.roomCover;
            }

            @Override
            public boolean isSaleVisible() {
                return liveOverContext.hasGoods;
            }

            @Override
            public LogInterface getLogger() {
                return BizEngineMgr.getInstance().getLiveEngine().getService(LogInterface.class);
            }
        });

        // Without a room engine, the user engine makes one first, since it is dereferenced right
        // below.
        if (getRoomEngine() == null) {
            // The created engine is kept in roomEngine, so onDestroy destroys it as well.
            this.roomEngine = BizEngineMgr
                    .getInstance()
                    .getUserEngine().createRoomEngine();
        }

        LiveOverServiceInterface liveOverServiceInterface = getRoomEngine().getService(LiveOverServiceInterface.class);
        LiveOverReq liveOverReq = new LiveOverReq();
        // The query is always made as the anchor.
        liveOverReq.isAnchor = true;
        // roomId and programId come from liveOverContext, which must be set through
        // setBizModuleContext before this method runs.
        liveOverReq.roomId = liveOverContext.roomId;
        liveOverReq.programId = liveOverContext.programId;
        liveOverServiceInterface.queryLiveOver(liveOverReq, new LiveOverServiceInterface.LiveOverRequestListener() {
            @Override
            public void onResult(LiveOverServiceInterface.RetCode retCode, String errMsg, LiveOverRsp liveOverRsp) {
                // Any other RetCode is dropped silently, with no data and no toast.
                if (retCode == LiveOverServiceInterface.RetCode.SUCCESS) {
                    if (liveOverComponent == null) {
                        return;
                    }
                    TencentLiveOverData data = new TencentLiveOverData();
                    // totalTime is taken as seconds; for example, 3725 becomes "01:02:05".
                    data.liveTime = formatDuration(liveOverRsp.totalTime);

                    data.watchCount = String.valueOf(liveOverRsp.totalPeople);
                    // Counts of 10000 and up are shown in units of ten thousand with two decimals:
                    // 12345 gives 1.2345f, which is formatted as "1.23" and then given the 万
                    // suffix, while 9999 stays "9999".
                    if (liveOverRsp.totalPeople >= 10000) {
                        DecimalFormat df = new DecimalFormat(".00");
                        data.watchCount = df.format(liveOverRsp.totalPeople / 10000f) + "万";
                    }

                    data.orderAmount = liveOverRsp.orderAmount;

                    data.peakViewerCount = liveOverRsp.orderCount;

                    data.giftAmount = liveOverRsp.totalPopularity;

                    // Always a list, and empty when the reply carries no details.
                    data.popularityList = new ArrayList<>();
                    if (liveOverRsp.details != null) {
                        for (int i = 0; i < liveOverRsp.details.size(); ++i) {
                            PopularityBean popularityBean = new PopularityBean();
                            popularityBean.name = liveOverRsp.details.get(i).name;
                            popularityBean.popularity = liveOverRsp.details.get(i).popularity;

                            // The same ten-thousand rule as watchCount, applied to each entry.
                            popularityBean.value = String.valueOf(popularityBean.popularity);
                            if (popularityBean.popularity >= 10000) {
                                DecimalFormat df = new DecimalFormat(".00");
                                popularityBean.value = df.format(popularityBean.popularity / 10000f) + "万";
                            }
                            popularityBean.rank = liveOverRsp.details.get(i).appId;
                            popularityBean.unit = liveOverRsp.details.get(i).unit;
                            // 判断当前popularity是否需要出现tips
                            popularityBean.showTip = (i == liveOverRsp.details.size() - 1);

                            // Entries keep the reply order, and only the last one has showTip set.
                            data.popularityList.add(popularityBean);
                        }
                    }

                    // The data is shown first; the short-live warning below depends only on
                    // totalTime.
                    liveOverComponent.setOverData(data);
                    // Under 60 seconds of live time, a toast warns that no replay will be saved.
                    if (liveOverRsp.totalTime < 60) {
                        BizEngineMgr.getInstance().getLiveEngine().getService(ToastInterface.class)
                                .showToast("直播时间较短，将不会保存回放", 0, true);
                    }
                }
            }
        });
        // Sent once per onCreate(Context) call, right after the request goes out and whatever the
        // response.
        BizEngineMgr.getInstance().getLiveEngine()
                .getService(DataReportInterface.class)
                .newReportTask()
                .setPage("complete_page").setPageDesc("结束页")
                .setModule("completeness")
                .setModuleDesc("结束页")
                .setActType("view")
                .setActTypeDesc("结束页曝光一次")
                .addKeyValue("state", 4)
                .send();
    }

    /**
     * Splits seconds into hours, minutes and seconds, and drops the hour field when it is zero: 59
     * gives "00:59", and 3725 gives h=1, m=125/60=2, s=5, so "01:02:05". Hours are not capped, so
     * 360000 gives "100:00:00".
     */
    public final String formatDuration(int duration) {
        int h = duration / 3600;
        int m = duration % 3600 / 60;
        int s = duration % 60;
        if (h == 0) {
            return String.format("%02d:%02d", m, s);
        } else {
            return String.format("%02d:%02d:%02d", h, m, s);
        }
    }
}
