/*
 * Drives the chat area of a live room. It builds the input and output chat controllers, reacts to
 * the soft keyboard showing or hiding by swapping the bottom operate bar and the input bar, and
 * resizes the bottom block and the video layout. Input starts from eventor2: an operator event of
 * type 0 asks the user_credit_check extension to check the text, and a passed UserCreditCheckEvent
 * shows the input bar, restores the text and re-registers the keyboard listener. Two global layout
 * listeners share the view state: globalLayoutListener watches the input bar parent for keyboard
 * changes, and this object watches the video layout so it can match the visible window height. In
 * portrait rooms of types 0, 2, 100 and 101 whose layout has the nobility danmaku root, it also
 * wires up danmaku selection, balance tracking and a recharge dialog.
 */
package com.tencent.now.app.room.bizplugin.chatviewplugin;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.tencent.component.core.event.EventCenter;
import com.tencent.component.core.event.Eventor;
import com.tencent.component.core.event.impl.OnEvent;
import com.tencent.component.core.extension.ExtensionBaseImpl;
import com.tencent.component.core.extension.ExtensionCenter;
import com.tencent.component.core.extension.ExtensionData;
import com.tencent.component.core.log.LogUtil;
import com.tencent.component.core.thread.ThreadCenter;
import com.tencent.component.utils.notification.NotificationCenter;
import com.tencent.component.utils.notification.Subscriber;
import com.tencent.hy.kernel.account.UserManager;
import com.tencent.hy.module.room.ChatEvent;
import com.tencent.hy.module.room.ChatMessage;
import com.tencent.hy.module.room.GameRoomUserInfo;
import com.tencent.hy.module.room.PrivilegeEvent;
import com.tencent.hy.module.room.RoomUser;
import com.tencent.hy.module.roomlist.TBalanceEvent;
import com.tencent.misc.utils.DeviceManager;
import com.tencent.misc.utils.NotchUtil;
import com.tencent.now.app.AppRuntime;
import com.tencent.now.app.charge.BalanceHelper;
import com.tencent.now.app.common.utils.NetworkUtil;
import com.tencent.now.app.room.bizplugin.chatviewplugin.data.NobilityDataMgr;
import com.tencent.now.app.room.bizplugin.chatviewplugin.landscape.LandscapeChatViewLogic;
import com.tencent.now.app.room.bizplugin.chatviewplugin.widget.NobilityDanmakuSelectController;
import com.tencent.now.app.room.bizplugin.nobilitydanmakuplugin.NobilityDanmakuEvent;
import com.tencent.now.app.room.bizplugin.operatorplugin.OperatorEvent;
import com.tencent.now.app.room.events.UserCreditCheckEvent;
import com.tencent.now.app.room.framework.BaseRoomLogic;
import com.tencent.now.app.room.helper.GiftDataProxy;
import com.tencent.now.app.room.helper.RoomNotchHelper;
import com.tencent.now.app.videoroom.Event.GiftDialogStatusEvent;
import com.tencent.now.app.videoroom.chargedialog.RechargeWebDialog;
import com.tencent.now.app.videoroom.logic.InputBarDisplayEvent;
import com.tencent.now.app.videoroom.logic.RoomContext;
import com.tencent.now.app.videoroom.widget.InputChatCtrl;
import com.tencent.now.app.videoroom.widget.OutputChatCtrl;
import com.tencent.now.framework.report.ReportTask;
import com.tencent.qui.NowDialogUtil;
import com.tencent.qui.QQCustomDialog;
import com.tencent.room.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements OnGlobalLayoutListener for the video layout, and HandlerKeyable so it can serve as
 * the key for its own ThreadCenter posts and their removal in release.
 */
