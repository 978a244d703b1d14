/*
 * Sets up the anchor-side room with the full feature set by registering room services and plugins
 * in the BaseBootstrap hooks. Each registration pairs a class with a PLUGIN_INIT_ORDER stage
 * (CREATE, ENTERROOM or FIRSTVIDEO) and, for most plugins, the layout view ids that plugin
 * receives. Several ids are passed to more than one plugin, so renaming or removing one of those
 * views in the layout affects every plugin listed with it.
 */
package com.tencent.now.app.room.productconfig;

import com.tencent.now.R;
import com.tencent.now.app.room.bizplugin.anchorinfoplugin.AnchorInfoPlugin;
import com.tencent.now.app.room.bizplugin.audioliveplugin.AudioLivePlugin;
import com.tencent.now.app.room.bizplugin.avinfoplugin.AvInfoPlugin;
import com.tencent.now.app.room.bizplugin.chatviewplugin.ChatViewPlugin;
import com.tencent.now.app.room.bizplugin.cooperatewatermarkplugin.CooperateWaterMarkPlugin;
import com.tencent.now.app.room.bizplugin.countdownplugin.CountdownPlugin;
import com.tencent.now.app.room.bizplugin.enterroompeffectplugin.EnterRoomEffectPlugin;
import com.tencent.now.app.room.bizplugin.explicitnowidplugin.ExplicitNowIDPlugin;
import com.tencent.now.app.room.bizplugin.freeflowplugin.FreeFlowPlugin;
import com.tencent.now.app.room.bizplugin.giftexplicitplugin.GiftExplicitPlugin;
import com.tencent.now.app.room.bizplugin.giftplugin.GiftPlugin;
import com.tencent.now.app.room.bizplugin.heartanimationplugin.HeartAnimationPlugin;
import com.tencent.now.app.room.bizplugin.linkmicplugin.LinkMicPlugin;
import com.tencent.now.app.room.bizplugin.mediaplayerplugin.MediaPlayerPlugin;
import com.tencent.now.app.room.bizplugin.moreoperatorplugin.AnchorMorePlugin;
import com.tencent.now.app.room.bizplugin.musicplugin.MusicPlugin;
import com.tencent.now.app.room.bizplugin.nobilitydanmakuplugin.NobilityDanmakuPlugin;
import com.tencent.now.app.room.bizplugin.nobilitynotify.NobilityNotifyPlugin;
import com.tencent.now.app.room.bizplugin.nobleinfoplugin.NobleInfoPlugin;
import com.tencent.now.app.room.bizplugin.operatorplugin.OperatorPlugin;
import com.tencent.now.app.room.bizplugin.redpacketplugin.RedPacketPlugin;
import com.tencent.now.app.room.bizplugin.roomoverplugin.RoomOverPlugin;
import com.tencent.now.app.room.bizplugin.roomsuperviseplugin.RoomSupervisePlugin;
import com.tencent.now.app.room.bizplugin.roomuserplugin.RoomUserPlugin;
import com.tencent.now.app.room.bizplugin.sealsplugin.SealsPlugin;
import com.tencent.now.app.room.bizplugin.secretliveplugin.SecretLivePlugin;
import com.tencent.now.app.room.bizplugin.showerrorplugin.ShowErrorPlugin;
import com.tencent.now.app.room.bizplugin.watermarkplugin.WaterMarkPlugin;
import com.tencent.now.app.room.bizplugin.wholeuiplugin.WholeUIPlugin;
import com.tencent.now.app.room.framework.BaseBootstrap;
import com.tencent.now.app.room.framework.RoomPluginConfig.PLUGIN_INIT_ORDER;
import com.tencent.now.app.room.serivce.ChatService;
import com.tencent.now.app.room.serivce.GiftService;
import com.tencent.now.app.room.serivce.MemberService;

/**
 * 主播端：全功能
 */
public class FullFledgedAnchorBootstrap extends BaseBootstrap {
  /**
   * Registers the member, gift and chat services, all at the ENTERROOM stage. If a service hands
   * that order to BaseRoomService.init(roomContext, order), its runStage fires only from
   * dispatchEnterRoom, and dispatchCreate and dispatchFirstVideo do nothing for it.
   */
  @Override
  protected void onSetup() {
    this.addService(MemberService.class, PLUGIN_INIT_ORDER.PLUGIN_INIT_ORDER_ENTERROOM);
    this.addService(GiftService.class, PLUGIN_INIT_ORDER.PLUGIN_INIT_ORDER_ENTERROOM);
    this.addService(ChatService.class, PLUGIN_INIT_ORDER.PLUGIN_INIT_ORDER_ENTERROOM);
  }

