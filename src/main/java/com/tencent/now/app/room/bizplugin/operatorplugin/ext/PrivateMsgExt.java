/*
 * Supplies the private-message button for a room's operator bar as an extension whose per-slot
 * state lives in a PrivateMsgExtImpl cached in the ExtensionData under "impl", so repeated process
 * calls reach the same instance. Command 0 builds the button plus an unread badge, subscribes to
 * PMUnReadData notifications and asks the message center for unread counts; the subscriber then
 * redraws the badge and sets hasUnread. A click reports the tap and opens either the
 * recent-conversations dialog or a chat with the anchor. Command -1 unsubscribes and flushes a
 * pending red-dot save, and command 2 makes an existing view the click target.
 */
package com.tencent.now.app.room.bizplugin.operatorplugin.ext;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.component.core.event.EventCenter;
import com.tencent.component.core.extension.ExtensionData;
import com.tencent.component.core.extension.IExtension;
import com.tencent.component.core.log.LogUtil;
import com.tencent.component.core.thread.ThreadCenter;
import com.tencent.component.utils.notification.NotificationCenter;
import com.tencent.component.utils.notification.Subscriber;
import com.tencent.extroom.ksong.service.logic.kroomstatus.KRoomStatusProvider;
import com.tencent.hy.kernel.account.AccountMgr;
import com.tencent.hy.module.room.AnchorInfo;
import com.tencent.misc.utils.DeviceManager;
import com.tencent.now.R;
import com.tencent.now.app.AppRuntime;
import com.tencent.now.app.misc.ui.UIUtil;
import com.tencent.now.app.privatemessage.fragment.PMChatFragment;
import com.tencent.now.app.privatemessage.fragment.PMFragmentHelper;
import com.tencent.now.app.privatemessage.logic.PrivateMessageCenter;
import com.tencent.now.app.room.bizplugin.operatorplugin.OperatorEvent;
import com.tencent.now.app.videoroom.logic.RoomContext;
import com.tencent.now.framework.im.event.PMUnReadData;
import com.tencent.now.framework.report.CommonReportHelper;
import com.tencent.now.framework.report.ReportTask;

import java.util.Map;

/**
 * 私聊
 */
public class PrivateMsgExt implements IExtension {

  /**
   * Context received in onCreate and passed to each impl call, so process relies on onCreate
   * having run first.
   */
  Context context;

  @Override
  public void onCreate(Context c) {
    context = c;
  }

  @Override
  public void onDestroy() {

  }

  @Override
  public void process(ExtensionData data) {
    LogUtil.info("openpm", "PrivateMsgExt");
    // Reusing the impl stored in the data keeps the subscriber, flags and views across commands
    // for the same slot; a new one is made only when none is stored.
    PrivateMsgExtImpl impl = (PrivateMsgExtImpl) data.get("impl");
    if (impl == null) {
      impl = new PrivateMsgExtImpl();
      data.put("impl", impl);
    }
    impl.handleCommand(context, data);
  }

  public static class PrivateMsgExtImpl implements View.OnClickListener {

    View button;
    TextView unreadView;
    /**
     * Set by the unread subscriber whenever a count badge or red dot is shown; while true, clicks
     * open the recent-conversations dialog instead of a direct chat.
     */
    boolean hasUnread;

    Map<String, Object> extra;
    private long lastUpdateTime = 0L;
    /**
     * Never reassigned here, so openChatFragment always passes -1 as follow_state.
     */
    private int followState = -1;
    private RoomContext roomContext;
    private FragmentActivity activity;
    private KRoomStatusProvider statusProvider;
    /**
     * Set by each logged-in click and cleared at teardown once a red-dot save has been queued.
     */
    private boolean reddotPending = false;
    /**
     * Stays 0 unless extra carries anchor_uin; it is both the chat target and the value compared
     * with the user for anchor-side reporting and routing.
     */
    private long anchorUin = 0;