public class ChatViewLogic extends BaseRoomLogic
    implements ViewTreeObserver.OnGlobalLayoutListener, ThreadCenter.HandlerKeyable {
  /**
   * Visible height last applied to the video layout. It starts at 0, so the first portrait layout
   * pass with a nonzero usable height always resizes.
   */
  protected int lastUsableHeight;
  protected View videoLayoutView;
  protected FrameLayout.LayoutParams videoLayoutParams;
  protected OutputChatCtrl outputChatCtrl;
  protected InputChatCtrl inputChatCtrl;
  protected OnChatViewLogicNotifer notifier;
  /**
   * Holds the OperatorEvent and UserCreditCheckEvent handlers registered in init; release removes
   * them and sets this field to null.
   */
  protected Eventor eventor2 = new Eventor();
  public View inputBarView;
  public NobilityDataMgr nobilityDataMgr;
  /**
   * Latest coin balance from TBalanceEvent, compared with the danmaku coin price before a paid
   * nobility danmaku is sent; it stays 0 until the first balance event arrives.
   */
  public int userBalance;
  public NobilityDanmakuSelectController nobilityDanmakuSelectController;
  /**
   * Keyboard state seen on the previous layout pass. The listener only acts when the new state
   * differs from it, or on the first pass.
   */
  private boolean beforeShow = false;
  private boolean firstLayout = true;
  /**
   * Number of further layout passes that should focus the chat EditText and show the input bar; -1
   * means none. Setting it to 1 gives two passes: 1 and then 0 both satisfy >= 0, and after that
   * the count rests at -1.
   */
  private int pendingFocusCount = -1;
  private View activityDecorView;
  private ViewGroup inputBarParent;
  private InputChatCtrl.OnInputMethodShower inputMethodShower;
  private View bottomOperateBar;
  private View bottomBlock;
  /**
   * Set from updateChatViewLayout. It picks the 537 dp or 437 dp bottom block height and blocks
   * the 50 dp nobility danmaku padding while true.
   */
  private boolean linkMicEnabled;
  private String gameRoomUserListExtensionName;
  private Subscriber<TBalanceEvent> balanceSubscriber;
  private View nobilityDanmakuRootView;
  /**
   * Registered on the input bar parent, so it runs after every layout of that tree. It infers the
   * keyboard state from the visible display frame and toggles the bottom operate bar and the input
   * bar to match.
   */
  private ViewTreeObserver.OnGlobalLayoutListener
      globalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
    @Override public void onGlobalLayout() {
      /**
       * 在底部输入框隐藏时判断键盘是否弹出
       * 如果弹出则隐藏底部操作条，显示输入框
       */
      if (ChatViewLogic.this.roomContext == null || ChatViewLogic.this.roomContext.skipInputLayoutCheck) {
        return;
      }
      if (ChatViewLogic.this.inputBarParent == null
          || ChatViewLogic.this.activityDecorView == null) {
        return;
      }
      Rect rect = new Rect();
      ChatViewLogic.this.inputBarParent.getWindowVisibleDisplayFrame(rect);
      int screenHeight = ChatViewLogic.this.activityDecorView.getRootView().getHeight();
      // The keyboard counts as shown when it covers more than a quarter of the root view. With a
      // root height of 2000 px and a visible frame of 1200 px, keypadHeight is 800, which is above
      // 500, so isShown is true.
      int keypadHeight = screenHeight - (rect.bottom - rect.top);
      boolean isShown = keypadHeight > screenHeight / 4;
      EditText inputET = (EditText) ChatViewLogic.this.inputBarView.findViewById(R.id.et_chat_input);
      // When the frame gives no sign of a keyboard, this falls back to whether the input method is
      // active for the chat EditText. Reaching that service needs an Activity.
      if (!isShown && getActivity() != null) {
        InputMethodManager imm =
            (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        isShown = imm.isActive(inputET);
      }
      LogUtil.info("ChatViewLogic|GameRoomUser",
          "isShown is " + isShown + ", mBeforeShow is " + ChatViewLogic.this.beforeShow);
      // Acts only on a change in keyboard state, so repeated layouts with the keyboard open do not
      // keep clearing the text or toggling the bars. The very first pass always runs, which sets
      // the initial views.
      if ((ChatViewLogic.this.firstLayout) || (ChatViewLogic.this.beforeShow ^ isShown)) {
        ChatViewLogic.this.firstLayout = false;
        ChatViewLogic.this.beforeShow = isShown;
        if (isShown) {
          // 键盘显示
          if (ChatViewLogic.this.inputChatCtrl != null
              && !ChatViewLogic.this.inputChatCtrl.isInputShowing()) {
            LogUtil.info("ChatViewLogic|GameRoomUser"," show-----");
            // Only room type 8001 shows the input bar here and clears its text; other room types
            // just hide the operate bar.
            if (ChatViewLogic.this.roomContext.roomType == 8001) {
              if (ChatViewLogic.this.inputBarView != null) {
                ChatViewLogic.this.inputBarView.setVisibility(View.VISIBLE);
              }

              ChatViewLogic.this.inputChatCtrl.setInputText("");
            }
            if (ChatViewLogic.this.bottomOperateBar != null) {
              ChatViewLogic.this.bottomOperateBar.setVisibility(View.GONE);
            }
          }
          // 重置底部列表
          if (ChatViewLogic.this.roomContext.roomType == 8001
              && ChatViewLogic.this.outputChatCtrl != null) {
            ChatViewLogic.this.outputChatCtrl.setKeyboardShown(true);
          }
        } else {
          // 键盘隐藏
          if (ChatViewLogic.this.roomContext.isLandscape && ChatViewLogic.this.roomContext.roomType == 0
              || ChatViewLogic.this.roomContext.roomType == 3001
              || ChatViewLogic.this.roomContext.roomType == 8001) {
            // Reached for landscape rooms of type 0 (&& binds before ||) and for types 3001 and
            // 8001 in any orientation. In other rooms the input bar is left as it is when the
            // keyboard hides.
            if (ChatViewLogic.this.inputChatCtrl != null) {
              ChatViewLogic.this.inputChatCtrl.hideInput();
            }
            if (ChatViewLogic.this.inputBarView != null) {
              ChatViewLogic.this.inputBarView.setVisibility(View.GONE);
            }
            LogUtil.info("ChatViewLogic|GameRoomUser"," hide-----");
            if (ChatViewLogic.this.inputMethodShower != null) {
              ChatViewLogic.this.inputMethodShower.onInputMethodShow(false);
            }
            // 调整底部列表
            if (ChatViewLogic.this.roomContext.roomType == 8001
                && ChatViewLogic.this.outputChatCtrl != null) {
              ChatViewLogic.this.outputChatCtrl.setKeyboardShown(false);
            }
          }
          // 显示底部操作条
          if (ChatViewLogic.this.bottomOperateBar != null) {
            LogUtil.info("ChatViewLogic|GameRoomUser"," hide, mBottom Bar set visible");
            ChatViewLogic.this.bottomOperateBar.setVisibility(View.VISIBLE);
          }
          final View inputOutsideRl = findView(R.id.rl_bottom_input_block);
          // For room type 4001 the input block is also hidden once the keyboard goes; this is the
          // same view id as inputBarView.
          if (ChatViewLogic.this.roomContext.roomType == 4001
              && inputOutsideRl!=null){
            inputOutsideRl.setVisibility(View.GONE);
          }
        }
      }
      // Runs on every pass, not only on a state change, so a focus request armed by an operator
      // event is applied even when the keyboard state did not move. inputBarView is used here
      // without a null check.
      if (ChatViewLogic.this.pendingFocusCount >= 0) {
        if (inputET != null) {
          inputET.setFocusable(true);
          inputET.setFocusableInTouchMode(true);
          inputET.requestFocus();
        }
        ChatViewLogic.this.inputBarView.setVisibility(View.VISIBLE);
        ChatViewLogic.this.pendingFocusCount--;
      }
    }
  };
  /**
   * 这个任务在特定的时间添加 globalLayoutListener
   */
  private Runnable addGlobalLayoutListenerTask = new Runnable() {
    // Re-registers globalLayoutListener, removing it first so the observer never holds it twice
    // and never calls it twice per layout. It runs directly after a passed credit check and is
    // posted 3000 ms after onPause. It returns early once release has nulled the listener.
    @Override public void run() {
      if (ChatViewLogic.this.activityDecorView == null
          || ChatViewLogic.this.inputBarParent == null
          || ChatViewLogic.this.globalLayoutListener == null) {
        return;
      }
      LogUtil.info("ChatViewLogic|GameRoomUser", "mRunnable: add mOnGlobalLayoutListener");
      ChatViewLogic.this.inputBarParent.getViewTreeObserver()
          .removeOnGlobalLayoutListener(ChatViewLogic.this.globalLayoutListener);
      ChatViewLogic.this.inputBarParent.getViewTreeObserver()
          .addOnGlobalLayoutListener(ChatViewLogic.this.globalLayoutListener);
    }
  };

  public void setNotifier(OnChatViewLogicNotifer notifer) {
    notifier = notifer;
  }

  /**
   * Order matters: initInputChat runs before the nobility setup, which hands inputChatCtrl to the
   * danmaku controller. inputBarView must also be found before its parent is taken for the
   * keyboard listener.
   */
  @Override
  public void init(Context context, RoomContext ctx) {
    super.init(context, ctx);

    initInputChat(ctx);
    outputChatCtrl = new OutputChatCtrl();
    outputChatCtrl.setRoomContext(ctx);
    outputChatCtrl.bindListView(findView(R.id.lv_chat_msg));


    inputBarView = findView(R.id.rl_bottom_input_block);
    bottomOperateBar = findView(R.id.bottom_operate_bar);
    bottomBlock = findView(R.id.bottom_block);

    eventor2.addOnEvent(new OnEvent<OperatorEvent>() {
      @Override public void onRecv(OperatorEvent e) {

        onInterceptOperatorMsg(e);
      }

      public void onInterceptOperatorMsg(OperatorEvent e) {
        // Event type 0 starts chat input. It arms two focus passes and sends the text to the
        // user_credit_check extension; the answer comes back as a UserCreditCheckEvent.
        if (e.eventType == 0) {
          ChatViewLogic.this.pendingFocusCount = 1;
          // the next layout pass shows the bar: ask for one
          ChatViewLogic.this.inputBarView.requestLayout();
          ExtensionData data = new ExtensionData();
          data.put("content", e.stringValue);
          data.put("validType", 1);
          data.put("cmd", 1);
          ExtensionCenter.callExtension("user_credit_check", data);
        }
      }
    }).addOnEvent(new OnEvent<UserCreditCheckEvent>() {
      @Override public void onRecv(UserCreditCheckEvent e) {
        onUserCreditRet(e);
      }

      public void onUserCreditRet(UserCreditCheckEvent e) {
        // 检测通过
        LogUtil.error("ChatViewLogic|GameRoomUser", " event " + e.passed);
        // On a passed check, the keyboard listener is re-registered, the operate bar is swapped
        // for the input bar, and the text in rollbackContent is restored into the input.
        if (e.passed) {
          ChatViewLogic.this.addGlobalLayoutListenerTask.run();
          LogUtil.error("ChatViewLogic|GameRoomUser", " event isSucess");
          if (ChatViewLogic.this.bottomOperateBar != null) {
            ChatViewLogic.this.bottomOperateBar.setVisibility(View.GONE);
          }
          if (ChatViewLogic.this.inputBarView != null) {
            ChatViewLogic.this.inputBarView.setVisibility(View.VISIBLE);
          }
          if (ChatViewLogic.this.inputMethodShower != null) {
            ChatViewLogic.this.inputMethodShower.onInputMethodShow(true);
          }

          if (ChatViewLogic.this.inputChatCtrl != null) {
            String rollBackContent = e.rollbackContent;
            ChatViewLogic.this.inputChatCtrl.setInputText(rollBackContent);
          }

          // post一个延时检查输入框是否，是否放在键盘之上
          ThreadCenter.postDelayed(new Runnable() {
            @Override public void run() {
              if (ChatViewLogic.this.inputBarView != null
                  && ChatViewLogic.this.inputBarView.getVisibility() == View.VISIBLE) {
                int[] location = new int[2];
                // 获取在整个屏幕内的绝对坐标
                ChatViewLogic.this.inputBarView.getLocationOnScreen(location);
                // 获取屏幕高度
                int screenHeight =
                    ChatViewLogic.this.inputBarView.getResources().getDisplayMetrics().heightPixels;
                boolean isKeyboardShowing = false;
                if (ChatViewLogic.this.getActivity() != null) {
                  InputMethodManager imm = (InputMethodManager) ChatViewLogic.this.getActivity()
                      .getSystemService(Context.INPUT_METHOD_SERVICE);
                  EditText inputET =
                      (EditText) inputBarView.findViewById(R.id.et_chat_input);
                  isKeyboardShowing = imm.isActive(inputET);
                }
                // After the 1158 ms delay, the input bar is hidden again if its bottom plus
                // softhigh reaches past the screen while the keyboard is inactive. For example, a
                // 100 px bar at y 1750 on a 2000 px screen gives 1750 + 100 + 300 = 2150, above
                // 2000, so it hides.
                int softhigh = 300;
                if ((ChatViewLogic.this.inputBarView.getHeight() + location[1] + softhigh
                    > screenHeight) && !isKeyboardShowing) {
                  ChatViewLogic.this.inputBarView.setVisibility(View.GONE);
                  LogUtil.error("ChatViewLogic|GameRoomUser",
                      "hide input bar=============");
                }
              }
            }
          }, 1158);
          // Tells other listeners through the event center that the input bar is now displayed.
          EventCenter.post(new InputBarDisplayEvent(true));
        }
      }
    });

    // A touch on the chat list closes the input and restores the operate bar before the outer
    // notifier hears of it.
    outputChatCtrl.setOnOutputChatCtrlNotify(new OutputChatCtrl.OnOutputChatCtrlNotify() {
      @Override public void onTouch() {
        LogUtil.error("ChatViewLogic|GameRoomUser", " onTouchNotify");
        ChatViewLogic.this.resetInputState();
        if (ChatViewLogic.this.notifier != null) {
          ChatViewLogic.this.notifier.onTouch();
        }
      }

      @Override public void onPrivilegeEvent(PrivilegeEvent event) {
        if (ChatViewLogic.this.notifier != null) {
          ChatViewLogic.this.notifier.onPrivilegeEvent(event);
        }
      }
    });

    initVideoLayoutListener();
    // Registers gameRoomUserExtension under a name read from resources; release unregisters it
    // under the same name.
    gameRoomUserListExtensionName = getContext().getString(R.string.game_room_user_list_extension);
    ExtensionCenter.registerExtension(gameRoomUserListExtensionName, gameRoomUserExtension);

    // Only room type 3001 listens for gift dialog changes, and release unsubscribes under the same
    // condition.
    if (roomContext.roomType == 3001) {
      NotificationCenter.getInstance().subscribe(GiftDialogStatusEvent.class, giftDialogSubscriber);
    }
    // activityDecorView 与 inputBarParent 都不为空时才添加 globalLayoutListener
    if (roomContext != null && !roomContext.skipInputLayoutCheck) {
      // The context passed to init is cast to Activity, so it must be one. The listener is added
      // only when both the decor view and the input bar parent exist.
      Activity scanForActivity = (Activity) context;
      activityDecorView = scanForActivity != null ? scanForActivity.getWindow().getDecorView() : null;
      inputBarParent = (ViewGroup) inputBarView.getParent();
      if (activityDecorView != null && inputBarParent != null) {
        LogUtil.info("ChatViewLogic|GameRoomUser", "init: add mOnGlobalLayoutListener");
        inputBarParent.getViewTreeObserver().addOnGlobalLayoutListener(globalLayoutListener);
      }
    }

    // Uses the same room checks as isNobilityDanmakuAvailable. The danmaku controller, data
    // manager and balance subscription are only built when the layout also contains the nobility
    // danmaku root.
    if (!ctx.isLandscape &&
        !(this instanceof LandscapeChatViewLogic)
        && (ctx.roomType == 0
        || ctx.roomType == 2
        || ctx.roomType == 100
        || ctx.roomType == 101)){
      nobilityDanmakuRootView = findView(R.id.nobility_danmaku_root);
      if (nobilityDanmakuRootView != null) {
        nobilityDanmakuRootView.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            LogUtil.info("ChatViewLogic|GameRoomUser", "click mNobilityDanmakuRootView");
          }
        });
        nobilityDanmakuSelectController = new NobilityDanmakuSelectController(nobilityDanmakuRootView);
        //初始化NobilityDataMgr
        nobilityDataMgr = new NobilityDataMgr(nobilityDanmakuSelectController);
        nobilityDataMgr.setChatViewLogic(this);
        nobilityDataMgr.setRoomContext(roomContext);
        nobilityDataMgr.queryDanmakuNum();
        nobilityDanmakuSelectController.setInputCtrl(inputChatCtrl);
        inputChatCtrl.setDanmakuSelectController(nobilityDanmakuSelectController);
        balanceSubscriber = new Subscriber<TBalanceEvent>() {
          @Override
          public void onEvent(TBalanceEvent event) {
            userBalance = event.balance;
          }
        };
        NotificationCenter.getInstance().subscribe(TBalanceEvent.class, balanceSubscriber);
        // Asks for the balance that balanceSubscriber stores into userBalance.
        BalanceHelper.requestBalance();
      }
    }
  }

  /**
   * Stops keyboard tracking while paused and schedules the listener to come back 3000 ms later.
   * The task is keyed by this, so release can cancel it.
   */
  @Override
  public void onPause() {
    super.onPause();
    if (inputBarParent != null) {
      LogUtil.info("ChatViewLogic|GameRoomUser", "onResume: remove mOnGlobalLayoutListener");
      inputBarParent.getViewTreeObserver().removeOnGlobalLayoutListener(globalLayoutListener);
    }
    ThreadCenter.postDelayed(this, addGlobalLayoutListenerTask, 3000);
  }

  /**
   * Removes the keyboard listener on resume. It comes back through the delayed task from onPause
   * or after a passed credit check.
   */
  @Override
  public void onResume() {
    super.onResume();
    if (inputBarParent != null) {
      LogUtil.info("ChatViewLogic|GameRoomUser", "onActivityStop: remove mOnGlobalLayoutListener");
      inputBarParent.getViewTreeObserver().removeOnGlobalLayoutListener(globalLayoutListener);
    }
  }

  @Override
  public void release() {
    // The delayed re-add is cancelled first so it cannot register the listener after teardown.
    // Nulling globalLayoutListener below also makes that task return early if it still runs.
    ThreadCenter.removeTask(this, addGlobalLayoutListenerTask);
    if (inputBarParent != null) {
      LogUtil.info("ChatViewLogic|GameRoomUser", "unInit: remove mOnGlobalLayoutListener");
      inputBarParent.getViewTreeObserver().removeOnGlobalLayoutListener(globalLayoutListener);
    }

    globalLayoutListener = null;
    if (eventor2 != null) {
      eventor2.removeAll();
      eventor2 = null;
    }
    linkMicEnabled = false;
    // Clears what ThreadCenter holds under this key, the same key used by postChatEvent and
    // updateChatViewLayout.
    ThreadCenter.clear(this);
    ExtensionCenter.unregisterExtension(gameRoomUserListExtensionName, gameRoomUserExtension);
    if (outputChatCtrl != null) {
      outputChatCtrl.release();
    }
    if (inputChatCtrl != null) {
      inputChatCtrl.release();
    }
    if (videoLayoutView != null) {
      videoLayoutView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
    }
    if (roomContext.roomType == 3001) {
      NotificationCenter.getInstance().unsubscribe(GiftDialogStatusEvent.class, giftDialogSubscriber);
    }
    notifier = null;
    inputMethodShower = null;
    if (balanceSubscriber != null) {
      NotificationCenter.getInstance().unsubscribe(TBalanceEvent.class, balanceSubscriber);
    }
    super.release();
  }

  /**
   * Attaches the input controller to the bottom input block and routes sends. Plain messages go
   * straight to the notifier with auto scroll on; leveled ones go through the nobility danmaku
   * checks.
   */
  protected void initInputChat(RoomContext context) {
    inputChatCtrl = new InputChatCtrl();
    inputChatCtrl.attachToRoom(findView(R.id.rl_bottom_input_block), getActivity(), context);
    inputChatCtrl.setNotifier(new InputChatCtrl.OnInputChatCtrlNotifer() {
      @Override public void onMessageSend(String msg) {
        outputChatCtrl.setAutoScroll(true);
        if (notifier != null) {
          notifier.onMessageSent(msg);
        }
      }

      @Override
      public void onInputTouched() {
      }

      @Override
      public void onLeveledMessageSend(String msg, int nobilityLevel, int danmakuType) {
        // Below level 20 nothing is sent and the notifier is not told. Type 1 is paid: with a
        // balance of 5 and a coinPrice of 10, the balance dialog opens and the method returns
        // before the notifier hears of it.
        if (nobilityLevel >= 20) {
          // 20 级起才能发送贵族弹幕
          if (danmakuType == 1) {
            // 需要检查余额足不足
            if (userBalance < nobilityDanmakuSelectController.coinPrice) {
              LogUtil.info("ChatViewLogic|GameRoomUser", "onSendMessage no money current is: " + userBalance);
              showInsufficientBalanceDialog();
              return;
            } else {
              sendNobilityDanmaku(msg, nobilityLevel, danmakuType);
            }
            if (notifier != null) {
              outputChatCtrl.setAutoScroll(true);
              notifier.onMessageSent(msg);
            }
          } else {
            sendNobilityDanmaku(msg, nobilityLevel, danmakuType);
            if (notifier != null) {
              outputChatCtrl.setAutoScroll(true);
              notifier.onMessageSent(msg);
            }
          }
        }
      }

    });
  }

  /**
   * Sends nothing when the data manager is missing or the network is down. Otherwise it pushes the
   * message, posts a NobilityDanmakuEvent with the sender's uin, nickname and level, lowers the
   * remaining count by one and refreshes the hint.
   */
  private void sendNobilityDanmaku(String msg, int nobilityLevel, int danmakuType) {
    if (nobilityDataMgr != null) {
      if (NetworkUtil.isNetworkAvailable()) {
        LogUtil.info("ChatViewLogic|GameRoomUser",
            "send nobility danmaku nobilityLevel is: " + nobilityLevel + " type is: " + danmakuType
                + " content is: " + msg);
        nobilityDataMgr.pushDanmakuMessage(msg, nobilityLevel, danmakuType);
        NobilityDanmakuEvent event = new NobilityDanmakuEvent();
        event.uid = AppRuntime.getAccount().getUin();
        event.nickName = UserManager.getInstance().getSelfInfo().getNickName();
        event.level = nobilityLevel;
        event.message = msg;
        // 白色字体
        event.textColor = Color.parseColor("#ffffffff");
        EventCenter.post(event);

        nobilityDanmakuSelectController.remainingCount -= 1;
        nobilityDanmakuSelectController.refreshHint();
      }
    }
  }

  public QQCustomDialog insufficientBalanceDialog;

  /**
   * Both buttons dismiss the dialog and report a click under vip_barrage_tips, with obj2 set to 2
   * for cancel and 1 for recharge; showing the dialog reports a view.
   */
  private void showInsufficientBalanceDialog() {
    insufficientBalanceDialog =
        NowDialogUtil.createDialog(getContext(), null, "余额不足，快去充值吧", "取消", "充值",
            new DialogInterface.OnClickListener() {
              @Override
              public void onClick(DialogInterface dialog, int which) {
                if (dialog != null) {
                  dialog.dismiss();
                }

                new ReportTask().setModule("vip_barrage_tips")
                    .setAction("click")
                    .addKeyValue("obj1", 2)
                    .addKeyValue("obj2", 2)
                    .send();
              }
            }, new DialogInterface.OnClickListener() {
              @Override
              public void onClick(DialogInterface dialog, int which) {
                openRechargePage();
                if (dialog != null) {
                  dialog.dismiss();
                }

                new ReportTask().setModule("vip_barrage_tips")
                    .setAction("click")
                    .addKeyValue("obj1", 2)
                    .addKeyValue("obj2", 1)
                    .send();
              }
            });

    insufficientBalanceDialog.show();

    new ReportTask().setModule("vip_barrage_tips").setAction("view").addKeyValue("obj1", 2).send();
  }



  /**
   * Opens the recharge page in a web dialog, with the account uin as a query parameter.
   * getActivity must be non-null here.
   */
  private void openRechargePage() {
    RechargeWebDialog rechargeDialog = new RechargeWebDialog();
    Bundle args = new Bundle();
    args.putString("url", "https://recharge.example/mobile/app/coins.html?_bid=2626&uin=" + AppRuntime.getAccount().getUin());
    rechargeDialog.setArguments(args);
    rechargeDialog.show(getActivity().getFragmentManager(), "recharge_dialog");
  }

  /**
   * In landscape rooms that need notch handling, the whole control container is tracked; otherwise
   * the video layout is. This object becomes its layout listener and keeps its FrameLayout params
   * for updatePortraitLayout.
   */
  private void initVideoLayoutListener() {
    if (getActivity() != null) {
      if (RoomNotchHelper.shouldApplyNotch(roomContext) && roomContext.isLandscape) {
        videoLayoutView = getActivity().findViewById(R.id.all_ctrl_container);
      } else {
        videoLayoutView = getActivity().findViewById(R.id.live_room_video_layout);
      }
      if (videoLayoutView != null) {
        videoLayoutView.getViewTreeObserver().addOnGlobalLayoutListener(this);
        videoLayoutParams = (FrameLayout.LayoutParams) videoLayoutView.getLayoutParams();
      }
    }
  }

  /**
   * Hides the input bar only in portrait and leaves its visibility alone in landscape. It always
   * restores the operate bar and reports the input method as hidden.
   */
  protected void resetInputState() {
    if (inputChatCtrl != null) {
      inputChatCtrl.hideInput();
    }
    if (inputBarView != null && DeviceManager.isScreenPortrait(inputBarView.getContext())) {
      inputBarView.setVisibility(View.GONE);
    }
    if (bottomOperateBar != null) {
      bottomOperateBar.setVisibility(View.VISIBLE);
    }
    if (inputMethodShower != null) {
      inputMethodShower.onInputMethodShow(false);
    }
  }

  /**
   * Null events, and events arriving while the room's chat is blocked, are dropped. The rest reach
   * the output list through a ThreadCenter post rather than on the caller's stack.
   */
  public void postChatEvent(final ChatEvent event) {
    if (event != null && !roomContext.chatBlocked) {
      ThreadCenter.post(this, new Runnable() {
        @Override public void run() {
          if (outputChatCtrl != null) {
            outputChatCtrl.handleChatEvent(event);
          }
        }
      });
    }
  }

  /**
   * Later checks override earlier ones: the privilege background wins over the type 9001
   * background, so a privileged user in such a room gets the privilege one.
   */
  public void updateChatBackground() {
    if (roomContext != null) {
      boolean isVipUser = roomContext.isPrivilegeUser(UserManager.getInstance().getSelfInfo().getUin());
      int resId = R.drawable.bg_btn_room_chat;
      if (roomContext.roomType == 9001) {
        resId = R.drawable.bg_btn_room_chat_official;
      }
      if (isVipUser) {
        resId = R.drawable.bg_privilege_btn_room_chat;
      }
      if (notifier != null) {
        notifier.onBackgroundChanged(resId);
      }
    }
  }

  public void setGiftDataProxy(GiftDataProxy giftProxy) {
    outputChatCtrl.setGiftDataProxy(giftProxy);
  }

  public void setOutputChatLimit(int limit) {
    if (outputChatCtrl != null) {
      outputChatCtrl.setLimit(limit);
    }
  }

  /**
   * While link mic is linking, requesting or accepted, comments are shown whatever isChatListShow
   * says. The bottom block is only resized when it is below 590 dp, so the 593 or 623 dp gift
   * heights from adjustBottomBlockHeight are kept.
   */
  void updateChatViewLayout(final boolean isChatListShow, final boolean isLinkMicOn) {
    ThreadCenter.post(this, new Runnable() {
      @Override public void run() {
        linkMicEnabled = isLinkMicOn;
        boolean showComments = isChatListShow;

        // 连麦过程中，观众和主播都应该看到评论
        if (roomContext != null && roomContext.linkMicState != null
            && (roomContext.linkMicState.isLinking || roomContext.linkMicState.isRequesting.get()
            || roomContext.linkMicState.isAccepted)) {
          showComments = true;
        }
        LogUtil.error("LinkMic", "chat_view show --- " + showComments + ", " + isLinkMicOn);
        outputChatCtrl.updateShowState(showComments, isLinkMicOn);
        FrameLayout.LayoutParams layoutParams =
            (FrameLayout.LayoutParams) bottomBlock.getLayoutParams();
        if (layoutParams.height
            < DeviceManager.dip2px(bottomBlock.getContext(), 590.0F)) {
          if (isLinkMicOn) {
            layoutParams.height =
                DeviceManager.dip2px(bottomBlock.getContext(), 537.0F);
          } else {
            layoutParams.height = DeviceManager.dip2px(bottomBlock.getContext(), 437.0F);
          }
          bottomBlock.setLayoutParams(layoutParams);
        }
      }
    });
  }

  void setInputMethodShower(InputChatCtrl.OnInputMethodShower iIputMethodShower) {
    inputMethodShower = iIputMethodShower;
  }

  /**
   * Wraps the text as a tip message and appends it to the chat list.
   */
  public void onChatEvent(String chatEvent) {
    if (chatEvent != null && outputChatCtrl != null) {
      outputChatCtrl.addChatEvent(buildTipEvent(chatEvent));
    }
  }

  /**
   * Gift mode sets the bottom block to 623 dp with video or 593 dp without. Leaving gift mode
   * restores 537 or 437 dp, depending on linkMicEnabled.
   */
  public void adjustBottomBlockHeight(boolean isForShowGift, boolean isShowVideo) {
    if (outputChatCtrl != null) {
      outputChatCtrl.setForShowGift(isForShowGift);
    }
    if (bottomBlock != null) {
      if (isForShowGift) {
        FrameLayout.LayoutParams layoutParams =
            (FrameLayout.LayoutParams) bottomBlock.getLayoutParams();
        if (layoutParams != null) {
          layoutParams.height = DeviceManager.dip2px(bottomBlock.getContext(),
              isShowVideo ? 623.0F : 593.0F);
          bottomBlock.setLayoutParams(layoutParams);
        }
      } else {
        FrameLayout.LayoutParams layoutParams =
            (FrameLayout.LayoutParams) bottomBlock.getLayoutParams();
        if (layoutParams != null) {
          if (linkMicEnabled) {
            layoutParams.height = DeviceManager.dip2px(bottomBlock.getContext(), 537.0F);
          } else {
            layoutParams.height = DeviceManager.dip2px(bottomBlock.getContext(), 437.0F);
          }
          bottomBlock.setLayoutParams(layoutParams);
        }
      }
    }
  }

  /**
   * Builds a tip ChatEvent of type 8196, subType 1, with a fixed sender nickname and tipText as
   * its text.
   */
  private ChatEvent buildTipEvent(String tipText) {
    ChatEvent event = new ChatEvent();
    event.type = 8196;
    event.subType = 1;

    ChatMessage msg = new ChatMessage();
    RoomUser sender = new RoomUser();
    sender.setNickName("直播消息");
    msg.setSender(sender);
    msg.setText(tipText);
    msg.setType(ChatMessage.Type.tip);

    event.data = msg;
    return event;
  }

  /**
   * Layout callback for videoLayoutView, registered in initVideoLayoutListener.
   */
  @Override
  public void onGlobalLayout() {
    updatePortraitLayout();
  }

  /**
   * Returns the visible window height of the tracked view, plus the status bar height when notch
   * handling applies.
   */
  protected int getUsableHeight() {
    Rect r = new Rect();
    videoLayoutView.getWindowVisibleDisplayFrame(r);
    return RoomNotchHelper.shouldApplyNotch(roomContext) ? (r.height() + NotchUtil.getStatusBarHeight(videoLayoutView.getContext())) :(r.height());
  }

  protected void updatePortraitLayout() {
    if (videoLayoutView != null && videoLayoutView.getContext() != null) {
      if (DeviceManager.isScreenPortrait(videoLayoutView.getContext())) {
        int usableHeightNow = getUsableHeight();
        LogUtil.info("landscape_screen", "portrait screen info  usableHeightNow = "
            + usableHeightNow
            + "， usableHeightPrevious"
            + lastUsableHeight);
        // The stored height makes the layout pass triggered by requestLayout find no change, so
        // resizing does not repeat. The width is always reset to the full screen width.
        if (usableHeightNow != lastUsableHeight && getContext() != null) {
          videoLayoutParams.width = DeviceManager.getScreenWidth(videoLayoutView.getContext());
          videoLayoutParams.height = usableHeightNow;
          videoLayoutView.requestLayout();
          lastUsableHeight = usableHeightNow;
        }
      }
    }
  }

  /**
   * Track whether the danmaku selector is open and whether its 50 dp was added to the bottom
   * block. The second flag stops a hide from subtracting height that show never added, as when
   * link mic was on at show time.
   */
  boolean nobilityDanmakuShown = false;
  boolean nobilityPaddingApplied = false;
  /**
   * Ignores repeated states, and rooms or states without a ready selector. Showing adds 50 dp to
   * the current height when link mic is off, for example 437 dp to 487 dp. Hiding takes it back
   * only if that padding was applied and link mic is still off.
   */
  public void toggleNobilityDanmaku(boolean show) {
    if (show == nobilityDanmakuShown) {
      return;
    }
    if (!isNobilityDanmakuAvailable()) {
      return;
    }
    if (nobilityDanmakuRootView == null || nobilityDanmakuSelectController == null
        || !nobilityDanmakuSelectController.levelApplied || bottomBlock == null) {
      return;
    }
    FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) bottomBlock
        .getLayoutParams();
    int originHeight = layoutParams.height;

    if (show) {
      nobilityDanmakuSelectController.refreshSelection();
      nobilityDanmakuRootView.setVisibility(View.VISIBLE);
      nobilityDanmakuShown = true;
      nobilityDataMgr.queryDanmakuNum();
      if (!linkMicEnabled) {
        layoutParams.height = originHeight + DeviceManager.dip2px(50);
        nobilityPaddingApplied = true;
      }
    } else {
      nobilityDanmakuRootView.setVisibility(View.GONE);
      nobilityDanmakuShown = false;
      if (!linkMicEnabled && nobilityPaddingApplied) {
        layoutParams.height = originHeight - DeviceManager.dip2px(50);
        nobilityPaddingApplied = false;
      }
    }
    bottomBlock.setLayoutParams(layoutParams);
  }

  private boolean isNobilityDanmakuAvailable() {
    if (roomContext.isLandscape) {
      return false;
    }
    if (this instanceof LandscapeChatViewLogic) {
      return false;
    }
    return roomContext.roomType == 0
            || roomContext.roomType == 2
            || roomContext.roomType == 100
            || roomContext.roomType == 101;
  }

  /**
   * Reads up to eight seats from the extension data: keys "1" to "8" hold a uin and "index1" to
   * "index8" the owner flag. A missing uin reads as -1 and is skipped, so data with only "3" set
   * gives one user at position 3. The list then replaces the room's game users.
   */
  private ExtensionBaseImpl gameRoomUserExtension = new ExtensionBaseImpl() {
    @Override public void onCreate(Context context) {

    }

    @Override public void process(ExtensionData data) {
      List<GameRoomUserInfo> list = new ArrayList<>();
      for (int i = 1; i < 9; i++) {
        long uin = data.getLong(String.valueOf(i), -1L);
        boolean isOwner = data.getBoolean(String.valueOf("index" + i), Boolean.valueOf(false));
        if (uin != -1) {
          list.add(new GameRoomUserInfo(uin, i, isOwner));
        }
        LogUtil.error("ChatViewLogic|GameRoomUser", " uin=" + uin + " isOwner" + isOwner + " index=" + i);
      }
      ChatViewLogic.this.roomContext.setGameRoomUsers(list);
    }

    @Override public void onDestroy() {

    }
  };

  /**
   * Callbacks from the chat view to its host. Every call site checks for null, and release clears
   * the reference.
   */
  public interface OnChatViewLogicNotifer {

    public void onTouch();

    public void onBackgroundChanged(int res);

    public void onPrivilegeEvent(PrivilegeEvent e);

    public void onMessageSent(String msg);
  }

  /**
   * Subscribed only for room type 3001. While the gift dialog shows, the bottom block gets a
   * bottom margin from gift_recev_mar_bot_list, and the margin returns to 0 when the dialog
   * closes.
   */
  private Subscriber<GiftDialogStatusEvent> giftDialogSubscriber =
      new Subscriber<GiftDialogStatusEvent>() {
        @Override
        public void onEvent(GiftDialogStatusEvent event) {
          ViewGroup.MarginLayoutParams layoutParams =
              (ViewGroup.MarginLayoutParams) bottomBlock.getLayoutParams();
          if (event.isShow) {
            layoutParams.setMargins(0, 0, 0,
                (int) bottomBlock.getContext()
                    .getResources()
                    .getDimension(R.dimen.gift_recev_mar_bot_list));
          } else {
            layoutParams.setMargins(0, 0, 0, 0);
          }
          bottomBlock.setLayoutParams(layoutParams);
        }
      };
}
