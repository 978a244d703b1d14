/*
 * Assembles the portrait e-commerce live room by answering the overridden hooks of
 * RoomBootBizModules. For each of the bottom, normal and top layers it supplies the module
 * instances and a freshly inflated layout. The bottom layer carries media and focus, the normal
 * layer carries the interactive UI, and the top layer carries gift playback and the luxury gift
 * display. Compared with the landscape class, it adds combo gifts, a dev page, link-mic
 * (EcLinkMicModule plus AnchorLinkMicAVModule), TencentChatTopModule and NestBgModule, and it
 * returns 1 from getOrientation. It keeps no state beyond the inherited context.
 */
package com.tencent.tencentlive.pages.room;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.tencent.ilive.base.bizmodule.BizModuleBaseAdapter;
import com.tencent.ilive.commonpages.room.basemodule.BaseSupervisionModule;
import com.tencent.ilive.commonpages.room.basemodule.ComboGiftModule;
import com.tencent.ilive.commonpages.room.basemodule.GiftPlayerModule;
import com.tencent.ilive.commonpages.room.basemodule.RoomCloseBtnModule;
import com.tencent.ilive.commonpages.room.basemodule.SoftKeyBoardAdjustModule;
import com.tencent.ilive.pages.room.RoomBootBizModules;
import com.tencent.ilive.pages.room.bizmodule.AnchorChangeVideoRateModule;
import com.tencent.ilive.pages.room.bizmodule.AnchorFloatHeartModule;
import com.tencent.ilive.pages.room.bizmodule.AnchorLinkMicAVModule;
import com.tencent.ilive.pages.room.bizmodule.AnchorLuxuryGiftModule;
import com.tencent.ilive.pages.room.bizmodule.AnchorRankModule;
import com.tencent.ilive.pages.room.bizmodule.CountDownModule;
import com.tencent.ilive.pages.room.bizmodule.DevPageModule;
import com.tencent.ilive.pages.room.bizmodule.ECommerceModule;
import com.tencent.ilive.pages.room.bizmodule.FaceFilterModule;
import com.tencent.ilive.pages.room.bizmodule.FocusModule;
import com.tencent.ilive.pages.room.bizmodule.MiniCardModule;
import com.tencent.ilive.pages.room.bizmodule.NetworkModule;
import com.tencent.ilive.pages.room.bizmodule.PhoneOrientationMoudle;
import com.tencent.ilive.pages.room.bizmodule.PunishNoticeModule;
import com.tencent.ilive.pages.room.bizmodule.RecordScreenModule;
import com.tencent.ilive.pages.room.bizmodule.RoomAdminModule;
import com.tencent.ilive.pages.room.bizmodule.RoomExplicitIdModule;
import com.tencent.ilive.pages.room.bizmodule.SupervisionHistoryModule;
import com.tencent.ilive.pages.room.bizmodule.SupervisionMenuModule;
import com.tencent.ilive.pages.room.bizmodule.WholeUIModule;
import com.tencent.tencentlive.R;
import com.tencent.tencentlive.pages.room.tencentlivemodules.CashRedPacketModule;
import com.tencent.tencentlive.pages.room.tencentlivemodules.EcLinkMicModule;
import com.tencent.tencentlive.pages.room.tencentlivemodules.EcShareModule;
import com.tencent.tencentlive.pages.room.tencentlivemodules.HarvestAnchorInfoModule;
import com.tencent.tencentlive.pages.room.tencentlivemodules.LotteryModule;
import com.tencent.tencentlive.pages.room.tencentlivemodules.NestBgModule;
import com.tencent.tencentlive.pages.room.tencentlivemodules.PlayModule;
import com.tencent.tencentlive.pages.room.tencentlivemodules.ShareRankModule;
import com.tencent.tencentlive.pages.room.tencentlivemodules.TencentChatTopModule;
import com.tencent.tencentlive.pages.room.tencentlivemodules.TencentLiveAccompanyModule;
import com.tencent.tencentlive.pages.room.tencentlivemodules.TencentLiveChatModule;
import com.tencent.tencentlive.pages.room.tencentlivemodules.TencentLiveInputModule;
import com.tencent.tencentlive.pages.room.tencentlivemodules.TencentLiveMoreModule;
import com.tencent.tencentlive.pages.room.tencentlivemodules.TencentLiveRoomCtrlModule;
import com.tencent.tencentlive.pages.room.tencentlivemodules.VoteModule;
import com.tencent.tencentlive.services.avmedia.TencentLiveAVMediaModule;

