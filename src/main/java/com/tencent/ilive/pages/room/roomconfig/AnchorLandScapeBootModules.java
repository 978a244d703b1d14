/*
 * Declares which room modules an anchor's landscape room starts with, and which layouts host them.
 * Each hook fills one tier. The bottom tier gets the media and focus modules. The normal tier gets
 * the bulk of the modules, in the bottom-to-top order written. The top tier gets no modules,
 * although a top layout is still inflated. Every module is constructed fresh on each call.
 */
package com.tencent.ilive.pages.room.roomconfig;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.tencent.ilive.anchor.R;
import com.tencent.ilive.base.bizmodule.BizModuleBaseAdapter;
import com.tencent.ilive.commonpages.room.basemodule.BaseSupervisionModule;
import com.tencent.ilive.commonpages.room.basemodule.PopularityModule;
import com.tencent.ilive.commonpages.room.basemodule.RoomAudienceModule;
import com.tencent.ilive.commonpages.room.basemodule.RoomCloseBtnModule;
import com.tencent.ilive.pages.room.RoomBootBizModules;
import com.tencent.ilive.pages.room.bizmodule.AVMediaModule;
import com.tencent.ilive.pages.room.bizmodule.AccompanyModule;
import com.tencent.ilive.pages.room.bizmodule.AnchorFloatHeartModule;
import com.tencent.ilive.pages.room.bizmodule.AnchorInfoModule;
import com.tencent.ilive.pages.room.bizmodule.AnchorRoomCtrlModule;
import com.tencent.ilive.pages.room.bizmodule.AnchorShareModule;
import com.tencent.ilive.pages.room.bizmodule.ChatModule;
import com.tencent.ilive.pages.room.bizmodule.CountDownModule;
import com.tencent.ilive.pages.room.bizmodule.FaceFilterModule;
import com.tencent.ilive.pages.room.bizmodule.FocusModule;
import com.tencent.ilive.pages.room.bizmodule.InputModule;
import com.tencent.ilive.pages.room.bizmodule.MiniCardModule;
import com.tencent.ilive.pages.room.bizmodule.OperateMoreModule;
import com.tencent.ilive.pages.room.bizmodule.PhoneOrientationMoudle;
import com.tencent.ilive.pages.room.bizmodule.PunishNoticeModule;
import com.tencent.ilive.pages.room.bizmodule.RoomAdminModule;
import com.tencent.ilive.pages.room.bizmodule.RoomExplicitIdModule;
import com.tencent.ilive.pages.room.bizmodule.SupervisionHistoryModule;
import com.tencent.ilive.pages.room.bizmodule.SupervisionMenuModule;
import com.tencent.ilive.pages.room.bizmodule.WholeUIModule;

public class AnchorLandScapeBootModules extends RoomBootBizModules {
    @Override
    public void onCreateBottomModules() {
        // The bottom tier holds only the media module and the focus module, the same pair the
        // portrait configuration registers.
        addBottomModule(new AVMediaModule());
        addBottomModule(new FocusModule());
    }

    @Override
    public ViewGroup createBottomLayout() {
        // Inflated without a parent, so this call does not attach the view. The inherited context
        // must already be set before any create method runs.
        return (ViewGroup) LayoutInflater.from(context).inflate(R.layout.landscape_entertainment_layout, null);
    }

    @Override
    public void onCreateNormalModules() {
        // The control module is kept in the inherited roomCtrlModule field as well as registered,
        // so it stays reachable by reference. It is the first normal module added.
        roomCtrlModule = new AnchorRoomCtrlModule();
        addNormalModule(roomCtrlModule);
        // Compared with the portrait list, this one has no gift combo, pendant, link-mic,
        // video-rate, developer-page or keyboard-adjust modules, and AccompanyModule comes right
        // after the anchor info module.
        addNormalModule(new AnchorInfoModule());
        addNormalModule(new AccompanyModule());
        addNormalModule(new RoomAudienceModule());
        addNormalModule(new ChatModule());
        addNormalModule(new WholeUIModule());
        addNormalModule(new OperateMoreModule());
        addNormalModule(new InputModule());
        addNormalModule(new AnchorShareModule());
        addNormalModule(new FaceFilterModule()); // 美颜
        addNormalModule(new AnchorFloatHeartModule());
        addNormalModule(new MiniCardModule());
        addNormalModule(new CountDownModule());
        addNormalModule(new RoomAdminModule());
        addNormalModule(new SupervisionHistoryModule());
        addNormalModule(new PunishNoticeModule());
        addNormalModule(new SupervisionMenuModule());
        addNormalModule(new PopularityModule());
        addNormalModule(new RoomCloseBtnModule());
        addNormalModule(new RoomExplicitIdModule());
        addNormalModule(new BaseSupervisionModule());
        addNormalModule(new PhoneOrientationMoudle());
    }

    @Override
    public ViewGroup createNormalLayout() {
        return (ViewGroup) LayoutInflater.from(context).inflate(R.layout.landscape_entertainment_room_layout, null);
    }

    @Override
    public void onCreateTopModules() {
    }

    @Override
    public ViewGroup createTopLayout() {
        return (ViewGroup) LayoutInflater.from(context).inflate(R.layout.landscape_entertainment_top_layout, null);
    }

    @Override
    public BizModuleBaseAdapter createModuleAdapter() {
        return null;
    }

    @Override
    public int getOrientation() {
        // Returns 0 for this configuration, while the portrait configuration returns 1.
        return 0;
    }
}
