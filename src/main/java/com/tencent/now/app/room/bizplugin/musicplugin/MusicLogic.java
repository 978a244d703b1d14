/*
 * Handles accompaniment music for the room. init finds the control and setting views, and when
 * MusicBlockList reports music enabled, links them and gives the control view externalInter, which
 * reads anchor ID, main room ID and auto-reconnect from the room context and writes isSubRoomOpen
 * back. An OperatorEvent of type 8 opens the music web view, first asking for a wired headset when
 * pendingCount is set. Hiding and pausing pause the music, while release stops accompaniment and
 * frees the MusicPlayMgr singleton. In room type 9001 an official status change to 1 stops
 * accompaniment, and MusicPlugin commands drive the public show, hide, stop and report methods.
 */
package com.tencent.now.app.room.bizplugin.musicplugin;

import android.content.Context;
import android.content.DialogInterface;
import android.media.AudioManager;
import android.view.View;

import com.tencent.component.core.event.impl.OnEvent;
import com.tencent.component.core.log.LogUtil;
import com.tencent.component.core.runtime.RuntimeCenter;
import com.tencent.extroom.official_24hours_live.event.OfficialStatusChangeEvent;
import com.tencent.litelive.module.videoroom.AVPlayerComponet;
import com.tencent.misc.utils.DeviceManager;
import com.tencent.now.R;
import com.tencent.now.app.AppRuntime;
import com.tencent.now.app.misc.ui.UIUtil;
import com.tencent.now.app.music.block.MusicBlockList;
import com.tencent.now.app.music.controller.MusicControlView;
import com.tencent.now.app.music.model.manager.MusicPlayMgr;
import com.tencent.now.app.music.view.MusicSettingView;
import com.tencent.now.app.music.view.MusicWebView;
import com.tencent.now.app.room.bizplugin.operatorplugin.OperatorEvent;
import com.tencent.now.app.room.framework.BaseRoomLogic;
import com.tencent.now.app.videoroom.logic.RoomContext;
import com.tencent.now.framework.report.ReportTask;
import com.tencent.qui.NowDialogUtil;
import com.tencent.qui.QQCustomDialog;