    public void handleCommand(Context context, ExtensionData data) {

      statusProvider = (KRoomStatusProvider) data.get("KRoomStatusProvider");

      // Missing cmd gives 0xFFFF and falls through every branch.
      int cmd = data.getInt("cmd", 0xFFFF);
      if (cmd == -1) {
        LogUtil.error("PrivateMsgExt", "PrivateMsgExt----process-----destroy, this = " + hashCode());

        //通知消息中心立即发起一次保存红点的请求
        if (reddotPending) {
          // The save is posted through ThreadCenter, and the flag is reset at once so a second
          // teardown does not queue it again.
          ThreadCenter.post(new Runnable() {
            @Override
            public void run() {
              AppRuntime.getComponent(PrivateMessageCenter.class).saveReddotFlag();
            }
          });
          reddotPending = false;
        }

        // Pairs with the subscribe in command 0; both use the same unreadSubscriber instance.
        NotificationCenter.getInstance().unsubscribe(PMUnReadData.class, unreadSubscriber);

      } else if (cmd == 0) {
        LogUtil.error("PrivateMsgExt", "PrivateMsgExt----process-----create, this = " + hashCode());
        // Command 0 needs extra in the data, because activity and roomcontext are read from it
        // directly.
        extra = (Map<String, Object>) data.get("extra");

        activity = (FragmentActivity) extra.get("activity");
        roomContext = (RoomContext) extra.get("roomcontext");
        int roomType = data.getInt("room_type", 0);

        if (extra.get("anchor_uin") != null) {
          anchorUin = (long) extra.get("anchor_uin");
        }

        FrameLayout container = (FrameLayout) data.get("container");
        button = new View(context);
        // Room type 3001 from the room context is checked before the room_type value 9001 from the
        // data, so it wins when both apply.
        if (roomContext != null && roomContext.roomType == 3001) {
          button.setBackgroundResource(R.drawable.game_pm_btn_bg);
        } else if (roomType == 9001) {
          button.setBackgroundResource(R.drawable.room_btn_privatechat_official);
        } else {
          button.setBackgroundResource(R.drawable.bg_btn_room_private_chat);
        }
        int width = DeviceManager.dip2px(AppRuntime.getContext(), 36);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(width, width);
        lp.gravity = Gravity.CENTER;
        button.setLayoutParams(lp);
        button.setOnClickListener(this);

        unreadView = new TextView(context);
        // The badge sits at the top right of the container and is shifted a
        // further 15dp right by translation.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT,
            Gravity.RIGHT);
        // These are only initial values; the subscriber rewrites the margins, and for the dot also
        // the size, each time it shows the badge.
        params.rightMargin = DeviceManager.dip2px(context, 20);
        params.topMargin = DeviceManager.dip2px(context, 10);
        unreadView.setTranslationX(DeviceManager.dip2px(context, 15));
        unreadView.setTextColor(Color.rgb(255, 255, 255));
        unreadView.setTextSize(10);
        unreadView.setText("");
        // Hidden until a PMUnReadData event arrives with something to show.
        unreadView.setVisibility(View.GONE);
        unreadView.setIncludeFontPadding(false);
        unreadView.setLayoutParams(params);

        container.addView(button);
        container.addView(unreadView);

        // The subscription is registered before the unread query below is issued.
        NotificationCenter.getInstance().subscribe(PMUnReadData.class, unreadSubscriber);

        AppRuntime.getComponent(PrivateMessageCenter.class).getMessageProvider().queryUnread();
        data.put("view_added", true);

      } else if (cmd == 2) {
        // Command 2 builds no view; it takes an existing one from the data, refreshes activity and
        // room context from extra, and routes its clicks here.
        View container = (View) data.get("view");
        extra = (Map<String, Object>) data.get("extra");
        activity = (FragmentActivity) extra.get("activity");
        roomContext = (RoomContext) extra.get("roomcontext");
        container.setOnClickListener(this);
      }

    }

