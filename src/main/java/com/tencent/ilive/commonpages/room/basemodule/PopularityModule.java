/*
 * Shows the anchor's popularity figures in a PopularityComponent built into the popularity_slot
 * view. On room entry it takes the charm service from the room engine, requests the anchor's charm
 * info once and registers for pushed updates. Both replies go through updateCharm, which converts
 * CharmInfo to PopularityInfo for display and remembers the latest charm value. Failures from
 * either source are only logged.
 */
package com.tencent.ilive.commonpages.room.basemodule;

import android.content.Context;
import android.view.View;

import com.tencent.ilive.live_base.R;
import com.tencent.ilive.pages.room.bizmodule.RoomBizModule;
import com.tencent.ilive.popularitycomponent_interface.PopularityComponent;
import com.tencent.ilive.popularitycomponent_interface.model.PopularityInfo;
import com.tencent.ilivesdk.charmservice_interface.CharmPushCallback;
import com.tencent.ilivesdk.charmservice_interface.CharmServiceInterface;
import com.tencent.ilivesdk.charmservice_interface.GetCharmInfoCallback;
import com.tencent.ilivesdk.charmservice_interface.model.CharmInfo;
import com.tencent.ilivesdk.charmservice_interface.model.CharmInfoReq;
import com.tencent.ilivesdk.roomservice_interface.model.LiveAnchorInfo;

public class PopularityModule extends RoomBizModule {

    public PopularityComponent popularityComponent;
    public CharmServiceInterface charmService;

    /**
     * Latest charm from a non-null reply. It keeps its previous value, initially 0, when a null
     * CharmInfo arrives.
     */
    public long charmValue;

    @Override
    public void onCreate(Context context) {
        super.onCreate(context);
    }

    @Override
    public void onEnterRoom(boolean isLandscapeLive) {
        super.onEnterRoom(isLandscapeLive);
        // The service is fetched here, so fetchCharm and registerCharmPush need onEnterRoom to
        // have run first.
        charmService = getRoomEngine().getService(CharmServiceInterface.class);

        // With no anchor info, no initial request is made, but pushes are still registered.
        fetchCharm(getRoomBizContext().getAnchorInfo());
        registerCharmPush();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onInflateComponents() {
        super.onInflateComponents();
        popularityComponent = getComponentFactory().getComponent(PopularityComponent.class).setRootView(getPopularitySlot()).build();
    }

    public View getPopularitySlot() {
        return getRootView().findViewById(R.id.popularity_slot);
    }

    public void registerCharmPush(){
        charmService.setPushCallback(new CharmPushCallback() {
            @Override
            public void onCharmInfo(CharmInfo charmInfo) {
                updateCharm(charmInfo);
            }

            @Override
            public void onError(String errMsg) {
                getLog().info("PopularityModule", "onReceiveCharmInfoFail:"+errMsg);
            }
        });
    }

    public void fetchCharm(LiveAnchorInfo liveAnchorInfo){
        if(liveAnchorInfo==null){
            return;
        }
        CharmInfoReq charmInfoReq = new CharmInfoReq();
        // The request is keyed by the anchor's uin.
        charmInfoReq.uin = liveAnchorInfo.uin;
        charmInfoReq.fromType = 0x0;
        charmService.getCharmInfo(charmInfoReq, new GetCharmInfoCallback() {
            @Override
            public void onSuccess(CharmInfo charmInfo) {
                updateCharm(charmInfo);
            }

            @Override
            public void onFailure(String errMsg) {
                getLog().info("PopularityModule", "onFetchCharmInfoFail:"+errMsg);
            }
        });
    }

    public void updateCharm(CharmInfo charmInfo){
        // A null CharmInfo still refreshes the view, showing a PopularityInfo left at its
        // defaults.
        popularityComponent.showPopularity(toPopularityInfo(charmInfo));
        if (charmInfo != null) {
            charmValue = charmInfo.charm;
        }
    }

    /**
     * Maps uin to infoId and charm to popularity. Null input returns an empty PopularityInfo
     * rather than null.
     */
    static public PopularityInfo toPopularityInfo(CharmInfo charmInfo){
        PopularityInfo popularityInfo = new PopularityInfo();
        if(charmInfo!=null) {
            popularityInfo.infoId = charmInfo.uin;
            popularityInfo.giftTotal = charmInfo.giftTotal;
            popularityInfo.label = charmInfo.label;
            popularityInfo.popularity = charmInfo.charm;
            popularityInfo.todayIncome = charmInfo.todayIncome;
        }
        return popularityInfo;
    }

}
