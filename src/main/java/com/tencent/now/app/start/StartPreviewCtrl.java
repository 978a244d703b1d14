/*
 * Camera preview view that hosts an AVPlayer's preview surface inside an inflated layout and
 * applies the current account's stored beauty settings to it. Construction inflates the layout,
 * creates and initialises the player with a status callback that reacts only to camera errors, and
 * fixes this view's height after the first layout. Callers drive the preview through startPreview,
 * pausePreview, resumePreview, stopPreview and releasePlayer, which all delegate to the same
 * player. startPreview also reapplies the beauty settings. getAVPlayer exposes that player for
 * direct use.
 */
package com.tencent.now.app.start;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import com.tencent.component.core.log.LogUtil;
import com.tencent.component.interfaces.av.AVPlayer;
import com.tencent.hy.common.store.StoreMgr;
import com.tencent.hy.kernel.account.AccountMgr;
import com.tencent.misc.utils.DeviceManager;
import com.tencent.now.R;
import com.tencent.now.app.AppRuntime;
import com.tencent.now.app.misc.Config;
import com.tencent.now.app.shortvideo.data.MediaUtils;
import com.tencent.now.framework.component.Component;
import com.tencent.now.framework.report.ReportTask;

public class StartPreviewCtrl extends FrameLayout
{
  /**
   * Created in initView, so it is non-null from construction on; every public method delegates to
   * it.
   */
  private AVPlayer player;
  private FrameLayout previewView;
  /**
   * Height in pixels used by the one-shot layout listener: the activity content area when a
   * context is passed, otherwise the full screen height.
   */
  private int previewHeight;
  // the camera error dialog is shown only once
  private boolean cameraErrorShown;

  public StartPreviewCtrl(Context context)
  {
    super(context);
    initView(context);
  }

  public StartPreviewCtrl(Context context, AttributeSet attrs)
  {
    super(context, attrs);
    initView(context);
  }

  public StartPreviewCtrl(Context context, AttributeSet attrs, int defStyleAttr)
  {
    super(context, attrs, defStyleAttr);
    initView(context);
  }

