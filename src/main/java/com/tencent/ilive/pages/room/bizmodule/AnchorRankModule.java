/*
 * Shows the anchor rank entry inside the anchor_rank_slot view and opens a rank web page when an
 * entry is tapped. onCreate builds the rank component, and each onVisibleChanged fetches the rank
 * service and registers a listener on it. That listener converts the service data with
 * toComponentData before handing it to the component. onVisibleChanged then requests the data and
 * sets the click handler. onLandscapeChanged stores the orientation in landscape, which
 * showRankWebDialog later reads to pick the dialog type and its height.
 */
package com.tencent.ilive.pages.room.bizmodule;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.tencent.falco.base.libapi.datareport.DataReportInterface;
import com.tencent.falco.utils.UIUtil;
import com.tencent.ilive.anchor.R;
import com.tencent.ilive.anchorrankcomponent_interface.AnchorRankComponent;
import com.tencent.ilive.anchorrankcomponent_interface.AnchorRankListener;
import com.tencent.ilive.anchorrankcomponent_interface.model.ComponentAnchorRankData;
import com.tencent.ilive.anchorrankcomponent_interface.model.ComponentRankData;
import com.tencent.ilive.enginemanager.BizEngineMgr;
import com.tencent.ilivesdk.anchorrankservice_interface.AnchorRankServiceInterface;
import com.tencent.ilivesdk.anchorrankservice_interface.AnchorRankServiceListener;
import com.tencent.ilivesdk.anchorrankservice_interface.model.RankData;
import com.tencent.ilivesdk.anchorrankservice_interface.model.ServiceAnchorData;
import com.tencent.ilivesdk.webcomponent.dialog.HalfSizeWebviewDialog;
import com.tencent.ilivesdk.webcomponent.dialog.LandscapeHalfWebDialog;

public class AnchorRankModule extends RoomBizModule {
    public AnchorRankComponent rankComponent;
    public boolean landscape;
    /**
     * Assigned in onVisibleChanged, so it stays null until the first visibility change.
     */
    public AnchorRankServiceInterface rankService;
    @Override
    public void onCreate(Context context) {
        super.onCreate(context);
        rankComponent = getComponentFactory().getComponent(AnchorRankComponent.class).setRootView(getRootView().findViewById(R.id.anchor_rank_slot)).build();
    }

    @Override
    public void onVisibleChanged(boolean isLand) {
        super.onVisibleChanged(isLand);
        // Each visibility change fetches the service again and replaces its listener before asking
        // for fresh data, so only the latest listener receives updates.
        rankService = getRoomEngine().getService(AnchorRankServiceInterface.class);
        rankService.setListener(new AnchorRankServiceListener() {
            @Override
            public void onRankDataUpdate(ServiceAnchorData serviceAnchorData) {
                if (serviceAnchorData == null) { // 没有数据，不展示
                    return;
                }
                ComponentAnchorRankData data = toComponentData(serviceAnchorData);
                rankComponent.setRankData(data);
            }
        });
        // Requested after setListener so the response has a listener to reach; the data arrives
        // later through onRankDataUpdate.
        rankService.requestRankData();
        rankComponent.setRankListener(new AnchorRankListener() {
            @Override
            public void onClickRankView(View view, ComponentRankData data) {
                // The page opens before the click is logged and reported; the report carries the
                // item's two report strings as zt_str1 and zt_str2.
                showRankWebDialog(data.jumpUrl);
                getLog().i("AnchorRankModule", "onClickRankView report task zt_str1 = " + data.reportStr1 + " zt_str2 = " + data.reportStr2);
                BizEngineMgr.getInstance().getLiveEngine().getService(DataReportInterface.class).newReportTask()
                    .setPage("room_page")
                    .setPageDesc("直播间")
                    .setModule("anchor_list")
                    .setModuleDesc("主播榜单")
                    .setActType("click")
                    .setActTypeDesc("主播榜入口点击")
                    .addKeyValue("zt_str1", data.reportStr1)
                    .addKeyValue("zt_str2", data.reportStr2)
                    .send();
            }
        });
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onLandscapeChanged(boolean isLand) {
        super.onLandscapeChanged(isLand);
        // Kept only so showRankWebDialog can choose between the portrait and landscape dialogs.
        this.landscape = isLand;
    }

    /**
     * Copies six fields of each RankData into a new ComponentRankData, keeping list order, so an
     * empty rankList yields an empty result. anchorData must be non-null, which the listener above
     * ensures.
     */
    public final ComponentAnchorRankData toComponentData(ServiceAnchorData anchorData) {
        ComponentAnchorRankData data = new ComponentAnchorRankData();
        for (RankData rankDatum : anchorData.rankList) {
            ComponentRankData componentRankData = new ComponentRankData();
            componentRankData.rankId = rankDatum.rankId;
            componentRankData.title = rankDatum.title;
            componentRankData.jumpUrl = rankDatum.jumpUrl;
            componentRankData.content = rankDatum.content;
            componentRankData.reportStr1 = rankDatum.reportStr1;
            componentRankData.reportStr2 = rankDatum.reportStr2;
            data.rankList.add(componentRankData);
        }
        return data;
    }

    /**
     * Opens the page at url in a half-size web dialog with no title bar and no dim, closed by a
     * tap outside the page.
     */
    public final void showRankWebDialog(String url) {
        Bundle args = new Bundle();
        args.putBoolean("showTitleBar", false);
        args.putString("url", url);
        args.putBoolean("isLandscape", landscape);
        args.putFloat("dimAmount", 0);
        args.putBoolean("leftClickClose", true);
        args.putBoolean("plantCookieWhenResume", true);

        HalfSizeWebviewDialog dialog;
        if (!landscape) {
            // Integer division happens before the multiply, so a 1920 px screen gives 1920 / 3 * 2
            // = 1280 px, and 1921 px gives the same 1280.
            args.putInt("height", UIUtil.getScreenHeight(context) / 3 * 2);
            dialog = new HalfSizeWebviewDialog();
        } else {
            // The landscape dialog gets no height argument, only isLandscape set to true.
            dialog = new LandscapeHalfWebDialog();
        }
        dialog.setArguments(args);
        // context must be a FragmentActivity, or this cast throws ClassCastException.
        dialog.show(((FragmentActivity) context).getSupportFragmentManager(), "AnchorRankModule");
    }

}
