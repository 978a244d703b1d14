/*
 * Registers plugin and service classes for a live room with the BaseBootstrap base class. Each
 * plugin comes with one of the PLUGIN_INIT_ORDER constants (CREATE, ENTERROOM or FIRSTVIDEO) and
 * the R.id views it is given. onInitPlugins, onInitHelpers and onInitLogic split one set of
 * thirty-one plugin classes across those three phases. onAttachChanged registers one of two sets,
 * chosen by its flag: a Landscape-named set, or the same thirty-one classes again, tagged CREATE
 * in all but one case. onSetup adds the Member, Gift and Chat services under FIRSTVIDEO. The class
 * keeps no state; when the hooks run and how repeated registrations combine are decided by
 * BaseBootstrap.
 */
package com.tencent.now.app.room.productconfig;

import com.tencent.now.R;
import com.tencent.now.app.room.bizplugin.anchorinfoplugin.AnchorInfoPlugin;
import com.tencent.now.app.room.bizplugin.anchorinfoplugin.landscape.LandscapeAnchorInfoPlugin;
import com.tencent.now.app.room.bizplugin.audioliveplugin.AudioLivePlugin;
import com.tencent.now.app.room.bizplugin.avinfoplugin.AvInfoPlugin;
import com.tencent.now.app.room.bizplugin.beginnerguideplugin.BeginnerGuidePlugin;
import com.tencent.now.app.room.bizplugin.chatviewplugin.ChatViewPlugin;
import com.tencent.now.app.room.bizplugin.chatviewplugin.landscape.LandscapeChatViewPlugin;
import com.tencent.now.app.room.bizplugin.cooperatewatermarkplugin.CooperateWaterMarkPlugin;
import com.tencent.now.app.room.bizplugin.danmakuplugin.DanmakuPlugin;
import com.tencent.now.app.room.bizplugin.enterroompeffectplugin.EnterRoomEffectPlugin;
import com.tencent.now.app.room.bizplugin.explicitnowidplugin.ExplicitNowIDPlugin;
import com.tencent.now.app.room.bizplugin.firstrechargeplugin.FirstRechargePlugin;
import com.tencent.now.app.room.bizplugin.freeflowplugin.FreeFlowPlugin;
import com.tencent.now.app.room.bizplugin.giftexplicitplugin.GiftExplicitPlugin;
import com.tencent.now.app.room.bizplugin.giftplugin.GiftPlugin;
import com.tencent.now.app.room.bizplugin.heartanimationplugin.HeartAnimationPlugin;
import com.tencent.now.app.room.bizplugin.landscapecleanplugin.LandscapeCleanPlugin;
import com.tencent.now.app.room.bizplugin.landscapeplugin.LandScapePlugin;
import com.tencent.now.app.room.bizplugin.landscapeplugin.resolution.LandscapeResolutionPlugin;
import com.tencent.now.app.room.bizplugin.landscapeplugin.share.LandscapeSharePlugin;
import com.tencent.now.app.room.bizplugin.linkmicplugin.LinkMicPlugin;
import com.tencent.now.app.room.bizplugin.mediaplayerplugin.MediaPlayerPlugin;
import com.tencent.now.app.room.bizplugin.musicplugin.MusicPlugin;
import com.tencent.now.app.room.bizplugin.nobilitydanmakuplugin.NobilityDanmakuPlugin;
import com.tencent.now.app.room.bizplugin.nobilitynotify.NobilityNotifyPlugin;
import com.tencent.now.app.room.bizplugin.nobleinfoplugin.NobleInfoPlugin;
import com.tencent.now.app.room.bizplugin.operatorplugin.OperatorPlugin;
import com.tencent.now.app.room.bizplugin.pickmedalplugin.PickMedalPlugin;
import com.tencent.now.app.room.bizplugin.roomoverplugin.RoomOverPlugin;
import com.tencent.now.app.room.bizplugin.roomsuperviseplugin.RoomSupervisePlugin;
import com.tencent.now.app.room.bizplugin.roomuserplugin.RoomUserPlugin;
import com.tencent.now.app.room.bizplugin.sealsplugin.SealsPlugin;
import com.tencent.now.app.room.bizplugin.secretliveplugin.SecretLivePlugin;
import com.tencent.now.app.room.bizplugin.showerrorplugin.ShowErrorPlugin;
import com.tencent.now.app.room.bizplugin.userenterroomlabel.UserEnterRoomLabelPlugin;
import com.tencent.now.app.room.bizplugin.watermarkplugin.WaterMarkPlugin;
import com.tencent.now.app.room.bizplugin.wholeuiplugin.WholeUIPlugin;
import com.tencent.now.app.room.framework.BaseBootstrap;
import com.tencent.now.app.room.framework.RoomPluginConfig;
import com.tencent.now.app.room.serivce.ChatService;
import com.tencent.now.app.room.serivce.GiftService;
import com.tencent.now.app.room.serivce.MemberService;

