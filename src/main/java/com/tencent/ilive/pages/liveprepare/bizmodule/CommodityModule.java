/*
 * Runs the goods-linking entry on the live preparation page, but only when the user engine's
 * start-config service enables it. onCreate builds the commodity component and registers a local
 * broadcast receiver for goods-count updates. It also wires the entry click to send a click report
 * and then open the configured commodity URL in a web activity. Each broadcast count passes
 * through updateGoodsNumber, which sets the entry text and state and copies the count into the
 * static start-result report. onDestroy unregisters the receiver only when onCreate registered it.
 */
package com.tencent.ilive.pages.liveprepare.bizmodule;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.tencent.falco.base.libapi.datareport.DataReportInterface;
import com.tencent.falco.base.libapi.datareport.ReportTask;
import com.tencent.falco.base.libapi.login.LoginServiceInterface;
import com.tencent.ilive.anchor.R;
import com.tencent.ilive.commoditycomponent_interface.CommodityCallback;
import com.tencent.ilive.commoditycomponent_interface.CommodityComponent;
import com.tencent.ilive.enginemanager.BizEngineMgr;
import com.tencent.ilive.pages.liveprepare.LivePrepareBizContext;
import com.tencent.ilive.pages.liveprepare.activity.CommodityWebActivity;
import com.tencent.ilive.pages.liveprepare.report.LiveStartResultReport;
import com.tencent.ilivesdk.livestartcustomerconfigservice_interface.LiveStartCusConfServiceInterface;
import com.tencent.ilivesdk.startliveservice_interface.StartLiveServiceInterface;
import com.tencent.ilivesdk.webcomponent.StartWebViewHelper;
import com.tencent.livesdk.accountengine.UserEngine;
import com.tencent.livesdk.servicefactory.ServiceAccessorMgr;

public class CommodityModule extends LivePrepareBaseModule {

