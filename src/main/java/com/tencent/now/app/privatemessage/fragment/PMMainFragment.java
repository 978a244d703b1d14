/*
 * Builds the list in onCreateView. There it takes the message and data providers from the
 * PrivateMessageCenter component and subscribes one refresher to unread, incoming and sent-message
 * events, and onDestroyView drops all three. Each onResume reloads the recent chats and asks for
 * unread counts, and onRecentChatsLoaded replaces the rows and fetches names not yet known. The
 * adapter reads names and counts from PMLogicDataProvider each time a row is drawn, so a redraw is
 * enough to show new values.
 */
package com.tencent.now.app.privatemessage.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.component.utils.notification.NotificationCenter;
import com.tencent.component.utils.notification.Subscriber;
import com.tencent.now.app.AppRuntime;
import com.tencent.now.app.common.widget.listview.IScrollDirection;
import com.tencent.now.app.privatemessage.activity.PMChatActivity;
import com.tencent.now.app.privatemessage.data.PMChatMessage;
import com.tencent.now.app.privatemessage.data.PMUserInfo;
import com.tencent.now.app.privatemessage.event.PMMessageComeData;
import com.tencent.now.app.privatemessage.event.PMSendData;
import com.tencent.now.app.privatemessage.logic.PMLogicDataProvider;
import com.tencent.now.app.privatemessage.logic.PMServerDataProvider;
import com.tencent.now.app.privatemessage.logic.PrivateMessageCenter;
import com.tencent.now.app.privatemessage.logic.PrivateMessageProvider;
import com.tencent.now.framework.im.event.PMUnReadData;

import java.util.ArrayList;
import java.util.List;

/**
 * The recent chats: one row per partner with the last message and the unread count, the most
 * recent first. A row opens the chat: as a dialog over the room when this list is a dialog,
 * otherwise as its own screen.
 */