/**
 * All work goes through the inherited addPlugin and addService calls. Many view ids are handed to
 * several plugins at once, so renaming or removing a layout id means editing every list below that
 * names it.
 */
public class FullFledgedWatchBootstrap extends BaseBootstrap {
  /**
   * Registers four plugins. Three are tagged CREATE and MediaPlayerPlugin is tagged ENTERROOM,
   * even though it is called before ShowErrorPlugin. Call order and phase tag are separate inputs,
   * so moving a line does not change a plugin's phase.
   */
  @Override
  protected void onInitPlugins() {
    addPlugin(RoomOverPlugin.class, RoomPluginConfig.PLUGIN_INIT_ORDER.PLUGIN_INIT_ORDER_CREATE);
    // Passes ten ids. The detached branch of onAttachChanged passes the same ten. The attached
    // branch leaves out top_block, so an edit to this list has to be repeated in whichever
    // variants should keep it.
    addPlugin(WholeUIPlugin.class, RoomPluginConfig.PLUGIN_INIT_ORDER.PLUGIN_INIT_ORDER_CREATE,
        R.id.all_ctrl_container, R.id.top_block, R.id.room_bkg, R.id.room_bkg_mask,
        R.id.vedio_pause_bkg, R.id.show_screen, R.id.music_control_view,
        R.id.music_setting_view, R.id.k_accompany_space, R.id.close_stay);
    // fl_video_player_new is also passed to LandScapePlugin, so both plugins are given the same
    // player container view.
    addPlugin(MediaPlayerPlugin.class, RoomPluginConfig.PLUGIN_INIT_ORDER.PLUGIN_INIT_ORDER_ENTERROOM,R.id.fl_video_player_new);
    // vedio_pause_bkg is shared with WholeUIPlugin. This four-id list is repeated unchanged in
    // both branches of onAttachChanged.
    addPlugin(ShowErrorPlugin.class, RoomPluginConfig.PLUGIN_INIT_ORDER.PLUGIN_INIT_ORDER_CREATE,
        R.id.loading_ani, R.id.vedio_pause_bkg, R.id.video_status_text,R.id.anchor_status_tip);
  }

