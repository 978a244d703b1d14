/*
 * Camera preview frame for starting a one-to-one live session, drawn by an AVPlayer. initView
 * inflates the preview layout into this view and creates the player that renders into its
 * container. It must run before startPreview, stopPreview or applyBeautyParams, which all use the
 * player. startPreview opens the camera and then applies beauty settings read per uid from
 * StoreMgr. Camera errors from the player go to the IPreviewCameraListener set by
 * setOnCameraListener.
 */
package com.tencent.now.app.start;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.ViewGroup;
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
import com.tencent.now.framework.component.Component;

public class OneToOneStartPreviewCtrl extends FrameLayout
{

  private FrameLayout previewContainer;
  
  private IPreviewCameraListener cameraListener;

  private AVPlayer player;
  
  private int contentHeight;
  
  /**
   * Latches on the first camera error. The listener, however, is called for every error.
   */
  private boolean errorReported = false;

  
  public OneToOneStartPreviewCtrl(Context context, AttributeSet attrs, int defStyle)
  {
    super(context, attrs, defStyle);
  }
  
  public OneToOneStartPreviewCtrl(Context context, AttributeSet attrs)
  {
    super(context, attrs);
  }
  
  public OneToOneStartPreviewCtrl(Context context)
  {
    super(context);
  }
  
  public void setOnCameraListener(IPreviewCameraListener listener)
  {
    cameraListener = listener;
  }
  
  /**
   * 设置美颜
   */
  public void applyBeautyParams()
  {
    // Defaults come from Config. The stored mode falls back to 1 when the player supports Ptu
    // rendering, and to 0 otherwise.
    int nDefaultSkinValue = Config.getBeautySkinValue();
    int nDefaultWhiteValue = Config.getBeautyWhiteValue();
    boolean nIsSupportPtuBeautyRender = player.isSupportPtuBeautyRender();
    int nCurrBeautyMode = StoreMgr.getInt("beauty_mode" + AccountMgr.getInstance().getUid(),
        nIsSupportPtuBeautyRender ? 1 : 0);
    LogUtil.info("StartPreviewCtrl", "nCurrBeautyMode=" + nCurrBeautyMode
        + " nIsSupportPtuBeautyRender=" + nIsSupportPtuBeautyRender);
    // The Ptu path needs both support and stored mode 1. A stored 1 on a player without support
    // still takes the classic path.
    if (nIsSupportPtuBeautyRender && nCurrBeautyMode == 1)
    {
      player.changeBeautyMode(1);
      // The white value is stored at ten times scale, so the default is the Config value times 10.
      // It also serves as the default for the Ptu beauty value.
      int nCurWhiteValue = StoreMgr.getInt("face_white_key" + AccountMgr.getInstance().getUid(),
          nDefaultWhiteValue * 10);
      int nNewBeautyValue = StoreMgr.getInt(
          "ptu_beauty_key" + AccountMgr.getInstance().getUid(), nCurWhiteValue);
      int nNewBigEyeValue = StoreMgr.getInt(
          "ptu_big_eye_key" + AccountMgr.getInstance().getUid(), 0);
      int nNewSmallFaceValue = StoreMgr.getInt(
          "ptu_small_face_key" + AccountMgr.getInstance().getUid(), 0);
      LogUtil.info("StartPreviewCtrl", "nCurWhiteValue=" + nCurWhiteValue
          + " nNewBeautyValue=" + nNewBeautyValue + " nNewBigEyeValue="
          + nNewBigEyeValue + " nNewSmallFaceValue=" + nNewSmallFaceValue);
      player.setPtuBeautyParam(4, nNewBigEyeValue);
      player.setPtuBeautyParam(2, nNewSmallFaceValue);
      // Clamped only from above: a stored 130 becomes 100, while smaller values pass unchanged.
      int nFilterDegree = nNewBeautyValue > 100 ? 100 : nNewBeautyValue;
      player.setPtuBeautyParam(0, nFilterDegree);
    }
    else
    {
      player.changeBeautyMode(0);
      int nCurSkinValue = StoreMgr.getInt("face_skin_key" + AccountMgr.getInstance().getUid(),
          nDefaultSkinValue);
      player.setSkinLevel(nCurSkinValue);

      int nCurWhiteValue = StoreMgr.getInt("face_white_key" + AccountMgr.getInstance().getUid(),
          nDefaultWhiteValue * 10);
      // Drops the ten-times scale by integer division and caps the level at 7. E.g. 65 becomes 6,
      // and 90 becomes 9 and is then capped to 7.
      nCurWhiteValue = nCurWhiteValue / 10;
      if (nCurWhiteValue > 7){
        nCurWhiteValue = 7;
      }
      LogUtil.info("StartPreviewCtrl", "whiteValue=" + nCurWhiteValue);
      player.setFaceLevel(nCurWhiteValue);

    }

  }

