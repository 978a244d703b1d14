/*
 * Configures the e-commerce room pages. It maps both EC page types to one biz module builder and
 * builds the component registry that pairs each component interface with the builder that
 * constructs it. buildComponentConfig registers a common set for either orientation and adds three
 * link-mic components only when isPortrait is false. The room activities use the component config,
 * and ECRoomFragment merges the biz module config.
 */
package com.tencent.tencentlive.pages.room;

import com.tencent.ilive.accompanycomponent_interface.AccompanyComponent;
import com.tencent.ilive.anchorrankcomponent_interface.AnchorRankComponent;
import com.tencent.ilive.base.bizmodule.BizModulesConfig;
import com.tencent.ilive.base.component.ComponentConfig;
import com.tencent.ilive.changevideoratecomponent_interface.ChangeVideoRateComponent;
import com.tencent.ilive.components.accompanycomponent.AccompanyCreateBuilder;
import com.tencent.ilive.components.anchorrankcomponent.AnchorRankBuilder;
import com.tencent.ilive.components.changevideorate.ChangeVideoRateBuilder;
import com.tencent.ilive.components.combogiftcomponent.ComboGiftBuilder;
import com.tencent.ilive.components.countdowncomponent.CountDownBuilder;
import com.tencent.ilive.components.ecommercecomonent.ECommerceBuilder;
import com.tencent.ilive.components.facefiltercomponent.FaceFilterBuilder;
import com.tencent.ilive.components.floatheartcomponent.FloatHeartCreateBuilder;
import com.tencent.ilive.components.focuscomponent.FocusCreateBuilder;
import com.tencent.ilive.components.inputcomponent.InputCreateBuilder;
import com.tencent.ilive.components.linkmiccomponent.LinkMicComponentBuilder;
import com.tencent.ilive.components.linkmicioperatecomponent.LinkMicOperateBuilder;
import com.tencent.ilive.components.luxurygiftcomponent.LuxuryGiftCreateBuilder;
import com.tencent.ilive.components.minicardcomponent.MiniCardCreateBuilder;
import com.tencent.ilive.components.networkcomponent.NetworkBuilder;
import com.tencent.ilive.components.recordscreen.RecordScreenBuilder;
import com.tencent.ilive.components.roomadmincomponent.RoomAdminBuilder;
import com.tencent.ilive.components.roomclose.RoomCloseBuilder;
import com.tencent.ilive.components.roomlikecomponent.RoomlikeBuilder;
import com.tencent.ilive.components.supervisionhistorycomponent.SupervisionHistoryBuilder;
import com.tencent.ilive.components.supervisionmenucomponent.SupervisionMenuBuilder;
import com.tencent.ilive.config.PageConfigInterface;
import com.tencent.ilive.facefiltercomponent_interface.FaceFilterPanelComponent;
import com.tencent.ilive.focuscomponent_interface.FocusComponent;
import com.tencent.ilive.linkmiccomponent_interface.LinkMicComponent;
import com.tencent.ilive.linkmicoperatecomponent_interface.LinkMicOperateComponent;
import com.tencent.ilive.networkcomponent_interface.NetworkComponent;
import com.tencent.ilive.recordcomponent_interface.RecordScreenComponent;
import com.tencent.ilive.roomadminlistcomponent_interface.RoomAdminListComponent;
import com.tencent.ilive.roomclosecomponent_interface.RoomCloseComponent;
import com.tencent.ilive.roomlikecomponent_interface.RoomlikeComponent;
import com.tencent.ilive.sharecomponent_interface.ShareComponent;
import com.tencent.ilive.supervisionhistorycomponent_interface.SupervisionHistoryComponent;
import com.tencent.ilive.supervisionmenucomponent_interface.SupervisionMenuComponent;
import com.tencent.ilive.uicomponent.chatcomponentinterface.ChatComponent;
import com.tencent.ilive.uicomponent.combogiftcomponent_interface.ComboGiftComponent;
import com.tencent.ilive.uicomponent.countdowncomponent_interface.CountDownComponent;
import com.tencent.ilive.uicomponent.ecommercecomponent_interface.ECommerceComponent;
import com.tencent.ilive.uicomponent.floatheartcomponent_interface.FloatHeartComponent;
import com.tencent.ilive.uicomponent.inputcomponent_interface.InputComponent;
import com.tencent.ilive.uicomponent.luxurygiftcomponent_interface.LuxuryGiftComponent;
import com.tencent.ilive.uicomponent.minicardcomponent_interface.MiniCardComponent;
import com.tencent.tencentlive.pages.PageType;
import com.tencent.tencentlive.uicomponents.anchorinfo.TencentLiveAnchorInfoBuilder;
import com.tencent.tencentlive.uicomponents.anchorinfo.TencentLiveAnchorInfoComponent;
import com.tencent.tencentlive.uicomponents.cashredpacket.CashRedPacketComponent;
import com.tencent.tencentlive.uicomponents.cashredpacket.CashRedPacketComponentBuilder;
import com.tencent.tencentlive.uicomponents.chattop.ChatTopComponent;
import com.tencent.tencentlive.uicomponents.chattop.ChatTopComponentBuilder;
import com.tencent.tencentlive.uicomponents.ecsharecomponent.EcShareComponent;
import com.tencent.tencentlive.uicomponents.ecsharecomponent.EcShareComponentBuilder;
import com.tencent.tencentlive.uicomponents.ecsharecomponent.SdkShareComponentBuilder;
import com.tencent.tencentlive.uicomponents.linkmic.EcLinkMicComponent;
import com.tencent.tencentlive.uicomponents.linkmic.EcLinkMicComponentBuilder;
import com.tencent.tencentlive.uicomponents.lottery.LotteryComponent;
import com.tencent.tencentlive.uicomponents.lottery.LotteryComponentBuilder;
import com.tencent.tencentlive.uicomponents.morecomponent.MoreComponentBuilder;
import com.tencent.tencentlive.uicomponents.morecomponent.TencentLiveMoreComponent;
import com.tencent.tencentlive.uicomponents.nestbackground.NestBgComponent;
import com.tencent.tencentlive.uicomponents.nestbackground.NestBgComponentBuilder;
import com.tencent.tencentlive.uicomponents.playcomponent.PlayComponent;
import com.tencent.tencentlive.uicomponents.playcomponent.PlayComponentBuilder;
import com.tencent.tencentlive.uicomponents.recordcomponent.TLRecordComponentBuilder;
import com.tencent.tencentlive.uicomponents.sharerank.ShareRankComponent;
import com.tencent.tencentlive.uicomponents.sharerank.ShareRankComponentBuilder;
import com.tencent.tencentlive.uicomponents.tencentlivechatcomponent.TencentLiveChatComponentBuilder;
import com.tencent.tencentlive.uicomponents.votecomponent.VoteComponent;
import com.tencent.tencentlive.uicomponents.votecomponent.VoteComponentBuilder;

