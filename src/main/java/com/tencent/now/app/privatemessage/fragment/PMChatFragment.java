/*
 * Shows a one-to-one private chat with a single friend, either inside a host activity or as a
 * dialog that is half the screen tall at the bottom or fills the screen when "match_parent" is
 * set. onCreate reads the arguments and the message providers, and onCreateView builds the views
 * through initViews, wires the chat adapter to the message notifications, then loads messages and
 * clears the unread state. Server callbacks for the follow wording, reports and errors only touch
 * the UI while the fragment is resumed and its activity is alive. Credit-check and
 * phone-certification results switch between the input bar and a no-permission barrier, and
 * onDestroyView removes every subscription made while building the views.
 */
package com.tencent.now.app.privatemessage.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.component.core.event.EventCenter;
import com.tencent.component.core.event.Eventor;
import com.tencent.component.core.extension.ExtensionCenter;
import com.tencent.component.core.extension.ExtensionData;
import com.tencent.component.core.log.LogUtil;
import com.tencent.component.core.runtime.RuntimeCenter;
import com.tencent.component.utils.notification.NotificationCenter;
import com.tencent.component.utils.notification.Subscriber;
import com.tencent.hy.common.service.ProtocolContext;
import com.tencent.hy.common.utils.BasicUtils;
import com.tencent.hy.module.room.AnchorService;
import com.tencent.hy.module.room.AnchorSubscribeEvent;
import com.tencent.ilive.pb.ILiveApp;
import com.tencent.imwording.IMWording;
import com.tencent.misc.utils.DeviceManager;
import com.tencent.misc.widget.BottomHeightEvent;
import com.tencent.misc.widget.slidingdialog.SlidingDialogHelper;
import com.tencent.mobileqq.pb.InvalidProtocolBufferMicroException;
import com.tencent.now.R;
import com.tencent.now.app.AppRuntime;
import com.tencent.now.app.misc.ui.UIUtil;
import com.tencent.now.app.privatemessage.adapter.PMChatAdapter;
import com.tencent.now.app.privatemessage.data.PMTextMessage;
import com.tencent.now.app.privatemessage.data.PMUserInfo;
import com.tencent.now.app.privatemessage.event.PMChatData;
import com.tencent.now.app.privatemessage.event.PMMessageComeData;
import com.tencent.now.app.privatemessage.event.PMResendData;
import com.tencent.now.app.privatemessage.event.PMSendData;
import com.tencent.now.app.privatemessage.logic.PMLogicDataProvider;
import com.tencent.now.app.privatemessage.logic.PMServerDataProvider;
import com.tencent.now.app.privatemessage.logic.PrivateMessageCenter;
import com.tencent.now.app.privatemessage.logic.PrivateMessageProvider;
import com.tencent.now.app.privatemessage.widget.IBottomPanelChange;
import com.tencent.now.app.privatemessage.widget.PMChatBottomView;
import com.tencent.now.app.privatemessage.widget.PMChatListView;
import com.tencent.now.app.room.events.UserCreditCheckEvent;
import com.tencent.now.app.userinfomation.logic.JubaoHelper;
import com.tencent.now.app.userinfomation.userpage.BaseUserCenterActivity;
import com.tencent.now.app.userverify.PhoneCertificationMgr;
import com.tencent.now.app.userverify.PhoneCertificationText;
import com.tencent.now.app.web.UserCreditWebActivity;
import com.tencent.now.framework.channel.OnCsError;
import com.tencent.now.framework.channel.OnCsRecv;
import com.tencent.now.framework.channel.OnCsTimeout;
import com.tencent.now.framework.report.ReportTask;

import java.util.List;

/**
 * Acts as the click listener for the title, follow and no-permission views, receives panel and
 * keyboard changes from the bottom view through IBottomPanelChange, and sends the text typed there
 * through SendMessageCallBack.
 */