  public void initView()
  {
    Context context = getContext();
    LayoutInflater.from(context).inflate(R.layout.start_video_preview_layer,
        this, true);
    this.previewContainer = ((FrameLayout) findViewById(R.id.previewView));

    this.player = Component.createPlayer(2);
    this.player.setMediaConfig(Config.getMediaAVConfig());
    // The player renders into previewContainer. In this callback only onCameraError does anything.
    this.player.init(getContext(), this.previewContainer, 1,
        new AVPlayer.IPlayerStatusNotify()
        {
          @Override
          public void onAVTimeEvent(int i, int i1, String s)
          {
          }

          @Override
          public void onActionEvent(int i, int i1)
          {
          }

          public void onProgress(long l, long l1, long l2)
          {
          }

          @Override
          public void onTouch(MotionEvent event)
          {
          }

          @Override
          public void onReady()
          {

          }

          @Override
          public void onStatusTips(int code, String title, String tips, String logMsg,
              boolean showButton, int type)
          {
          }

          public void onError(int code, String msg)
          {
          }

          @Override
          public void onChatEvent(String msg)
          {
          }

          @Override
          public void onVideoSize(int height, int width)
          {

          }

          @Override
          public void onPlayOver()
          {
          }

          @Override
          public void onCameraError()
          {
            LogUtil.info("StartPreviewCtrl", "mPreviewPlayerNew,onCameraError");
            if (cameraListener != null)
            {
              cameraListener.onCameraError(true);
            }
            if (!errorReported)
            {
              errorReported = true;
              if (AppRuntime.getActivityMgr().getTopActivity() instanceof FragmentActivity)
              {
              }
            }
          }

          public void onStateChanged(int state)
          {
          }

          public void onUploadMicEvent(int event, int code, String desc)
          {
          }
        });
    // A non-null context is cast to Activity, so the view needs an Activity context. The
    // screen-metrics height is used only when the context is null.
    if (context != null)
    {
      contentHeight = DeviceManager.getActivityContentViewHeight((Activity) context);
    }
    else
    {
      DisplayMetrics dm = DeviceManager.getScreenMetrics(AppRuntime.getContext());
      contentHeight = dm.heightPixels;
    }
    // pin this view's height to the activity content height, anchored at the top
    getViewTreeObserver().addOnGlobalLayoutListener(
        new ViewTreeObserver.OnGlobalLayoutListener()
        {
          @Override
          public void onGlobalLayout()
          {
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, contentHeight);
            lp.gravity = Gravity.TOP;
            setLayoutParams(lp);
            // Removing the listener makes the params apply once. setLayoutParams requests a new
            // layout, which would fire this listener again on every pass.
            getViewTreeObserver().removeOnGlobalLayoutListener(this);
          }
        });
  }


  public AVPlayer getAVPlayer()
  {
    return player;
  }
  
  public void startPreview()
  {
    // Beauty settings are reapplied after each camera start, so changes stored since the last
    // start take effect.
    player.startCameraPreview();
    applyBeautyParams();
  }
  
  public void stopPreview()
  {
    player.stopCameraPreview();
  }
  
}
