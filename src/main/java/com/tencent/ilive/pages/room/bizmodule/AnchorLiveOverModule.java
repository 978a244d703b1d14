/*
 * Shows the anchor's end-of-live page. When the live-over event arrives, it locks portrait, fills
 * the finish page with the anchor's head, nickname and cover, then asks the finish-page service
 * for duration and counters and shows them on reply. bindOverView must have built mFinishPage
 * before onShowLiveOver, since both fill steps write to it. Close and follow clicks leave the page
 * and report the close, and share opens a data-panel web page built from a configured URL. While
 * the page is shown, back presses go to the host's click handler before the base class handles
 * them.
 */
package com.tencent.ilive.pages.room.bizmodule;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.tencent.falco.base.libapi.datareport.DataReportInterface;
import com.tencent.falco.base.libapi.generalinfo.AppGeneralInfoService;
import com.tencent.falco.base.libapi.hostproxy.ClickEventInterface;
import com.tencent.falco.base.libapi.hostproxy.HostProxyInterface;
import com.tencent.ilive.anchor.R;
import com.tencent.ilive.anchorfinishpagecomponentinterface.AnchorFinishPageComponent;
import com.tencent.ilive.anchorfinishpagecomponentinterface.FinishData;
import com.tencent.ilive.anchorfinishpagecomponentinterface.NameNumItem;
import com.tencent.ilive.anchorfinishpagecomponentinterface.UiClickListener;
import com.tencent.ilive.commonpages.room.basemodule.BaseLiveOverModule;
import com.tencent.ilive.enginemanager.BizEngineMgr;
import com.tencent.ilive.pages.room.events.ShowLiveOverEvent;
import com.tencent.ilivesdk.anchorfinishpageserviceinterface.AnchorFinishPageServiceInterface;
import com.tencent.ilivesdk.anchorfinishpageserviceinterface.FinishDataCallBack;
import com.tencent.ilivesdk.anchorfinishpageserviceinterface.FinishInfoReq;
import com.tencent.ilivesdk.anchorfinishpageserviceinterface.FinishInfoRsp;
import com.tencent.ilivesdk.anchorfinishpageserviceinterface.ListItem;
import com.tencent.ilivesdk.liveconfigservice_interface.LiveConfigServiceInterface;
import com.tencent.ilivesdk.webcomponent.StartWebViewHelper;
import com.tencent.ilivesdk.webcomponent.activity.TransparentTitleWebActivity;

import java.text.DecimalFormat;
import java.util.ArrayList;

/**
 * 直播结束页面
 */

public class AnchorLiveOverModule extends BaseLiveOverModule {

    /**
     * Kept from onCreate and cast to Activity in onBackPressed.
     */
    public Context activityContext;

    public AnchorFinishPageComponent mFinishPage;

    @Override
    public void onCreate(Context activity) {
        super.onCreate(activity);
        activityContext = activity;
    }

    @Override
    public int getStubViewId() {
        return R.id.live_over_slot;
    }

    @Override
    public void bindOverView(View overView) {
        mFinishPage = getComponentFactory().getComponent(AnchorFinishPageComponent.class)
                .setRootView(overView).build();

        // Close and follow both leave through exitOverPage; share opens the data panel.
        mFinishPage.setClickListener(new UiClickListener() {
            @Override
            public void onCloseClick() {
                exitOverPage();
            }

            @Override
            public void onShareClick() {
                openDataPanel();
            }

            @Override
            public void onFollowClick() {
                exitOverPage();
            }
        });
    }

    @Override
    public void onShowLiveOver(String cover, ShowLiveOverEvent.Source source) {
        overSource = source;
        ((Activity) context).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT); //转回竖屏
        // Set before the data is filled, so onBackPressed treats the page as shown from here on.
        liveOverShown = true;
        // Static anchor data is shown first; the counters follow from the asynchronous reply to
        // requestFinishInfo.
        submitFinishData();