  /**
   * Registers seven plugins, all tagged ENTERROOM. The detached branch of onAttachChanged
   * registers the same seven under CREATE.
   */
  @Override
  protected void onInitHelpers() {
    addPlugin(BeginnerGuidePlugin.class, RoomPluginConfig.PLUGIN_INIT_ORDER.PLUGIN_INIT_ORDER_ENTERROOM, R.id.beginner_guide);
    addPlugin(WaterMarkPlugin.class, RoomPluginConfig.PLUGIN_INIT_ORDER.PLUGIN_INIT_ORDER_ENTERROOM, R.id.watermark);
    addPlugin(SealsPlugin.class, RoomPluginConfig.PLUGIN_INIT_ORDER.PLUGIN_INIT_ORDER_ENTERROOM, R.id.seals_container_room);
    // Passes fourteen ids, including the three stream choices super_stream, high_stream and
    // normal_stream. The attached branch passes these fourteen plus danmaku_parent and ll_top.
    addPlugin(LandScapePlugin.class, RoomPluginConfig.PLUGIN_INIT_ORDER.PLUGIN_INIT_ORDER_ENTERROOM,
        R.id.fl_video_player_new, R.id.bottom_operate_bar, R.id.rl_bottom_input_block,
        R.id.live_full_screen, R.id.et_chat_input, R.id.exit_landscape, R.id.landscape_exit_room_button,
        R.id.container, R.id.switch_landscape_stream_btn, R.id.switch_landscape_stream_bkg,
        R.id.super_stream, R.id.high_stream, R.id.normal_stream,
        R.id.danmaku_controler);
    // Given no view ids here, while the detached branch gives it live_flag. live_flag is also the
    // only id passed to FreeFlowPlugin.
    addPlugin(SecretLivePlugin.class, RoomPluginConfig.PLUGIN_INIT_ORDER.PLUGIN_INIT_ORDER_ENTERROOM);
    addPlugin(FreeFlowPlugin.class, RoomPluginConfig.PLUGIN_INIT_ORDER.PLUGIN_INIT_ORDER_ENTERROOM,R.id.live_flag);
    // et_chat_input and rl_bottom_input_block are shared with LandScapePlugin, and bottom_block
    // with ChatViewPlugin. Changing any of these ids affects several plugins.
    addPlugin(PickMedalPlugin.class,RoomPluginConfig.PLUGIN_INIT_ORDER.PLUGIN_INIT_ORDER_ENTERROOM,
        R.id.lrbb_medal_iv, R.id.lrbb_pick_view, R.id.et_chat_input,
        R.id.bottom_block, R.id.rl_bottom_input_block);
  }

