/*
 * Builds the "more" panel component into the operate_more_slot view and turns its item clicks into
 * room events for camera, mirror, filter, beauty, accompaniment, admin, record-screen and
 * video-rate actions. It also keeps some item states current: the record-screen red dot is read
 * from the "live_record_screen" preference store, the record-screen icon follows
 * RecordScreenEvent, and the video-rate item follows LinkMicStateEvent. onCreate must run before
 * onEnterRoom, because the click listener and both observers all use moreComponent.
 */
package com.tencent.tencentlive.pages.room.tencentlivemodules;

import android.content.Context;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

import com.tencent.falco.base.libapi.datareport.DataReportInterface;
import com.tencent.falco.utils.SPUtil;
import com.tencent.falco.utils.ThreadCenter;
import com.tencent.ilive.pages.room.bizmodule.RoomBizModule;
import com.tencent.ilive.pages.room.events.AnchorClickVideoRateEvent;
import com.tencent.ilive.pages.room.events.CameraMirrorEvent;
import com.tencent.ilive.pages.room.events.FaceFilterPanelShowEvent;
import com.tencent.ilive.pages.room.events.LinkMicStateEvent;
import com.tencent.ilive.pages.room.events.RecordScreenEvent;
import com.tencent.ilive.pages.room.events.ShowRoomAdminListEvent;
import com.tencent.ilive.pages.room.events.ShowSupervisionHistoryEvent;
import com.tencent.ilive.pages.room.events.SwitchCameraEvent;
import com.tencent.ilivesdk.musicmanagerservice_interface.MusicManagerServiceInterface;
import com.tencent.tencentlive.R;
import com.tencent.tencentlive.services.events.ShowAccompanyEvent;
import com.tencent.tencentlive.uicomponents.morecomponent.OnMoreItemClick;
import com.tencent.tencentlive.uicomponents.morecomponent.OnMoreItemClick.MoreItemType;
import com.tencent.tencentlive.uicomponents.morecomponent.TencentLiveMoreComponent;

/**
 * Implements ThreadCenter.HandlerKeyable so the module can pass itself as the key to
 * ThreadCenter.removeHandlerKey, which it does when the MORE item opens the dialog and in
 * onActivityStop.
 */
public class TencentLiveMoreModule extends RoomBizModule implements ThreadCenter.HandlerKeyable {
    public TencentLiveMoreComponent moreComponent;
    /**
     * Time in milliseconds of the last camera switch that was posted; it starts at 0, so the first
     * CAMERA tap always passes the 800 ms check.
     */
    public long lastCameraSwitchTime = 0L;

    @Override
    public void onCreate(Context context) {
        super.onCreate(context);
        // The component is built here, before onEnterRoom() registers the click listener and restores the
        // record-screen flag, so both rely on moreComponent already being set.
        moreComponent = getComponentFactory().getComponent(TencentLiveMoreComponent.class)
                .setRootView(getRootView().findViewById(R.id.operate_more_slot))
                .build();
    }