/**
 * 场景相关state配置接口实现类
 */

public class ECRoomConfig implements PageConfigInterface {
    /**
     * Both page types share one builder; the portrait or landscape split happens later, from the
     * orientation flag in the bundle handed to that builder.
     */
    @Override
    public BizModulesConfig getBizModulesConfig() {
        BizModulesConfig config = new BizModulesConfig();
        config.addBizModule(PageType.EC_ROOM.value, new ECRoomBizModuleBuilder());
        config.addBizModule(PageType.EC_ROOM_LANDSCAPE.value, new ECRoomBizModuleBuilder());
        return config;

    }

    /**
     * Example: isPortrait false gives the common set plus EcLinkMicComponent, LinkMicComponent and
     * LinkMicOperateComponent; isPortrait true gives the common set only.
     */
    public ComponentConfig buildComponentConfig(boolean isPortrait) {
        ComponentConfig config = new ComponentConfig();
        if (!isPortrait) {
            // The common set is registered first in both branches, so the link-mic entries are
            // added on top of it.
            registerCommonComponents(config);
            //只有这个分支注册连麦相关组件
            config.addComponent(EcLinkMicComponent.class, new EcLinkMicComponentBuilder());
            // The generic link-mic component and its operate component enter together with the EC
            // variant, so in this config none of the three appears without the others.
            config.addComponent(LinkMicComponent.class, new LinkMicComponentBuilder());
            config.addComponent(LinkMicOperateComponent.class, new LinkMicOperateBuilder());
        } else {
            registerCommonComponents(config);
        }
        return config;
    }

