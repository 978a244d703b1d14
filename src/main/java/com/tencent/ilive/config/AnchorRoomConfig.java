/*
 * Supplies the anchor live-room page with its default UI components and business modules, then
 * layers on whatever the app stored in UIConfig's static maps. buildComponentConfig picks one of
 * two fixed component sets by orientation. Each set maps a component interface to the builder that
 * creates it, and any custom config stored for the anchor page type is merged on top.
 * getBizModulesConfig registers the room business module for both the anchor and landscape page
 * types and merges any override stored for each. Both methods build a new config on every call and
 * share no state beyond those static maps, so registrations must be in UIConfig before these
 * methods run to take effect.
 */
package com.tencent.ilive.config;

import com.tencent.ilive.accompanycomponent_interface.AccompanyComponent;
import com.tencent.ilive.anchorfinishpagecomponentinterface.AnchorFinishPageComponent;
import com.tencent.ilive.base.bizmodule.BizModulesConfig;
import com.tencent.ilive.base.component.ComponentConfig;
import com.tencent.ilive.base.component.CustomComponentConfig;
import com.tencent.ilive.base.page.PageType;
import com.tencent.ilive.bizmodules.RoomBizModuleBuilder;
import com.tencent.ilive.changevideoratecomponent_interface.ChangeVideoRateComponent;
import com.tencent.ilive.components.accompanycomponent.AccompanyCreateBuilder;
import com.tencent.ilive.components.anchorinfocomponent.AnchorInfoCreateBuilder;
import com.tencent.ilive.components.changevideorate.ChangeVideoRateBuilder;
import com.tencent.ilive.components.chatcomponent.ChatCreateBuilder;
import com.tencent.ilive.components.combogiftcomponent.ComboGiftBuilder;
import com.tencent.ilive.components.countdowncomponent.CountDownBuilder;
import com.tencent.ilive.components.ecommercecomonent.ECommerceBuilder;
import com.tencent.ilive.components.facefiltercomponent.FaceFilterBuilder;
import com.tencent.ilive.components.finishpage.FinishPageComponentBuilder;
import com.tencent.ilive.components.floatheartcomponent.FloatHeartCreateBuilder;
import com.tencent.ilive.components.focuscomponent.FocusCreateBuilder;
import com.tencent.ilive.components.inputcomponent.InputCreateBuilder;
import com.tencent.ilive.components.linkmiccomponent.LinkMicComponentBuilder;
import com.tencent.ilive.components.linkmicioperatecomponent.LinkMicOperateBuilder;
import com.tencent.ilive.components.liveovercomponent.LiveOverComponentBuilder;
import com.tencent.ilive.components.luxurygiftcomponent.LuxuryGiftCreateBuilder;
import com.tencent.ilive.components.minicardcomponent.MiniCardCreateBuilder;
import com.tencent.ilive.components.networkcomponent.NetworkBuilder;
import com.tencent.ilive.components.operatemorecomponent.OperateMoreBuilder;
import com.tencent.ilive.components.pendantcomponent.PendantCreateBuilder;
import com.tencent.ilive.components.popularitycomponent.PopularityBuilder;
import com.tencent.ilive.components.recordscreen.RecordScreenBuilder;
import com.tencent.ilive.components.roomadmincomponent.RoomAdminBuilder;
import com.tencent.ilive.components.roomaudiencecomponent.RoomAudienceCreateBuilder;
import com.tencent.ilive.components.roomclose.RoomCloseBuilder;
import com.tencent.ilive.components.roomlikecomponent.RoomlikeBuilder;
import com.tencent.ilive.components.sharecomponent.ShareBuilder;
import com.tencent.ilive.components.supervisionhistorycomponent.SupervisionHistoryBuilder;
import com.tencent.ilive.components.supervisionmenucomponent.SupervisionMenuBuilder;
import com.tencent.ilive.facefiltercomponent_interface.FaceFilterPanelComponent;
import com.tencent.ilive.focuscomponent_interface.FocusComponent;
import com.tencent.ilive.linkmiccomponent_interface.LinkMicComponent;
import com.tencent.ilive.linkmicoperatecomponent_interface.LinkMicOperateComponent;
import com.tencent.ilive.liveovercomponent_interface.LiveOverComponent;
import com.tencent.ilive.networkcomponent_interface.NetworkComponent;
import com.tencent.ilive.operatemorecomponent.OperateMoreComponent;
import com.tencent.ilive.pendantcomponent_interface.PendantComponent;
import com.tencent.ilive.popularitycomponent_interface.PopularityComponent;
import com.tencent.ilive.recordcomponent_interface.RecordScreenComponent;
import com.tencent.ilive.roomadminlistcomponent_interface.RoomAdminListComponent;
import com.tencent.ilive.roomclosecomponent_interface.RoomCloseComponent;
import com.tencent.ilive.roomlikecomponent_interface.RoomlikeComponent;
import com.tencent.ilive.sharecomponent_interface.ShareComponent;
import com.tencent.ilive.supervisionhistorycomponent_interface.SupervisionHistoryComponent;
import com.tencent.ilive.supervisionmenucomponent_interface.SupervisionMenuComponent;
import com.tencent.ilive.uicomponent.anchorinfocomponentinterface.AnchorInfoComponent;
import com.tencent.ilive.uicomponent.chatcomponentinterface.ChatComponent;
import com.tencent.ilive.uicomponent.combogiftcomponent_interface.ComboGiftComponent;
import com.tencent.ilive.uicomponent.countdowncomponent_interface.CountDownComponent;
import com.tencent.ilive.uicomponent.ecommercecomponent_interface.ECommerceComponent;
import com.tencent.ilive.uicomponent.floatheartcomponent_interface.FloatHeartComponent;
import com.tencent.ilive.uicomponent.inputcomponent_interface.InputComponent;
import com.tencent.ilive.uicomponent.luxurygiftcomponent_interface.LuxuryGiftComponent;
import com.tencent.ilive.uicomponent.minicardcomponent_interface.MiniCardComponent;
import com.tencent.ilive.uicomponent.roomswitchui_interface.RoomAudienceUIInterface;

