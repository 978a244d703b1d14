/*
 * Shows the QQ-friend notify setting, which lives in QQNotifyUtil's static fields, as an icon, a
 * label and a timed bubble on the start-live screen. init must run first, because it binds the
 * views and draws the current state. A click opens QQNotifyPortalActivity for a result, and the
 * host activity has to forward its onActivityResult here so the views can be redrawn. Delayed
 * bubble hides are posted under this object as key, so release() cancels them when the host goes
 * away.
 */
package com.tencent.now.app.start;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.component.core.log.LogUtil;
import com.tencent.component.core.thread.ThreadCenter;
import com.tencent.hy.common.store.StoreMgr;
import com.tencent.now.R;
import com.tencent.now.app.AppRuntime;
import com.tencent.now.app.misc.Config;
import com.tencent.now.app.start.widget.bubbleview.BubbleTextVew;
import com.tencent.now.framework.source.SourceManager;
import com.tencent.qui.NowDialogUtil;
import com.tencent.qui.QQCustomDialog;

public class NotifyQFriendController implements View.OnClickListener, ThreadCenter.HandlerKeyable
{
  private ImageView notifyImage;
  private TextView notifyText;
  private BubbleTextVew bubbleView;
  private View rootView;
  private StartLiveActivity activity;
  
  public void init(View rootView, StartLiveActivity activity)
  {
    QQNotifyUtil.init();
    notifyImage = (ImageView) rootView.findViewById(R.id.image_notify_qFriend);
    notifyText = (TextView) rootView.findViewById(R.id.notify_qFriend);
    bubbleView = (BubbleTextVew) rootView.findViewById(R.id.qqnotify_bubble);
    
    notifyImage.setOnClickListener(this);
    notifyText.setOnClickListener(this);
    this.rootView = rootView;
    this.activity = activity;
    // For a cooperating source, the stored type is drawn as is only on the first init for this
    // uid, and the flag is then set. Every later init goes through applyDefaultNotify, which
    // forces NOTIFY_NONE when partial notify is off.
    if (SourceManager.getInstance().isCooperating())
    {
      boolean isReset = StoreMgr.getBoolean(AppRuntime
          .getAccountInfo().getUid() + "_notify_special_source_key", false);
      if (!isReset)
      {
        StoreMgr.putBoolean(AppRuntime.getAccountInfo().getUid() + "_notify_special_source_key", true);
        refreshNotify(false);
      }
      else
      {
        applyDefaultNotify();
      }
    }
    else
    {
      applyDefaultNotify();
    }
  }
  

  @Override
  public void onClick(View view)
  {
    switch (view.getId())
    {
      case R.id.image_notify_qFriend:
      case R.id.notify_qFriend:
        Intent intent = new Intent(activity, QQNotifyPortalActivity.class);
        // Request code 201 must match the check in onActivityResult below.
        activity.startActivityForResult(intent, 201);
        break;
    }
  }

  private void applyDefaultNotify()
  {
    // With partial notify off, the shared type is overwritten with NOTIFY_NONE before the views
    // are drawn.
    if (!Config.sIsShowPartNotify)
    {
      QQNotifyUtil.sNotifyType = QQNotifyPortalActivity.NOTIFY_NONE;
    }
    refreshNotify(false);
  }
  
  private void refreshNotify(boolean isFirst)
  {
    updateView(QQNotifyUtil.sNotifyType, isFirst);
  }
  
  private void showBubble()
  {
    // Hides the secret-live bubble, if the layout has one, so only this bubble is on screen.
    if (rootView.findViewById(R.id.secret_live_bubble) != null)
    {
      rootView.findViewById(R.id.secret_live_bubble).setVisibility(View.GONE);
    }
    bubbleView.setVisibility(View.VISIBLE);
    // The bubble stays up for 3000 ms. The task is keyed by this controller so release() can drop
    // it.
    ThreadCenter.postDelayedUITask(this, new Runnable()
    {
      @Override
      public void run()
      {
        bubbleView.setVisibility(View.GONE);
      }
    }, 3000L);
  }
  
