/*
 * Declares the module set and host layouts for an anchor's portrait room. Like the landscape
 * configuration, it fills three tiers: media and focus modules at the bottom, a long list of
 * normal modules, and a top tier holding the luxury gift, gift player and live-over modules.
 * Compared with landscape, it also registers gift combo, pendant, link-mic, video-rate,
 * developer-page and soft-keyboard modules, and reports orientation 1. Modules are created anew in
 * each hook and registered in call order.
 */
package com.tencent.ilive.pages.room.roomconfig;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.tencent.ilive.anchor.R;
import com.tencent.ilive.base.bizmodule.BizModuleBaseAdapter;
import com.tencent.ilive.commonpages.room.basemodule.BasePendantModule;
import com.tencent.ilive.commonpages.room.basemodule.BaseSupervisionModule;
import com.tencent.ilive.commonpages.room.basemodule.ComboGiftModule;
import com.tencent.ilive.commonpages.room.basemodule.GiftPlayerModule;
import com.tencent.ilive.commonpages.room.basemodule.PopularityModule;
import com.tencent.ilive.commonpages.room.basemodule.RoomAudienceModule;
import com.tencent.ilive.commonpages.room.basemodule.RoomCloseBtnModule;
import com.tencent.ilive.commonpages.room.basemodule.SoftKeyBoardAdjustModule;
import com.tencent.ilive.pages.room.RoomBootBizModules;
import com.tencent.ilive.pages.room.bizmodule.AVMediaModule;
import com.tencent.ilive.pages.room.bizmodule.AccompanyModule;
import com.tencent.ilive.pages.room.bizmodule.AnchorChangeVideoRateModule;
import com.tencent.ilive.pages.room.bizmodule.AnchorFloatHeartModule;
import com.tencent.ilive.pages.room.bizmodule.AnchorInfoModule;
import com.tencent.ilive.pages.room.bizmodule.AnchorLinkMicAVModule;
import com.tencent.ilive.pages.room.bizmodule.AnchorLiveOverModule;
import com.tencent.ilive.pages.room.bizmodule.AnchorLuxuryGiftModule;
import com.tencent.ilive.pages.room.bizmodule.AnchorRoomCtrlModule;
import com.tencent.ilive.pages.room.bizmodule.AnchorShareModule;
import com.tencent.ilive.pages.room.bizmodule.ChatModule;
import com.tencent.ilive.pages.room.bizmodule.CountDownModule;
import com.tencent.ilive.pages.room.bizmodule.DevPageModule;
import com.tencent.ilive.pages.room.bizmodule.FaceFilterModule;
import com.tencent.ilive.pages.room.bizmodule.FocusModule;
import com.tencent.ilive.pages.room.bizmodule.InputModule;
import com.tencent.ilive.pages.room.bizmodule.LinkMicOperateModule;
import com.tencent.ilive.pages.room.bizmodule.MiniCardModule;
import com.tencent.ilive.pages.room.bizmodule.OperateMoreModule;
import com.tencent.ilive.pages.room.bizmodule.PhoneOrientationMoudle;
import com.tencent.ilive.pages.room.bizmodule.PunishNoticeModule;
import com.tencent.ilive.pages.room.bizmodule.RoomAdminModule;
import com.tencent.ilive.pages.room.bizmodule.RoomExplicitIdModule;
import com.tencent.ilive.pages.room.bizmodule.SupervisionHistoryModule;
import com.tencent.ilive.pages.room.bizmodule.SupervisionMenuModule;
import com.tencent.ilive.pages.room.bizmodule.WholeUIModule;

public class AnchorPortraitBootModules extends RoomBootBizModules {

    @Override
    public void onCreate(Context context) {
        // Adds no behaviour beyond the base onCreate. The layout methods below depend on the
        // inherited context being available by the time they run.
        super.onCreate(context);
    }

    @Override
    public void onCreateBottomModules() {
        addBottomModule(new AVMediaModule());
        addBottomModule(new FocusModule());
    }

    @Override
    public ViewGroup createBottomLayout() {
        // Uses the portrait AV layout as the bottom host. It is inflated without a parent, so
        // nothing is attached by this call.
        return (ViewGroup) LayoutInflater.from(context).inflate(R.layout.portrait_entertainment_av_layout, null);
    }

    @Override
    public void onCreateNormalModules() {
        // Kept in the inherited roomCtrlModule field as well as registered, and added first among
        // the normal modules.
        roomCtrlModule = new AnchorRoomCtrlModule();
        addNormalModule(roomCtrlModule);
        addNormalModule(new AnchorInfoModule());
        addNormalModule(new RoomAudienceModule());
        addNormalModule(new ChatModule());
        addNormalModule(new WholeUIModule());
        addNormalModule(new OperateMoreModule());
        addNormalModule(new InputModule());
        addNormalModule(new AnchorShareModule());
        // Gift combo display is part of the normal tier here, while the full-screen gift players
        // are placed in the top tier below.
        addNormalModule(new ComboGiftModule());
        addNormalModule(new FaceFilterModule()); // 美颜
        addNormalModule(new AnchorFloatHeartModule());
        addNormalModule(new MiniCardModule());
        addNormalModule(new CountDownModule());
        addNormalModule(new RoomAdminModule());
        addNormalModule(new SupervisionHistoryModule());
        addNormalModule(new AccompanyModule());
        addNormalModule(new DevPageModule());
        addNormalModule(new PunishNoticeModule());
        addNormalModule(new SupervisionMenuModule());
        addNormalModule(new PopularityModule());
        // BasePendantModule appears only in this portrait list; the landscape list does not
        // register it.
        addNormalModule(new BasePendantModule());
        addNormalModule(new RoomCloseBtnModule());
        addNormalModule(new RoomExplicitIdModule());
        addNormalModule(new BaseSupervisionModule());
        // The two link-mic modules and the video-rate module follow the supervision modules. None
        // of them are in the landscape list.
        addNormalModule(new AnchorLinkMicAVModule());
        addNormalModule(new LinkMicOperateModule());
        addNormalModule(new AnchorChangeVideoRateModule());
        // Keyboard adjustment is registered only for portrait. The orientation module is added
        // last in both lists.
        addNormalModule(new SoftKeyBoardAdjustModule());
        addNormalModule(new PhoneOrientationMoudle());
    }

    @Override
    public ViewGroup createNormalLayout() {
        return (ViewGroup) LayoutInflater.from(context).inflate(R.layout.portrait_entertainment_room_layout, null);
    }

    @Override
    public void onCreateTopModules() {
        // The top tier gets three modules here, whereas landscape registers none. They are hosted
        // by the top layout inflated below.
        addTopModule(new AnchorLuxuryGiftModule());
        addTopModule(new GiftPlayerModule());
        addTopModule(new AnchorLiveOverModule());
    }

    @Override
    public ViewGroup createTopLayout() {
        return (ViewGroup) LayoutInflater.from(context).inflate(R.layout.portrait_entertainment_top_layout, null);
    }


    @Override
    public BizModuleBaseAdapter createModuleAdapter() {
        return null;
    }

    @Override
    public int getOrientation() {
        // Returns 1 for this configuration; the landscape configuration returns 0.
        return 1;
    }

}