public class ECommercePortraitBootModules extends RoomBootBizModules {

    @Override
    public BizModuleBaseAdapter createModuleAdapter() {
        // The anonymous subclass has an empty body, so all adapter behaviour comes from the
        // BizModuleBaseAdapter defaults.
        return new BizModuleBaseAdapter() {};
    }

    @Override
    public void onCreateBottomModules() {
        addBottomModule(new TencentLiveAVMediaModule());
        addBottomModule(new FocusModule());
    }

    @Override
    public ViewGroup createBottomLayout() {
        // The bottom layer uses the AV layout. It is inflated detached with a null parent, so the
        // root element's layout_* attributes are dropped and the caller must attach the returned
        // tree.
        return (ViewGroup) LayoutInflater.from(context).inflate(R.layout.portrait_ecommerce_av_layout, null);
    }

    @Override
    public void onCreateNormalModules() {
        // Modules are registered in call order. A module not added here is not created by this
        // class, so this list must name every module the portrait room uses.
        addNormalModule(new HarvestAnchorInfoModule());
        addNormalModule(new TencentLiveChatModule());//弹幕
        addNormalModule(new WholeUIModule());
        addNormalModule(new TencentLiveRoomCtrlModule());
        addNormalModule(new TencentLiveInputModule());//输入框
        addNormalModule(new EcShareModule());//分享
        // ComboGiftModule appears only in the portrait list, and so does DevPageModule further
        // down.
        addNormalModule(new ComboGiftModule());//礼物连击
        addNormalModule(new FaceFilterModule());//美颜UI
        addNormalModule(new ECommerceModule());
        addNormalModule(new AnchorFloatHeartModule());//浮层点赞动画
        addNormalModule(new MiniCardModule());//点击人的信息浮层

        addNormalModule(new CountDownModule());//倒计时
        addNormalModule(new BaseSupervisionModule());
        addNormalModule(new RoomAdminModule());//观众管理弹框
        addNormalModule(new SupervisionHistoryModule());//管理员历史
        addNormalModule(new TencentLiveAccompanyModule());//伴奏模块
        addNormalModule(new DevPageModule());
        addNormalModule(new PunishNoticeModule());//房管禁言提示
        addNormalModule(new SupervisionMenuModule());
        addNormalModule(new NetworkModule());//网络波动信号展示模块
        addNormalModule(new RoomCloseBtnModule());
        addNormalModule(new RoomExplicitIdModule());
        addNormalModule(new RecordScreenModule());//录屏
        addNormalModule(new CashRedPacketModule());
        addNormalModule(new ShareRankModule());
        addNormalModule(new VoteModule());//投票
        // EcLinkMicModule looks up a ViewStub with id operate_link_mic from its root view in
        // onCreate. The landscape class adds neither of the two link-mic modules.
        addNormalModule(new EcLinkMicModule());
        addNormalModule(new AnchorLinkMicAVModule());//连麦
        addNormalModule(new AnchorRankModule());//榜单
        addNormalModule(new PhoneOrientationMoudle());
        // TencentChatTopModule, and NestBgModule below it, are also portrait-only.
        addNormalModule(new TencentChatTopModule());
        addNormalModule(new LotteryModule());//抽奖
        addNormalModule(new NestBgModule());
        addNormalModule(new SoftKeyBoardAdjustModule());
        addNormalModule(new AnchorChangeVideoRateModule());
        addNormalModule(new PlayModule());
        addNormalModule(new TencentLiveMoreModule());
    }

    @Override
    public void onCreateTopModules() {
        // The top layer gets gift playback first and then the luxury gift display. The landscape
        // class leaves both of these modules out.
        addTopModule(new GiftPlayerModule());
        addTopModule(new AnchorLuxuryGiftModule());//豪华礼物展示模块
    }

    @Override
    public ViewGroup createNormalLayout() {
        // Uses the same detached inflation as the other layout hooks, and each call returns a new
        // view tree.
        return (ViewGroup) LayoutInflater.from(context).inflate(R.layout.portrait_ecommerce_room_layout, null);
    }

    @Override
    public ViewGroup createTopLayout() {
        return (ViewGroup) LayoutInflater.from(context).inflate(R.layout.portrait_ecommerce_top_layout, null);
    }

    @Override
    public int getOrientation() {
        // Returns 1, where the landscape class returns 0 from the same override.
        return 1;
    }

}