        requestFinishInfo();
        reportCompletenessView(source.value);
        hideSiblingViews();
        showMessageDialog(cover);
    }

    @Override
    public boolean onBackPressed() {
        if (liveOverShown) {
            Activity activity = (Activity) activityContext;
            // A missing host click event is skipped; the base class still decides the return
            // value.
            ClickEventInterface clickEvent = BizEngineMgr.getInstance().getLiveEngine().getService(HostProxyInterface.class).getClickEvent();
            if (clickEvent != null) {
                clickEvent.handleClick(activity);
            }
        }
        return super.onBackPressed();
    }

    public void openDataPanel() {
        LiveConfigServiceInterface configService = BizEngineMgr.getInstance().getLiveEngine().getService(LiveConfigServiceInterface.class);
        String url = configService.getString("data_panel_url", "");
        // An empty or missing data_panel_url makes share do nothing.
        if (!TextUtils.isEmpty(url)) {
            final Intent intent = new Intent(context, TransparentTitleWebActivity.class);
            // anchorId holds the room id, which is sent as roomID.
            long anchorId = getRoomBizContext().getRoomInfo().roomId;
            String sCurMediaID = getRoomBizContext().getRoomInfo().programId;
            intent.putExtra("hide_title_left", true);
            intent.putExtra("needskey", true);
            intent.putExtra("url", buildDataPanelUrl(url, sCurMediaID, anchorId));
            StartWebViewHelper.startWebActivity(context, intent);
        }
    }

    public void requestFinishInfo() {
        AnchorFinishPageServiceInterface anchorFinishPageService = getRoomEngine().getService(AnchorFinishPageServiceInterface.class);
        FinishInfoReq reqData = new FinishInfoReq();
        reqData.anchorUid = getRoomBizContext().getAnchorInfo().uid;
        reqData.programId = getRoomBizContext().getRoomInfo().programId;

        anchorFinishPageService.getFinishInfo(reqData, new FinishDataCallBack() {
            @Override
            public void onSuccess(FinishInfoRsp data) {
                showFinishInfo(data);
            }

            // On error, the page keeps the header data from submitFinishData and shows no
            // counters.
            @Override
            public void onError(int errorCode, String msg) {

            }
        });
    }

    public final void reportCloseButtonClick() {
        String appid = BizEngineMgr.getInstance().getLiveEngine().getService(AppGeneralInfoService.class).getAppId();
        getDataReport().newReportTask()
                .setPage("complete_page")
                .setPageDesc("结束页")
                .setModule("close_button")
                .setModuleDesc("关闭按钮")
                .setActType("click")
                .setActTypeDesc("关闭按钮点击一次")
                .addKeyValue("room_type", roomBizContext.liveInfo.roomInfo.roomType)
                .addKeyValue("room_mode", 0)
                .addKeyValue("state", 4)
                .addKeyValue("appid_anchor", appid)
                .addKeyValue("anchor", roomBizContext.liveInfo.anchorInfo.uid)
                .addKeyValue("roomid", roomBizContext.liveInfo.roomInfo.roomId)
                .addKeyValue("program_id", roomBizContext.liveInfo.roomInfo.programId)
                .addKeyValue("zt_int1", 1)
                .send();
    }

    @Override
    public void exitOverPage() {
        super.exitOverPage();
        // The close report is sent after the base class has exited the page.
        reportCloseButtonClick();
    }

    public final DataReportInterface getDataReport() {
        return getRoomEngine().getService(DataReportInterface.class);
    }


    public void submitFinishData() {
        FinishData finishData = new FinishData();
        finishData.headUrl = roomBizContext.getAnchorInfo().headUrl;
        finishData.nickName = roomBizContext.getAnchorInfo().nickName;
        finishData.coverUrl = roomBizContext.getRoomInfo().coverUrl;
        mFinishPage.updateFinishPage(finishData);
    }

    public void reportCompletenessView(int source) {
        String appid = BizEngineMgr.getInstance().getLiveEngine().getService(AppGeneralInfoService.class).getAppId();
        getRoomEngine().getService(DataReportInterface.class).newReportTask()
                .setPage("complete_page")
                .setPageDesc("结束页")
                .setModule("completeness")
                .setModuleDesc("结束页")
                .setActType("view")
                .setActTypeDesc("结束页曝光一次")
                .addKeyValue("room_type", roomBizContext.liveInfo.roomInfo.roomType)
                .addKeyValue("room_mode", 0)
                .addKeyValue("state", 4)
                .addKeyValue("appid_anchor", appid)
                .addKeyValue("anchor", roomBizContext.liveInfo.anchorInfo.uid)
                .addKeyValue("roomid", roomBizContext.liveInfo.roomInfo.roomId)
                .addKeyValue("program_id", roomBizContext.liveInfo.roomInfo.programId)
                .addKeyValue("zt_int1", 1)
                .send();
    }

    //数量格式化函数；数字不足万显示真实值。
    public String formatCount(long count) {
        // Below 10000, the raw number is shown, so 9999 stays "9999".
        if (count < 10000) {
            return String.valueOf(count);
        }
        // One decimal is kept and a trailing ".0" is dropped. For example, 12345 gives 1.2345,
        // shown as "1.2万"; 10000 gives "1万"; 150000000 gives "1.5亿". 99999 rounds to "10.0万" and
        // ends as "10万".
        DecimalFormat fnum = new DecimalFormat("0.0");
        double dnum = count * 1.0;
        String result;
        if (count >= 100000000) {
            result = fnum.format(dnum / 100000000) + "亿";
            result = result.replace(".0亿", "亿");
        } else {
            result = fnum.format(dnum / 10000) + "万";
            result = result.replace(".0万", "万");
        }
        return result;
    }

    public void showFinishInfo(FinishInfoRsp data) {
        FinishData finishData = new FinishData();

        // liveTime is narrowed to int before formatDuration.
        finishData.duration = formatDuration((int) data.liveTime);
        finishData.items = new ArrayList<>();
        // Each service item becomes a name with a formatted count, in the service's order.
        for (ListItem item : data.items) {
            NameNumItem nameNumItem = new NameNumItem();
            nameNumItem.name = item.name;
            nameNumItem.num = formatCount(item.totalNum);
            finishData.items.add(nameNumItem);
        }
        mFinishPage.showFinishPage(finishData);
    }

    public String buildDataPanelUrl(String url, String mediaID, long anchorID) {
        // Uri.Builder encodes the values and keeps any query parameters already in the configured
        // URL.
        Uri.Builder builder = Uri.parse(url).buildUpon();
        builder.appendQueryParameter("programID", mediaID);
        builder.appendQueryParameter("roomID", String.valueOf(anchorID));
        return builder.toString();
    }
}