  /**
   * Called by each constructor. The layout is inflated into this view (attachToRoot true), so
   * previewView is a child of the inflated layout and the player draws into it.
   */
  private void initView(Context context)
  {
    LayoutInflater.from(context).inflate(R.layout.start_video_preview_layer, this, true);
    this.previewView = ((FrameLayout) findViewById(R.id.previewView));
    this.player = Component.createPlayer(2);
    this.player.setMediaConfig(Config.getMediaAVConfig());
    this.player.init(getContext(), this.previewView, 1, new AVPlayer.IPlayerStatusNotify()
    {
      public void onUploadMicEvent(int event, int code, String desc)
      {
      }

      public void onChatEvent(String msg)
      {
      }

      public void onAVTimeEvent(int type, int subType, String msg)
      {
      }

      public void onError(int code, String msg)
      {
      }

      public void onProgress(long paramLong1, long paramLong2, long paramLong3)
      {
      }

      public void onTouch(MotionEvent event)
      {
      }

      public void onReady()
      {
      }

      public void onStatusChanged(int status)
      {
      }

      public void onStatusTips(int code, String title, String tips, String logMsg, boolean showButton, int type)
      {
      }

      public void onActionEvent(int actionType, int actionSubType)
      {
      }

      public void onPlayOver()
      {
      }

      // The flag is set before the activity check, so if the top activity is not a
      // FragmentActivity no dialog appears and later errors do not try again.
      public void onCameraError()
      {
        LogUtil.info("StartPreviewCtrl", "mPreviewPlayerNew,onCameraError", new Object[0]);

        if (!cameraErrorShown) {
          cameraErrorShown = true;
          Activity localActivity = AppRuntime.getActivityMgr().getTopActivity();
          if ((localActivity instanceof FragmentActivity)) {
            MediaUtils.showCameraDialog((FragmentActivity) localActivity);
          }
        }
      }

      public void onVideoSize(int height, int width)
      {
      }
    });
    // A non-null context is cast to Activity here; a null context falls back to the screen metrics
    // of the app context.
    if (context != null)
      this.previewHeight = DeviceManager.getActivityContentViewHeight((Activity)context);
    else {
      this.previewHeight = DeviceManager.getScreenMetrics(AppRuntime.getContext()).heightPixels;
    }
    // Runs once. After the first layout pass the view is pinned to full width (-1 is
    // MATCH_PARENT), previewHeight tall and top-aligned. The listener then
    // removes itself so the relayout from setLayoutParams does not run it again.
    getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener()
    {

      public void onGlobalLayout() {
        FrameLayout.LayoutParams localLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, previewHeight);
        localLayoutParams.gravity = Gravity.TOP;
        setLayoutParams(localLayoutParams);
        getViewTreeObserver().removeOnGlobalLayoutListener(this);
      }
    });
  }

  /**
   * Reads per-account values from StoreMgr, where each key ends with the account uid, and falls
   * back to Config defaults. The stored beauty mode defaults to 1 when the player supports that
   * render path, else 0. The first branch runs only when support is true and the mode is 1;
   * otherwise the player is switched to mode 0 with skin and white levels.
   */
  public void applyBeautyParams()
  {
    int nOldSkinValue = Config.getBeautySkinValue();
    int nOldWhiteValue = Config.getBeautyWhiteValue();
    boolean nIsSupportPtuBeautyRender = this.player.isSupportPtuBeautyRender();
    int nCurrBeautyMode = StoreMgr.getInt("beauty_mode" + AccountMgr.getInstance().getUid(), nIsSupportPtuBeautyRender ? 1 : 0);
    LogUtil.info("StartPreviewCtrl", "nCurrBeautyMode=" + nCurrBeautyMode + " nIsSupportPtuBeautyRender=" + nIsSupportPtuBeautyRender, new Object[0]);
    if ((nIsSupportPtuBeautyRender) && (nCurrBeautyMode == 1)) {
      this.player.changeBeautyMode(1);

      // The stored white value is kept at ten times the Config scale, so a Config white of 5 gives
      // a default of 50, and that value also becomes the default beauty value when none is stored.
      int nCurWhiteValue = StoreMgr.getInt("face_white_key" + AccountMgr.getInstance().getUid(), nOldWhiteValue * 10);
      int nNewBeautyValue = StoreMgr.getInt("ptu_beauty_key" + AccountMgr.getInstance().getUid(), nCurWhiteValue);
      int nNewBigEyeValue = StoreMgr.getInt("ptu_big_eye_key" + AccountMgr.getInstance().getUid(), 0);
      int nNewSmallFaceValue = StoreMgr.getInt("ptu_small_face_key" + AccountMgr.getInstance().getUid(), 0);
      LogUtil.info("StartPreviewCtrl", "nCurWhiteValue=" + nCurWhiteValue + " nNewBeautyValue=" + nNewBeautyValue + " nNewBigEyeValue=" + nNewBigEyeValue + " nNewSmallFaceValue=" + nNewSmallFaceValue, new Object[0]);

      this.player.setPtuBeautyParam(4, nNewBigEyeValue);
      this.player.setPtuBeautyParam(2, nNewSmallFaceValue);

      // Caps beauty at 100, so a stored 130 is sent as 100. Big-eye and small-face values are
      // passed unclamped.
      if (nNewBeautyValue > 100) {
        nNewBeautyValue = 100;
      }
      this.player.setPtuBeautyParam(0, nNewBeautyValue);
    } else {
      this.player.changeBeautyMode(0);

      int nNewSkinValue = StoreMgr.getInt("face_skin_key" + AccountMgr.getInstance().getUid(), nOldSkinValue);
      this.player.setSkinLevel(nNewSkinValue);

      // Same white key as above, scaled back down by integer division: a stored 65 gives 6, and 90
      // gives 9, which is then capped at 7.
      int nCurWhiteValue = StoreMgr.getInt("face_white_key" + AccountMgr.getInstance().getUid(), nOldWhiteValue * 10);
      int nNewWhiteValue = nCurWhiteValue / 10;
      if (nNewWhiteValue > 7) {
        nNewWhiteValue = 7;
      }
      LogUtil.info("StartPreviewCtrl", "whiteValue=" + nNewWhiteValue, new Object[0]);
      this.player.setFaceLevel(nNewWhiteValue);
    }
  }

  public AVPlayer getAVPlayer()
  {
    return this.player;
  }

  public void stopPreview()
  {
    this.player.stopCameraPreview();
  }

  public void setPreviewVisible(boolean enable)
  {
    this.player.setPreviewVisible(enable);
    // Reports 0 when the preview is made visible and 1 when it is hidden.
    new ReportTask().setModule("live_on").setAction("show").putInt("obj1", enable ? 0 : 1).report();
  }

  /**
   * Beauty settings are applied after the camera starts, so each start reapplies the values
   * currently stored for the account.
   */
  public void startPreview()
  {
    this.player.startCameraPreview();
    applyBeautyParams();
  }

  public void pausePreview()
  {
    this.player.pausePreview();
  }

  public void resumePreview()
  {
    this.player.resumePreview();
  }

  public void releasePlayer()
  {
    this.player.release();
  }
}