    /**
     * Read once in onCreate; when false, no component, receiver or callback is set up, so
     * commodityComponent and bizContext2 stay null.
     */
    public boolean commodityEnabled;
    public CommodityComponent commodityComponent;
    public LocalBroadcastManager localBroadcastManager;
    /**
     * Stays false when commodity is disabled or the context was null, so onDestroy never calls
     * unregisterReceiver on a receiver that was not registered.
     */
    public boolean receiverRegistered = false;
    /**
     * Refreshed from config on every entry click rather than cached at creation.
     */
    public String commodityUrl;
    public Context context;

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Without this flag check, localBroadcastManager would still be null whenever commodity
        // was disabled.
        if (receiverRegistered) localBroadcastManager.unregisterReceiver(goodsNumReceiver);
    }

    /**
     * Each null check in the chain makes the method fall back to an empty string rather than throw
     * when the user engine, login service or login info is absent; the numeric uid is converted
     * with String.valueOf.
     */
    public final String getAnchorId() {
        UserEngine engine = BizEngineMgr.getInstance().getUserEngine();
        if (engine != null && engine.getService(LoginServiceInterface.class) != null && engine.getService(LoginServiceInterface.class).getLoginInfo() != null)
            return String.valueOf(engine.getService(LoginServiceInterface.class).getLoginInfo().uid);
        else
            return "";
    }

    /**
     * Returns the apply-room programId, or an empty string when that field is null, so the report
     * value is never null.
     */
    public final String getProgramId() {
        String res = ServiceAccessorMgr.getInstance().getUserAccessor().getService(StartLiveServiceInterface.class).getLiveApplyRoomInfo().programId;
        if (res != null) return res;
        else return "";
    }

    /**
     * roomId passes through String.valueOf, so a roomId of 0 becomes "0".
     */
    public final String getRoomId() {
        String res = String.valueOf(ServiceAccessorMgr.getInstance().getUserAccessor().getService(StartLiveServiceInterface.class).getLiveApplyRoomInfo().roomId);
        if (res != null) return res;
        else return "";

    }

    @Override
    public void onCreate(Context context) {
        super.onCreate(context);
        // This flag decides whether the rest of onCreate runs at all.
        commodityEnabled = BizEngineMgr.getInstance().getUserEngine()
                .getService(LiveStartCusConfServiceInterface.class).isCommodityEnabled();

        if (commodityEnabled) {

            // Typed copy of the module context, later used by goodsNumReceiver.
            bizContext2 = (LivePrepareBizContext)getBizModuleContext();
            this.context = context;
            commodityComponent = getComponentFactory().getComponent(CommodityComponent.class).setRootView(getRootView().findViewById(R.id.commodity_slot)).build();
            IntentFilter intentFilter = new IntentFilter();
            // Only local broadcasts with this action reach goodsNumReceiver.
            intentFilter.addAction("com.tencent.ilive.commodity");
            // A null context skips registration and leaves receiverRegistered false.
            if (this.context != null) {
                localBroadcastManager = LocalBroadcastManager.getInstance(this.context);
                localBroadcastManager.registerReceiver(goodsNumReceiver, intentFilter);
                receiverRegistered = true;
            }

            commodityComponent.setCommodityCallback(new CommodityCallback() {
                @Override
                public void onEntryClick() {
                    DataReportInterface dri = BizEngineMgr.getInstance().getLiveEngine().getService(DataReportInterface.class);
                    // Fetched at click time, so config changes made after creation are picked up.
                    commodityUrl = BizEngineMgr.getInstance().getUserEngine().getService(LiveStartCusConfServiceInterface.class).getCommodityUrl();

                    // Report values come from the getter helpers above, each of which yields an
                    // empty string when its id is missing.
                    ReportTask rt = dri.newReportTask()
                            .setDetail("setting_page")
                            .setCategory("开播准备页面")
                            .setEvent("goods")
                            .setLabel("关联商品")
                            .setModule("click")
                            .setAction("主播点击关联商品")
                            .addKeyValue("anchor", getAnchorId())
                            .addKeyValue("roomid", getRoomId())
                            .addKeyValue("program_id", getProgramId());
                    // The report is sent before the URL check, so every click is recorded even
                    // when no page opens.
                    rt.send();

                    // An empty or null URL ends the click after reporting.
                    if (TextUtils.isEmpty(commodityUrl)) {
                        return;
                    }

                    // Here context is the onCreate parameter captured by the anonymous class, not
                    // the field.
                    Intent intent = new Intent(context, CommodityWebActivity.class);
                    intent.putExtra("url", commodityUrl);
                    StartWebViewHelper.startWebActivity(context, intent, "");
                }
            });
        }
    }

    /**
     * Reads "num" with a default of 0, so a broadcast without the extra resets the entry to its
     * default state.
     */
    public BroadcastReceiver goodsNumReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            int goodsNum = intent.getIntExtra("num", 0);
            updateGoodsNumber(goodsNum);
            bizContext2.liveType = goodsNum;
        }
    };

    public LivePrepareBizContext bizContext2;

    /**
     * Zero or negative counts show the default text and state; for example num 3 formats the
     * goods_number resource with 3 and switches to goods state. Either way the count is stored as
     * a string in LiveStartResultReport.goodsNum, such as "3" or "0". Only reached through the
     * receiver, which exists only when commodityComponent was built.
     */
    public void updateGoodsNumber(int goodsNum) {
        if (goodsNum <= 0) {
            commodityComponent.setEntryText("关联商品");
            commodityComponent.showDefaultState();
        } else {
            // Uses the context field set in onCreate; the resource string is a format pattern that
            // takes the count.
            commodityComponent.setEntryText(String.format(context.getResources().getString(R.string.goods_number), goodsNum));
            commodityComponent.showGoodsState();
        }
        LiveStartResultReport.goodsNum = String.valueOf(goodsNum);
    }

}
