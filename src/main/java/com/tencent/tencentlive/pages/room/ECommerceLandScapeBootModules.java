/*
 * Assembles the landscape e-commerce live room by answering the overridden hooks of
 * RoomBootBizModules. For each of three layers (bottom, normal and top) it supplies the module
 * instances and a freshly inflated layout. The bottom layer carries the media and focus modules,
 * the normal layer carries the interactive UI set, and the top layer gets no modules. It mirrors
 * ECommercePortraitBootModules but leaves out the combo gift, dev page, link-mic, chat-top and
 * nest background modules, and it returns 0 from getOrientation where the portrait class returns
 * 1. It holds no state beyond the inherited context.
 */
package com.tencent.tencentlive.pages.room;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.tencent.ilive.base.bizmodule.BizModuleBaseAdapter;
import com.tencent.ilive.commonpages.room.basemodule.BaseSupervisionModule;
import com.tencent.ilive.commonpages.room.basemodule.RoomCloseBtnModule;
import com.tencent.ilive.commonpages.room.basemodule.SoftKeyBoardAdjustModule;
import com.tencent.ilive.pages.room.RoomBootBizModules;
import com.tencent.ilive.pages.room.bizmodule.AnchorChangeVideoRateModule;
import com.tencent.ilive.pages.room.bizmodule.AnchorFloatHeartModule;
import com.tencent.ilive.pages.room.bizmodule.AnchorRankModule;
import com.tencent.ilive.pages.room.bizmodule.CountDownModule;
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
import com.tencent.tencentlive.pages.room.tencentlivemodules.EcShareModule;
import com.tencent.tencentlive.pages.room.tencentlivemodules.HarvestAnchorInfoModule;
import com.tencent.tencentlive.pages.room.tencentlivemodules.LotteryModule;
import com.tencent.tencentlive.pages.room.tencentlivemodules.PlayModule;
import com.tencent.tencentlive.pages.room.tencentlivemodules.ShareRankModule;
import com.tencent.tencentlive.pages.room.tencentlivemodules.TencentLiveAccompanyModule;
import com.tencent.tencentlive.pages.room.tencentlivemodules.TencentLiveChatModule;
import com.tencent.tencentlive.pages.room.tencentlivemodules.TencentLiveInputModule;
import com.tencent.tencentlive.pages.room.tencentlivemodules.TencentLiveMoreModule;
import com.tencent.tencentlive.pages.room.tencentlivemodules.TencentLiveRoomCtrlModule;
import com.tencent.tencentlive.pages.room.tencentlivemodules.VoteModule;
import com.tencent.tencentlive.services.avmedia.TencentLiveAVMediaModule;

public class ECommerceLandScapeBootModules extends RoomBootBizModules {

    @Override
    public BizModuleBaseAdapter createModuleAdapter() {
        // The anonymous subclass has an empty body, so every adapter behaviour is the
        // BizModuleBaseAdapter default and nothing is customised for landscape.
        return new BizModuleBaseAdapter() {};
    }

    @Override
    public void onCreateBottomModules() {
        // The bottom layer holds only the media module and FocusModule, the same pair the portrait
        // class adds to its bottom layer.
        addBottomModule(new TencentLiveAVMediaModule());
        addBottomModule(new FocusModule());
    }

    @Override
    public ViewGroup createBottomLayout() {
        // Inflating with a null parent gives a detached view, and LayoutInflater ignores the root
        // element's layout_* attributes, so the caller must attach the result to a container. Each
        // call builds a new view tree.
        return (ViewGroup) LayoutInflater.from(context).inflate(R.layout.landscape_ecommerce_layout, null);
    }

    @Override
    public void onCreateNormalModules() {
        // Modules are registered one per call in this order. A module left out of this list is not
        // created by this class, so a feature needed in both orientations has to be added here and
        // in the portrait list.
        addNormalModule(new HarvestAnchorInfoModule());
        addNormalModule(new TencentLiveChatModule());//弹幕
        addNormalModule(new WholeUIModule());
        addNormalModule(new TencentLiveRoomCtrlModule());
        addNormalModule(new TencentLiveAccompanyModule());//伴奏模块
        // Here ECommerceModule follows the accompaniment module, while the portrait list adds
        // accompaniment much later, after SupervisionHistoryModule.
        addNormalModule(new ECommerceModule());
        addNormalModule(new TencentLiveInputModule());//输入框
        addNormalModule(new EcShareModule());//分享
        addNormalModule(new FaceFilterModule());//美颜UI
        addNormalModule(new AnchorFloatHeartModule());//浮层点赞动画
        addNormalModule(new MiniCardModule());//点击人的信息浮层

        addNormalModule(new CountDownModule());//倒计时
        addNormalModule(new BaseSupervisionModule());
        addNormalModule(new RoomAdminModule());//观众管理弹框
        addNormalModule(new SupervisionHistoryModule());//管理员历史
        addNormalModule(new PunishNoticeModule());//房管禁言提示
        addNormalModule(new SupervisionMenuModule());
        addNormalModule(new NetworkModule());//网络波动信号展示模块
        addNormalModule(new RoomCloseBtnModule());
        addNormalModule(new RoomExplicitIdModule());
        addNormalModule(new RecordScreenModule());//录屏
        addNormalModule(new CashRedPacketModule());
        addNormalModule(new ShareRankModule());
        addNormalModule(new VoteModule());//投票
        addNormalModule(new AnchorRankModule());//榜单
        addNormalModule(new PhoneOrientationMoudle());
        addNormalModule(new LotteryModule());//抽奖
        addNormalModule(new SoftKeyBoardAdjustModule());
        addNormalModule(new AnchorChangeVideoRateModule());
        addNormalModule(new PlayModule());
        addNormalModule(new TencentLiveMoreModule());
    }

    /**
     * This hook adds no modules, but createTopLayout below still inflates a top layout, which
     * stays without modules from this class.
     */
    @Override
    public void onCreateTopModules() {
        //横屏无豪华礼物的动画，所以不添加豪华礼物相关的动画
    }

    @Override
    public ViewGroup createNormalLayout() {
        return (ViewGroup) LayoutInflater.from(context).inflate(R.layout.landscape_ecommerce_room_layout, null);
    }

    @Override
    public ViewGroup createTopLayout() {
        return (ViewGroup) LayoutInflater.from(context).inflate(R.layout.landscape_ecommerce_top_layout, null);
    }

    @Override
    public int getOrientation() {
        // Returns 0, while the portrait boot class returns 1 from the same override; the layouts
        // and module lists in the two classes differ alongside this value.
        return 0;
    }

}
