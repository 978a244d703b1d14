/*
 * Shows the current user's own detail page on top of BaseUserCenterActivity, adding the editable
 * header controls, a share button in the action bar and the check on limits for editing user info.
 * onCreate closes the page when actionBarReady is false after base setup. ModifyUserInfoLimitLogic
 * is checked on every resume and released after the base teardown in onDestroy.
 */
package com.tencent.now.app.userinfomation.userpage;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.tencent.hy.kernel.account.Account;
import com.tencent.now.R;
import com.tencent.now.app.misc.ui.UIUtil;
import com.tencent.now.app.share.ShareDelegate;
import com.tencent.now.app.share.widget.LiveShareDialogFragment;
import com.tencent.now.app.userinfomation.logic.ModifyUserInfoLimitLogic;

/**
 * 我的详情页面
 */
public class MineCenterActivity extends BaseUserCenterActivity {

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // This test comes after super.onCreate, so it sees whatever state the base setup left in
    // actionBarReady.
    if (!actionBarReady) {
      finish();
      return;
    }
    if (headerView != null) {
      headerView.setBtContentViewVisible(View.VISIBLE);
      headerView.setEditViewVisible(View.VISIBLE, this);
    }
  }

  @Override
  protected void onResume() {
    super.onResume();
    //检查用户信息修改的限制逻辑
    ModifyUserInfoLimitLogic.checkLimit();
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    ModifyUserInfoLimitLogic.release();
  }

  @Override
  public void setTitleRightFuc() {
    actionBar.setRightImage(R.drawable.ic_user_center_share);
    actionBar.setRightImageBlack(R.drawable.ic_user_center_share_black);
    actionBar.setRightClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // explicitUid, nickName and avatarUrl are read at click time, so the share uses whatever
        // values the base class holds at that moment; a uid of 0 stops the share with a
        // retry-later toast, because the share URL is formatted from the uid.
        if (explicitUid == 0) {
          UIUtil.showToast("网络异常，请稍候重试", false, Toast.LENGTH_LONG);
          return;
        }
        final ShareDelegate shareDelegate = new ShareDelegate(MineCenterActivity.this, null);
        String title = String.format(MineCenterActivity.this.getString(R.string.usercenter_share_title), nickName);
        String content = MineCenterActivity.this.getString(R.string.usercenter_share_desc);
        String shareUrl = String.format(MineCenterActivity.this.getString(R.string.usercenter_share_url), explicitUid);
        shareDelegate.setShareInfo(12, false, title, shareUrl, content, avatarUrl);

        // The delegate is fully configured here, before the dialog receives it through
        // setShareDelegate and builds its items with initShareItems.
        shareDelegate.setupShareChannels();
        shareDelegate.preloadShareImage();
        final LiveShareDialogFragment dialogFragment = new LiveShareDialogFragment();

        dialogFragment.setShareDelegate(shareDelegate);
        dialogFragment.initShareItems();
        dialogFragment.setShareTips(MineCenterActivity.this.getString(R.string.usercenter_share_tips));
        dialogFragment.show(MineCenterActivity.this.getFragmentManager(), "start_share_fragment");
      }
    });
  }

  @Override
  public void onProgress(float progress) {
    super.onProgress(progress);
  }

  @Override
  protected void refreshData(boolean initRelation) {
    super.refreshData(initRelation);
    // After the base refresh, the nickname is replaced with the one stored in the local account.
    notifyNickName(Account.getNickName());
  }


}