    @Override
    public void onClick(View v) {
      // The event is posted before the login check, so it fires for logged-out users too.
      EventCenter.post(new OperatorEvent(1));
      if (!AppRuntime.getLoginManager().isLoggedIn()) {
        UIUtil.showToast("请登录！", true, Toast.LENGTH_LONG);
      } else {
        // A visible badge with empty text is the plain red dot rather than a count; tapping it
        // turns off showReddot, saves that flag and re-queries unread data so the subscriber can
        // hide the dot.
        if (unreadView != null && unreadView.getVisibility() == View.VISIBLE && TextUtils.isEmpty(
            unreadView.getText())) {
          AppRuntime.getComponent(PrivateMessageCenter.class).showReddot = false;
          AppRuntime.getComponent(PrivateMessageCenter.class).saveReddotFlag();
          AppRuntime.getComponent(PrivateMessageCenter.class).getMessageProvider().queryUnread();
        }

        // Marks that a red-dot save should be pushed when the button is torn down.
        reddotPending = true;

        boolean isLiving = false;
        long uid = AppRuntime.getAccountInfo().getUid();
        AnchorInfo anchor = roomContext.getAnchorInfo();
        //统一上报公共模块
        int obj = 1;
        // Room type 3001 reports a card click instead and leaves isLiving false.
        if (roomContext.roomType == 3001) {
          reportCardClick();
        } else if (anchor != null && anchor.anchorUin == uid) {
          obj = 3;
          isLiving = true;
          reportClick(obj);
        } else {
          reportClick(obj);
        }

        // The recent list opens for the anchor, whenever hasUnread is set, or in room types 3001
        // and 9001. Otherwise a direct chat with anchorUin opens; for example, a viewer with no
        // unread messages in any other room type goes straight to the anchor chat.
        if (anchorUin == uid || hasUnread || roomContext.roomType == 3001
            || roomContext.roomType == 9001) {
          showRecentDialog(isLiving);
        } else {
          // Placeholder name used when the room has no anchor info.
          String friendName = "--";
          if (anchor != null) {
            friendName = anchor.nickname;
            // In room type 2001 the current singer's nickname replaces the anchor's when it is
            // non-empty and the singer is not the current user.
            if (roomContext.roomType == 2001 && !TextUtils.isEmpty(
                statusProvider.getCurrentSinger().nickname)
                && statusProvider.getCurrentSinger().uin != AppRuntime.getAccountInfo().getUid()) {
              friendName = statusProvider.getCurrentSinger().nickname;
            }
          }
          openChatFragment(friendName, isLiving);
        }
      }
    }

    /**
     * Opens the recent-conversations fragment unless one tagged dialog_recent_fragment already has
     * a dialog on screen, so repeated taps do not stack copies.
     */
    private void showRecentDialog(boolean isLiving) {
      Bundle args = new Bundle();
      args.putBoolean("isLiving", isLiving);
      FragmentManager fragmentManager = activity.getSupportFragmentManager();
      if (fragmentManager != null) {
        Fragment fragment = fragmentManager.findFragmentByTag("dialog_recent_fragment");
        if (fragment instanceof DialogFragment) {
          DialogFragment df = (DialogFragment) fragment;
          Dialog dialog = df.getDialog();
          if (dialog == null || !dialog.isShowing()) {
            PMFragmentHelper.getInstance().showRecentFragment(true, activity.getSupportFragmentManager(), args);
          }
        } else {
          PMFragmentHelper.getInstance().showRecentFragment(true, activity.getSupportFragmentManager(), args);
        }
      }
    }

    /**
     * Passes anchorUin as both friend and anchor id, together with come_from 3, the room type and
     * the main room id, then shows the fragment under the tag chat_fragment.
     */
    private void openChatFragment(String friendName, boolean isLiving) {
      Bundle bundle = new Bundle();
      bundle.putLong("friend_id", anchorUin);
      bundle.putLong("anchor_id", anchorUin);
      bundle.putBoolean("isLiving", isLiving);
      bundle.putString("friend_name", friendName);
      bundle.putInt("come_from", 3);
      bundle.putBoolean("pm_button", true);
      bundle.putInt("follow_state", followState);
      bundle.putInt("roomtype", roomContext.roomType);
      bundle.putLong("roomid", roomContext.getMainRoomId());
      PMChatFragment chatFragment = new PMChatFragment();
      chatFragment.setArguments(bundle);

      // DialogFragment.show can throw, for example after the activity has saved its state; the
      // exception is logged and the tap has no effect.
      try {
        chatFragment.show(activity.getSupportFragmentManager(), "chat_fragment");
      } catch (Exception e) {
        LogUtil.printStackTrace(e);
      }
    }

