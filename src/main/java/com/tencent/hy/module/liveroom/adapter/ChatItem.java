/*
 * Base class for one chat row: it holds the row's view type, room context, a read flag and a
 * helper, and leaves view building to subclasses through createView. getView wraps createView and
 * ends the first-render phase, and bindFrontIcon uses that phase to freeze the list position it
 * first saw, so later redraws pick the same leading icon. getMedalPrefix returns leading spaces
 * that reserve room for icons, needFrontIcon decides whether an icon is drawn at all, and
 * bindFrontIcon chooses which helper call binds it. NoLineClickSpan makes a name clickable without
 * an underline and, after a chain of guards, sends an event asking for the user's mini card.
 */
package com.tencent.hy.module.liveroom.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.tencent.component.core.log.LogUtil;
import com.tencent.hy.common.utils.BasicUtils;
import com.tencent.hy.module.room.ChatMessage;
import com.tencent.hy.module.room.PrivilegeEvent;
import com.tencent.hy.module.room.RoomUser;
import com.tencent.now.app.AppRuntime;
import com.tencent.now.app.medal.data.MedalItem;
import com.tencent.now.app.userinfomation.data.UserCardConfig;
import com.tencent.now.app.videoroom.logic.RoomContext;
import com.tencent.room.RoomCenter.RoomEventCenter.RoomEventCenter;
import com.tencent.room.RoomCenter.RoomEventCenter.ShowUserMiniCardEvent;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 聊天消息
 */
public abstract class ChatItem {

  // 消息的标记
  public enum Flag {
    unknow_flag, // 未知的
    privilege_message_normal_flag, // 特权消息的标记(普通的)
    privilege_message_checked_flag, // 特权消息已经被标记为已查看的
  }

  /**
   * Source-only marker on int type parameters; it has no effect at run time.
   */
  @Retention(RetentionPolicy.SOURCE)
  public @interface Types {
  }

  /**
   * Set by bindFrontIcon on the first render and reused on every later render.
   */
  public int position;
  /**
   * The field starts false, but the constructor sets it to true; the first getView clears it.
   */
  public boolean firstRender = false;
  /**
   * Used as the adapter's view type, so it must stay within the adapter's range of 0..9.
   */
  int type;
  public RoomContext roomContext;
  private ChatItem.Flag flag = Flag.unknow_flag;
  protected ChatItemHelper helper;

  public ChatItem(@ChatItem.Types int type, final RoomContext roomContext) {
    this.type = type;
    this.roomContext = roomContext;
    // Each item gets its own helper, built from the same room context.
    helper = new ChatItemHelper(this.roomContext);
    firstRender = true;
  }

  public int getType() {
    return type;
  }

  public void setFlag(Flag flag) {
    this.flag = flag;
  }

  public Flag getFlag() {
    return this.flag;
  }

  /**
   * 标记这个消息已经检查过了
   */
  public PrivilegeEvent markPrivilegeChecked() {
    // Only sets the flag; this base version always returns null as the event.
    setFlag(Flag.privilege_message_checked_flag);
    return null;
  }

  /**
   * 获取view，并结束首次渲染
   */
  public View getView(Context context, View convertView, final ViewGroup parent) {
    View view = createView(context, convertView, parent);
    // Cleared after createView returns, so createView sees firstRender as true on the first call
    // only.
    firstRender = false;
    return view;
  }

  /**
   * Builds two spaces per medal, plus two more when position is not 0 and no medal has type 5. For
   * example, two plain medals at position 3 give six spaces. With no medals, position 0 gives an
   * empty string and any other position gives two spaces. A null user gives an empty string.
   */
  protected String getMedalPrefix(RoomUser roomUser, int positon) {
    String addSpace = "";
    if (roomUser == null) {
      addSpace = "";
    } else if (roomUser.getMedalInfo() != null
        && roomUser.getMedalInfo().medalItemList != null
        && roomUser.getMedalInfo().medalItemList.size() > 0) {
      StringBuilder sb = new StringBuilder();
      //8001 类型的房间不加勋章位空格
      if (roomContext.roomType == 8001) {
        // Returns before anything is appended, so this room type gets an empty prefix even when
        // the user has medals.
        return sb.toString();
      }
      boolean isHasHonorIcon = false;
      for (MedalItem item : roomUser.getMedalInfo().medalItemList) {
        if (item.medalType == 5) {
          isHasHonorIcon = true;
        }
        sb.append("  ");//添加两个空格占位
      }
      if (positon != 0 && !isHasHonorIcon) {
        sb.append("  ");//添加两个空格占位
      }
      return sb.toString();
    } else {
      if (positon == 0) {
        addSpace = "";
      } else {
        addSpace = "  ";
      }
    }
    return addSpace;
  }

  /**
   * True only for a non-null user outside room type 8001. Room type 3001 always gets an icon; at
   * position 0 an icon needs a non-empty medal list; any other position always gets one.
   */
  protected boolean needFrontIcon(RoomUser user, int res) {
    boolean flag = false;
    if (user != null && roomContext.roomType != 8001) {
      //如果没有勋章，则无法添加前置图标
      if (roomContext.roomType == 3001) {
        return true;
      }

      if (res == 0) {
        if (user.getMedalInfo() != null
            && user.getMedalInfo().medalItemList != null
            && (user.getMedalInfo().medalItemList.size() > 0 || roomContext.roomType == 3001)) {
          flag = true;
        } else {
          LogUtil.error("chatItem", "no medal");
        }
      } else {
        flag = true;
      }
    }
    return flag;
  }