/**
 * Only getBizModulesConfig comes from PageConfigInterface; buildComponentConfig is an extra public
 * method, so code holding the interface type cannot reach it.
 */
public class AnchorRoomConfig implements PageConfigInterface {

    /**
     * Returns a new ComponentConfig that maps each component interface to a newly constructed
     * builder. Before any custom merge, landscape (false) gets 29 entries and portrait (true) gets
     * 24. The five landscape-only entries are the pendant, link-mic list, link-mic operate,
     * video-rate change and anchor finish page components. This method only constructs builders
     * and never calls build() on them.
     */
    public ComponentConfig buildComponentConfig(boolean isPortrait) {

        ComponentConfig componentConfig = new ComponentConfig();

        // The check is negated, so the first branch is the landscape layout; inverting the flag's
        // meaning would give each orientation the other's component set.
        if (!isPortrait) {
            // 主播头部信息
            componentConfig.addComponent(AnchorInfoComponent.class, new AnchorInfoCreateBuilder());
            // 迷你卡片Minicard
            componentConfig.addComponent(MiniCardComponent.class, new MiniCardCreateBuilder());
            // 聊天弹幕Chat
            componentConfig.addComponent(ChatComponent.class, new ChatCreateBuilder());
            // 头像列表展示 Audience
            componentConfig.addComponent(RoomAudienceUIInterface.class, new RoomAudienceCreateBuilder());
            // 更多操作菜单OperateMore
            componentConfig.addComponent(OperateMoreComponent.class, new OperateMoreBuilder());
            // 评论输入框Input
            componentConfig.addComponent(InputComponent.class, new InputCreateBuilder());
            //分享
            componentConfig.addComponent(ShareComponent.class, new ShareBuilder());
            // 连击礼物特效组件 ComboGift
            componentConfig.addComponent(ComboGiftComponent.class, new ComboGiftBuilder());
            //美颜
            componentConfig.addComponent(FaceFilterPanelComponent.class, new FaceFilterBuilder());
            // 购物cCommerce
            componentConfig.addComponent(ECommerceComponent.class, new ECommerceBuilder());
            //点赞心心
            componentConfig.addComponent(FloatHeartComponent.class, new FloatHeartCreateBuilder());
            //豪华礼物
            componentConfig.addComponent(LuxuryGiftComponent.class, new LuxuryGiftCreateBuilder());
            //倒计时
            componentConfig.addComponent(CountDownComponent.class, new CountDownBuilder());
            //房间管理
            componentConfig.addComponent(RoomAdminListComponent.class, new RoomAdminBuilder());
            //查看被禁言名单
            componentConfig.addComponent(SupervisionHistoryComponent.class, new SupervisionHistoryBuilder());
            //音乐伴奏
            componentConfig.addComponent(AccompanyComponent.class, new AccompanyCreateBuilder());
            //房间管理
            componentConfig.addComponent(SupervisionMenuComponent.class, new SupervisionMenuBuilder());
            //关注
            componentConfig.addComponent(FocusComponent.class, new FocusCreateBuilder());
            //网络
            componentConfig.addComponent(NetworkComponent.class, new NetworkBuilder());
            //热度
            componentConfig.addComponent(PopularityComponent.class, new PopularityBuilder());
            //喜欢
            componentConfig.addComponent(RoomlikeComponent.class, new RoomlikeBuilder());
            //录屏
            componentConfig.addComponent(RecordScreenComponent.class, new RecordScreenBuilder());
            //飘动
            componentConfig.addComponent(PendantComponent.class, new PendantCreateBuilder());
            //直播结束
            componentConfig.addComponent(LiveOverComponent.class, new LiveOverComponentBuilder());
            //连麦列表
            componentConfig.addComponent(LinkMicComponent.class, new LinkMicComponentBuilder());
            //连麦操作
            componentConfig.addComponent(LinkMicOperateComponent.class, new LinkMicOperateBuilder());
            // ChangeVideoRateComponent is registered only in landscape, while RoomCloseComponent
            // on the next line is registered in both branches.
            componentConfig.addComponent(ChangeVideoRateComponent.class, new ChangeVideoRateBuilder());
            componentConfig.addComponent(RoomCloseComponent.class, new RoomCloseBuilder());
            //主播结束页
            componentConfig.addComponent(AnchorFinishPageComponent.class, new FinishPageComponentBuilder());

        } else {
            //主播信息
            componentConfig.addComponent(AnchorInfoComponent.class, new AnchorInfoCreateBuilder());
            //小卡片操作
            componentConfig.addComponent(MiniCardComponent.class, new MiniCardCreateBuilder());
            //聊天弹幕
            componentConfig.addComponent(ChatComponent.class, new ChatCreateBuilder());
            //头像列表
            componentConfig.addComponent(RoomAudienceUIInterface.class, new RoomAudienceCreateBuilder());
            // 更多功能操作
            componentConfig.addComponent(OperateMoreComponent.class, new OperateMoreBuilder());
            // 输入框
            componentConfig.addComponent(InputComponent.class, new InputCreateBuilder());
            // 分享组件
            componentConfig.addComponent(ShareComponent.class, new ShareBuilder());
            // 连击礼物特效组件
            componentConfig.addComponent(ComboGiftComponent.class, new ComboGiftBuilder());
            //美颜
            componentConfig.addComponent(FaceFilterPanelComponent.class, new FaceFilterBuilder());
            // 购物cCommerce
            componentConfig.addComponent(ECommerceComponent.class, new ECommerceBuilder());
            //点赞心心
            componentConfig.addComponent(FloatHeartComponent.class, new FloatHeartCreateBuilder());
            //豪华礼物
            componentConfig.addComponent(LuxuryGiftComponent.class, new LuxuryGiftCreateBuilder());
            //倒计时
            componentConfig.addComponent(CountDownComponent.class, new CountDownBuilder());
            //管理员列表
            componentConfig.addComponent(RoomAdminListComponent.class, new RoomAdminBuilder());
            //查看被禁言名单
            componentConfig.addComponent(SupervisionHistoryComponent.class, new SupervisionHistoryBuilder());
            //音乐伴奏
            componentConfig.addComponent(AccompanyComponent.class, new AccompanyCreateBuilder());
            //房间管理
            componentConfig.addComponent(SupervisionMenuComponent.class, new SupervisionMenuBuilder());
            //关注
            componentConfig.addComponent(FocusComponent.class, new FocusCreateBuilder());
            //网络
            componentConfig.addComponent(NetworkComponent.class, new NetworkBuilder());
            //热度
            componentConfig.addComponent(PopularityComponent.class, new PopularityBuilder());
            //直播结束
            componentConfig.addComponent(LiveOverComponent.class, new LiveOverComponentBuilder());
            //喜欢
            componentConfig.addComponent(RoomlikeComponent.class, new RoomlikeBuilder());
            //录屏
            componentConfig.addComponent(RecordScreenComponent.class, new RecordScreenBuilder());
            //关闭
            componentConfig.addComponent(RoomCloseComponent.class, new RoomCloseBuilder());
        }

        // The lookup uses the anchor page type for both orientations, so one registration in
        // UIConfig.customComponentConfigs applies to portrait and landscape alike. It reads the
        // static map at call time, so a registration made later is not seen by configs already
        // returned.
        CustomComponentConfig customComponentConfig = UIConfig.customComponentConfigs.get(PageType.LIVE_ROOM_ANCHOR.value);
        // With nothing stored for the anchor page, HashMap.get returns null and only the defaults
        // remain; a portrait call then yields exactly the 24 built-in entries.
        if (customComponentConfig != null) {
            // The merge runs after every default is added, so the custom entries are applied over
            // the chosen orientation's set; how an interface present in both is resolved is
            // decided by ComponentConfig.merge.
            componentConfig.merge(customComponentConfig.getComponentConfig());
        }
        // Each call hands back its own ComponentConfig instance.
        return componentConfig;
    }