    /**
     * Redraws the badge from each PMUnReadData. A positive unreadCount shows a number; otherwise
     * unfocused plus other unread messages show a 6dp dot when showReddot is on; otherwise the
     * badge hides. It uses unreadView, which command 0 creates.
     */
    public Subscriber<PMUnReadData> unreadSubscriber = new Subscriber<PMUnReadData>() {
      @Override
      public void onEvent(PMUnReadData data) {
        if (data != null) {
          if (data.unreadCount > 0) {
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) unreadView.getLayoutParams();
            params.height = FrameLayout.LayoutParams.WRAP_CONTENT;
            params.width = FrameLayout.LayoutParams.WRAP_CONTENT;
            params.topMargin = DeviceManager.dip2px(AppRuntime.getContext(), 10);

            unreadView.setVisibility(View.VISIBLE);

            // Horizontal padding is captured before setBackgroundResource, which can replace
            // padding from the drawable, and is reapplied afterwards with zero vertical padding.
            int paddingLeft = unreadView.getPaddingLeft();
            int paddingRight = unreadView.getPaddingRight();

            // Counts above 99 read 99+, counts from 10 to 99 use the long background, and counts
            // from 1 to 9 use the round one; for example, 150 shows 99+ and 42 shows 42 on the
            // long background. All three keep a 20dp right margin.
            if (data.unreadCount > 99) {
              unreadView.setText("99+");
              unreadView.setBackgroundResource(R.drawable.bg_red_use_for_unread_count_more_than_99);
              params.rightMargin = DeviceManager.dip2px(AppRuntime.getContext(), 20);
            } else {
              unreadView.setText(String.valueOf(data.unreadCount));
              if (data.unreadCount > 9) {
                unreadView.setBackgroundResource(R.drawable.bg_red_use_for_unread_count_long);
                params.rightMargin = DeviceManager.dip2px(AppRuntime.getContext(), 20);
              } else {
                unreadView.setBackgroundResource(R.drawable.bg_red_use_for_unread_count);
                params.rightMargin = DeviceManager.dip2px(AppRuntime.getContext(), 20);
              }
            }
            unreadView.setLayoutParams(params);
            unreadView.setGravity(Gravity.CENTER);
            unreadView.setPadding(paddingLeft, 0, paddingRight, 0);

            hasUnread = true;
          } else if (data.unfocusUnreadCount + data.otherUnreadCount > 0
              && AppRuntime.getComponent(PrivateMessageCenter.class).showReddot) {
            unreadView.setVisibility(View.VISIBLE);
            unreadView.setText("");

            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) unreadView.getLayoutParams();
            params.height = DeviceManager.dip2px(AppRuntime.getContext(), 6);
            params.width = DeviceManager.dip2px(AppRuntime.getContext(), 6);
            params.topMargin = DeviceManager.dip2px(AppRuntime.getContext(), 12);
            params.rightMargin = DeviceManager.dip2px(AppRuntime.getContext(), 25);
            unreadView.setLayoutParams(params);

            unreadView.setBackgroundResource(R.drawable.bg_red_use_for_unfocus_unread_count);

            hasUnread = true;
          } else {
            unreadView.setVisibility(View.GONE);
            hasUnread = false;
          }
        }
      }
    };


    //上报普通房间数据
    void reportClick(int obj) {
      //上报到ROOM 公共模块
      long uin = AccountMgr.getInstance().getUin();
      // Compares the account uin with anchorUin. Room type 2001 reports to ktv_record for both
      // roles; other rooms report the anchor to video_record and everyone else through the common
      // helper.
      if (anchorUin == uin) {
        // 表示当前是主播点击私信按钮
        if (roomContext.roomType == 2001) {
          //K歌房间主动点击
          new ReportTask().setModule("ktv_record").setAction("click_anchor").putInt("obj1", obj)
              .report();
        } else {
          new ReportTask().setModule("video_record").setAction("click_anchor").putInt("obj1", obj)
              .report();
        }
      } else {
        // 表示当前不是主播点击私信按钮
        if (roomContext.roomType == 2001) {
          //K歌房间主动点击
          new ReportTask().setModule("ktv_record").setAction("click_user").putInt("obj1", obj)
              .report();
        } else {
          CommonReportHelper.reportRecordClick(obj, 0);
        }
      }

    }

    /**
     * Reports a message card click, with obj1 0 when the current user is in the game room and 1
     * otherwise, and res2 fixed at 5.
     */
    private void reportCardClick() {
      new ReportTask().setModule("message")
          .setAction("card_click")
          .putInt("obj1", roomContext.hasGameRoomUser(
              AppRuntime.getAccountInfo().getUid()) ? 0 : 1)
          .putInt("res2", 5)
          .report();
    }

  }
}
