/*
 * Keeps a bounded list of chat rows for one live room and serves it to a ListView. A batch passed
 * to addMessages goes one message at a time into addMessage, which picks a builder by message
 * type; each builder wraps the message in its own ChatItem subclass, bound to the current
 * roomContext, and appends it unless the list already holds an equal item. After an accepted type,
 * the list is trimmed from the front and the view is told to refresh. getView hands drawing to the
 * item itself, and scheduleUpdate and cancelUpdate add a separate delayed refresh on the UI
 * thread.
 */
package com.tencent.hy.module.liveroom.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.tencent.component.core.log.LogUtil;
import com.tencent.component.core.thread.ThreadCenter;
import com.tencent.hy.common.utils.StringUtil;
import com.tencent.hy.module.room.ChatMessage;
import com.tencent.tencentlive.uicomponents.tencentlivechatcomponent.datastruct.ArraySetList;
import com.tencent.now.app.videoroom.logic.RoomContext;

import java.util.Collection;

/**
 * 房间信息的adpater
 */
public class ChatAdapter extends BaseAdapter
    implements ThreadCenter.HandlerKeyable {
  /**
   * Read each time an item is built, so it must be set before messages arrive; items already built
   * keep the context they were given.
   */
  public RoomContext roomContext;
  /**
   * Ordered rows behind getCount, getItem and getView; ListView positions index straight into it,
   * oldest first.
   */
  private final ArraySetList<ChatItem> items;
  private MoreItem moreItem = null;
  private Context context;

  public ChatAdapter(Context context) {
    this.context = context;
    items = new ArraySetList<ChatItem>();
  }

  public void addMessages(Collection<ChatMessage> messages) {
    for (ChatMessage message : messages) {
      if (message == null) {
        LogUtil.debug(MessageItem.class.getSimpleName(), "message = null");
        continue;
      }
      addMessage(message);
    }
  }

  private void addMessage(ChatMessage message) {
    if (message==null) {
      return;
    }

    // add message type
    if (message.getType() == ChatMessage.Type.text) {
      // Each add* helper builds one kind of row and checks the type again itself, so a call with
      // the wrong type adds nothing.
      addTextMessage(message);

    } else if (message.getType() == ChatMessage.Type.freegift) {
      addFreeGiftMessage(message);

    } else if (message.getType() == ChatMessage.Type.paygift) {
      addPayGiftMessage(message);

    } else if (message.getType() == ChatMessage.Type.multimedia) {
      addMultimediaMessage(message);

    } else if (message.getType() == ChatMessage.Type.user_enter_tip) {
      addUserEnterMessage(message);

    } else if (message.getType() == ChatMessage.Type.user_follow_tip) {
      addUserFollowMessage(message);

    } else if (message.getType() == ChatMessage.Type.tip) {
      addSystemMessage(message);

    } else if (message.getType() == ChatMessage.Type.image) {
      return;

    } else if (message.getType() == ChatMessage.Type.chat_effect_message) {
      addChatEffectMessage(message);
    } else if (message.getType() == ChatMessage.Type.enter_fans_group) {
      // Fans-group entries use the same row class as follow tips.
      addFansGroupMessage(message);
    } else if (message.getType() == ChatMessage.Type.game_room_judge) {
      addJudgeMessage(message);
    } else {
      return;
    }

    // Checked once per message, after it is added. An oversize list triggers a single pollFirst
    // call, so the bound depends on adding one message at a time. Image and unknown types return
    // earlier, so they never trim or notify.
    if (items.size() > 100) {
      items.pollFirst();
    }

    notifyDataSetChanged();
  }

  private void addJudgeMessage(ChatMessage message) {
    if (message.getType() == ChatMessage.Type.game_room_judge) {
      JudgeMessageItem tipMessageItem = new JudgeMessageItem(roomContext);
      tipMessageItem.setMessage(message);
      // Duplicates are found with the list's contains and dropped, but addMessage still trims and
      // notifies for them.
      if (!items.contains(tipMessageItem)) {
        items.add(tipMessageItem);
      }
    }
  }

  private void addFansGroupMessage(ChatMessage message) {

    if (message.getType() == ChatMessage.Type.enter_fans_group) {
      UserFollowMessageItem tipMessageItem = new UserFollowMessageItem(roomContext);
      tipMessageItem.setMessage(message);
      if (!items.contains(tipMessageItem)) {
        items.add(tipMessageItem);
      }
    }
  }

  private void addChatEffectMessage(ChatMessage message) {
    if (message.getType() == ChatMessage.Type.chat_effect_message) {
      HintChatEffectItem tipMessageItem = new HintChatEffectItem(roomContext);
      tipMessageItem.setMessage(message);
      if (!items.contains(tipMessageItem)) {
        items.add(tipMessageItem);
      }
    }
  }

  /**
   * 用户text消息
   * @param message
   */
  private void addTextMessage(ChatMessage message) {
    if (message.getType() == ChatMessage.Type.text) {
      // The placeholder is written into the ChatMessage object itself, so anything else holding
      // this message also sees "-".
      if (StringUtil.isEmpty(message.getSender().getNickName())) {
        // 用户名为空时用占位符代替
        message.getSender().setNickName("-");
      }

      MessageItem messageItem = new MessageItem(roomContext);
      messageItem.setMessage(message);

      // A duplicate is logged at error level and not added.
      if (!items.contains(messageItem)) {
        LogUtil.debug("speaker", "add:" + message.getText());
        items.add(messageItem);
      } else {
        LogUtil.error("speaker", "return:" + message.getText());
      }

    }
  }

  private void addMultimediaMessage(ChatMessage message) {
    if (message.getType() == ChatMessage.Type.multimedia) {
      FlexibleChatItem tipMessageItem = new FlexibleChatItem(roomContext);
      tipMessageItem.setMessage(message);
      if (!items.contains(tipMessageItem)) {
        items.add(tipMessageItem);
      }
    }
  }

  private void addFreeGiftMessage(ChatMessage message) {
    if (message.getType() == ChatMessage.Type.freegift) {
      FreeGiftMessageItem tipMessageItem = new FreeGiftMessageItem(roomContext);
      tipMessageItem.setMessage(message);
      if (!items.contains(tipMessageItem)) {
        items.add(tipMessageItem);
      }
    }
  }

  /**
   * 添加一组进入直播间的消息
   * 如果最后一条已经是进入直播间的消息组
   * 就在这个组中添加一条进入直播间的消息
   * 否则新建一个进入直播间的消息组并添加到当前消息队列的后面
   */
  private void addUserEnterMessage(ChatMessage message) {
    if (message.getType() == ChatMessage.Type.user_enter_tip) {
      // An entry without a nickname is logged and dropped, and no group is created for it.
      if (TextUtils.isEmpty(message.getSender().getNickName())) {
        LogUtil.error("ChatAdapter", "addUserEnterMessage", "name is null");
      } else {
        UserEnterMessageItem tipMessageItem = new UserEnterMessageItem(roomContext);
        // The new item is only used for the duplicate test and when no merge happens; when
        // merging, it is thrown away.
        tipMessageItem.addMessage(message);
        if (!items.contains(tipMessageItem)) {
          // Only consecutive entries merge: enter A, enter B, text, enter C gives three rows,
          // group(A,B), text, group(C). A merged entry adds no row, so the trim in addMessage
          // cannot remove anything because of it.
          if (items.size() > 0) {
            ChatItem chatItem = items.get(items.size() - 1);
            if (chatItem instanceof UserEnterMessageItem) {
              // 如果最后一条消息为进入直播间的消息组，则合并到一组
              UserEnterMessageItem lastUserEnterMessageItem = (UserEnterMessageItem) chatItem;
              lastUserEnterMessageItem.addMessage(message);
            } else {
              items.add(tipMessageItem);
            }
          } else {
            items.add(tipMessageItem);
          }
        }
      }
    }
  }

  // 系统Tip消息
  private void addSystemMessage(ChatMessage message) {
    if (message.getType() == ChatMessage.Type.tip) {
      SystemMessageItem tipMessageItem = new SystemMessageItem(roomContext);
      tipMessageItem.setMessage(message);
      if (!items.contains(tipMessageItem)) {
        items.add(tipMessageItem);
      }
    }
  }

  private void addPayGiftMessage(ChatMessage message) {
    if (message.getType() == ChatMessage.Type.paygift) {
      PayGiftMessageItem tipMessageItem = new PayGiftMessageItem(roomContext);
      tipMessageItem.setMessage(message);
      if (!items.contains(tipMessageItem)) {
        items.add(tipMessageItem);
      }
    }
  }

  private void addUserFollowMessage(ChatMessage message) {
    if (message.getType() == ChatMessage.Type.user_follow_tip) {
      UserFollowMessageItem tipMessageItem = new UserFollowMessageItem(roomContext);
      tipMessageItem.setMessage(message);
      if (!items.contains(tipMessageItem)) {
        items.add(tipMessageItem);
      }
    }
  }

  @Override
  public int getCount() {
    return items.size();
  }

  @Override
  public Object getItem(int position) {
    return items.get(position);
  }

  @Override
  public long getItemId(int position) {
    // The id is just the position, so ids shift whenever pollFirst drops the oldest row.
    return position;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    ChatItem chatItem = (ChatItem) getItem(position);
    // The item builds or reuses its own view, with null given as the parent instead of the list.
    return chatItem.getView(context, convertView, null);
  }

  @Override
  public int getViewTypeCount() {// 告诉listview不同view所占定的数目
    // ListView needs every getItemViewType result to fall in 0..9, so every ChatItem type value
    // must stay below 10.
    return 10;
  }

  @Override
  public int getItemViewType(int position) {
    // The view type is the value each ChatItem received in its constructor.
    return items.get(position).getType();
  }

  //==================================更新的逻辑==========================================
  public void scheduleUpdate() {
    // Removing the pending task before posting restarts the 3 s wait, so a burst of calls produces
    // one refresh, 3 s after the last call.
    ThreadCenter.removeUITask(this, updateRunnable);
    ThreadCenter.postDelayedUITask(updateRunnable, 3000L);
  }

  public void cancelUpdate() {
    // Drops a pending delayed refresh; a refresh that has already run is not affected.
    ThreadCenter.removeUITask(this, updateRunnable);
  }

  // 3秒后刷新列表
  private Runnable updateRunnable = new Runnable() {
    @Override
    public void run() {
      LogUtil.error("ChatAdapter", "notify  update view ");
      notifyDataSetChanged();
    }
  };
}