  /**
   * Registers twenty plugins, all tagged FIRSTVIDEO. Together with the four from onInitPlugins and
   * the seven from onInitHelpers, these make the thirty-one classes that the detached branch of
   * onAttachChanged registers again.
   */
  @Override
  protected void onInitLogic() {
    addPlugin(EnterRoomEffectPlugin.class, RoomPluginConfig.PLUGIN_INIT_ORDER.PLUGIN_INIT_ORDER_FIRSTVIDEO,
        R.id.enter_room_effect_view,R.id.privilege_block);
    addPlugin(NobilityNotifyPlugin.class, RoomPluginConfig.PLUGIN_INIT_ORDER.PLUGIN_INIT_ORDER_FIRSTVIDEO, R.id.falr_notify_smv);
    // This six-id list is identical in all three places the plugin is registered: here and in both
    // onAttachChanged branches.
    addPlugin(CooperateWaterMarkPlugin.class, RoomPluginConfig.PLUGIN_INIT_ORDER.PLUGIN_INIT_ORDER_FIRSTVIDEO,
        R.id.cooperate_water_mark,
        R.id.oper_act_view,
        R.id.oper_act_view_left,
        R.id.business_view,
        R.id.business_base_view,
        R.id.business_image);
    addPlugin(AvInfoPlugin.class, RoomPluginConfig.PLUGIN_INIT_ORDER.PLUGIN_INIT_ORDER_FIRSTVIDEO,
        R.id.avideo_info_view, R.id.click_view, R.id.left_click_view);
    addPlugin(HeartAnimationPlugin.class, RoomPluginConfig.PLUGIN_INIT_ORDER.PLUGIN_INIT_ORDER_FIRSTVIDEO, R.id.heart_animation_view);
    // music_control_view and music_setting_view are also passed to WholeUIPlugin.
    addPlugin(MusicPlugin.class, RoomPluginConfig.PLUGIN_INIT_ORDER.PLUGIN_INIT_ORDER_FIRSTVIDEO, R.id.music_control_view, R.id.music_setting_view);
    // Like RoomSupervisePlugin on the next line, it is registered without any view ids in every
    // place it appears.
    addPlugin(UserEnterRoomLabelPlugin.class, RoomPluginConfig.PLUGIN_INIT_ORDER.PLUGIN_INIT_ORDER_FIRSTVIDEO);
    addPlugin(RoomSupervisePlugin.class, RoomPluginConfig.PLUGIN_INIT_ORDER.PLUGIN_INIT_ORDER_FIRSTVIDEO);
    addPlugin(LinkMicPlugin.class,RoomPluginConfig.PLUGIN_INIT_ORDER.PLUGIN_INIT_ORDER_FIRSTVIDEO, R.id.linkmic_viewstub);
    addPlugin(OperatorPlugin.class, RoomPluginConfig.PLUGIN_INIT_ORDER.PLUGIN_INIT_ORDER_FIRSTVIDEO,
        R.id.bottom_operate_bar, R.id.bottom_tip_area);
    addPlugin(AnchorInfoPlugin.class, RoomPluginConfig.PLUGIN_INIT_ORDER.PLUGIN_INIT_ORDER_FIRSTVIDEO, R.id.anchor_info);
    addPlugin(RoomUserPlugin.class, RoomPluginConfig.PLUGIN_INIT_ORDER.PLUGIN_INIT_ORDER_FIRSTVIDEO, R.id.users_bar);
    // Passes six ids. The detached branch passes only five, without live_level_layout.
    addPlugin(GiftExplicitPlugin.class, RoomPluginConfig.PLUGIN_INIT_ORDER.PLUGIN_INIT_ORDER_FIRSTVIDEO,
        R.id.live_gift_diamond, R.id.default_wording, R.id.level_arrow, R.id.fllrv_second_row_line, R.id.live_gift_hour_rank, R.id.live_level_layout);
    addPlugin(ExplicitNowIDPlugin.class, RoomPluginConfig.PLUGIN_INIT_ORDER.PLUGIN_INIT_ORDER_FIRSTVIDEO, R.id.live_anchorid_view);
    // lv_chat_msg is also given to NobilityDanmakuPlugin. This plugin gets nobility_danmaku_root,
    // while NobilityDanmakuPlugin gets nobility_danmaku_parent and dnobility_anmaku_container.
    addPlugin(ChatViewPlugin.class,RoomPluginConfig.PLUGIN_INIT_ORDER.PLUGIN_INIT_ORDER_FIRSTVIDEO,
        R.id.bottom_block, R.id.lv_chat_msg, R.id.rl_bottom_input_block, R.id.bottom_operate_bar,R.id.nobility_danmaku_root);
    addPlugin(GiftPlugin.class, RoomPluginConfig.PLUGIN_INIT_ORDER.PLUGIN_INIT_ORDER_FIRSTVIDEO,
        R.id.rich_gift_show_view, R.id.custom_gift_show_view, R.id.combo_gift_animation_top, R.id.combo_gift_animation_bottom);
    // Passes two ids. The detached branch passes live_flag in front of the same two.
    addPlugin(AudioLivePlugin.class, RoomPluginConfig.PLUGIN_INIT_ORDER.PLUGIN_INIT_ORDER_FIRSTVIDEO, R.id.audio_live_head_container, R.id.audio_head_icon);
    addPlugin(FirstRechargePlugin.class, RoomPluginConfig.PLUGIN_INIT_ORDER.PLUGIN_INIT_ORDER_FIRSTVIDEO,R.id.first_recharge_operate_img,
        R.id.first_recharge_suc_msg);
    // Registered before NobilityDanmakuPlugin here; the detached branch registers these two the
    // other way round.
    addPlugin(NobleInfoPlugin.class, RoomPluginConfig.PLUGIN_INIT_ORDER.PLUGIN_INIT_ORDER_FIRSTVIDEO,
        R.id.noble_info_layout, R.id.noble_num, R.id.noble_wording);
    addPlugin(NobilityDanmakuPlugin.class,RoomPluginConfig.PLUGIN_INIT_ORDER.PLUGIN_INIT_ORDER_FIRSTVIDEO,
        R.id.dnobility_anmaku_container, R.id.nobility_danmaku_parent, R.id.lv_chat_msg);
  }