  /**
   * Registers the core plugins. Three are tagged CREATE, and the media player alone waits for
   * ENTERROOM.
   */
  @Override
  protected void onInitPlugins() {
    this.addPlugin(RoomOverPlugin.class, PLUGIN_INIT_ORDER.PLUGIN_INIT_ORDER_CREATE);
    // The music control and music setting ids given here also go to MusicPlugin. The
    // vedio_pause_bkg id also goes to ShowErrorPlugin.
    this.addPlugin(WholeUIPlugin.class, PLUGIN_INIT_ORDER.PLUGIN_INIT_ORDER_CREATE,
        R.id.all_ctrl_container, R.id.top_block, R.id.room_bkg,
        R.id.room_bkg_mask, R.id.vedio_pause_bkg,
        R.id.music_control_view, R.id.music_setting_view,
        R.id.k_accompany_space);
    // Receives the loading animation, pause background, status text and anchor status tip ids, so
    // error and loading states draw on views that WholeUIPlugin also holds in part.
    this.addPlugin(ShowErrorPlugin.class, PLUGIN_INIT_ORDER.PLUGIN_INIT_ORDER_CREATE,
        R.id.loading_ani, R.id.vedio_pause_bkg,
        R.id.video_status_text, R.id.anchor_status_tip);
    // Gets the video player container through R.id.fl_video_player_new, and it is tagged
    // ENTERROOM, unlike the CREATE plugins above it.
    this.addPlugin(MediaPlayerPlugin.class, PLUGIN_INIT_ORDER.PLUGIN_INIT_ORDER_ENTERROOM, R.id.fl_video_player_new);
  }

  /**
   * Registers the helper plugins, each tagged ENTERROOM. All of them except AnchorMorePlugin
   * receive at least one view id.
   */
  @Override
  protected void onInitHelpers() {
    this.addPlugin(CountdownPlugin.class, PLUGIN_INIT_ORDER.PLUGIN_INIT_ORDER_ENTERROOM, R.id.countdowncontainer);
    this.addPlugin(WaterMarkPlugin.class, PLUGIN_INIT_ORDER.PLUGIN_INIT_ORDER_ENTERROOM, R.id.watermark);
    this.addPlugin(SealsPlugin.class, PLUGIN_INIT_ORDER.PLUGIN_INIT_ORDER_ENTERROOM, R.id.seals_container_room);
    // Registered with no view ids, so it receives nothing from the layout through this call.
    this.addPlugin(AnchorMorePlugin.class, PLUGIN_INIT_ORDER.PLUGIN_INIT_ORDER_ENTERROOM);
    this.addPlugin(SecretLivePlugin.class, PLUGIN_INIT_ORDER.PLUGIN_INIT_ORDER_ENTERROOM, R.id.secret_live_bubble_once);
    this.addPlugin(FreeFlowPlugin.class, PLUGIN_INIT_ORDER.PLUGIN_INIT_ORDER_ENTERROOM, R.id.live_flag);
    // Shares R.id.countdowncontainer with CountdownPlugin, so both plugins are given the same
    // container id. It also gets a second id of its own.
    this.addPlugin(RedPacketPlugin.class, PLUGIN_INIT_ORDER.PLUGIN_INIT_ORDER_ENTERROOM, R.id.countdowncontainer, R.id.mission_red_packet_tost);
  }

