/*
 * Controls a live room's chat input bar: it finds the input views, styles them for privileged or
 * regular users, caps typed text and sends messages after network, empty-text and ChatUtil checks.
 * attachToRoom must run first: it stores the activity and RoomContext, registers a keyboard-aware
 * layout listener for room type 3001, calls initViews and subscribes to the self user's medal
 * info. The send button's click goes through sendMessage, which clears the box and, 500 ms later,
 * hands the text to the notifier as a plain or leveled message. release undoes the registrations
 * and drops the references.
 */
package com.tencent.now.app.videoroom.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.component.core.event.EventCenter;
import com.tencent.component.core.log.LogUtil;
import com.tencent.component.core.thread.ThreadCenter;
import com.tencent.component.utils.notification.NotificationCenter;
import com.tencent.hy.common.utils.BasicUtils;
import com.tencent.hy.common.utils.NetworkStatus;
import com.tencent.hy.common.utils.Reachabilility;
import com.tencent.hy.kernel.account.UserManager;
import com.tencent.hy.module.liveroom.utils.ChatUtil;
import com.tencent.hy.module.room.Room;
import com.tencent.misc.utils.DeviceManager;
import com.tencent.now.app.AppRuntime;
import com.tencent.now.app.charge.RechargeHelper;
import com.tencent.now.app.medal.data.MedalInfo;
import com.tencent.now.app.medal.data.MedalInfoMgr;
import com.tencent.now.app.misc.LauncherUtil;
import com.tencent.now.app.misc.ui.UIUtil;
import com.tencent.now.app.room.bizplugin.chatviewplugin.widget.NobilityDanmakuSelectController;
import com.tencent.now.app.room.events.UserMedalEvent;
import com.tencent.now.app.room.helper.GiftDataProxy;
import com.tencent.now.app.userinfomation.logic.EditorUtil;
import com.tencent.now.app.videoroom.Event.ChatViewClickEvent;
import com.tencent.now.app.videoroom.logic.EditTextUtil;
import com.tencent.now.app.videoroom.logic.InputBarDisplayEvent;
import com.tencent.now.app.videoroom.logic.RoomContext;
import com.tencent.ilive.hummer.SystemFaces;
import com.tencent.now.framework.report.ReportTask;
import com.tencent.room.R;

import java.util.Map;

/**
 * Implements ThreadCenter.HandlerKeyable so delayed tasks posted with this as the key can all be
 * dropped by ThreadCenter.clear(this) in release.
 */
public class InputChatCtrl implements ThreadCenter.HandlerKeyable {
  private static final String TAG = "InputChatCtrl";

  protected Activity activity;
  RoomContext roomContext;
  private View rootView;
  public EditText inputEditText;
  protected Button sendButton;

  protected LinearLayout bottomBar;
  protected View splitView;

  /**
   * Set by showInputBar and cleared by hideInputBar and clearInputFocus; hideInputBar does nothing
   * unless this is true, so hiding twice only runs once.
   */
  protected boolean inputShowing = false;

  /**
   * Optional; when set with a selectedLevel above -1, sendMessage sends leveled messages and
   * spends its remainingCount.
   */
  private NobilityDanmakuSelectController danmakuSelectController;

  /**
   * Notifier
   */
  public interface OnInputChatCtrlNotifer {

    /**
     * Send regular message
     * @param msg Message content
     */
    void onMessageSend(final String msg);

    /**
     * Send leveled message
     * @param msg Message content
     * @param level Message level
     * @param mode Send mode
     */
    void onLeveledMessageSend(final String msg, final int level, final int mode);

    /**
     * Input box is touched
     */
    void onInputTouched();
  }

  /**
   * Receives send and touch callbacks; sendMessage skips delivery when this is null at the time
   * the delayed task runs.
   */
  protected OnInputChatCtrlNotifer notifier;