    /**
     * Required by PageConfigInterface. It covers two page types at once, anchor and landscape,
     * each backed by its own RoomBizModuleBuilder instance.
     */
    @Override
    public BizModulesConfig getBizModulesConfig() {
        // Created per call, so repeated calls never pile modules onto one shared config.
        BizModulesConfig bizModulesConfig = new BizModulesConfig();
        // The default room module is added before the anchor override is merged, so the override
        // is applied on top of it; handling of a duplicate key is up to BizModulesConfig.merge.
        bizModulesConfig.addBizModule(PageType.LIVE_ROOM_ANCHOR.value, new RoomBizModuleBuilder());
        // Reads the public static map in UIConfig, keyed by the same page-type value as the custom
        // component lookup.
        BizModulesConfig ourConfig = UIConfig.bizModulesConfigs.get(PageType.LIVE_ROOM_ANCHOR.value);
        // Null when the app stored nothing for the anchor page, leaving the default module alone
        // for that type.
        if (ourConfig != null) {
            // The whole stored config is passed to merge, not a single entry picked out of it.
            bizModulesConfig.merge(ourConfig);
        }
        // The landscape default is added only after the anchor override is merged, so the steps
        // run in sequence: default then override for anchor, then default then override for
        // landscape.
        bizModulesConfig.addBizModule(PageType.LIVE_ROOM_LANDSCAPE.value, new RoomBizModuleBuilder());
        // This is looked up separately under the landscape key, so an app can override one page
        // type without touching the other.
        BizModulesConfig ourLandscapeConfig = UIConfig.bizModulesConfigs.get(PageType.LIVE_ROOM_LANDSCAPE.value);
        // If nothing is stored for the landscape page, the default landscape module is kept as it
        // is.
        if (ourLandscapeConfig != null) {
            bizModulesConfig.merge(ourLandscapeConfig);
        }
        // With no overrides stored, the result holds just the two default registrations.
        return bizModulesConfig;
    }

}