public class PMChatFragment extends PMBaseFragment implements View.OnClickListener, IBottomPanelChange,
    PMChatBottomView.SendMessageCallBack {

  private static final String TAG = PMChatFragment.class.getSimpleName();

  /**
   * Both providers stay null when onCreate dismisses early, and onCreateView then returns no view.
   */
  private PrivateMessageProvider privateMessageProvider;
  private PMLogicDataProvider logicDataProvider;

  /**
   * The chat partner; two fixed ids are checked throughout and get resource titles, no follow bar
   * and no follow request.
   */
  private long friendId;
  private long anchorId;
  private String friendName;
  private String friendHeadUrl;

  /**
   * 是否在播
   */
  private boolean isLiving;

  /**
   * When true, dismissing the dialog does not post the zero BottomHeightEvent.
   */
  private boolean isFromMain;
  private int comeFrom;
  private Activity activity;

  private View backButton;
  private View titleRightView;
  private TextView titleName;
  private LinearLayout noPermissionLayout;
  private TextView noPermissionReason;
  private TextView noPermissionButton;

  private PMChatBottomView bottomView;
  private PMChatListView chatListView;
  private PMChatAdapter chatAdapter;

  private View followLayout;
  private View followButton;
  private TextView followTips;

  private View titleReportView;
  private SlidingDialogHelper reportDialogHelper;

  /**
   * Holds the chat adapter's event handlers; cleared with removeAll in onDestroyView.
   */
  private Eventor eventor = new Eventor();

  private boolean pmButtonMode; // 是否从聊天框进入(用于返回时是否要关闭页面)
  private boolean closedByUser; // 是否已通过 closeChatFragment 关闭（此时不发送 BottomHeightEvent）
  /**
   * True only between onResume and onPause; network callbacks check it before touching the UI or
   * showing toasts.
   */
  private boolean resumed;
  /**
   * When true the dialog fills the screen, and the panel and keyboard resizing below is skipped.
   */
  private boolean matchParent;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // A second open within the fast-click window dismisses the fragment before any field is set,
    // which makes onCreateView return null.
    if (BasicUtils.isFastDoubleClick()) {
      this.dismiss();
    } else {
      activity = getActivity();
      privateMessageProvider = AppRuntime.getComponent(PrivateMessageCenter.class).
          getMessageProvider();
      logicDataProvider = AppRuntime.getComponent(PrivateMessageCenter.class).
          getLogicDataProvider();
      // Requires a non-null arguments bundle; the keys not read here ("roomtype", "roomid") are
      // read later from the same bundle.
      friendId = getArguments().getLong("friend_id");
      anchorId = getArguments().getLong("anchor_id");
      friendName = getArguments().getString("friend_name");
      friendHeadUrl = getArguments().getString("friend_head_url");
      comeFrom = getArguments().getInt("come_from");
      isLiving = getArguments().getBoolean("isLiving");
      pmButtonMode = getArguments().getBoolean("pm_button", false);
      isFromMain = getArguments().getBoolean("isFromMain", false);
      matchParent = getArguments().getBoolean("match_parent", false);
      // With no name passed in, the first loaded nickname becomes the title, except for the two
      // fixed ids, which keep the titles set in initViews; titleName is null-checked because the
      // reply may arrive before the views exist.
      if (TextUtils.isEmpty(friendName)) {
        PMServerDataProvider.loadUserInfo(new PMServerDataProvider.LoadPMUserInfoCallBack() {
          @Override
          public void onUserInfoLoaded(List<PMUserInfo> userInfos) {
            if (userInfos != null && userInfos.size() > 0 && titleName != null
                && friendId != 2188179852L
                && friendId != 3299095524L) {
              titleName.setText(userInfos.get(0).nickName);
            }
          }
        }, friendId);
      }

      new ReportTask().setModule("c2c").setAction("view")
          .putString("source", String.valueOf(comeFrom))
          .report();
    }
  }

  @Override
  public void onResume() {
    super.onResume();
    resumed = true;
    // A null bottom view means the views were never built (early dismissal), so there is nothing
    // to size or unlock.
    if (bottomView == null) {
      return;
    }
    if (getShowsDialog()) {
      if (matchParent) {
        Window window = getDialog().getWindow();
        if (window != null) {
          window.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
          window.setLayout(WindowManager.LayoutParams.MATCH_PARENT,
              WindowManager.LayoutParams.MATCH_PARENT);
          window.setGravity(Gravity.CENTER);
        }
      } else {
        // Half-screen mode: full width, half the height, anchored at the bottom; for a
        // 1920-pixel-tall screen the window is 960 pixels, and the posted height is that half
        // converted by px2dip, minus 50.
        Window window = getDialog().getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        Display display = window.getWindowManager().getDefaultDisplay();
        int screenWidth = display.getWidth();
        int screenHeight = display.getHeight();
        window.setLayout(screenWidth, (screenHeight / 2));
        window.setGravity(Gravity.BOTTOM);
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        EventCenter.post(
            new BottomHeightEvent(DeviceManager.px2dip(getContext(), screenHeight / 2) - 50,
                false));
      }
    }
    // Lifts the phone-certification barrier once certification no longer forbids messaging, but
    // only when the barrier shows the phone warning text set by the credit-check subscriber, so a
    // credit refusal is never lifted here.
    if (!RuntimeCenter.getComponent(PhoneCertificationMgr.class).isForbidden() &&
        noPermissionReason.getText().toString().
            equalsIgnoreCase(PhoneCertificationText.privateMsgAlertWarning)) {
      noPermissionLayout.setVisibility(View.GONE);
      bottomView.setVisibility(View.VISIBLE);
    }
  }

  @Override
  public void onStart() {
    super.onStart();
    Dialog dialog = getDialog();
    if (dialog != null) {
      Window window = dialog.getWindow();
      if (window != null) {
        WindowManager.LayoutParams params = window.getAttributes();
        // A dim amount of zero leaves the content behind the dialog undimmed.
        params.dimAmount = 0.0f;
        window.setAttributes(params);
      }
    }
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // Matches the early dismissal in onCreate: without providers no view is built.
    if (privateMessageProvider == null) {
      return null;
    }
    // Inflated without a parent, so the layout params are set explicitly just below.
    View view = inflater.inflate(R.layout.private_message_chat_view, null);
    // The reply fills relation and wording for the follow bar; failures and timeouts go to the
    // shared network-error toast.
    PMServerDataProvider.requestWording(friendId, wordingRecvListener, errorListener, timeoutListener);
    view.setLayoutParams(new RelativeLayout.LayoutParams(
        RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
    if (getShowsDialog()) {
      view.setAlpha(0.97f);
      // The title feature must be requested before the dialog shows its content.
      getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
      getDialog().getWindow().setWindowAnimations(R.style.DialogAnimationStyle);
      getDialog().setCanceledOnTouchOutside(true);
    }
    // initViews creates chatAdapter, so it must run before the subscriptions that follow.
    initViews(view);
    NotificationCenter.getInstance().subscribe(PMChatData.class, chatAdapter);
    NotificationCenter.getInstance().subscribe(PMSendData.class, chatAdapter.sendSubscriber);
    NotificationCenter.getInstance().subscribe(PMResendData.class, chatAdapter.resendSubscriber);
    NotificationCenter.getInstance().subscribe(PMMessageComeData.class, chatAdapter.messageComeSubscriber);

    eventor.addOnEvent(chatAdapter);
    // Loading, marking as read and clearing the unread count happen only after the adapter is
    // subscribed and registered with the eventor.
    privateMessageProvider.loadMessages(20, friendId);
    privateMessageProvider.markAsRead(friendId);
    logicDataProvider.clearUnreadCount(friendId, null);

    return view;
  }

  /**
   * Adds a 15 dp grey spacer that cannot be selected below the last message.
   */
  public void addFooterSpace() {
    View view = new View(getContext());
    view.setLayoutParams(
        new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, DeviceManager
            .dip2px(getContext(), 15)));
    view.setBackgroundColor(0xfff0f0f0);
    chatListView.addFooterView(view, null, false);
  }

  @Override
  public void onDestroyView() {
    // A null adapter means initViews never ran, so none of these subscriptions exist; this also
    // covers the anchor and credit subscriptions made in initViews.
    if (chatAdapter != null) {
      NotificationCenter.getInstance().unsubscribe(PMChatData.class, chatAdapter);
      NotificationCenter.getInstance().unsubscribe(PMSendData.class, chatAdapter.sendSubscriber);
      NotificationCenter.getInstance().unsubscribe(PMResendData.class, chatAdapter.resendSubscriber);
      NotificationCenter.getInstance().unsubscribe(PMMessageComeData.class, chatAdapter.messageComeSubscriber);
      NotificationCenter.getInstance().unsubscribe(AnchorSubscribeEvent.class, anchorSubscribeSubscriber);
      NotificationCenter.getInstance().unsubscribe(UserCreditCheckEvent.class, creditCheckSubscriber);
      eventor.removeAll();
      bottomView.release();
    }
    super.onDestroyView();
  }

  public void initViews(View root) {
    followLayout = root.findViewById(R.id.follow_layout);
    // Hidden until refreshFollowState has wording to show.
    followLayout.setVisibility(View.GONE);
    followButton = root.findViewById(R.id.follow_btn);
    followTips = (TextView) root.findViewById(R.id.follow_tips);
    NotificationCenter.getInstance().subscribe(AnchorSubscribeEvent.class, anchorSubscribeSubscriber);

    chatListView = (PMChatListView) root.findViewById(R.id.pm_chat_view);
    bottomView = (PMChatBottomView) root.findViewById(R.id.chat_bottom);
    backButton = root.findViewById(R.id.pm_back);
    titleName = (TextView) root.findViewById(R.id.chat_title_name);
    noPermissionLayout = (LinearLayout) root.findViewById(R.id.ll_no_permission);
    noPermissionReason = (TextView) root.findViewById(R.id.nopermission_reason_tv);
    noPermissionButton = (TextView) root.findViewById(R.id.nopermission_reason_btn);
    // The two fixed ids get titles from string resources; every other friend gets the passed name,
    // possibly replaced later by onCreate's user-info callback or updateTitle.
    if(friendId == 2188179852L){
      titleName.setText(getString(R.string.now_little_assistant));
    }else if(friendId == 3299095524L) {
      titleName.setText(getString(R.string.now_system_nobel_assistant_name));
    }else{
      titleName.setText(friendName);
    }

    titleRightView = root.findViewById(R.id.chat_title_right);
    titleReportView = root.findViewById(R.id.chat_title_report);
    // The profile and report buttons are hidden in the half-screen dialog and for system accounts.
    if ((getShowsDialog() && !matchParent) ||
        AppRuntime.getComponent(PrivateMessageCenter.class).getLogicDataProvider().
            isSystemAccount(friendId)) {
      titleRightView.setVisibility(View.INVISIBLE);
      titleReportView.setVisibility(View.INVISIBLE);
    }
    // The fragment registers itself as both the panel-change listener and the send callback.
    bottomView.init(getFragmentManager(),
        this, this, this.getShowsDialog());
    View empty_layout = root.findViewById(R.id.empty_layout);
    // Tapping the message list collapses the bottom panel.
    chatListView.setOnClickListener(new PMChatListView.OnClickListener() {
      @Override
      public void onClick(View v) {
        bottomView.hidePanel();
      }
    });
    chatAdapter = new PMChatAdapter(getContext(), chatListView,
        this, friendHeadUrl, isLiving);
    // The list's own footer is switched off and replaced by the spacer from addFooterSpace.
    chatListView.setFooterViewEnable(false);
    addFooterSpace();
    chatListView.setAdapter(chatAdapter);

    // In a dialog the empty-state view starts invisible and is bound with false; on a full page it
    // is bound with true.
    if (getShowsDialog()) {
      empty_layout.setVisibility(View.INVISIBLE);
      chatAdapter.bindTipsView(empty_layout, false);
    } else {
      chatAdapter.bindTipsView(empty_layout, true);
    }
    chatAdapter.setUid(friendId);

    backButton.setOnClickListener(this);
    titleRightView.setOnClickListener(this);
    titleReportView.setOnClickListener(this);
    followButton.setOnClickListener(this);
    noPermissionLayout.setOnClickListener(this);
    // In pm-button dialog mode the back key is consumed and goes through closeChatFragment, the
    // same path as the back button, so the recent list is shown again.
    if (getShowsDialog() && pmButtonMode && getDialog() != null) {
      getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
        @Override
        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {

          if (keyCode == KeyEvent.KEYCODE_BACK) {
            closeChatFragment();
            return true;
          }
          return false;
        }
      });
    }

    // Runs last, because its subscriber changes the visibility of the bottom view and the
    // no-permission views, which are found above.
    registerCreditCheck();
  }

  public void resetBottomPanel() {
    bottomView.resetPanel();
  }

  @Override
  public void onDetach() {
    super.onDetach();
  }

  @Override
  public void onPause() {
    // The panel is collapsed before pausing, and resumed is cleared so that late server replies
    // stay silent.
    if (bottomView != null) {
      bottomView.hidePanel();
    }
    super.onPause();
    resumed = false;
  }

  @Override
  public void sendTextMessage(String text) {
    PMTextMessage msg = new PMTextMessage();
    msg.setContent(text);
    // Message time is in whole seconds: 5999 ms gives 5.
    msg.setTime(System.currentTimeMillis() / 1000);
    privateMessageProvider.sendMessage(friendId, msg);
  }

  public long getFriendId() {
    return friendId;
  }

  /**
   * Remembers the last panel state so keyboard changes restore the matching dialog height.
   */
  private boolean bottomPanelExpanded = false;

  @Override
  public void onPanelExpandChange(boolean isExpand) {
    if (matchParent) {
      return;
    }
    if (getShowsDialog() && getDialog() != null) {
      Window window = getDialog().getWindow();
      // w holds the screen height and h the width; heights below are derived from w.
      int w = DeviceManager.getScreenHeight(getContext());
      int h = DeviceManager.getScreenWidth(getContext());
      if (isExpand) {
        // Expanded height is half the screen plus 210 dp; if 210 dp is 630 px on a 1920-pixel
        // screen, the window becomes 960 + 630 = 1590 px.
        window.setLayout(h, (w / 2) + DeviceManager.dip2px(getContext(), 210));
        bottomPanelExpanded = true;
      } else {
        window.setLayout(h, (w / 2));
        bottomPanelExpanded = false;
      }
    }
  }

  @Override
  public void onSoftKeyboardChange(boolean shown, int bottomHeight) {
    if (matchParent) {
      return;
    }
    if (getShowsDialog() && getDialog() != null) {
      Window window = getDialog().getWindow();
      int w = DeviceManager.getScreenHeight(getContext());
      int h = DeviceManager.getScreenWidth(getContext());
      int[] location = new int[2];
      window.getDecorView().getLocationOnScreen(location);
      // When the window top has reached the status bar and the keyboard reports a non-zero height,
      // the dialog is stretched to full height.
      if (location[1] <= DeviceManager.getStatusBarHeight(AppRuntime.getContext()) &&
          bottomHeight != 0) {
        window.setLayout(h, WindowManager.LayoutParams.MATCH_PARENT);
      } else if (bottomPanelExpanded) {
        // Otherwise the height for the current panel state is restored, and setLayout is only
        // called when the decor height differs from it.
        if (window.getDecorView().getHeight() !=
            (w / 2) + DeviceManager.dip2px(getContext(), 210)) {
          window.setLayout(h, (w / 2) + DeviceManager.dip2px(getContext(), 210));
        }
      } else {
        if (window.getDecorView().getHeight() != (w / 2)) {
          window.setLayout(h, (w / 2));
        }
      }
    }
  }

  @Override
  public void onDismiss(DialogInterface dialog) {
    // An exception from the superclass is logged and swallowed so that the listener and the height
    // event below still run.
    try {
      super.onDismiss(dialog);
    } catch (Exception e) {
      LogUtil.printStackTrace(e);
    }
    if (dismissListener != null) {
      dismissListener.onDismiss();
    }
    // Resets the bottom height to 0 unless the chat was closed through closeChatFragment or opened
    // from the main page.
    if (!closedByUser && !isFromMain) {
      EventCenter.post(new BottomHeightEvent(0, false));
    }
  }

  /**
   * Optional and called on every dismissal.
   */
  private OnDismissListener dismissListener;

  public void setOnDismissListener(OnDismissListener dismissListener) {
    this.dismissListener = dismissListener;
  }


  public interface OnDismissListener {
    void onDismiss();
  }

  protected Subscriber<AnchorSubscribeEvent> anchorSubscribeSubscriber =
      new Subscriber<AnchorSubscribeEvent>() {
        @Override
        public void onEvent(AnchorSubscribeEvent evt) {
          // Only a successful subscription for this friend counts; relation moves from 0 to 1 or
          // from 2 to 3, other values stay as they are, and the follow bar and a toast follow.
          if (evt.result == 0 && friendId == evt.anchorUid) {
            if (evt.subscribed) {
              if (relation == 0) {
                relation = 1;
              } else if (relation == 2) {
                relation = 3;
              }
              refreshFollowState();
              UIUtil.showToast(AppRuntime.getContext().getString(R.string.subscribe_toast_tip), false,
                  2);
            }
          }
        }
      };

  protected Subscriber<UserCreditCheckEvent> creditCheckSubscriber =
      new Subscriber<UserCreditCheckEvent>() {
        @Override
        public void onEvent(UserCreditCheckEvent evt) {
          // A failed check shows the barrier with its button, hides the input and reports res2 as
          // 0 for room type 0 and 4 otherwise.
          if (!evt.passed) {
            noPermissionButton.setVisibility(View.VISIBLE);
            noPermissionLayout.setVisibility(View.VISIBLE);
            bottomView.setVisibility(View.GONE);
            noPermissionReason.setText(R.string.credit_no_message_permission);
            new ReportTask().setModule("message_forbidden")
                .setAction("show").putInt("res2",
                getArguments().getInt("roomtype") == 0 ? 0 : 4).report();
          } else {
            // A passed check still blocks input while phone certification forbids it; the barrier
            // then has no button and shows the phone warning text, which onResume looks for.
            if (AppRuntime.getActivityMgr().getTopActivity() != null &&
                RuntimeCenter.getComponent(PhoneCertificationMgr.class).isForbidden()) {
              noPermissionButton.setVisibility(View.GONE);
              noPermissionLayout.setVisibility(View.VISIBLE);
              bottomView.setVisibility(View.GONE);
              noPermissionReason.
                  setText(PhoneCertificationText.privateMsgAlertWarning);
            } else {
              noPermissionButton.setVisibility(View.VISIBLE);
              noPermissionLayout.setVisibility(View.GONE);
              bottomView.setVisibility(View.VISIBLE);
              noPermissionReason.setText(R.string.credit_no_message_permission);
            }
          }
        }
      };

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.pm_back:
        // In a dialog, pm-button mode closes back to the recent list and other dialog modes just
        // dismiss; on a full page the activity is finished.
        if (getShowsDialog()) {
          if (pmButtonMode) {
            closeChatFragment();
          } else {
            this.dismissAllowingStateLoss();
          }
        } else {
          getActivity().finish();
        }
        break;
      case R.id.chat_title_right:
        Intent intent = new Intent().putExtra("uin", friendId)
            .putExtra("from", "chat");
        BaseUserCenterActivity.showUserCenterPager(getActivity(), friendId, intent);
        break;
      case R.id.chat_title_report:
        showReportMenu();
        break;
      case R.id.ll_no_permission:
        // A hidden button together with a forbidding certification state means the phone barrier
        // is showing, so the tap opens the certification page; every other case opens the credit
        // web page.
        if (noPermissionButton.getVisibility() == View.GONE
            && RuntimeCenter.getComponent(PhoneCertificationMgr.class).isForbidden()) {
          if (AppRuntime.getActivityMgr().getTopActivity() != null) {
            AppRuntime.getTNowHandler().
                handle(Uri.parse("tnow://openpage/phone_certification"), new Bundle());
            new ReportTask().setModule("authentication_live_phone")
                .setAction("comment").putInt("obj1", 2).report();
          }
        } else {
          UserCreditWebActivity.startUserCreditWebActivity(activity);
          new ReportTask().setModule("message_forbidden")
              .setAction("check_credit").putInt("res2",
              getArguments().getInt("roomtype") == 0 ? 0 : 4).report();
        }
        break;
      case R.id.follow_btn:
        AnchorService anchorService =
            (AnchorService) ProtocolContext.getInstance().getService("anchor_service");
        // No follow request goes out without the anchor service, for id 0 or for the two fixed
        // ids; the follow bar only changes once a matching AnchorSubscribeEvent arrives.
        if (anchorService != null && friendId != 0 &&
            friendId != 2188179852L &&
            friendId != 3299095524L) {
          if (RuntimeCenter.getComponent(PhoneCertificationMgr.class).isForbidden()) {
            RuntimeCenter.getComponent(PhoneCertificationMgr.class).
                showAlertWarning(getContext(), PhoneCertificationText.followAlertWarning, -1);
          } else {
            anchorService.subscribeAnchor(friendId, 0, null);
          }
        }
        break;
      default:
        break;
    }
  }

  private void showReportMenu() {
    // The helper is created once and reused, and an open report dialog is dismissed before a new
    // one is shown.
    if (reportDialogHelper == null) {
      reportDialogHelper = new SlidingDialogHelper();
    } else {
      reportDialogHelper.dismissDialog();
    }
    JubaoHelper.ReportMenuMenuClickListener clickListener =
        new JubaoHelper.ReportMenuMenuClickListener() {
          @Override
          public void onItemClick(int position, String reportMsg) {
            super.onItemClick(position, reportMsg);
            LogUtil.info(TAG, "chat report position : " + position + " reason : " + reportMsg);
            // Sends the report to the server, and reportRecvListener shows the outcome; obj1 is
            // position + 21, so the first item reports 21.
            PMServerDataProvider.reportUser(friendId, reportMsg, position,
                reportRecvListener, errorListener, timeoutListener);
            // Room type 2001 adds the anchor, the room id and res2 = 4 to the report.
            if (getArguments().getInt("roomtype") == 2001) {
              long roomId = getArguments().getLong("roomid");
              new ReportTask().setModule("user_report").setAction("click")
                  .putInt("obj1", position + 21)
                  .putInt("obj2", 21)
                  .putLong("obj3", friendId)
                  .putLong("anchor", anchorId)
                  .putLong("roomid", roomId)
                  .putInt("res2", 4)
                  .report();
            } else {
              new ReportTask().setModule("user_report").setAction("click")
                  .putInt("obj1", position + 21)
                  .putInt("obj2", 21)
                  .putLong("obj3", friendId)
                  .report();
            }
          }
        };
    JubaoHelper.showReportDialog(reportDialogHelper, activity, 7, clickListener, null);
  }

  public void closeChatFragment() {
    // A null manager means the fragment is detached, and nothing happens.
    FragmentManager fm = getFragmentManager();
    if (fm != null) {
      FragmentTransaction ft = fm.beginTransaction();
      ft.remove(this);
      ft.commitAllowingStateLoss();
      // In pm-button mode the recent-conversation dialog is shown again when it is missing, has no
      // dialog or is not showing, and isLiving is passed on from PMFragmentHelper.
      if (pmButtonMode) {
        Bundle args = new Bundle();
        args.putBoolean("isLiving",
            PMFragmentHelper.isLiving);
        Fragment fragment = fm.findFragmentByTag("dialog_recent_fragment");
        if (fragment != null && fragment instanceof DialogFragment) {
          Dialog dialog = ((DialogFragment) fragment).getDialog();
          if (dialog == null || !dialog.isShowing()) {
            // 最近会话窗口未显示时重新显示
            PMFragmentHelper.getInstance().showRecentFragment(true, fm, args);
          }
        } else {
          PMFragmentHelper.getInstance().showRecentFragment(true, fm, args);
        }
        // Lets onDismiss skip its zero BottomHeightEvent.
        closedByUser = true;
      }
    }
  }

  public void updateTitle(String name) {
    // Replaces the title only for room type 0, with a non-empty name that differs from the passed
    // one, and never for the two fixed ids.
    if (titleName != null && friendId != 2188179852L
        && friendId != 3299095524L
        && getArguments().getInt("roomtype") == 0 && !TextUtils.isEmpty(name)
        && !name.equals(friendName)) {
      titleName.setText(name);
    }
  }

  /**
   * Relation code from the wording reply, advanced by anchorSubscribeSubscriber;
   * refreshFollowState maps it to the follow bar's visibility.
   */
  private int relation;
  private String wording;

  public void refreshFollowState() {
    // The bar needs non-empty wording and a friend that is neither a fixed id nor a system
    // account; otherwise it is hidden.
    if (!TextUtils.isEmpty(wording) &&
        friendId != 2188179852L &&
        friendId != 3299095524L &&
        !logicDataProvider.isSystemAccount(friendId)) {
      followTips.setText(wording);
      // Codes 0 and 2 show the bar with the follow button, 1 shows the bar without it, and 3 or
      // any other code hides the bar.
      switch (relation) {
        case 0:
          followLayout.setVisibility(View.VISIBLE);
          followButton.setVisibility(View.VISIBLE);
          break;
        case 1:
          followLayout.setVisibility(View.VISIBLE);
          followButton.setVisibility(View.GONE);
          break;
        case 2:
          followLayout.setVisibility(View.VISIBLE);
          followButton.setVisibility(View.VISIBLE);
          break;
        case 3:
          followLayout.setVisibility(View.GONE);
          break;
        default:
          followLayout.setVisibility(View.GONE);
          break;
      }
    } else {
      followLayout.setVisibility(View.GONE);
    }
  }

  private OnCsRecv wordingRecvListener = new OnCsRecv() {
    @Override
    public void onRecv(byte[] extras) {
      // Replies are dropped unless the fragment is resumed and its activity is not finishing; a
      // parse failure is logged and relation and wording keep their values.
      if (resumed && activity != null && !activity.isFinishing()) {
        IMWording.GetPrivateMsgWordingRsp rsp =
            new IMWording.GetPrivateMsgWordingRsp();
        try {
          rsp.mergeFrom(extras);
          relation = rsp.relation.get();
          wording = rsp.wording.get();
          refreshFollowState();
        } catch (InvalidProtocolBufferMicroException e) {
          LogUtil.printStackTrace(e);
        }
      }
    }
  };

  private OnCsRecv reportRecvListener = new OnCsRecv() {
    @Override
    public void onRecv(byte[] extras) {
      // Uses the same gate as the wording reply: replies are dropped unless the fragment is
      // resumed and its activity is not finishing.
      if (resumed && activity != null && !activity.isFinishing()) {
        String msg = null;
        int ret = -1;
        ILiveApp.ReportRsp rsp =
            new ILiveApp.ReportRsp();
        try {
          rsp.mergeFrom(extras);
          ret = rsp.head.ret_code.get();
          // Return code 0 shows the success toast and returns, and the finally block still logs
          // the result.
          if (ret == 0) {
            UIUtil.showToast(AppRuntime.getContext().getString(R.string.pm_chat_report_success),
                false, 2);
            return;
          }
          msg = rsp.head.err_msg.get();
        } catch (InvalidProtocolBufferMicroException e) {
          LogUtil.printStackTrace(e);
        } finally {
          LogUtil.info(TAG, "jubao ret:" + ret + " msg=" + msg);
        }
        // Reached for a non-zero code or a parse failure; for code 5 the log reads "jubao ret:5
        // msg=" plus the server message before this toast.
        UIUtil.showToast(getString(R.string.network_failed), false, 0);
      }
    }
  };

  private void registerCreditCheck() {
    // Subscribes before calling the extension so the check's result event is not missed.
    NotificationCenter.getInstance().subscribe(UserCreditCheckEvent.class, creditCheckSubscriber);
    ExtensionData extensionData = new ExtensionData();
    extensionData.putInt("validType", 2);
    extensionData.putInt("cmd", 1);
    ExtensionCenter.callExtension("user_credit_check", extensionData);
  }

  /**
   * Shared by the wording and report requests, and only shows a toast through showNetworkError.
   */
  private OnCsError errorListener = new OnCsError() {
    @Override
    public void onError(int errCode, String errMsg) {
      showNetworkError();
    }
  };

  /**
   * Used by the same two requests and handled the same way as an error.
   */
  private OnCsTimeout timeoutListener = new OnCsTimeout() {
    @Override
    public void onTimeout() {
      showNetworkError();
    }
  };

  private void showNetworkError() {
    // The same resumed and activity check as the reply listeners, so a failure after pausing shows
    // nothing.
    if (resumed && activity != null && !activity.isFinishing()) {
      UIUtil.showToast(getString(R.string.network_failed), false, 0);
    }
  }
}
