/*
 * Fills the anchor header at the top of the room with avatar, nickname, like count and core data,
 * and links it to a mini card and a data panel page. Services are looked up in onCreate, the use
 * case is created in initUseCase, and the component is built in initComponent and given its click
 * callbacks in bindComponentCallbacks. onEnterRoom first shows the avatar and name from the room
 * context, then runs the use case to refresh them and keep the anchor's uid info. It also
 * subscribes to like counts and replaces the name with core data loaded from its service.
 * onDestroy releases the use case.
 */
package com.tencent.ilive.pages.room.bizmodule;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;

import com.tencent.ilive.commonpages.room.basemodule.AnchorInfoBaseModule;
import com.tencent.ilive.enginemanager.BizEngineMgr;
import com.tencent.ilive.live_base.R;
import com.tencent.ilive.pages.room.RoomBizContext;
import com.tencent.ilive.pages.room.datamodel.UidInfo;
import com.tencent.ilive.pages.room.events.ClickUserHeadEvent;
import com.tencent.ilive.uicomponent.anchorinfocomponentinterface.AnchorInfoCallback;
import com.tencent.ilive.uicomponent.anchorinfocomponentinterface.AnchorInfoComponent;
import com.tencent.ilive.uicomponent.anchorinfocomponentinterface.CoreDataItem;
import com.tencent.ilive.uicomponent.minicardcomponent_interface.MiniCardClickFrom;
import com.tencent.ilivesdk.coredataserviceinterface.CoreDataServiceInterface;
import com.tencent.ilivesdk.coredataserviceinterface.CoreDataServiceItem;
import com.tencent.ilivesdk.coredataserviceinterface.OnGetCoreDataListener;
import com.tencent.ilivesdk.domain.factory.BaseObserver;
import com.tencent.ilivesdk.domain.factory.LiveCaseType;
import com.tencent.ilivesdk.domain.factory.LiveUseCase;
import com.tencent.ilivesdk.floatheartservice_interface.FloatHeartServiceInterface;
import com.tencent.ilivesdk.floatheartservice_interface.model.FloatHeartMessage;
import com.tencent.ilivesdk.liveconfigservice_interface.LiveConfigServiceInterface;
import com.tencent.ilivesdk.roomservice_interface.model.LiveAnchorInfo;
import com.tencent.ilivesdk.webcomponent.StartWebViewHelper;
import com.tencent.ilivesdk.webcomponent.activity.TransparentTitleWebActivity;

import java.util.ArrayList;

/**
 *
 * 此模块是直播间的上方主播头像部分
 */
public class AnchorInfoModule extends AnchorInfoBaseModule {
    /**
     * Null until the anchor-info use case answers; until then clickUserHead posts nothing.
     */
    private UidInfo anchorUidInfo;
    private LiveUseCase liveUseCase;
    private FloatHeartServiceInterface floatHeartService;
    private CoreDataServiceInterface coreDataService;

    @Override
    public void onCreate(Context context) {
        super.onCreate(context);

        floatHeartService = getRoomEngine().getService(FloatHeartServiceInterface.class);
        coreDataService = getRoomEngine().getService(CoreDataServiceInterface.class);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // liveUseCase is only assigned in initUseCase, so that step must have run before destroy.
        liveUseCase.release();
    }

    @Override
    public void initUseCase() {
        super.initUseCase();
        liveUseCase = getUseCaseFactory().createUseCase(LiveCaseType.GET_ANCHOR_INFO);
    }

    @Override
    public void initComponent() {
        anchorInfoComponent = getComponentFactory().getComponent(AnchorInfoComponent.class)
            .setRootView(getRootView().findViewById(R.id.anchor_info_slot))
            .build();
    }

    @Override
    public void bindComponentCallbacks() {
        super.bindComponentCallbacks();

        anchorInfoComponent.setCallback(new AnchorInfoCallback() {
            // Follow clicks are ignored here.
            @Override
            public void onFollowClick() {
            }

            @Override
            public void onAnchorInfoClick() {
                clickUserHead();
            }

            @Override
            public void onCoreDataClick() {
                openDataPanel();
            }
        });
    }

    public void openDataPanel() {
        LiveConfigServiceInterface configService = BizEngineMgr.getInstance().getLiveEngine().getService(LiveConfigServiceInterface.class);
        //增加h5跳转数据面板
        String url = configService.getString("data_panel_url", "");
        // An empty or missing data_panel_url config value makes the click do nothing.
        if (!TextUtils.isEmpty(url)) {
            Intent h5Intent = new Intent(context, TransparentTitleWebActivity.class);
            long roomId = getRoomBizContext().getRoomInfo().roomId;
            String programId = getRoomBizContext().getRoomInfo().programId;
            h5Intent.putExtra("hide_title_left", true);
            h5Intent.putExtra("needskey", true);
            // The page URL gets the program and room ids added as query parameters.
            h5Intent.putExtra("url", buildDataPanelUrl(url, programId, roomId));
            StartWebViewHelper.startWebActivity(context, h5Intent);
        }
    }

