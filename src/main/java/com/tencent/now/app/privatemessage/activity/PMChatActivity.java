package com.tencent.now.app.privatemessage.activity;

import android.os.Bundle;

import com.tencent.now.app.privatemessage.fragment.PMChatFragment;
import com.tencent.now.framework.baseactivity.AppActivity;

/**
 * A private chat as its own screen: the intent's extras (friend_id, friend_name, come_from...) are
 * the chat fragment's arguments.
 */
public class PMChatActivity extends AppActivity {
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    if (savedInstanceState == null) {
      PMChatFragment fragment = new PMChatFragment();
      Bundle args = getIntent().getExtras() == null ? new Bundle() : getIntent().getExtras();
      fragment.setArguments(args);
      getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment, "chat_fragment")
          .commit();
    }
  }
}
