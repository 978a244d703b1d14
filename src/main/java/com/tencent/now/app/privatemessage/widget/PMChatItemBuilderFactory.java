/*
 * Picks a row builder for each chat message and draws the two row kinds. getItemType sorts
 * messages by class, and getBuilder maps that type back to one of two builder instances held for
 * the life of the factory. Each builder either builds or reuses a row view and fills it from the
 * message. Tapping a failed bubble posts a PMResendData event, and whoever listens does the
 * resend.
 */
package com.tencent.now.app.privatemessage.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.tencent.component.utils.notification.NotificationCenter;
import com.tencent.misc.utils.DeviceManager;
import com.tencent.now.app.privatemessage.data.PMChatMessage;
import com.tencent.now.app.privatemessage.data.PMWarnMessage;
import com.tencent.now.app.privatemessage.event.PMResendData;

/**
 * The row kinds of a chat: 0 a message drawn as a bubble beside its sender's avatar, 1 a warning
 * drawn as a centred tip. The adapter's view type count leaves room for two more.
 */
public class PMChatItemBuilderFactory {
  static final int TYPE_BUBBLE = 0;
  static final int TYPE_TIPS = 1;

  private final PMBaseChatItemBuilder bubbleBuilder = new BubbleItemBuilder();
  private final PMBaseChatItemBuilder tipsBuilder = new TipsItemBuilder();

  public int getItemType(PMChatMessage message) {
    // Only PMWarnMessage becomes a tip; every other message becomes a bubble.
    return message instanceof PMWarnMessage ? TYPE_TIPS : TYPE_BUBBLE;
  }

  public PMBaseChatItemBuilder getBuilder(int type) {
    // Any type other than TYPE_TIPS, not only TYPE_BUBBLE, gets the bubble builder.
    return type == TYPE_TIPS ? tipsBuilder : bubbleBuilder;
  }

  /** Sender avatar and text bubble, on the left for the partner and the right for this user. */
  static class BubbleItemBuilder extends PMBaseChatItemBuilder {
    @Override
    public View getView(final PMChatMessage message, View convertView, ViewGroup parent,
                        int position) {
      Context context = parent.getContext();
      Holder holder;
      // A new row is built only when there is none to reuse; on reuse, the Holder in the tag saves
      // looking up the children again.
      if (convertView == null) {
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        holder = new Holder();
        holder.time = new TextView(context);
        holder.time.setGravity(Gravity.CENTER);
        root.addView(holder.time, new LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        holder.row = new LinearLayout(context);
        int avatarSize = DeviceManager.dip2px(context, 40);
        holder.avatar = new ImageView(context);
        holder.row.addView(holder.avatar, new LinearLayout.LayoutParams(avatarSize, avatarSize));
        holder.content = new TextView(context);
        holder.row.addView(holder.content, new LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        root.addView(holder.row, new LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        root.setTag(holder);
        convertView = root;
      } else {
        holder = (Holder) convertView.getTag();
      }
      String time = timeText(message);
      holder.time.setText(time);
      // GONE rather than INVISIBLE, so a row without a time takes no space for it.
      holder.time.setVisibility(time.isEmpty() ? View.GONE : View.VISIBLE);
      holder.row.setGravity(message.showLeft ? Gravity.START : Gravity.END);
      // The avatar sits on the outer side: first on the left, last on the right.
      holder.row.removeView(holder.avatar);
      // After the removal the row holds only the text, so index 0 puts the avatar before it and
      // index 1 after it.
      holder.row.addView(holder.avatar, message.showLeft ? 0 : 1);
      ImageLoader.getInstance().displayImage(message.getAvatarUrl(), holder.avatar);
      boolean failed = message.getState() == PMChatMessage.STATE_FAILED;
      holder.content.setText(failed ? "(!) " + message.getContent() : message.getContent());
      // Other states clear the listener, so a reused row does not keep the resend action of an
      // earlier failed message.
      holder.content.setOnClickListener(failed ? new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          // A failed message of this user is sent again when tapped.
          PMResendData data = new PMResendData();
          data.uid = message.getFriendUin();
          data.message = message;
          NotificationCenter.getInstance().post(data);
        }
      } : null);
      return convertView;
    }

    static class Holder {
      TextView time;
      LinearLayout row;
      ImageView avatar;
      TextView content;
    }
  }

  /** A warning's text, centred under its time. */
  static class TipsItemBuilder extends PMBaseChatItemBuilder {
    @Override
    public View getView(PMChatMessage message, View convertView, ViewGroup parent, int position) {
      // The cast expects any reused view to be a TextView this builder made.
      TextView tips = (TextView) convertView;
      if (tips == null) {
        tips = new TextView(parent.getContext());
        tips.setGravity(Gravity.CENTER);
      }
      String time = timeText(message);
      // The cast holds because getItemType gives this type only to PMWarnMessage.
      String text = ((PMWarnMessage) message).getWarnText();
      // With a time, the tip shows two lines: the time, then the warning.
      tips.setText(time.isEmpty() ? text : time + "\n" + text);
      return tips;
    }
  }
}
