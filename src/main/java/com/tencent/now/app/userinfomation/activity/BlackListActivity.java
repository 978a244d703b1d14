/*
 * Reuses RelationshipListActivity's screen for the signed-in user's blacklist by putting that uin
 * and type 3 into the intent before the parent's onCreate reads them. A tap no longer opens the
 * user's page. Instead it sends a UserBlackReq; on result 0 the user is removed from the parent's
 * users list and the adapter is refreshed. Any other result shows a toast, and an unparsable reply
 * is dropped without a word.
 */
package com.tencent.now.app.userinfomation.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.qt.qq.anchorfollow.AnchorFollowProtos;
import com.tencent.hy.kernel.account.Account;
import com.tencent.hy.kernel.account.User;
import com.tencent.mobileqq.pb.InvalidProtocolBufferMicroException;
import com.tencent.now.app.misc.ui.UIUtil;
import com.tencent.now.framework.channel.CsTask;
import com.tencent.now.framework.channel.OnCsRecv;

/**
 * The users the signed-in user has blacklisted. Tapping one takes them off the blacklist (cmd 536,
 * sub cmd 32, as the user page's menu does).
 */
public class BlackListActivity extends RelationshipListActivity {

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    // Must come before super.onCreate, which reads "uin" and "type" from this same intent to title
    // the screen and load the list.
    getIntent().putExtra("uin", Account.getUin()).putExtra("type", 3);
    super.onCreate(savedInstanceState);
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    // The tapped User is captured now, so the later removal targets this entry even if the list
    // has changed by the time the reply comes back.
    final User user = users.get(position);
    AnchorFollowProtos.UserBlackReq req = new AnchorFollowProtos.UserBlackReq();
    req.uin.set(Account.getUin());
    req.anchor_uin.set(user.getUin());
    new CsTask().setCmd(536).setSubCmd(32).setOnRecv(new OnCsRecv() {
      @Override
      public void onRecv(byte[] data) {
        AnchorFollowProtos.UserBlackRes rsp = new AnchorFollowProtos.UserBlackRes();
        try {
          rsp.mergeFrom(data);
        } catch (InvalidProtocolBufferMicroException e) {
          return;
        }
        if (rsp.result.get() == 0) {
          // A closing screen gets no list update.
          if (isFinishing()) {
            return;
          }
          users.remove(user);
          adapter.notifyDataSetChanged();
        } else {
          UIUtil.showToast("移出黑名单失败", false, 0);
        }
      }
    }).send(req);
  }
}
