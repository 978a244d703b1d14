package com.tencent.now.app.userinfomation.userpage;

import android.os.Bundle;
import android.view.View;

import com.tencent.now.R;

/**
 * Another user's page. Its title-bar button opens the share and report menu for that user.
 */
public class ClientCenterActivity extends BaseUserCenterActivity {

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    if (!actionBarReady) {
      finish();
      return;
    }
    helper.setActivity(this);
    // Another user's page shows the follow and message buttons; opened from the chat, the message
    // button goes back to it.
    if (headerView != null) {
      headerView.setFansAndPmContentVisible(View.VISIBLE, this, isChatFrom);
    }
  }

  @Override
  public void setTitleRightFuc() {
    actionBar.setRightImage(R.drawable.ic_user_center_share);
    actionBar.setRightImageBlack(R.drawable.ic_user_center_share_black);
    actionBar.setRightClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        helper.showMenuDialog(nickName, avatarUrl, false);
      }
    });
  }
}