  /**
   * Called from attachToRoom after roomContext and activity are set; every listener below reads
   * those fields, so it must not run before them.
   */
  protected void initViews(View root) {
    inputEditText = (EditText) root.findViewById(R.id.et_chat_input);
    bottomBar = (LinearLayout) root.findViewById(R.id.rl_bottom_input_block);
    splitView = root.findViewById(R.id.lrbb_split_view);
    sendButton = (Button) root.findViewById(R.id.btn_send_chat_msg);
    if (null != inputEditText) {
      // Users that RoomContext marks as privileged get the highlighted styling at once;
      // showInputBar re-checks this each time the bar opens.
      if (roomContext.isPrivilegeUser(UserManager.getInstance().getSelfInfo().uid)) {
        setPrivilegeMode(true);
      }
      // Only room type 3001 maps the keyboard's Send action to the send button, so both paths
      // share one send flow.
      if (roomContext.roomType == 3001) {
        inputEditText.setImeOptions(EditorInfo.IME_ACTION_SEND);
        inputEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
          @Override
          public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            boolean handled = false;
            if (actionId == EditorInfo.IME_ACTION_SEND) {
              if (sendButton != null) {
                sendButton.performClick();
              }
              handled = true;
            }
            return handled;
          }
        });
      }
      // Returns false so the EditText still handles the touch itself (focus, cursor); the listener
      // only notifies and re-shows the send button when text is present.
      inputEditText.setOnTouchListener(new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
          if (null != inputEditText) {
            if (notifier != null) {
              notifier.onInputTouched();
            }
            EventCenter.post(new ChatViewClickEvent());
            if (!TextUtils.isEmpty(inputEditText.getText().toString())) {
              sendButton.setVisibility(View.VISIBLE);
            }
          }
          return false;
        }
      });
      // Keeps the text within 140 units as measured by EditorUtil.getTextLength; setText here
      // fires this watcher again, but the cut text is within the limit, so it stops after one
      // pass.
      inputEditText.addTextChangedListener(new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
          // Example: with the cursor at 150 and the text cut to 140 characters, the saved
          // selection 150 exceeds the new length and is clamped to 140 before being restored.
          if (null != inputEditText && EditorUtil.getTextLength(s.toString()) > 140) {
            int selection = Selection.getSelectionEnd(s);
            String txt = EditorUtil.subSequenceByCount(s.toString(), 0, 140).toString();
            inputEditText.setText(txt);
            Editable editable = inputEditText.getText();
            int newLen = editable.length();
            selection = selection > newLen ? newLen : selection;
            Selection.setSelection(editable, selection);
          }
        }
      });

    }

    // send message
    if (sendButton != null) {
      // Sends first, then reports a "send" event whose fields depend on plugin mode and room type;
      // the report is sent even when sendMessage rejected the text.
      sendButton.setOnClickListener(new View.OnClickListener() {
        public void onClick(View v) {
          if (roomContext == null || inputEditText == null) {
            return;
          }
          String msg = inputEditText.getText().toString();
          sendMessage(msg);

          // Plugin mode wins over room type; otherwise types 2001, 3001 and 9001 each have their
          // own report shape and any other type uses the default one.
          if (BasicUtils.isPluginMode()) {
            new ReportTask().setModule(BasicUtils.getReportModule())
                .setAction("message_send")
                .putLong("anchor", roomContext.getAnchorId())
                .putLong("roomid", roomContext.getMainRoomId())
                .putString("source", LauncherUtil.channelName)
                .report();
          } else if (roomContext.roomType == 2001) {
            new ReportTask().setModule("message")
                .setAction("send")
                .putLong("anchor", roomContext.getAnchorId())
                .putLong("roomid", roomContext.getMainRoomId())
                .putInt("obj1",
                    DeviceManager.isScreenPortrait(sendButton.getContext()) ? 1 : 2)
                .putInt("obj8", roomContext.getRoom().roomMode)
                .putInt("res2", 4)
                .putLong("referer_id", roomContext.initArgs.refererType)
                .report();
          } else if (roomContext.roomType == 3001) {
            new ReportTask().setModule("message")
                .setAction("send")
                .putInt("obj1", roomContext.isAnchor(AppRuntime.getAccount().getUid()) ? 0 : 1)
                .report();
          } else if (roomContext.roomType == 9001) {
            // The advertising sign falls back to an empty string when the init arguments or their
            // extras are absent.
            String advertisingSign = "";
            if (roomContext != null && roomContext.initArgs != null && roomContext.initArgs.extras
                != null) {
              advertisingSign = roomContext.initArgs.extras.getString("advertising_sign", "");
            }
            // Reads linkMicUserInfo.role directly, so type 9001 rooms need linkMicUserInfo set
            // before a message is sent.
            String linkmicRole = String.valueOf(roomContext.linkMicUserInfo.role);

            new ReportTask().setModule("message")
                .setAction("send")
                .putLong("anchor", roomContext.getAnchorId())
                .putLong("roomid", roomContext.getMainRoomId())
                .putInt("obj1",
                    DeviceManager.isScreenPortrait(sendButton.getContext()) ? 1 : 2)
                .putInt("obj8", roomContext.getRoom().roomMode)
                .putLong("referer_id", roomContext.initArgs.refererType)
                .putInt("res2", 10)
                .putString("res4", advertisingSign)
                .putString("res6", linkmicRole)
                .report();
          } else {
            String advertisingSign = "";
            if (roomContext != null && roomContext.initArgs != null && roomContext.initArgs.extras
                != null) {
              advertisingSign = roomContext.initArgs.extras.getString("advertising_sign", "");
            }
            new ReportTask().setModule("message")
                .setAction("send")
                .putLong("anchor", roomContext.getAnchorId())
                .putLong("roomid", roomContext.getMainRoomId())
                .putInt("obj1",
                    DeviceManager.isScreenPortrait(sendButton.getContext()) ? 1 : 2)
                .putInt("obj8", roomContext.getRoom().roomMode)
                .putLong("referer_id", roomContext.initArgs.refererType)
                .putString("res4", advertisingSign)
                .report();
          }
        }
      });
    }
    // Loads the SystemFaces set with argument 1 once views are wired.
    SystemFaces.load(1);
  }

  /**
   * Fields are stored before the null check, so a partial attach still leaves them set for release
   * and the hide methods.
   */
  public void attachToRoom(View root, Activity activity, RoomContext ctx) {
    this.rootView = root;
    this.activity = activity;
    this.roomContext = ctx;
    if (root == null || roomContext == null || activity == null) {
      return;
    }

    Log.i(TAG, "mRoomContext.mRoomType = " + roomContext.roomType);
    // For type 3001 the input bar is moved above the soft keyboard by changing its top margin
    // inside the parent FrameLayout; the listener is added before initViews.
    if (roomContext.roomType == 3001) {
      decorView = this.activity.getWindow().getDecorView();

      // 初始化 windowContainer
      windowContainer = (FrameLayout) root.getParent();
      // root.getParent() is cast to FrameLayout, so for type 3001 the input root must sit directly
      // in a FrameLayout.
      ViewTreeObserver obs = windowContainer.getViewTreeObserver();
      obs.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
          Rect r = new Rect();
          windowContainer.getWindowVisibleDisplayFrame(r);
          int screenHeight = decorView.getRootView().getHeight();
          Log.i(TAG, "screenHeight = " + screenHeight);
          int rh = r.bottom - r.top;
          // heightDiff is the part of the screen hidden from the visible frame, which grows when
          // the keyboard opens.
          int heightDiff = screenHeight - rh;
          Log.i(TAG, "heightDiff = " + heightDiff + ", r.bottom is " + r.bottom + ", r.top is " +
              r.top);
          // Adjusts only when the keyboard covers over a third of the screen and showInputWithText
          // asked for it; the flag is cleared so later layouts leave the margin alone. Example:
          // screen 1920, frame 0 to 1100, diff 820 > 640.
          if (heightDiff > (screenHeight / 3) && pendingLayoutAdjust) {
            pendingLayoutAdjust = false;
            int rh2 = root.getHeight();
            Log.i(TAG, "rootView.getHeight() is " + rh2);
            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) root.getLayoutParams();
            if (lp != null) {
              // Puts the bar's bottom at the visible frame's bottom: with a 1100-high frame and a
              // 200-high root the top margin becomes 900.
              lp.topMargin = (r.bottom - r.top) - rh2;
            }
            root.setLayoutParams(lp);
          }
        }
      });
    }

    initViews(root);

    MedalInfoMgr.getInstance().addListener(medalListener);

    // Medal info is requested with mask 6 for every room type except 8001; the listener only
    // accepts results with that same mask.
    if (roomContext.roomType != 8001) {
      MedalInfoMgr.getInstance().requestMedalInfo(AppRuntime.getAccount().getUid(), 6);
    }
  }

  // 输入法弹起：输入栏重定位
  private boolean pendingLayoutAdjust = false;
  private int layoutFlags = 0;
  /**
   * Used only by the type 3001 layout listener to read the full root view height.
   */
  private View decorView;
  private FrameLayout windowContainer;

  /**
   * Copies the self user's medal info into the room's selfUser and posts a UserMedalEvent so other
   * views can refresh; results for other users or masks are ignored.
   */
  MedalInfoMgr.IMediaInfoListener medalListener = new MedalInfoMgr.IMediaInfoListener() {
    @Override
    public void onMedalInfoLoaded(Map<Long, MedalInfo> infoListMap, int mask) {
      if (infoListMap == null || roomContext == null)
        return;
      if (infoListMap.containsKey(UserManager.getInstance().getSelfInfo().uid) //自己勋章信息
          && mask == 6) {
        LogUtil.error(TAG, "medalTest get my medal ");
        MedalInfo info = infoListMap.get(UserManager.getInstance().getSelfInfo().uid);
        if (info != null) {
          LogUtil.error(TAG, "medalTest get my medal  size=" + info.toString());
          //更新自己的勋章信息
          Room room = roomContext.getRoom();
          if (room != null && room.selfUser != null) {
            room.selfUser.setMedalInfo(info);
            LogUtil.error(TAG, "medalTest  success update get my medal" + info.toString());
            NotificationCenter.getInstance().post(new UserMedalEvent());
          }
        }
      }
    }
  };

  /**
   * Hides the bar first, while activity and roomContext are still set, then unregisters the medal
   * listener, detaches the EditText and drops references; the final clear cancels any pending
   * delayed send.
   */
  public void release() {
    hideInput();

    MedalInfoMgr.getInstance().removeListener(medalListener);
    medalListener = null;
    ((ViewGroup) rootView).removeView(inputEditText);
    activity = null;
    roomContext = null;
    inputEditText = null;
    notifier = null;
    ThreadCenter.clear(this);
  }

  // 主动显示输入框：使用已缓存的内容
  public void showInputWithText(String str) {
    // setInputText ignores empty text, so an empty string keeps whatever is already in the box.
    setInputText(str);
    pendingLayoutAdjust = true; // 输入栏重定位
    showInputBar();
  }

  // 主动更新文字
  public void setInputText(String str) {
    if (inputEditText != null && !TextUtils.isEmpty(str)) {
      inputEditText.setText(str);
      inputEditText.setSelection(inputEditText.getText().length());
    }
  }

  // 主动隐藏输入框
  public void hideInput() {
    hideInputBar();
  }

  /**
   * Release focus on the input bar
   */
  public void clearInputFocus() {
    // Only drops focus and announces the bar as hidden; unlike hideInputBar it leaves the soft
    // keyboard alone.
    if (activity != null) {
      inputShowing = false;
      inputEditText.clearFocus();
      EventCenter.post(new InputBarDisplayEvent(false));
    }
  }

  /**
   * Can be replaced at any time; a delayed send uses whichever notifier is set when it runs.
   */
  public void setNotifier(OnInputChatCtrlNotifer notifier) {
    this.notifier = notifier;
  }

  /**
   * Show input bar and get ready for input
   */
  public void showInputBar() {
    // Makes the EditText focusable and requests focus before asking InputMethodManager to show the
    // keyboard, since the keyboard attaches to the focused view.
    if (inputEditText != null) {
      inputEditText.setFocusable(true);
      inputEditText.setFocusableInTouchMode(true);
      inputEditText.requestFocus();
      inputEditText.setVisibility(View.VISIBLE);
      inputShowing = true;
      InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context
          .INPUT_METHOD_SERVICE);
      if (imm != null) {
        imm.showSoftInput(inputEditText, 0);
      }
      // Re-applies styling on each show so a change in privilege state since the last show is
      // reflected.
      if (roomContext != null && roomContext.isPrivilegeUser(UserManager.getInstance().getSelfInfo().uid)) {
        setPrivilegeMode(true);
      } else {
        setPrivilegeMode(false);
      }
    }
  }

  public boolean isInputShowing() {
    return this.inputShowing;
  }

  /**
   * Hide input bar (hide soft keyboard, clear focus)
   */
  protected void hideInputBar() {
    // The activity check makes this a no-op after release; inputShowing guards against repeated
    // hide calls.
    if (activity != null) {
      if (inputShowing == true) {
        inputShowing = false;
      } else {
        return;
      }
      InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context
          .INPUT_METHOD_SERVICE);
      if (imm != null && activity != null && activity.getCurrentFocus() != null) {
        LogUtil.info(TAG, "hideInputBar: hide input");
        imm.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 0);
      }
      inputEditText.clearFocus();
      // Room types 4001 and 8001 also remove the whole bottom bar; other types keep it visible
      // with the keyboard hidden.
      if (roomContext.roomType == 4001 || roomContext.roomType == 8001) {
        if (bottomBar != null) {
          bottomBar.setVisibility(View.GONE);
        }
      }
    }
  }

  /**
   * Hides the keyboard for whichever view currently has focus, without touching inputShowing or
   * the bar's visibility.
   */
  public void hideSoftKeyboard() {
    if (activity != null) {
      InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context
          .INPUT_METHOD_SERVICE);
      if (imm != null && activity != null && activity.getCurrentFocus() != null) {
        imm.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 0);
      }
    }
  }

  // send message (and processing)
  public void sendMessage(final String text) {
    // Checks run in order: view still attached, network reachable, text non-empty, then
    // ChatUtil.checkSendable; each failure returns without clearing the box.
    if (inputEditText == null) {
      return;
    }

    if (Reachabilility.getNetworkStatus() == NetworkStatus.NotReachable) {
      UIUtil.showToast(activity.getString(R.string.no_network), true, Toast.LENGTH_SHORT);
      return;
    }

    if (TextUtils.isEmpty(text)) {
      UIUtil.showToast("不能发送空文本", true, Toast.LENGTH_SHORT);
      return;
    }

    // Only on success is the box cleared and delivery scheduled 500 ms later under this
    // controller's ThreadCenter key, so release cancels a pending send.
    if (ChatUtil.checkSendable(roomContext, text)) {
      // clear input box
      inputEditText.setText(null);

      // notify
      ThreadCenter.postDelayed(this, new Runnable() {
        @Override
        public void run() {
          if (notifier != null) {
            // A selectedLevel of -1 or less, or no controller at all, means a plain message.
            if (null != danmakuSelectController && danmakuSelectController.selectedLevel > -1) {
              LogUtil.info(TAG, "onSendMessage level is: " + danmakuSelectController.selectedLevel);
              // Mode 0 while remainingCount is positive, decrementing it; after that mode 1.
              // Example: remainingCount 2 gives two sends with mode 0, then mode 1 for each later
              // one.
              if (danmakuSelectController.remainingCount > 0) {
                notifier.onLeveledMessageSend(text, danmakuSelectController.selectedLevel, 0);
                danmakuSelectController.remainingCount--;
              } else {
                notifier.onLeveledMessageSend(text, danmakuSelectController.selectedLevel, 1);
              }

            } else {
              notifier.onMessageSend(text);
            }
          }
        }
      }, 500L);
    }
  }

  // switch input box to privilege mode or regular mode
  protected void setPrivilegeMode(boolean isPrivilege) {
    // Needs splitView, bottomBar, sendButton, inputEditText and activity to be non-null; both
    // branches set the same properties so switching either way fully restyles the bar.
    if (isPrivilege) {
      splitView.setSelected(true);
      bottomBar.setBackgroundResource(R.drawable.live_room_privilege_input_ctrl_bg);
      EditTextUtil.setCursorColor(inputEditText,
          AppRuntime.getContext().getResources().getColor(R.color.input_bar_send_btn_top_five_bg));
      inputEditText.setHint(R.string.privilege_hint);
      inputEditText.setBackgroundColor(
          activity.getResources().getColor(R.color.privilege_little_yellow));
      sendButton.setBackgroundColor(
          activity.getResources().getColor(R.color.privilege_little_yellow));
      sendButton.setTextColor(AppRuntime.getContext().getResources().getColor(R.color
          .input_bar_send_btn_top_five_bg));
    } else {
      splitView.setSelected(false);
      bottomBar.setBackgroundResource(R.drawable.live_room_input_ctrl_bg);
      EditTextUtil.setCursorColor(inputEditText,
          AppRuntime.getContext().getResources().getColor(R.color.common_green));
      inputEditText.setHint(R.string.hint_input_et_normal_text);
      inputEditText.setBackgroundColor(Color.WHITE);
      sendButton.setTextColor(AppRuntime.getContext().getResources().getColor(R.color.common_green));
      sendButton.setBackgroundColor(Color.WHITE);
    }
  }

  /**
   * Does nothing here; subclasses that show gifts keep these values.
   */
  public void setGiftInfo(GiftDataProxy giftData, RechargeHelper.RechargeInfo rechargeInfo) {
  }

  /**
   * Affects the next delayed send, because the level and remaining count are read when that task
   * runs.
   */
  public void setDanmakuSelectController(
      NobilityDanmakuSelectController danmakuSelectController) {
    this.danmakuSelectController = danmakuSelectController;
  }

  public interface OnInputMethodShower {
    void onInputMethodShow(boolean shown);
  }
}