  protected void bindFrontIcon(RoomUser roomUser, TextView view,
                               SpannableString ss, int position, boolean isUnitypeLive) {
    if (view == null || roomUser == null || ss == null) {
      return;
    }

    //计算绑定的position，首次渲染后沿用保存的值
    int res;

    // Freezing the first position makes redraws, including recycled views, choose the same icon
    // even after the list has shifted.
    if (firstRender) {
      res = position;
      this.position = position;
    } else {
      res = this.position;
    }

    //如果页面没有前置图标，直接返回
    if (!needFrontIcon(roomUser, res)) {
      LogUtil.error("chatItem", "needFrontIconBlock");
      return;
    }

    //获取勋章
    if (roomContext.roomType == 3001) {
      helper.bindRoomTypeIcon(view, roomUser, 0, isUnitypeLive);
    } else if (roomUser.getMedalInfo() != null &&
        roomUser.getMedalInfo().medalItemList != null &&
        roomUser.getMedalInfo().medalItemList.size() > 0 &&
        roomUser.getMedalInfo().medalItemList.get(0).medalType == 5) {
      LogUtil.error("chatItem", "honor");
      helper.bindMedalIcon(view, roomUser, 0);
    } else {
      if (res == 0) {
        LogUtil.error("chatItem", "res=0");
        helper.bindMedalIcon(view, roomUser, 0);
      } else {
        LogUtil.error("chatItem", "top user");
        helper.bindTopUserIcon(view, roomUser, 0, this.position);
      }
    }
  }

  protected void bindFrontIconDefault(RoomUser roomUser, TextView view,
                                      SpannableString ss, int position) {
    // Same as bindFrontIcon with isUnitypeLive set to false.
    bindFrontIcon(roomUser, view, ss, position, false);
  }

  public static class NoLineClickSpan extends ClickableSpan {
    String userName;
    ChatMessage message;
    @Nullable
    RoomContext roomContext;

    public NoLineClickSpan(final ChatMessage message, @Nullable final RoomContext roomContext,
                           final String userName) {
      this.userName = userName;
      this.message = message;

      this.roomContext = roomContext;
    }

    /**
     * Keeps the link color but removes the underline that ClickableSpan draws by default.
     */
    @Override
    public void updateDrawState(TextPaint ds) {
      // 设置文本的颜色
      ds.setColor(ds.linkColor);
      // 去掉下划线
      ds.setUnderlineText(false);
    }

    @Override
    public void onClick(View widget) {
      // Clicks are ignored in landscape, in room type 8001, and when the sender uin is 0.
      Activity activity = AppRuntime.getActivityMgr().getTopActivity();
      // 横屏
      if (activity != null && activity.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
        return;
      }
      if (this.roomContext!=null && this.roomContext.roomType == 8001) {
        return;
      }
      // 发送者uin为0
      if (message.getSender().getUin() == 0) {
        return;
      }
      // 非FragmentActivity
      activity = AppRuntime.getActivityMgr().getTopActivity();
      // The activity is fetched again because the mini card is shown through a support
      // FragmentManager, which needs a FragmentActivity.
      if (!(activity instanceof FragmentActivity)) {
        return;
      }
      // 隐藏输入法
      InputMethodManager im = (InputMethodManager) activity
          .getSystemService(Context.INPUT_METHOD_SERVICE);
      if (im != null && activity.getCurrentFocus() != null) {
        im.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 0);
      }
      // 已经有了这个dialog, 不再显示
      Fragment fragment = ((FragmentActivity) activity).getSupportFragmentManager()
          .findFragmentByTag("mini_user_info_dialog");
      // A dialog with this tag that is already showing blocks a second one, so repeated taps open
      // only one card.
      if (fragment != null) {
        return;
      }
      if (BasicUtils.isDebugMode()) {
        LogUtil.info("ChatItem", "uin:" + message.getSender().getUin()
            + " clientType:" + message.getSender().getClientType());
      }
      long poperUin = message.getSender().getUin();
      long selfUin = AppRuntime.getAccountInfo().getUin();
      ShowUserMiniCardEvent clickUserEvent = new ShowUserMiniCardEvent();
      clickUserEvent.setEventId(256);
      clickUserEvent.userId = poperUin;
      clickUserEvent.roomContext = this.roomContext;
      clickUserEvent.clientType = message.getSender().getClientType();
      //点击用户名出人卡-增加view配置
      UserCardConfig config = new UserCardConfig();
      // Without a room context, the card gets a default config.
      if (this.roomContext != null) {
        config.isSpecialRoomType = this.roomContext.roomType == 3001;
        config.isTargetAnchor = this.roomContext.isAnchor(poperUin);
        // Management needs the viewer to be an admin and the room's user type not to be 2.
        config.canManage = this.roomContext.isAdmin(selfUin) &&
            this.roomContext.getUserType() != 2;
        // The anchor's own view hides the user-page button.
        config.isShowUserPageBtn = !this.roomContext.isAnchor(selfUin);
        config.extra = message.getSender().extra;
        LogUtil.info("ChatItem", "cardConfig.isShowUserPageBtn is " + config.isShowUserPageBtn);
      }
      clickUserEvent.cardConfig = config;
      RoomEventCenter.getInstance().dispatch(clickUserEvent);
    }
  }

  /**
   * 创建view
   */
  public abstract View createView(Context context, View convertView, final ViewGroup parent);

  public static int dpToPx(float dp) {
    float density = AppRuntime.getContext().getResources().getDisplayMetrics().density;
    // Adding 0.5 before the cast rounds to the nearest pixel for positive values; 10 dp at density
    // 2.75 gives 27.5 + 0.5 = 28.
    return (int) (dp * density + 0.5f);
  }
}