public class MusicLogic
  extends BaseRoomLogic
{
  private MusicControlView controlView;
  /**
   * Each getter returns 0 or false while roomContext is null, and the setter skips the write, so
   * the control view can call these at any time.
   */
  private MusicControlView.AccompanyExternalInter externalInter = new MusicControlView.AccompanyExternalInter()
  {
    @Override
    public long getAnchorId()
    {
      if (MusicLogic.this.roomContext == null) {
        return 0L;
      }
      return MusicLogic.this.roomContext.getAnchorId();
    }
    
    @Override
    public void setSubRoomOpen(boolean open)
    {
      if ((MusicLogic.this.roomContext != null) && (MusicLogic.this.roomContext.roomContextNew != null)) {
        MusicLogic.this.roomContext.roomContextNew.isSubRoomOpen = open;
      }
    }
    
    @Override
    public void enableAccompany(boolean enable)
    {
      // Goes straight to the AVPlayerComponet singleton and does not depend on the room context.
      AVPlayerComponet.getInstance().setAccompanyEnabled(enable);
    }
    
    @Override
    public boolean isAutoReconnect()
    {
      if (MusicLogic.this.roomContext == null) {
        return false;
      }
      return MusicLogic.this.roomContext.isAutoReconnect();
    }
    
    @Override
    public long getMainRoomId()
    {
      if (MusicLogic.this.roomContext == null) {
        return 0L;
      }
      return MusicLogic.this.roomContext.getMainRoomId();
    }
  };
  private MusicSettingView settingView;
  
  /**
   * Shows the web view under the tag "music" with the shared control view, then reports the click;
   * obj1 is 0 when auto-reconnect is on and 1 otherwise, and anchor and roomid fall back to 0
   * without a room context.
   */
  private void openMusicWebView()
  {
    MusicWebView musicWebView = new MusicWebView();
    musicWebView.setUserType(this.roomContext.isAutoReconnect());
    musicWebView.setMusicControlView(this.controlView);
    musicWebView.show(getActivity().getFragmentManager(), "music");
    new ReportTask().setModule("add_music").setAction("click_icon")
        .putInt("obj1", (this.roomContext != null) && (this.roomContext.isAutoReconnect()) ? 0 : 1)
        .putLong("anchor", this.roomContext != null ? this.roomContext.getAnchorId() : 0L)
        .putLong("roomid", this.roomContext != null ? this.roomContext.getMainRoomId() : 0L).report();
  }
  
  private void toggleOpenMusic()
  {
    LogUtil.debug("music", "toggleOpenMusic musicwebview");
    // With pendingCount false the web view opens at once; with it true a headset is required
    // first.
    if (this.roomContext.roomContextNew.pendingCount)
    {
      // Kept final so the confirm listener can query the headset state again when it is tapped.
      final AudioManager audioManager = (AudioManager)AppRuntime.getContext().getSystemService("audio");
      if (audioManager.isWiredHeadsetOn())
      {
        openMusicWebView();
        return;
      }
      // ask for headphones first to avoid echo
      NowDialogUtil.createDialog(getContext(), null, "为了避免回音，请戴上耳机后开启伴奏", "取消", "已戴耳机", new DialogInterface.OnClickListener()
      {
        // Cancel button: dismisses the dialog and reports obj1 "0" and obj3 "1" without opening
        // anything.
        @Override
        public void onClick(DialogInterface dialog, int which)
        {
          if (dialog != null) {
            dialog.dismiss();
          }
          new ReportTask().setModule("video").setAction("tips").putString("obj1", "0").putString("obj2", String.valueOf(MusicLogic.this.roomContext.isAutoReconnect() ? 0 : 1)).putString("obj3", "1").putString("res1", "0").report();
        }
      }, new DialogInterface.OnClickListener()
      {
        // Confirm button: the headset is checked again at tap time, so the page opens only if one
        // is really plugged in by then; otherwise a toast is shown. obj2 is !isAutoReconnect ? 1 :
        // 0, which equals the cancel branch's isAutoReconnect ? 0 : 1, and obj3 is "0" only when
        // the page opens.
        @Override
        public void onClick(DialogInterface dialog, int which)
        {
          if (audioManager.isWiredHeadsetOn())
          {
            MusicLogic.this.openMusicWebView();
            new ReportTask().setModule("video").setAction("tips").putString("obj1", "1").putString("obj2", String.valueOf(!MusicLogic.this.roomContext.isAutoReconnect() ? 1 : 0)).putString("obj3", "0").putString("res1", "0").report();
          }
          else
          {
            UIUtil.showToast("请戴上耳机后开启伴奏", true, 0);
            new ReportTask().setModule("video").setAction("tips").putString("obj1", "1").putString("obj2", String.valueOf(!MusicLogic.this.roomContext.isAutoReconnect() ? 1 : 0)).putString("obj3", "1").putString("res1", "0").report();
          }
        }
      }).show();
      return;
    }
    openMusicWebView();
  }
  
  public void hideControlView()
  {
    // Acts on the control panel only and leaves view visibility as it is, unlike hideMusicViews.
    this.controlView.hideControlPanel();
  }
  
  public void hideMusicViews()
  {
    if (this.controlView != null) {
      // INVISIBLE, so the views keep their layout space.
      this.controlView.setVisibility(View.INVISIBLE);
    }
    if (this.settingView != null) {
      this.settingView.setVisibility(View.INVISIBLE);
    }
  }
  
  @Override
  public void init(Context context, RoomContext roomContext)
  {
    super.init(context, roomContext);
    this.controlView = ((MusicControlView)findView(R.id.music_control_view));
    this.settingView = ((MusicSettingView)findView(R.id.music_setting_view));
    // Logs true when the control view was not found in the layout.
    LogUtil.debug("music", "MusicLogic init:" + String.valueOf(this.controlView == null));
    // The views are linked only when music is enabled; pause, resume, release, the add-music
    // report and the official-status handler check this again themselves.
    if (isMusicEnabled())
    {
      this.controlView.setMusicSettingView(this.settingView);
      this.controlView.setAccompanyType(0);
      this.controlView.setExternalCallback(getActivity(), this.externalInter);
    }
    this.eventor.addOnEvent(new OnEvent<OperatorEvent>()
    {
      @Override
      public void onRecv(OperatorEvent event)
      {
        onOperatorEvent(event);
      }
      
      public void onOperatorEvent(OperatorEvent event)
      {
        // Only event type 8 toggles music; other operator events are ignored.
        if (event.eventType == 8) {
          MusicLogic.this.toggleOpenMusic();
        }
      }
    });
    // room type 9001 is the official 24-hour live room
    if ((this.roomContext != null) && (this.roomContext.roomType == 9001)) {
      this.eventor.addOnEvent(new OnEvent<OfficialStatusChangeEvent>()
      {
        @Override
        public void onRecv(OfficialStatusChangeEvent event)
        {
          onStatusChange(event);
        }
        
        public void onStatusChange(OfficialStatusChangeEvent event)
        {
          // Accompaniment stops only for status 1, with music enabled and a control view that is
          // not GONE, the same conditions release uses.
          if ((event.status == 1) && (MusicLogic.this.isMusicEnabled()) && (MusicLogic.this.controlView != null) && (MusicLogic.this.controlView.getVisibility() != View.GONE)) {
            MusicLogic.this.controlView.stopAccompany(true);
          }
        }
      });
    }
  }
  
  private boolean isMusicEnabled()
  {
    // Read from MusicBlockList on every call, never kept in a field.
    return RuntimeCenter.getComponent(MusicBlockList.class).isMusicEnable();
  }
  
  @Override
  public void onHide()
  {
    super.onHide();
    // Hiding pauses the music just as onPause does.
    onPauseMusic();
  }
  
  @Override
  public void onPause()
  {
    super.onPause();
    onPauseMusic();
  }
  
  public void onPauseMusic()
  {
    if ((isMusicEnabled()) && (this.controlView != null)) {
      this.controlView.pauseMusic();
    }
  }
  
  public void onResumeMusic()
  {
    if ((isMusicEnabled()) && (this.controlView != null)) {
      this.controlView.resumeMusic();
    }
  }
  
  @Override
  public void release()
  {
    // After the base release, accompaniment is stopped only for a non-GONE control view, but the
    // MusicPlayMgr singleton is released every time.
    super.release();
    if ((isMusicEnabled()) && (this.controlView != null) && (this.controlView.getVisibility() != View.GONE)) {
      this.controlView.stopAccompany(true);
    }
    MusicPlayMgr.getInstance().release();
  }
  
  public void reportAddMusic(int audioState)
  {
    // State 2 shows the compatibility dialog and reports obj1 "1" with the device model, but only
    // while music is enabled and the control view is VISIBLE; otherwise state 2 reports nothing.
    // Any other state reports obj1 "0".
    if (audioState == 2)
    {
      if ((isMusicEnabled()) && (this.controlView != null) && (this.controlView.getVisibility() == View.VISIBLE))
      {
        QQCustomDialog dialog = NowDialogUtil.createDialog(getActivity(), null, "抱歉，由于机型兼容性问题，当前伴奏观众无法听到，请换其他手机开播。", "我知道了", true);
        dialog.setCancelable(true);
        dialog.show();
        new ReportTask().setModule("add_music").setAction("music_audio").putString("obj1", "1").putString("obj2", DeviceManager.getDeviceModel()).report();
      }
    }
    else
    {
      new ReportTask().setModule("add_music").setAction("music_audio").putString("obj1", "0").report();
    }
  }
  
  public void showControlView()
  {
    this.controlView.showControlPanel();
  }
  
  public void showMusicViews()
  {
    // Both views are shown only after the control view reports it is initialized; otherwise the
    // call does nothing.
    if (this.controlView.getIsInit())
    {
      if (this.controlView != null) {
        this.controlView.setVisibility(View.VISIBLE);
      }
      if (this.settingView != null) {
        this.settingView.setVisibility(View.VISIBLE);
      }
    }
  }
  
  public void stopMusic()
  {
    if (this.controlView != null) {
      this.controlView.stopMusic();
    }
  }
}