  /**
   * Registers one of two complete sets, depending on the flag. In both branches the services are
   * added before any plugin. Every call is tagged CREATE except one NobilityDanmakuPlugin call in
   * the detached branch.
   */
  @Override
  protected void onAttachChanged(boolean attached) {
    if (attached) {
      // The attached branch adds only GiftService and ChatService. MemberService appears only in
      // the detached branch and in onSetup.
      addService(GiftService.class, RoomPluginConfig.PLUGIN_INIT_ORDER.PLUGIN_INIT_ORDER_CREATE);
      addService(ChatService.class, RoomPluginConfig.PLUGIN_INIT_ORDER.PLUGIN_INIT_ORDER_CREATE);
      addPlugin(RoomOverPlugin.class, RoomPluginConfig.PLUGIN_INIT_ORDER.PLUGIN_INIT_ORDER_CREATE);
      // Nine ids. Unlike the other WholeUIPlugin registrations, this one leaves out top_block.
      addPlugin(WholeUIPlugin.class, RoomPluginConfig.PLUGIN_INIT_ORDER.PLUGIN_INIT_ORDER_CREATE,
          R.id.all_ctrl_container, R.id.room_bkg, R.id.room_bkg_mask, R.id.vedio_pause_bkg,
          R.id.show_screen, R.id.music_control_view, R.id.music_setting_view,
          R.id.k_accompany_space, R.id.close_stay);
      addPlugin(ShowErrorPlugin.class, RoomPluginConfig.PLUGIN_INIT_ORDER.PLUGIN_INIT_ORDER_CREATE,
          R.id.loading_ani, R.id.vedio_pause_bkg, R.id.video_status_text,R.id.anchor_status_tip);
      addPlugin(MediaPlayerPlugin.class, RoomPluginConfig.PLUGIN_INIT_ORDER.PLUGIN_INIT_ORDER_CREATE,R.id.fl_video_player_new);
      // Sixteen ids: the fourteen used elsewhere, followed by danmaku_parent and ll_top.
      addPlugin(LandScapePlugin.class, RoomPluginConfig.PLUGIN_INIT_ORDER.PLUGIN_INIT_ORDER_CREATE,
          R.id.fl_video_player_new, R.id.bottom_operate_bar, R.id.rl_bottom_input_block,
          R.id.live_full_screen, R.id.et_chat_input, R.id.exit_landscape, R.id.landscape_exit_room_button,
          R.id.container, R.id.switch_landscape_stream_btn, R.id.switch_landscape_stream_bkg,
          R.id.super_stream, R.id.high_stream, R.id.normal_stream,
          R.id.danmaku_controler, R.id.danmaku_parent,R.id.ll_top);

      /*横屏插件*/
      addPlugin(LandscapeAnchorInfoPlugin.class, RoomPluginConfig.PLUGIN_INIT_ORDER.PLUGIN_INIT_ORDER_CREATE, R.id.anchor_info);
      // Takes the chat list plus the four gift-display ids. In the other set, those four gift ids
      // go to GiftPlugin and the chat list to ChatViewPlugin. It also takes the hot-word ids
      // sv_hot_word and tag_hot_word, which no plugin outside this branch receives.
      addPlugin(LandscapeChatViewPlugin.class,RoomPluginConfig.PLUGIN_INIT_ORDER.PLUGIN_INIT_ORDER_CREATE,
          R.id.lv_chat_msg, R.id.rl_bottom_input_block, R.id.bottom_operate_bar, R.id.rich_gift_show_view,
          R.id.custom_gift_show_view, R.id.combo_gift_animation_top,
          R.id.combo_gift_animation_bottom, R.id.sv_hot_word, R.id.tag_hot_word);
      // ExplicitNowIDPlugin and CooperateWaterMarkPlugin are the two plugins this branch shares
      // with the other set under the same ids. RoomOverPlugin, ShowErrorPlugin and
      // MediaPlayerPlugin above are shared too.
      addPlugin(ExplicitNowIDPlugin.class, RoomPluginConfig.PLUGIN_INIT_ORDER.PLUGIN_INIT_ORDER_CREATE, R.id.live_anchorid_view);
      addPlugin(CooperateWaterMarkPlugin.class, RoomPluginConfig.PLUGIN_INIT_ORDER.PLUGIN_INIT_ORDER_CREATE,
          R.id.cooperate_water_mark,
          R.id.oper_act_view,
          R.id.oper_act_view_left,
          R.id.business_view,
          R.id.business_base_view,
          R.id.business_image);
      // btn_share is also in LandscapeCleanPlugin's list.
      addPlugin(LandscapeSharePlugin.class, RoomPluginConfig.PLUGIN_INIT_ORDER.PLUGIN_INIT_ORDER_CREATE, R.id.btn_share);
      // switch_landscape_stream_btn is passed to three plugins in this branch: here,
      // LandScapePlugin and LandscapeCleanPlugin.
      addPlugin(LandscapeResolutionPlugin.class, RoomPluginConfig.PLUGIN_INIT_ORDER.PLUGIN_INIT_ORDER_CREATE, R.id.switch_landscape_stream_btn);
      // DanmakuPlugin is registered only in this branch. danmaku_controler is shared with
      // LandScapePlugin.
      addPlugin(DanmakuPlugin.class, RoomPluginConfig.PLUGIN_INIT_ORDER.PLUGIN_INIT_ORDER_CREATE, R.id.danmaku_container, R.id.danmaku_controler,
          R.id.danmaku_show_dot);
      // Takes eighteen ids, and every one of them is also passed to at least one other plugin in
      // this branch. Examples are anchor_info (LandscapeAnchorInfoPlugin), btn_share
      // (LandscapeSharePlugin) and business_view (CooperateWaterMarkPlugin). Adding or renaming a
      // view that other plugins use may therefore also require an entry here.
      addPlugin(LandscapeCleanPlugin.class, RoomPluginConfig.PLUGIN_INIT_ORDER.PLUGIN_INIT_ORDER_CREATE,
          R.id.all_ctrl_container, R.id.show_screen, R.id.exit_landscape,
          R.id.landscape_exit_room_button, R.id.live_full_screen, R.id.custom_gift_show_view,
          R.id.rich_gift_show_view, R.id.anchor_info, R.id.live_anchorid_view,
          R.id.oper_act_view, R.id.oper_act_view_left, R.id.switch_landscape_stream_btn,
          R.id.btn_share, R.id.rl_bottom_input_block, R.id.sv_hot_word,
          R.id.danmaku_controler, R.id.danmaku_parent, R.id.business_view);
    } else {
      // The detached branch adds three services, with MemberService first, ahead of the plugin
      // set.
      addService(MemberService.class, RoomPluginConfig.PLUGIN_INIT_ORDER.PLUGIN_INIT_ORDER_CREATE);
      addService(GiftService.class, RoomPluginConfig.PLUGIN_INIT_ORDER.PLUGIN_INIT_ORDER_CREATE);
      addService(ChatService.class, RoomPluginConfig.PLUGIN_INIT_ORDER.PLUGIN_INIT_ORDER_CREATE);

      /*竖屏插件*/
      addPlugin(RoomOverPlugin.class, RoomPluginConfig.PLUGIN_INIT_ORDER.PLUGIN_INIT_ORDER_CREATE);
      // Same ten ids as in onInitPlugins, including top_block.
      addPlugin(WholeUIPlugin.class, RoomPluginConfig.PLUGIN_INIT_ORDER.PLUGIN_INIT_ORDER_CREATE,
          R.id.all_ctrl_container, R.id.top_block, R.id.room_bkg, R.id.room_bkg_mask, R.id.vedio_pause_bkg,
          R.id.show_screen, R.id.music_control_view, R.id.music_setting_view, R.id.k_accompany_space, R.id.close_stay);
      addPlugin(MediaPlayerPlugin.class, RoomPluginConfig.PLUGIN_INIT_ORDER.PLUGIN_INIT_ORDER_CREATE,R.id.fl_video_player_new);
      addPlugin(ShowErrorPlugin.class, RoomPluginConfig.PLUGIN_INIT_ORDER.PLUGIN_INIT_ORDER_CREATE,
          R.id.loading_ani, R.id.vedio_pause_bkg, R.id.video_status_text,R.id.anchor_status_tip);
      addPlugin(BeginnerGuidePlugin.class, RoomPluginConfig.PLUGIN_INIT_ORDER.PLUGIN_INIT_ORDER_CREATE, R.id.beginner_guide);
      addPlugin(WaterMarkPlugin.class, RoomPluginConfig.PLUGIN_INIT_ORDER.PLUGIN_INIT_ORDER_CREATE, R.id.watermark);
      addPlugin(SealsPlugin.class, RoomPluginConfig.PLUGIN_INIT_ORDER.PLUGIN_INIT_ORDER_CREATE, R.id.seals_container_room);
      // Same fourteen ids as in onInitHelpers. danmaku_parent and ll_top are not passed here.
      addPlugin(LandScapePlugin.class, RoomPluginConfig.PLUGIN_INIT_ORDER.PLUGIN_INIT_ORDER_CREATE,
          R.id.fl_video_player_new, R.id.bottom_operate_bar, R.id.rl_bottom_input_block,
          R.id.live_full_screen, R.id.et_chat_input, R.id.exit_landscape, R.id.landscape_exit_room_button,
          R.id.container, R.id.switch_landscape_stream_btn, R.id.switch_landscape_stream_bkg,
          R.id.super_stream, R.id.high_stream, R.id.normal_stream,
          R.id.danmaku_controler);
      // live_flag is passed here and again to FreeFlowPlugin on the next line.
      addPlugin(SecretLivePlugin.class, RoomPluginConfig.PLUGIN_INIT_ORDER.PLUGIN_INIT_ORDER_CREATE,R.id.live_flag);
      addPlugin(FreeFlowPlugin.class, RoomPluginConfig.PLUGIN_INIT_ORDER.PLUGIN_INIT_ORDER_CREATE,R.id.live_flag);
      addPlugin(PickMedalPlugin.class,RoomPluginConfig.PLUGIN_INIT_ORDER.PLUGIN_INIT_ORDER_CREATE,
          R.id.lrbb_medal_iv, R.id.lrbb_pick_view, R.id.et_chat_input,
          R.id.bottom_block, R.id.rl_bottom_input_block);
      addPlugin(EnterRoomEffectPlugin.class, RoomPluginConfig.PLUGIN_INIT_ORDER.PLUGIN_INIT_ORDER_CREATE,
          R.id.enter_room_effect_view,R.id.privilege_block);
      addPlugin(NobilityNotifyPlugin.class, RoomPluginConfig.PLUGIN_INIT_ORDER.PLUGIN_INIT_ORDER_CREATE, R.id.falr_notify_smv);
      addPlugin(CooperateWaterMarkPlugin.class, RoomPluginConfig.PLUGIN_INIT_ORDER.PLUGIN_INIT_ORDER_CREATE,
          R.id.cooperate_water_mark,
          R.id.oper_act_view,
          R.id.oper_act_view_left,
          R.id.business_view,
          R.id.business_base_view,
          R.id.business_image);
      addPlugin(AvInfoPlugin.class, RoomPluginConfig.PLUGIN_INIT_ORDER.PLUGIN_INIT_ORDER_CREATE,
          R.id.avideo_info_view, R.id.click_view, R.id.left_click_view);
      addPlugin(HeartAnimationPlugin.class, RoomPluginConfig.PLUGIN_INIT_ORDER.PLUGIN_INIT_ORDER_CREATE, R.id.heart_animation_view);
      addPlugin(MusicPlugin.class, RoomPluginConfig.PLUGIN_INIT_ORDER.PLUGIN_INIT_ORDER_CREATE, R.id.music_control_view, R.id.music_setting_view);
      addPlugin(UserEnterRoomLabelPlugin.class, RoomPluginConfig.PLUGIN_INIT_ORDER.PLUGIN_INIT_ORDER_CREATE);
      addPlugin(RoomSupervisePlugin.class, RoomPluginConfig.PLUGIN_INIT_ORDER.PLUGIN_INIT_ORDER_CREATE);
      addPlugin(LinkMicPlugin.class,RoomPluginConfig.PLUGIN_INIT_ORDER.PLUGIN_INIT_ORDER_CREATE, R.id.linkmic_viewstub);
      addPlugin(OperatorPlugin.class, RoomPluginConfig.PLUGIN_INIT_ORDER.PLUGIN_INIT_ORDER_CREATE,
          R.id.bottom_operate_bar, R.id.bottom_tip_area);
      addPlugin(AnchorInfoPlugin.class, RoomPluginConfig.PLUGIN_INIT_ORDER.PLUGIN_INIT_ORDER_CREATE, R.id.anchor_info);
      addPlugin(RoomUserPlugin.class, RoomPluginConfig.PLUGIN_INIT_ORDER.PLUGIN_INIT_ORDER_CREATE, R.id.users_bar);
      // Five ids. onInitLogic passes these five plus live_level_layout.
      addPlugin(GiftExplicitPlugin.class, RoomPluginConfig.PLUGIN_INIT_ORDER.PLUGIN_INIT_ORDER_CREATE,
          R.id.live_gift_diamond, R.id.default_wording, R.id.level_arrow, R.id.fllrv_second_row_line, R.id.live_gift_hour_rank);
      addPlugin(ExplicitNowIDPlugin.class, RoomPluginConfig.PLUGIN_INIT_ORDER.PLUGIN_INIT_ORDER_CREATE, R.id.live_anchorid_view);
      addPlugin(ChatViewPlugin.class,RoomPluginConfig.PLUGIN_INIT_ORDER.PLUGIN_INIT_ORDER_CREATE,
          R.id.bottom_block, R.id.lv_chat_msg, R.id.rl_bottom_input_block, R.id.bottom_operate_bar,R.id.nobility_danmaku_root);
      addPlugin(GiftPlugin.class, RoomPluginConfig.PLUGIN_INIT_ORDER.PLUGIN_INIT_ORDER_CREATE,
          R.id.rich_gift_show_view, R.id.custom_gift_show_view, R.id.combo_gift_animation_top, R.id.combo_gift_animation_bottom);
      // live_flag comes first here, ahead of the two audio ids that onInitLogic passes.
      addPlugin(AudioLivePlugin.class, RoomPluginConfig.PLUGIN_INIT_ORDER.PLUGIN_INIT_ORDER_CREATE,R.id.live_flag, R.id.audio_live_head_container, R.id.audio_head_icon);
      addPlugin(FirstRechargePlugin.class, RoomPluginConfig.PLUGIN_INIT_ORDER.PLUGIN_INIT_ORDER_CREATE,R.id.first_recharge_operate_img,
          R.id.first_recharge_suc_msg);
      // This is the only registration in onAttachChanged tagged FIRSTVIDEO instead of CREATE. It
      // is also placed before NobleInfoPlugin, the reverse of the order in onInitLogic.
      addPlugin(NobilityDanmakuPlugin.class,RoomPluginConfig.PLUGIN_INIT_ORDER.PLUGIN_INIT_ORDER_FIRSTVIDEO
          , R.id.dnobility_anmaku_container,R.id.nobility_danmaku_parent,R.id.lv_chat_msg);
      addPlugin(NobleInfoPlugin.class, RoomPluginConfig.PLUGIN_INIT_ORDER.PLUGIN_INIT_ORDER_CREATE,
          R.id.noble_info_layout, R.id.noble_num, R.id.noble_wording);
    }
  }

  /**
   * Adds the same three services as the detached branch of onAttachChanged, in the same order, but
   * tagged FIRSTVIDEO instead of CREATE.
   */
  @Override
  protected void onSetup() {
    addService(MemberService.class, RoomPluginConfig.PLUGIN_INIT_ORDER.PLUGIN_INIT_ORDER_FIRSTVIDEO);
    addService(GiftService.class, RoomPluginConfig.PLUGIN_INIT_ORDER.PLUGIN_INIT_ORDER_FIRSTVIDEO);
    addService(ChatService.class, RoomPluginConfig.PLUGIN_INIT_ORDER.PLUGIN_INIT_ORDER_FIRSTVIDEO);
 }
}