    /**
     * Pairs each component interface with its builder; the unchecked suppression covers the
     * generic addComponent calls. Interfaces from the app's own uicomponents package (anchor info,
     * cash red packet, chat top, EC share, lottery, more, nest background, play, share rank, vote)
     * use app builders. Most SDK interfaces use SDK builders, but ChatComponent, ShareComponent
     * and RecordScreenComponent are paired with app builders.
     */
    @SuppressWarnings("unchecked")
    public final void registerCommonComponents(ComponentConfig config) {
        config.addComponent(TencentLiveAnchorInfoComponent.class, new TencentLiveAnchorInfoBuilder());
        config.addComponent(MiniCardComponent.class, new MiniCardCreateBuilder());
        // The SDK chat interface is served by the app's own chat builder.
        config.addComponent(ChatComponent.class, new TencentLiveChatComponentBuilder());
        config.addComponent(InputComponent.class, new InputCreateBuilder());
        // EcShareComponent is a separate key from the SDK ShareComponent registered further down,
        // so both share entries exist side by side.
        config.addComponent(EcShareComponent.class, new EcShareComponentBuilder());
        config.addComponent(ComboGiftComponent.class, new ComboGiftBuilder());
        config.addComponent(FaceFilterPanelComponent.class, new FaceFilterBuilder());
        config.addComponent(ECommerceComponent.class, new ECommerceBuilder());
        config.addComponent(FloatHeartComponent.class, new FloatHeartCreateBuilder());
        config.addComponent(LuxuryGiftComponent.class, new LuxuryGiftCreateBuilder());
        config.addComponent(CountDownComponent.class, new CountDownBuilder());
        config.addComponent(RoomAdminListComponent.class, new RoomAdminBuilder());
        config.addComponent(SupervisionHistoryComponent.class, new SupervisionHistoryBuilder());
        config.addComponent(AccompanyComponent.class, new AccompanyCreateBuilder());
        config.addComponent(SupervisionMenuComponent.class, new SupervisionMenuBuilder());
        config.addComponent(FocusComponent.class, new FocusCreateBuilder());
        config.addComponent(NetworkComponent.class, new NetworkBuilder());
        config.addComponent(RoomlikeComponent.class, new RoomlikeBuilder());
        // RecordScreenComponent is registered again at the end of this method with a different
        // builder.
        config.addComponent(RecordScreenComponent.class, new RecordScreenBuilder());
        config.addComponent(CashRedPacketComponent.class, new CashRedPacketComponentBuilder());
        config.addComponent(ShareRankComponent.class, new ShareRankComponentBuilder());
        config.addComponent(VoteComponent.class, new VoteComponentBuilder());
        config.addComponent(AnchorRankComponent.class, new AnchorRankBuilder());
        // The SDK share interface is built by the app's SdkShareComponentBuilder, distinct from
        // the EC share entry above.
        config.addComponent(ShareComponent.class, new SdkShareComponentBuilder());
        config.addComponent(RoomCloseComponent.class, new RoomCloseBuilder());
        config.addComponent(ChatTopComponent.class, new ChatTopComponentBuilder());
        config.addComponent(LotteryComponent.class, new LotteryComponentBuilder());
        config.addComponent(NestBgComponent.class, new NestBgComponentBuilder());
        config.addComponent(ChangeVideoRateComponent.class, new ChangeVideoRateBuilder());
        config.addComponent(PlayComponent.class, new PlayComponentBuilder());
        config.addComponent(TencentLiveMoreComponent.class, new MoreComponentBuilder());
        // Second registration for RecordScreenComponent, after RecordScreenBuilder above; which
        // builder is kept for a repeated key is decided by ComponentConfig.addComponent.
        config.addComponent(RecordScreenComponent.class, new TLRecordComponentBuilder());
    }

}