    /**
     * 点击头像，弹出小卡片
     */
    public void clickUserHead() {
        if (anchorUidInfo != null) {
            getEvent().post(new ClickUserHeadEvent(anchorUidInfo, MiniCardClickFrom.ANCHOR));
        }
    }

    @Override
    public void onEnterRoom(boolean isSuccess) {
        super.onEnterRoom(isSuccess);
        RoomBizContext roomContext = getRoomBizContext();
        final LiveAnchorInfo anchorInfo = roomContext.getAnchorInfo();

        // The avatar and name are shown at once from the room context, and updateAnchorInfo
        // overwrites them when the use case answers.
        anchorInfoComponent.loadHeadImage(anchorInfo.getHeadUrl());
        anchorInfoComponent.setNickName(anchorInfo.getNickName());

        liveUseCase.execute(getRoomEngine(), lifecycleOwner, roomContext.getAnchorInfo().uid, new BaseObserver<LiveAnchorInfo>() {
            @Override
            public void onChanged(@Nullable LiveAnchorInfo anchorInfo) {
                updateAnchorInfo(anchorInfo);

                // The uid info is rebuilt on every answer, and clickUserHead sends it with the
                // mini card event.
                anchorUidInfo = new UidInfo();
                anchorUidInfo.uid = anchorInfo.uid;
                anchorUidInfo.businessUid = anchorInfo.businessUid;
                anchorUidInfo.clientType = anchorInfo.clientType;
            }
        });

        subscribeFloatHeart();

           // The nickname is hidden in favour of the core data row, and the data is loaded after
           // the row is made visible.
           anchorInfoComponent.setNameVisibility(View.GONE);
            anchorInfoComponent.setCoreDataVisibility(View.VISIBLE);
            loadCoreData();

    }

    private void updateAnchorInfo(LiveAnchorInfo anchorInfo) {
        anchorInfoComponent.loadHeadImage(anchorInfo.getHeadUrl());
        anchorInfoComponent.setNickName(anchorInfo.getNickName());

    }

    private void loadCoreData() {
        // The listener is registered before the initial fetch. Each result list is converted and
        // pushed to the component.
        coreDataService.setOnGetCoreDataListener(new OnGetCoreDataListener() {
            @Override
            public void onGetCoreData(ArrayList<CoreDataServiceItem> arrayList) {
                ArrayList<CoreDataItem> coreDataItems = convertCoreData(arrayList);
                anchorInfoComponent.updateCoreData(coreDataItems);
            }
        });
        coreDataService.fetchInitialData();
    }

    private ArrayList<CoreDataItem> convertCoreData(ArrayList<CoreDataServiceItem> arrayList) {
        // Null or empty input returns null rather than an empty list, and that null is passed on
        // to updateCoreData.
        if (arrayList == null || arrayList.size() == 0) {
            return null;
        }
        ArrayList<CoreDataItem> result = new ArrayList<>();

        for (CoreDataServiceItem item : arrayList) {
            CoreDataItem convertItem = new CoreDataItem();
            convertItem.type = item.type;
            convertItem.name = item.name;
            // isShow maps to show and the other fields copy across by name, giving one output item
            // per input item, in order.
            convertItem.show = item.isShow;
            convertItem.value = item.value;
            result.add(convertItem);
        }

        return result;
    }

    private void subscribeFloatHeart() {
        floatHeartService.addReceiveFloatHeartListener(new FloatHeartServiceInterface.OnReceiveFloatHeartListener() {
            @Override
            public void onReceiveLikeCount(long num) {
                // Only the like count is used; received float heart lists are ignored.
                anchorInfoComponent.setRoomLikeCount(num);
            }

            @Override
            public void onReceiveFloatHeart(ArrayList<FloatHeartMessage> arrayList) {

            }
        });
    }

    public String buildDataPanelUrl(String url, String programId, long roomId) {
        // appendQueryParameter keeps any query already in url and encodes the values. For
        // programId "p1" and roomId 42 the result ends with programID=p1&roomID=42.
        Uri.Builder builder = Uri.parse(url).buildUpon();
        builder.appendQueryParameter("programID", programId);
        builder.appendQueryParameter("roomID", String.valueOf(roomId));
        return builder.toString();
    }
}