public class PMMainFragment extends PMBaseFragment implements AdapterView.OnItemClickListener,
    PrivateMessageProvider.LoadRecentChatsCallBack {

  private IScrollDirection scrollDirection;
  private final List<PMChatMessage> chats = new ArrayList<>();
  private final ChatsAdapter adapter = new ChatsAdapter();
  private PrivateMessageProvider messageProvider;
  private PMLogicDataProvider logicDataProvider;
  /**
   * Index of the first visible row at the last change; it starts at 0, the top of the list.
   */
  private int lastFirstVisible;

  public void setScrollDirection(IScrollDirection scrollDirection) {
    this.scrollDirection = scrollDirection;
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // The providers are fetched here, before onResume and the subscriber that use them.
    PrivateMessageCenter center = AppRuntime.getComponent(PrivateMessageCenter.class);
    messageProvider = center.getMessageProvider();
    logicDataProvider = center.getLogicDataProvider();
    ListView listView = new ListView(inflater.getContext());
    listView.setAdapter(adapter);
    listView.setOnItemClickListener(this);
    listView.setOnScrollListener(new AbsListView.OnScrollListener() {
      @Override
      public void onScrollStateChanged(AbsListView view, int scrollState) {
      }

      @Override
      public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                          int totalItemCount) {
        // onScroll is called repeatedly while the list moves, so only a change of first visible
        // row is passed on. Going from row 2 to 5 calls onScrollUp(view, 5); going from 5 to 3
        // calls onScrollDown with SCROLL_STATE_TOUCH_SCROLL, whatever the real state.
        if (scrollDirection != null && firstVisibleItem != lastFirstVisible) {
          if (firstVisibleItem > lastFirstVisible) {
            scrollDirection.onScrollUp(view, firstVisibleItem);
          } else {
            scrollDirection.onScrollDown(view, AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL);
          }
          lastFirstVisible = firstVisibleItem;
        }
      }
    });
    // One subscriber serves all three events; onDestroyView must unsubscribe the same three types,
    // or the destroyed fragment keeps being called.
    NotificationCenter.getInstance().subscribe(PMUnReadData.class, refreshSubscriber);
    NotificationCenter.getInstance().subscribe(PMMessageComeData.class, refreshSubscriber);
    NotificationCenter.getInstance().subscribe(PMSendData.class, refreshSubscriber);
    return listView;
  }

  @Override
  public void onResume() {
    super.onResume();
    // Reloading on every resume picks up messages read or sent while another screen was in front,
    // such as the chat opened from a row.
    messageProvider.loadRecentChats(this);
    messageProvider.queryUnread();
  }

  @Override
  public void onDestroyView() {
    NotificationCenter.getInstance().unsubscribe(PMUnReadData.class, refreshSubscriber);
    NotificationCenter.getInstance().unsubscribe(PMMessageComeData.class, refreshSubscriber);
    NotificationCenter.getInstance().unsubscribe(PMSendData.class, refreshSubscriber);
    super.onDestroyView();
  }

  private final Subscriber<Object> refreshSubscriber = new Subscriber<Object>() {
    @Override
    public void onEvent(Object event) {
      // An unread change only needs a redraw, since rows read their counts live. A new or sent
      // message changes the rows themselves, so the list is reloaded, but only while resumed, as
      // onResume reloads anyway.
      if (event instanceof PMUnReadData) {
        adapter.notifyDataSetChanged();
      } else if (isResumed()) {
        messageProvider.loadRecentChats(PMMainFragment.this);
      }
    }
  };

  @Override
  public void onRecentChatsLoaded(List<PMChatMessage> lastMessages) {
    // The loaded list replaces the rows rather than merging with them.
    chats.clear();
    chats.addAll(lastMessages);
    adapter.notifyDataSetChanged();
    // Partners whose names are not known yet are asked for; the rows redraw once they arrive.
    List<Long> unknown = new ArrayList<>();
    for (PMChatMessage message : lastMessages) {
      if (logicDataProvider.getUserInfo(message.getFriendUin()) == null) {
        unknown.add(message.getFriendUin());
      }
    }
    if (!unknown.isEmpty()) {
      long[] uids = new long[unknown.size()];
      for (int i = 0; i < uids.length; i++) {
        uids[i] = unknown.get(i);
      }
      PMServerDataProvider.loadUserInfo(new PMServerDataProvider.LoadPMUserInfoCallBack() {
        @Override
        public void onUserInfoLoaded(List<PMUserInfo> userInfos) {
          // On null the rows keep showing bare uins; the next load asks again for any partner
          // still unknown.
          if (userInfos != null) {
            for (PMUserInfo info : userInfos) {
              logicDataProvider.saveUserInfo(info.uid, info.nickName, info.avatarUrl, info.vipInfo);
            }
            adapter.notifyDataSetChanged();
          }
        }
      }, uids);
    }
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    // position indexes chats directly because the ListView has no header rows.
    long friendId = chats.get(position).getFriendUin();
    PMUserInfo info = logicDataProvider.getUserInfo(friendId);
    Bundle args = new Bundle();
    args.putLong("friend_id", friendId);
    args.putString("friend_name", info == null ? null : info.nickName);
    args.putString("friend_head_url", info == null ? null : info.avatarUrl);
    // As a dialog, this list is dismissed and the chat opens as a dialog in the same fragment
    // manager, carrying isLiving over. Otherwise PMChatActivity starts and gives these extras to
    // its chat fragment as arguments.
    if (getShowsDialog()) {
      args.putBoolean("isLiving", PMFragmentHelper.isLiving);
      args.putBoolean("pm_button", true);
      dismissAllowingStateLoss();
      PMFragmentHelper.getInstance().showPMFragment(true, getFragmentManager(), args);
    } else {
      args.putBoolean("isFromMain", true);
      startActivity(new Intent(getActivity(), PMChatActivity.class).putExtras(args));
    }
  }

  private class ChatsAdapter extends BaseAdapter {
    @Override
    public int getCount() {
      return chats.size();
    }

    @Override
    public Object getItem(int position) {
      return chats.get(position);
    }

    @Override
    public long getItemId(int position) {
      return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
      // A non-null convertView is a row built below, so the cast holds; its two TextViews are the
      // name line and the last message.
      LinearLayout row = (LinearLayout) convertView;
      if (row == null) {
        row = new LinearLayout(parent.getContext());
        row.setOrientation(LinearLayout.VERTICAL);
        row.addView(new TextView(parent.getContext()));
        row.addView(new TextView(parent.getContext()));
      }
      PMChatMessage message = chats.get(position);
      PMUserInfo info = logicDataProvider.getUserInfo(message.getFriendUin());
      long unread = logicDataProvider.getUnreadCount(message.getFriendUin());
      // A partner without a loaded name shows as the uin, with the unread count appended: uin
      // 10001 with 3 unread reads "10001 (3)", and with 0 reads just "10001".
      String name = info == null || info.nickName == null
          ? String.valueOf(message.getFriendUin()) : info.nickName;
      ((TextView) row.getChildAt(0)).setText(unread > 0 ? name + " (" + unread + ")" : name);
      ((TextView) row.getChildAt(1)).setText(message.getContent());
      return row;
    }
  }
}