    @Override
    public void onEnterRoom(boolean isFirst) {
        super.onEnterRoom(isFirst);
        // Sets the record-screen red dot from the stored flag on each room entry, before the click
        // listener is attached.
        restoreRecordScreenState();

        moreComponent.setOnMoreItemClick(new OnMoreItemClick() {
            @Override
            public void onItemClick(MoreItemType type) {
                switch (type){
                    case CAMERA:
                        // 防止频繁切换摄像头
                        long cur = System.currentTimeMillis();
                        // The timestamp is updated only when an event is posted, so ignored taps
                        // do not extend the window. Example: a switch at t=1000 followed by a tap
                        // at 1500 gives 500, which is not above 800, so that tap is dropped; a tap
                        // at 1801 gives 801 and switches.
                        if (cur - lastCameraSwitchTime > 800L) {
                            getEvent().post(new SwitchCameraEvent());
                            lastCameraSwitchTime = System.currentTimeMillis();
                        }

                        break;
                    case MIRROR:
                        getEvent().post(new CameraMirrorEvent());
                        break;
                    case FILTER:
                        // FILTER and BEAUTY post the same event type and differ only in the
                        // argument: 2 for FILTER, 1 for BEAUTY.
                        getEvent().post(new FaceFilterPanelShowEvent(2));
                        break;
                    case BEAUTY:
                        getEvent().post(new FaceFilterPanelShowEvent(1));
                        break;
                    case ACCOMPANIMENT: {
                        getEvent().post(new ShowAccompanyEvent());
                        break;
                    }
                    case MORE:
                        // Before showing the dialog, removes ThreadCenter work keyed by this
                        // module. updateAccompanyItem runs after showMoreDialog, so the
                        // accompaniment icon matches the playback state at the moment the dialog
                        // opens.
                        ThreadCenter.removeHandlerKey(TencentLiveMoreModule.this);
                        moreComponent.showMoreDialog((FragmentActivity) context, isLandscape);
                        updateAccompanyItem();
                        break;
                    case ADMIN_HISTORY:
                        getEvent().post(new ShowSupervisionHistoryEvent());
                        break;
                    case ADMIN:
                        reportManagerClick();
                        getEvent().post(new ShowRoomAdminListEvent());
                        break;
                    // Writing is_first=false makes restoreRecordScreenState keep the red dot off
                    // on later entries. The dot is also cleared immediately, after the event is
                    // posted.
                    case RECORD_SCREEN:
                        // 标记录屏入口已被使用过
                        SPUtil.getInstance(context, "live_record_screen")
                                .putBoolean("is_first", false).apply();
                        RecordScreenEvent event = new RecordScreenEvent(5);
                        getEvent().post(event);
                        moreComponent.setItemRedDot(MoreItemType.RECORD_SCREEN, false);
                        break;
                    case KEY_CHANGE_VIDEO_RATE:
                        getEvent().post(new AnchorClickVideoRateEvent());
                        break;
                }
            }
        });

        getEvent().observe(RecordScreenEvent.class, new Observer<RecordScreenEvent>() {
            @Override
            public void onChanged(@Nullable RecordScreenEvent event) {
                // Only states 2 and 4 change the icon. State 2 with isStarted false, and any other
                // state, leaves the icon unchanged.
                switch (event.state){
                    case 2:
                        if (event.isStarted){
                            moreComponent.setItemIcon(MoreItemType.RECORD_SCREEN, R.drawable.icon_more_recording);
                        }
                        break;
                    case 4:
                        moreComponent.setItemIcon(MoreItemType.RECORD_SCREEN, R.drawable.icon_more_record);
                        break;
                }
            }
        });

        // Registered last, after the click listener and the record-screen observer.
        observeLinkMicState();
    }

    /**
     * The room type is read from the current room info at click time, and room_mode is always sent
     * as 0.
     */
    public final void reportManagerClick() {
        getRoomEngine().getService(DataReportInterface.class).newReportTask().setPage("room_page").setPageDesc("直播间").setModule("manager").setModuleDesc("管理员").setActType("click").setActTypeDesc("管理员按钮点击一次")
                .addKeyValue("room_type", getRoomBizContext().getRoomInfo().roomType).addKeyValue("room_mode", 0).send();
    }

    public final void observeLinkMicState() {
        getEvent().observe(LinkMicStateEvent.class, new Observer<LinkMicStateEvent>() {
            @Override
            public void onChanged(@Nullable LinkMicStateEvent event) {
                // State 1 hides the video-rate item, and every other state value shows it again.
                if (event.state == 1) {
                    moreComponent.setItemShown(MoreItemType.KEY_CHANGE_VIDEO_RATE, false);
                } else {
                    moreComponent.setItemShown(MoreItemType.KEY_CHANGE_VIDEO_RATE, true);
                }
            }
        });
    }

    /**
     * The flag defaults to true when it has never been written, so the red dot shows until the
     * RECORD_SCREEN item is first tapped.
     */
    public final void restoreRecordScreenState(){
        boolean isFirst = SPUtil.getInstance(context, "live_record_screen")
                .getBoolean("is_first", true);
        moreComponent.setItemRedDot(MoreItemType.RECORD_SCREEN, isFirst);
    }

    @Override
    public void onActivityStop(LifecycleOwner owner) {
        super.onActivityStop(owner);
        // Uses the same handler-key removal as the MORE click, keyed by this module.
        ThreadCenter.removeHandlerKey(this);
    }

    /**
     * Queries the music manager service on every call, so the icon always reflects the current
     * accompaniment status.
     */
    public final void updateAccompanyItem() {
        // When the accompaniment is playing, the item gets -100 instead of the icon_play_accompany drawable.
        if (getRoomEngine().getService(MusicManagerServiceInterface.class).getAccompanyStatus().isPlaying) {
            moreComponent.setItemIcon(MoreItemType.ACCOMPANIMENT, -100);
        } else {
            moreComponent.setItemIcon(MoreItemType.ACCOMPANIMENT, R.drawable.icon_play_accompany);
        }
    }
}
