/*
 * Adapts the chat input controller to landscape rooms by adding a gift button and a hot-word
 * toggle beside the input box. initViews first runs the base setup, then replaces the base touch
 * listener with one that checks phone certification before opening the input, and wires the gift
 * and hot-word buttons to a listener set through setLandscapeListener. The gift dialog receives
 * the gift data and recharge info stored by setGiftInfo, so those should be supplied before the
 * gift button is used. Privileged styling is turned off by overriding setPrivilegeMode as a no-op.
 */
package com.tencent.now.app.videoroom.widget;

import android.app.Activity;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

import com.tencent.component.core.runtime.RuntimeCenter;
import com.tencent.now.app.AppRuntime;
import com.tencent.now.app.charge.RechargeHelper;
import com.tencent.now.app.room.helper.GiftDataProxy;
import com.tencent.now.app.userverify.PhoneCertificationMgr;
import com.tencent.now.app.userverify.PhoneCertificationText;
import com.tencent.now.app.videoroom.LandSingleLineGiftDialog;
import com.tencent.now.framework.basefragment.BaseDialogFragment;
import com.tencent.now.framework.report.CommonReportHelper;
import com.tencent.room.R;

/**
 * Controller for landscape room input layout
 */
public class InputChatCtrlLandscape extends InputChatCtrl {
  // UIs
  private Button giftButton;
  private Button hotWordButton;

  /**
   * Set through setGiftInfo and passed to the gift dialog when it opens; null until then.
   */
  private GiftDataProxy giftData;
  private RechargeHelper.RechargeInfo rechargeInfo;

  /**
   * Landscape room specific callbacks
   */
  public interface OnInputChatCtrlLandscapeListener {
    void onHotWordClick();

    void onGiftClick();

    void onGiftDialogDismiss();
  }

  private OnInputChatCtrlLandscapeListener landscapeListener;

  /**
   * Runs the base initViews first so inputEditText and sendButton exist before the listeners below
   * use them.
   */
  @Override
  protected void initViews(View rootView) {
    super.initViews(rootView);

    // input box
    if (null != inputEditText) {
      // click
      inputEditText.setOnTouchListener(new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
          if (null != inputEditText) {
            if (notifier != null) {
              notifier.onInputTouched();
            }

            // Acts only on ACTION_UP, so one tap opens the input once; blocked users get the
            // certification warning instead of the keyboard.
            if (event.getAction() == MotionEvent.ACTION_UP) {
              //没拿到权威不能输入文字
              Activity activity = AppRuntime.getActivityMgr().getTopActivity();
              if (activity != null && RuntimeCenter.getComponent(PhoneCertificationMgr.class).isForbidden()) {
                RuntimeCenter.getComponent(PhoneCertificationMgr.class)
                    .showAlertWarning(activity, PhoneCertificationText.chatAlertWarning, 1);
              } else {
                if (!TextUtils.isEmpty(inputEditText.getText().toString())) {
                  sendButton.setVisibility(View.VISIBLE);
                }
                // Opening the input switches the hot-word button to its text label, so the next
                // tap on it closes the keyboard and shows hot words.
                setHotWordMode(true);
                showInputBar();
              }
            }
          }
          return false;
        }
      });
    }

    // gift
    giftButton = (Button) rootView.findViewById(R.id.btn_gift);

    // Hides the keyboard and notifies the listener, then opens the gift dialog 200 ms later on the
    // button's handler.
    giftButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        CommonReportHelper.reportRecordClick(4, 2);

        hideSoftKeyboard();
        if (landscapeListener != null) {
          landscapeListener.onGiftClick();
        }
        // 延迟显示礼物面板
        giftButton.postDelayed(new Runnable() {
          @Override
          public void run() {
            LandSingleLineGiftDialog giftDialog = LandSingleLineGiftDialog
                .newInstance();
            giftDialog
                .setOnDismissListener(new BaseDialogFragment.OnDismissListener() {
                  @Override
                  public void onDismiss(DialogInterface dialogInterface) {
                    if (landscapeListener != null) {
                      landscapeListener.onGiftDialogDismiss();
                    }
                  }
                });
            // Passes the current roomContext, giftData and rechargeInfo at show time, so any
            // setGiftInfo call made before the delay ends is used.
            giftDialog.setRoomContext(roomContext);
            giftDialog.setGiftDataProxy(giftData);
            giftDialog.setRechargeInfo(rechargeInfo);
            giftDialog.show(activity.getFragmentManager(), "land_gift_dialog");
          }
        }, 200);
      }
    });

    // hot words
    hotWordButton = (Button) rootView.findViewById(R.id.btn_hot_word);
    // Blocked users see the certification warning; otherwise it toggles between the open keyboard
    // and the hot-word panel.
    hotWordButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        //没拿到权威不能看热词
        Activity activity = AppRuntime.getActivityMgr().getTopActivity();
        if (activity != null && RuntimeCenter.getComponent(PhoneCertificationMgr.class).isForbidden()) {
          RuntimeCenter.getComponent(PhoneCertificationMgr.class)
              .showAlertWarning(activity, PhoneCertificationText.chatAlertWarning, 1);
        } else if (isInputShowing()) {
          setHotWordMode(false);
          hideInputBar();
          hotWordButton.postDelayed(new Runnable() {
            @Override
            public void run() {
              if (landscapeListener != null) {
                landscapeListener.onHotWordClick();
              }
            }
          }, 100);
        } else {
          setHotWordMode(true);
          if (landscapeListener != null) {
            landscapeListener.onHotWordClick();
          }
        }

      }
    });
    // 6001 房间不展示热词键
    if (roomContext != null && roomContext.roomType == 6001) {
      hotWordButton.setVisibility(View.GONE);
    } else {
      hotWordButton.setVisibility(View.VISIBLE);
    }
  }

  public void setLandscapeListener(OnInputChatCtrlLandscapeListener listener) {
    this.landscapeListener = listener;
  }

  /**
   * Overrides that only call the base methods; hideInputBar is widened to public for outside
   * callers.
   */
  @Override
  public void showInputBar() {
    super.showInputBar();
  }

  @Override
  public void hideInputBar() {
    super.hideInputBar();
  }

  /**
   * No-op, so the base class's privilege styling in initViews and showInputBar never changes the
   * landscape layout.
   */
  @Override
  protected void setPrivilegeMode(boolean isPrivilege) {
    // nothing to do here
  }

  /**
   * Guarded by inputEditText, so once release has nulled the box these calls do nothing.
   */
  public void hideSendButton() {
    if (null != inputEditText) {
      sendButton.setVisibility(View.GONE);
    }
  }

  public void showSendButton() {
    if (null != inputEditText) {
      sendButton.setVisibility(View.VISIBLE);
    }
  }

  /**
   * Stores the values for the gift dialog, which the base class ignores.
   */
  @Override
  public void setGiftInfo(GiftDataProxy dataProxy, RechargeHelper.RechargeInfo info) {
    this.giftData = dataProxy;
    this.rechargeInfo = info;
  }

  /**
   * true shows the hot-word label on a stream-switch background; false clears the label and shows
   * the keyboard icon.
   */
  public void setHotWordMode(boolean isHotWord) {
    if (isHotWord) {
      hotWordButton.setText("热词");
      hotWordButton.setBackgroundResource(R.drawable.bg_btn_switch_landscape_stream);
    } else {
      hotWordButton.setText("");
      hotWordButton.setBackgroundResource(R.drawable.ic_landscape_switch_keyboard);
    }
  }
}