  /**
   * Registers the logic plugins, every one of them tagged FIRSTVIDEO.
   */
  @Override
  protected void onInitLogic() {
    this.addPlugin(EnterRoomEffectPlugin.class, PLUGIN_INIT_ORDER.PLUGIN_INIT_ORDER_FIRSTVIDEO, R.id.enter_room_effect_view);
    this.addPlugin(NobilityNotifyPlugin.class, PLUGIN_INIT_ORDER.PLUGIN_INIT_ORDER_FIRSTVIDEO, R.id.falr_notify_smv);
    // Receives six ids, covering the cooperate watermark view, the operation activity views and
    // the business views.
    this.addPlugin(CooperateWaterMarkPlugin.class, PLUGIN_INIT_ORDER.PLUGIN_INIT_ORDER_FIRSTVIDEO,
        R.id.cooperate_water_mark, R.id.oper_act_view,
        R.id.oper_act_view_left, R.id.business_view, R.id.business_base_view, R.id.business_image);
    this.addPlugin(AvInfoPlugin.class, PLUGIN_INIT_ORDER.PLUGIN_INIT_ORDER_FIRSTVIDEO,
        R.id.avideo_info_view, R.id.click_view, R.id.left_click_view);
    this.addPlugin(HeartAnimationPlugin.class, PLUGIN_INIT_ORDER.PLUGIN_INIT_ORDER_FIRSTVIDEO, R.id.heart_animation_view);
    // Receives the same two music view ids that WholeUIPlugin was given.
    this.addPlugin(MusicPlugin.class, PLUGIN_INIT_ORDER.PLUGIN_INIT_ORDER_FIRSTVIDEO,
        R.id.music_control_view, R.id.music_setting_view);
    // Registered with no view ids, like AnchorMorePlugin.
    this.addPlugin(RoomSupervisePlugin.class, PLUGIN_INIT_ORDER.PLUGIN_INIT_ORDER_FIRSTVIDEO);
    this.addPlugin(LinkMicPlugin.class, PLUGIN_INIT_ORDER.PLUGIN_INIT_ORDER_FIRSTVIDEO, R.id.linkmic_viewstub);
    this.addPlugin(OperatorPlugin.class, PLUGIN_INIT_ORDER.PLUGIN_INIT_ORDER_FIRSTVIDEO, R.id.bottom_operate_bar);
    this.addPlugin(AnchorInfoPlugin.class, PLUGIN_INIT_ORDER.PLUGIN_INIT_ORDER_FIRSTVIDEO, R.id.anchor_info);
    this.addPlugin(RoomUserPlugin.class, PLUGIN_INIT_ORDER.PLUGIN_INIT_ORDER_FIRSTVIDEO, R.id.users_bar);
    // Receives the diamond, wording, level arrow, second-row line, hourly rank and level layout
    // ids of the gift display area.
    this.addPlugin(GiftExplicitPlugin.class, PLUGIN_INIT_ORDER.PLUGIN_INIT_ORDER_FIRSTVIDEO,
        R.id.live_gift_diamond, R.id.default_wording,
        R.id.level_arrow, R.id.fllrv_second_row_line,
        R.id.live_gift_hour_rank, R.id.live_level_layout);
    this.addPlugin(ExplicitNowIDPlugin.class, PLUGIN_INIT_ORDER.PLUGIN_INIT_ORDER_FIRSTVIDEO, R.id.live_anchorid_view);
    // R.id.bottom_operate_bar is passed here as well as to OperatorPlugin, so both plugins receive
    // that bar. This plugin also gets the bottom block, the chat message list and the input block.
    this.addPlugin(ChatViewPlugin.class, PLUGIN_INIT_ORDER.PLUGIN_INIT_ORDER_FIRSTVIDEO,
        R.id.bottom_block, R.id.lv_chat_msg, R.id.rl_bottom_input_block, R.id.bottom_operate_bar);
    // Receives the rich gift view, the custom gift view and the top and bottom combo animation
    // views.
    this.addPlugin(GiftPlugin.class, PLUGIN_INIT_ORDER.PLUGIN_INIT_ORDER_FIRSTVIDEO,
        R.id.rich_gift_show_view, R.id.custom_gift_show_view,
        R.id.combo_gift_animation_top,
        R.id.combo_gift_animation_bottom);
    this.addPlugin(AudioLivePlugin.class, PLUGIN_INIT_ORDER.PLUGIN_INIT_ORDER_FIRSTVIDEO,
        R.id.audio_live_head_container, R.id.audio_head_icon, R.id.audio_head_icon);
    this.addPlugin(NobilityDanmakuPlugin.class, PLUGIN_INIT_ORDER.PLUGIN_INIT_ORDER_FIRSTVIDEO,
        R.id.dnobility_anmaku_container, R.id.nobility_danmaku_parent);
    this.addPlugin(NobleInfoPlugin.class, PLUGIN_INIT_ORDER.PLUGIN_INIT_ORDER_FIRSTVIDEO,
        R.id.noble_info_layout, R.id.noble_num, R.id.noble_wording);
  }

  /**
   * Takes no action when the bootstrap is attached or detached.
   */
  @Override
  protected void onAttachChanged(boolean isAttach) {

  }
}
