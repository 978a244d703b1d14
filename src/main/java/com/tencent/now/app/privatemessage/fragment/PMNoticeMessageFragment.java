/*
 * Builds a FrameLayout with the notice list and an empty hint stacked in it. It hands the list and
 * this fragment to PMNoticeMessageAdapter, subscribes the adapter to PMChatData and asks it for
 * the first 20 messages. setHasMessage shows one of the two views, and getSessionUid returns the
 * session read from the arguments.
 */
package com.tencent.now.app.privatemessage.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.tencent.component.utils.notification.NotificationCenter;
import com.tencent.now.R;
import com.tencent.now.app.common.widget.pullablelist.LiteLiveListView;
import com.tencent.now.app.privatemessage.adapter.PMNoticeMessageAdapter;
import com.tencent.now.app.privatemessage.event.PMChatData;

/**
 * The notices of one notice session (session_uid): favorites, comments and follows, newest first,
 * or an empty hint when there are none.
 */
public class PMNoticeMessageFragment extends PMBaseFragment {
  private long sessionUid;
  private PMNoticeMessageAdapter adapter;
  private LiteLiveListView listView;
  private TextView emptyView;

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // Arguments must be set before the view is built; a missing session_uid reads as 0.
    sessionUid = getArguments().getLong("session_uid");
    FrameLayout root = new FrameLayout(inflater.getContext());
    listView = new LiteLiveListView(inflater.getContext(), null);
    root.addView(listView);
    emptyView = new TextView(inflater.getContext());
    emptyView.setText(R.string.say_hello_right_now);
    emptyView.setVisibility(View.GONE);
    root.addView(emptyView);
    adapter = new PMNoticeMessageAdapter(inflater.getContext(), listView, this);
    listView.setAdapter(adapter);
    // Subscribing before the first load means a PMChatData posted in answer to it is already
    // caught; onDestroyView removes this same subscription.
    NotificationCenter.getInstance().subscribe(PMChatData.class, adapter);
    adapter.loadMessages(20, false);
    return root;
  }

  @Override
  public void onDestroyView() {
    NotificationCenter.getInstance().unsubscribe(PMChatData.class, adapter);
    super.onDestroyView();
  }

  public long getSessionUid() {
    return sessionUid;
  }

  /**
   * Valid only after onCreateView, which creates both views.
   */
  public void setHasMessage(boolean hasMessage) {
    listView.setVisibility(hasMessage ? View.VISIBLE : View.GONE);
    emptyView.setVisibility(hasMessage ? View.GONE : View.VISIBLE);
  }
}
