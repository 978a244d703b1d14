/*
 * Shows the signed-in user's own page. onCreate binds a UserSelfLayout to the account uid, wires
 * the title bar's settings text, and asks RechargeHelper for pay info whose jump URL is pushed
 * into the layout when it arrives. Each onResume, if the user is logged in, refreshes the red
 * dots, profile and privilege views, marks the settings item when an upgrade is available, and
 * reports a page view. In plugin mode the activity closes right after base setup and leaves
 * userSelfLayout null, so onResume and onDestroy check for null.
 */
package com.tencent.now.app.userinfomation.userpage;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import com.tencent.bugly.beta.Beta;
import com.tencent.component.core.log.LogUtil;
import com.tencent.hy.common.utils.BasicUtils;
import com.tencent.hy.kernel.account.Account;
import com.tencent.misc.utils.NotchUtil;
import com.tencent.now.R;
import com.tencent.now.app.AppRuntime;
import com.tencent.now.app.charge.RechargeHelper;
import com.tencent.now.app.common.widget.LiveCommonTitleActivity;
import com.tencent.now.app.mainpage.widget.homepage.FeedDataCacheMgr;
import com.tencent.now.app.redpoint.userredpoint.UserRedPointMgr;
import com.tencent.now.app.settings.SettingActivity;
import com.tencent.now.framework.report.ReportTask;

public class MineActivity extends LiveCommonTitleActivity {

  protected long userUid;
  private UserSelfLayout userSelfLayout;
  public static final int MINEACTIVITY_REQUEST_CODE = 0x01;
  private RechargeHelper rechargeHelper = new RechargeHelper();

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // Checked before anything else, so a page that should close runs only the base setup and does
    // no account lookup, page layout inflation or network query.
    if(BasicUtils.isPluginMode()) {
      super.onCreate(savedInstanceState);
      finish();
      return;
    }
    // The uid is read once, before super.onCreate, so it stays fixed for this activity's life; the
    // layout is bound to it once and onResume does not read it again.
    userUid = Account.getUid();
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_user_self_layout);

    getWindow().setBackgroundDrawable(null);
    setActionBarBackground(R.color.live_mine_actionbar_bg);

    disableDividerLine();
    setTitle(R.string.me);

    // Setting
    titleBar.setRightText(getResources().getText(R.string.setting_system),
            R.color.black, 16);

    // Opens settings and reports a set/click event; the red dot that onResume may show sits on
    // this same right-hand item.
    titleBar.setRightClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        startActivity(new Intent(MineActivity.this, SettingActivity.class));

        ReportTask reportTask = new ReportTask()
                .setModule("set")
                .setAction("click");
        reportTask.report();
      }
    });

    userSelfLayout = (UserSelfLayout) findViewById(R.id.user_self_content);
    userSelfLayout.bindUser(userUid, this);
    // Runs when recharge info arrives; a null result leaves the layout's current pay jump URL
    // unchanged.
    rechargeHelper.setPayInfoChangeListener(new RechargeHelper.IPayInfoChangeListener() {
      @Override
      public void onPayInfoChanged(RechargeHelper.RechargeInfo rinfo) {
        if (rinfo != null) {
          userSelfLayout.setPayJumpUrl(rinfo.jumpUrl);
        }
      }
    });
    rechargeHelper.requestRechargeInfo(0L, 0L);

    AppRuntime.getComponent(FeedDataCacheMgr.class).preloadSelfFeedData();

    // On notched screens the root stops fitting system windows, and its parent gets an opaque
    // white background and is passed to NotchUtil; the instanceof check guards the cast below.
    if (NotchUtil.hasNotch() && (findViewById(R.id.root).getParent() instanceof View)) {
      findViewById(R.id.root).setFitsSystemWindows(false);
      View parent = (View) findViewById(R.id.root).getParent();
      parent.setBackgroundColor(Color.parseColor("#ffffffff"));
      NotchUtil.adjustActivity(this, parent, true);
    }
  }

  @Override
  protected void onResume() {
    super.onResume();
    // When logged out, nothing below runs: no refresh, no red dot and no view report.
    if (!AppRuntime.getLoginManager().isLoggedIn()) {
      LogUtil.c("MineActivity", "no Logined!");
      return;
    }

    // Null when onCreate finished early in plugin mode.
    if (userSelfLayout != null) {
      userSelfLayout.updateRedPoints(
              AppRuntime.getComponent(UserRedPointMgr.class).redDots);
      userSelfLayout.refresh();
      userSelfLayout.refreshPrivilege();
    }

    if (Beta.getUpgradeInfo() != null) {
      titleBar.showRightRedDot();
    }

    ReportTask reportTask = new ReportTask()
            .setModule("own")
            .setAction("view");
    reportTask.report();
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
  }

  @Override
  protected void onDestroy() {
    if (userSelfLayout != null) {
      userSelfLayout.release();
    }

    super.onDestroy();
  }
}