  private void updateView(int type, boolean isFirst)
  {
    // The controls appear only for login type 0 with Config.sShowQNotify set. Otherwise both are
    // hidden and the notify type is ignored.
    if (AppRuntime.getAccountInfo().getLoginType() == 0 && Config.sShowQNotify)
    {
      notifyImage.setVisibility(View.VISIBLE);
      notifyText.setVisibility(View.VISIBLE);
      
      if (type == QQNotifyPortalActivity.NOTIFY_NONE)
      {
        notifyImage.setImageResource(R.drawable.notify_q_friend_normal);
        notifyText.setTextColor(Color.WHITE);
        bubbleView.setVisibility(View.GONE);
        return;
      }
      else if (type == QQNotifyPortalActivity.NOTIFY_ALL)
      {
        //通知所有好友，弹对话框显示一次
        if (isFirst)
        {
          // The "all friends" dialog shows only on a first refresh after the portal returns OK,
          // and once per uid. The flag is stored only after the dialog is actually shown, which
          // needs a FragmentActivity context, so a skipped dialog is tried again next time.
          boolean result = StoreMgr.getBoolean(AppRuntime.getAccountInfo().getUid() + "_has_show_q_friend_dialog", false);
          if (!result)
          {
            QQCustomDialog dialog = null;
            Context dlgContext = rootView.getContext();
            String title = "";
            String msg = dlgContext.getResources().getString(R.string.all_q_friend_can_recieve_notify);
            String btnString = dlgContext.getResources().getString(R.string.buttonOK);
            android.content.DialogInterface.OnClickListener clickListener = new android.content.DialogInterface.OnClickListener()
            {
              
              @Override
              public void onClick(DialogInterface dialog, int which)
              {
                dialog.dismiss();
              }
            };      
            dialog = NowDialogUtil.createDialog(dlgContext,
                title, msg, btnString, clickListener);
            if (dlgContext instanceof FragmentActivity)
            {
              dialog.show();
              StoreMgr.putBoolean(AppRuntime.getAccountInfo().getUid() + "_has_show_q_friend_dialog", true);
            }
          }
        }
        
        bubbleView.setText(R.string.notify_all_qq_friend);
      }
      else if (type == QQNotifyPortalActivity.NOTIFY_CUSTOM)
      {
        // A custom choice with zero selected friends is drawn exactly like NOTIFY_NONE.
        if (QQNotifyUtil.sSelectedCount > 0)
        {
          bubbleView.setText(activity.getString(R.string.notify_some_qq_friend,
              QQNotifyUtil.sSelectedCount));
        }
        else
        {
          notifyImage.setImageResource(R.drawable.notify_q_friend_normal);
          notifyText.setTextColor(Color.WHITE);
          bubbleView.setVisibility(View.GONE);
          return;
        }
      }
      
      // NOTIFY_ALL, and NOTIFY_CUSTOM with friends selected, end here with the selected styling and
      // the bubble.
      notifyImage.setImageResource(R.drawable.notify_q_friend_select);
      notifyText.setTextColor(0xFF05D380);
      showBubble();
    }
    else
    {
      notifyImage.setVisibility(View.GONE);
      notifyText.setVisibility(View.GONE);
    }
  }

  public void onActivityResult(int requestCode, int resultCode, Intent data)
  {
    LogUtil.info("NotifyQFriendController", "onActivityResult req:%d rsp:%d", requestCode,
        resultCode);
    // RESULT_OK with data redraws with isFirst true, which may raise the one-time dialog. A cancel
    // only shows the bubble again for the all or custom types, without changing any state.
    if (requestCode == 201)
    {
      //选择qq好友返回
      if(resultCode == Activity.RESULT_OK && data != null)
      {
        refreshNotify(true);
      }
      else if (resultCode == Activity.RESULT_CANCELED)
      {
        if (QQNotifyUtil.sNotifyType == QQNotifyPortalActivity.NOTIFY_CUSTOM
            || QQNotifyUtil.sNotifyType == QQNotifyPortalActivity.NOTIFY_ALL)
        {
          showBubble();
        }
      }
    }
  }

  public int getNotifyType()
  {
    return QQNotifyUtil.sNotifyType;
  }
  
  /**
   * Prefers the uins that the portal's saveAndFinish copied into sSelectedUin, and falls back to
   * QQNotifyUtil.getNotifyUins() when that is null or empty.
   */
  public String getNotifyUins()
  {
    String uins = QQNotifyUtil.sSelectedUin;
    if (TextUtils.isEmpty(uins))
    {
      uins = QQNotifyUtil.getNotifyUins();
    }
    return uins;
  }

  public void release()
  {
    // Cancels the pending bubble hide so it cannot run after the host is gone.
    ThreadCenter.clear(this);
  }
}
