/*
 * Builds and drives a user page list: a profile header plus rows for follows, fans, fan group,
 * medal wall, income, account balance, history, credit, task center, nobility, privilege and a
 * config-driven welfare row. Construction inflates the layout and styles the rows. bindUser then
 * stores the user id and host activity, which click handling and the red-point reset require, and
 * starts a privilege status request. refresh reloads the profile part and requests personal data
 * whose asynchronous reply fills several row summaries. updateRedPoints draws badges from
 * red-point data kept as each row's tag, a click clears that badge before opening a page, and
 * release cuts the listener and activity so late callbacks and clicks do nothing.
 */
package com.tencent.now.app.userinfomation.userpage;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.tencent.component.core.log.LogUtil;
import com.tencent.component.utils.notification.NotificationCenter;
import com.tencent.csc.ConfigNotExistException;
import com.tencent.facevalue.module.privilege.logic.PrivilegeDataController;
import com.tencent.facevalue.module.privilege.logic.PrivilegeWebMgr;
import com.tencent.hy.common.event.SelfHeadChangeEvent;
import com.tencent.hy.common.utils.BasicUtils;
import com.tencent.hy.kernel.account.Account;
import com.tencent.misc.utils.DeviceManager;
import com.tencent.newuserinfo.NewUserCenterInfo;
import com.tencent.now.AppearancePrivilegeProto;
import com.tencent.now.R;
import com.tencent.now.app.AppRuntime;
import com.tencent.now.app.common.utils.NetworkUtil;
import com.tencent.now.app.credit.UserCreditBizLogic;
import com.tencent.now.app.misc.ui.UIUtil;
import com.tencent.now.app.redpoint.userredpoint.UserRedPointData;
import com.tencent.now.app.redpoint.userredpoint.UserRedPointMgr;
import com.tencent.now.app.userinfomation.activity.RelationshipListActivity;
import com.tencent.now.app.videoroom.logic.FansGroupController;
import com.tencent.now.app.videoroom.logic.PersonalDataManager;
import com.tencent.now.app.visithistory.HistoryActivity;
import com.tencent.now.app.web.StartWebViewHelper;
import com.tencent.now.app.web.UserCreditWebActivity;
import com.tencent.now.app.web.WebActivity;
import com.tencent.now.framework.report.ReportTask;
import com.tencent.now.mainpage.bizplugin.signinplugin.SignInQuerier;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class UserSelfLayout extends LinearLayout implements View.OnClickListener {

  private static final String TAG = "UserSelfLayout";

  protected UserProfilePart userProfilePart;

  private RedPointListItemView followView;

  private RedPointListItemView fansView;

  private RedPointListItemView nobilityView;

  private RedPointListItemView yanzhiView;

  private RedPointListItemView fansGroupView;

  private RedPointListItemView medalWallView;

  private RedPointListItemView incomeView;

  private RedPointListItemView accountView;

  private RedPointListItemView historyView;

  private RedPointListItemView userCreditView;

  private RedPointListItemView taskCenterView;

  private ImageView moreIcon;

  private RedPointListItemView welfareView;

  private Activity activity;

  /**
   * Zero until bindUser runs; refresh and several click handlers send this value as the target
   * user.
   */
  private long userId;

  /**
   * Stays null until setPayJumpUrl is called; the first account click that finds it empty stores
   * the built-in address here, so later clicks reuse it.
   */
  private String payJumpUrl;

  /**
   * Receives the personal data reply requested in refresh and turns it into row summaries; it may
   * run after the page is torn down.
   */
  private PersonalDataManager.PersonalDataManagerListener dataListener = new PersonalDataManager.PersonalDataManagerListener() {

    @Override
    public void onPersonalDataResult(boolean success, NewUserCenterInfo.GetPersonalInfoRsp rsp) {
      LogUtil.info(TAG, "onDataReady: success = " + success);
      // release sets the field to null, but the manager may still hold and call this instance, so
      // checking the field is how a late reply after teardown is detected and ignored.
      if (dataListener == null) {
        LogUtil.info(TAG, "but activity is destroyed! ");
        return;
      }
      // Only a successful, present response updates the cached own-user data and posts the
      // head-change event; any other outcome just sets the fallback balance text.
      if (success && rsp != null && rsp.has()) {
        PersonalDataManager.getInstance().setmMineUserData(rsp);
        NotificationCenter.getInstance().post(
            new SelfHeadChangeEvent(rsp.user_basic_info.user_logo_url.get().toStringUtf8()));
        // Follow and fan counts are written only when the relation block exists and both rows are
        // still referenced.
        if (rsp.follow_relation.has() && followView != null && fansView != null) {
          String follow = String.valueOf(rsp.follow_relation.get().total_follows.get());
          String fans = String.valueOf(rsp.follow_relation.get().total_fans.get());
          LogUtil.info(TAG, "onDataReady: " + "follows:" + follow + ",fans:" + fans);
          followView.summaryView.setText(follow);
          fansView.summaryView.setText(fans);
        } else {
          LogUtil.info(TAG, "onDataReady: follow_relation or mFollowView or mFansView null. ");
        }
        LogUtil.info(TAG, "onDataReady: rsp.user_level.has() = " + rsp.user_level.has());
        // The nobility and fan group rows are made visible only here, when the reply carries their
        // info; fansGroupView starts hidden in initViews and both may be null after release.
        if (rsp.nobility_medal_info.has() && nobilityView != null) {
          nobilityView.setVisibility(View.VISIBLE);
          nobilityView.summaryView.setText(rsp.nobility_medal_info.medal_name.get());
        }
        if (rsp.fan_group_info.has() && fansGroupView != null) {
          fansGroupView.setVisibility(View.VISIBLE);
          fansGroupView.summaryView.setText(rsp.fan_group_info.group_name.get());
        }
        if (rsp.treasure.has()) {
          // usable_income is divided by 100 and shown with two decimals, for example 12345 becomes
          // "123.45".
          String income = String.format("%.2f", (float) rsp.treasure.usable_income.get() / 100.0);
          setIncomeSummary(income);
          int balance = rsp.treasure.balance.get();
          // A zero balance shows the fixed text literal instead of a number; a balance of 37 shows
          // "37".
          String accountSummary = balance == 0 ? "充值" : String.valueOf(balance);
          setAccountBalanceSummary(accountSummary);
        } else {
          // With no treasure block, and in the failure branch below, the row falls back to the
          // same text literal as a zero balance.
          setAccountBalanceSummary("充值");
        }
      } else {
        setAccountBalanceSummary("充值");
      }
    }
  };
  /**
   * Called by every constructor before any binding, so userId and activity are still unset here;
   * the rows get their click listener and a 14sp grey summary style.
   */
  private void initViews(Context context) {
    LayoutInflater layoutInflater =
        (LayoutInflater) context
            .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    layoutInflater.inflate(R.layout.layout_live_user_infomation_settings_part, this);

    userProfilePart = findViewById(R.id.user_profile_part);

    // Grey shared by all styled summary texts below.
    int color = Color.rgb(119, 119, 119);

    followView = findViewById(R.id.my_follow);
    followView.setOnClickListener(this);

    fansView = findViewById(R.id.my_fans);
    fansView.setOnClickListener(this);

    fansGroupView = findViewById(R.id.fans_group);
    fansGroupView.summaryView.setTextSize(14);
    fansGroupView.summaryView.setTextColor(color);
    // Hidden until onPersonalDataResult finds fan group info.
    fansGroupView.setVisibility(View.GONE);
    fansGroupView.setOnClickListener(this);

    medalWallView = findViewById(R.id.medal_wall);
    medalWallView.summaryView.setTextSize(14);
    medalWallView.summaryView.setTextColor(color);
    medalWallView.setOnClickListener(this);

    incomeView = findViewById(R.id.income);
    incomeView.summaryView.setTextSize(14);
    incomeView.summaryView.setTextColor(color);
    incomeView.setOnClickListener(this);

    accountView = findViewById(R.id.account);
    accountView.summaryView.setTextSize(14);
    accountView.summaryView.setTextColor(color);
    accountView.setOnClickListener(this);

    historyView = findViewById(R.id.visit_history);
    historyView.summaryView.setTextSize(14);
    historyView.summaryView.setTextColor(color);
    historyView.setOnClickListener(this);

    userCreditView = findViewById(R.id.usercredit);
    userCreditView.setOnClickListener(this);

    taskCenterView = findViewById(R.id.task_center);
    moreIcon = taskCenterView.findViewById(R.id.more);
    taskCenterView.summaryView.setTextSize(14);
    taskCenterView.summaryView.setTextColor(color);
    taskCenterView.setOnClickListener(this);

    nobilityView = findViewById(R.id.nobility_center);
    nobilityView.summaryView.setTextSize(14);
    nobilityView.summaryView.setTextColor(color);
    nobilityView.setOnClickListener(this);
    if (Account.getUin() != userId && userId > 0) {
      nobilityView.setVisibility(View.GONE);
    }

    yanzhiView = findViewById(R.id.yanzhi_privilege);
    yanzhiView.summaryView.setTextSize(14);
    yanzhiView.summaryView.setTextColor(color);
    yanzhiView.setOnClickListener(this);

    // The welfare row gets no listener here; setWelfareItem attaches one only when its config
    // allows it to show.
    welfareView = findViewById(R.id.welfare_exchange);
    welfareView.summaryView.setTextSize(14);
    welfareView.summaryView.setTextColor(color);
    setWelfareItem(welfareView);
  }

  /**
   * Reads config key "2106"; the row is shown, retitled and made clickable only when visible is 1
   * and both wording and url are non-empty, otherwise it keeps its layout state.
   */
  private void setWelfareItem(RedPointListItemView itemView) {
    JSONObject configJson = null;
    try {
      configJson = AppRuntime.getCscMgr().getConfig("2106", new JSONObject());
    } catch (ConfigNotExistException e) {
      LogUtil.error(TAG, "welfare config not found");
      // A missing config leaves the row exactly as inflated.
      return ;
    }
    try {
      String wording = configJson.getString("wording");
      final String url = configJson.getString("url");
      if (configJson.getInt("visible") == 1 && !TextUtils.isEmpty(wording) && !TextUtils.isEmpty(url)) {
        itemView.titleView.setText(wording);
        itemView.setVisibility(VISIBLE);
        itemView.setOnClickListener(new OnClickListener() {
          @Override public void onClick(View v) {
            // Clicks before bindUser, or after release, do nothing because openUrl needs the
            // activity.
            if (activity != null) {
              openUrl(url);
            }
          }
        });
      }
    } catch (JSONException e) {
      LogUtil.error(TAG, "welfare json parse error");
    }
  }

  public UserSelfLayout(Context context) {
    super(context);
    initViews(context);
  }

  public UserSelfLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
    initViews(context);
  }

  public UserSelfLayout(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    initViews(context);
  }

  public void setPayJumpUrl(String payJumpUrl) {
    this.payJumpUrl = payJumpUrl;
  }

  /**
   * Must run before clicks can open anything, since onClick ignores input while activity is null;
   * it also passes the id and activity to the profile header.
   */
  public void bindUser(long userId, Activity activity) {
    this.activity = activity;
    this.userId = userId;
    userProfilePart.setUserId(this.userId).setActivity(this.activity);
    // The nobility row is hidden whenever the bound user is not the logged-in account.
    if (Account.getUin() != userId && nobilityView != null) {
      nobilityView.setVisibility(View.GONE);
    }
    refreshPrivilege();
  }

  /**
   * Asks the privilege controller for the appearance privilege status and sets the privilege row
   * from the reply.
   */
  public void refreshPrivilege() {
    PrivilegeDataController.getInstance().requestPrivilegeStatus(
        new PrivilegeDataController.OnGetPrivilegeStatusListener() {
          @Override
          public void onStatusReceived(AppearancePrivilegeProto.GetMasterStatusRsp status) {

            // A null status leaves the row as it was.
            if (status != null) {
              yanzhiView.setVisibility(VISIBLE);
              // Whenever check_status is 1 the same label is shown in either branch; otherwise the
              // text depends on now_status.
              if (status.now_status.get() == 1) {
                if (status.check_status.get() == 1) {
                  yanzhiView.summaryView.setText("审核中");
                } else {
                  yanzhiView.summaryView.setText("查看特权");
                }
              } else {
                if (status.check_status.get() == 1) {
                  yanzhiView.summaryView.setText("审核中");
                } else {
                  yanzhiView.summaryView.setText("申请认证");
                  // When status is off, not under review and privilege is enabled, the row is
                  // hidden instead of offering to apply.
                  if (PrivilegeDataController.getInstance().isPrivilegeEnabled()) {
                    yanzhiView.setVisibility(GONE);
                  }
                }
              }
            }
          }
        });
  }

  /**
   * Does nothing if the profile part is missing; otherwise reloads it and requests personal data
   * for the bound userId, with the reply going to dataListener.
   */
  public void refresh() {
    if (userProfilePart != null) {
      userProfilePart.refresh();
      PersonalDataManager.getInstance().requestData(155, 3, userId, 0, dataListener);
    }
  }

  /**
   * These summary setters ignore null or empty text, so the previous summary stays, and skip rows
   * whose reference is gone.
   */
  public void setFansGroupSummary(String summary) {
    if (!TextUtils.isEmpty(summary) && fansGroupView != null) {
      fansGroupView.summaryView.setText(summary);
    }
  }

  public void setMedalWallSummary(String summary) {
    if (!TextUtils.isEmpty(summary) && medalWallView != null) {
      medalWallView.summaryView.setText(summary);
    }
  }

  /**
   * Also used by the personal data listener for the formatted income value.
   */
  public void setIncomeSummary(String summary) {
    if (!TextUtils.isEmpty(summary) && incomeView != null) {
      incomeView.summaryView.setText(summary);
    }
  }

  public void setAccountBalanceSummary(String summary) {
    if (!TextUtils.isEmpty(summary) && accountView != null) {
      accountView.summaryView.setText(summary);
    }
  }

  public void setRecordsSummary(String summary) {
    if (!TextUtils.isEmpty(summary) && historyView != null) {
      historyView.summaryView.setText(summary);
    }
  }

  public void setFreeDataSummary(String summary) {

  }

  public void setTaskCenterSummary(String summary) {
    if (!TextUtils.isEmpty(summary) && taskCenterView != null) {
      taskCenterView.summaryView.setText(summary);
    }
  }

  /**
   * Nulling dataListener makes late data replies return early; nulling activity disables clicks,
   * the red-point reset and openUrl.
   */
  public void release() {
    if (userProfilePart != null) {
      userProfilePart.release();
    }
    dataListener = null;
    nobilityView = null;
    fansGroupView = null;
    activity = null;
  }

  /**
   * Does nothing before bindUser or after release; the history row opens even offline, every other
   * row first needs a network connection or a failure toast is shown.
   */
  @Override
  public void onClick(View v) {
    if (activity != null) {
      if (R.id.visit_history == v.getId() || NetworkUtil.isNetworkAvailable()) {
        switch (v.getId()) {
          case R.id.my_follow: {
            if (!NetworkUtil.isNetworkAvailable()) {
              UIUtil.showToast(activity.getString(R.string.network_failed), false, 0);
            } else {
              // Clearing happens before the list opens so the badge and the manager state are
              // updated even if the user never returns.
              clearRedPoint(followView);
              activity.startActivity(
                  new Intent(activity, RelationshipListActivity.class)
                      .putExtra("uin", userId)
                      .putExtra("type", 1));
              new ReportTask()
                  .setModule("follow_list")
                  .setAction("click")
                  .putInt("obj1", userId == Account.getUin() ? 0 : 1)
                  .report();
            }
            break;
          }
          case R.id.my_fans: {
            if (!NetworkUtil.isNetworkAvailable()) {
              UIUtil.showToast(activity.getString(R.string.network_failed), false, 0);
            } else {
              clearRedPoint(fansView);
              activity.startActivity(
                  new Intent(activity, RelationshipListActivity.class)
                      .putExtra("uin", userId)
                      .putExtra("type", 2));
              new ReportTask()
                  .setModule("fans_list")
                  .setAction("click")
                  .putInt("obj1", userId == Account.getUin() ? 0 : 1)
                  .report();
            }
            break;
          }
          case R.id.fans_group: {
            clearRedPoint(fansGroupView);
            StartWebViewHelper.startWebActivity(getContext(), FansGroupController.getFansGroupUrlFrom(getContext(),
                true, userId, 1, "center", 0));
            break;
          }
          case R.id.medal_wall: {
            clearRedPoint(medalWallView);
            // The medal wall URL comes from a string resource formatted with the user id, then
            // "&type=1" is appended.
            String url = String.format(activity.getString(R.string.medal_wall_url), userId) + "&type=1";
            openUrl(url);
            new ReportTask()
                .setModule("medal")
                .setAction("click")
                .putInt("obj1", 0)
                .report();
            break;
          }
          case R.id.yanzhi_privilege: {
            // Passes 6 when the controller reports now status on, otherwise 5.
            PrivilegeWebMgr.openPrivilegeWebFrom(PrivilegeDataController.getInstance().isNowStatusOn() ? 6 : 5);
            break;
          }
          case R.id.income: {
            clearRedPoint(incomeView);
            Intent intent = new Intent(activity, WebActivity.class);
            intent.putExtra("url", "https://app.example/mobile/income.html?_bid=2334");
            StartWebViewHelper.startWebActivity(activity.getBaseContext(), intent);
            new ReportTask()
                .setModule("income")
                .setAction("click")
                .report();
            break;
          }
          case R.id.account: {
            clearRedPoint(accountView);
            // Outside plugin mode the balance page opens; in plugin mode only a not-logged-in user
            // gets a toast, and a logged-in user gets no page. The view report is sent in every
            // case.
            if (!BasicUtils.isPluginMode()) {
              if (TextUtils.isEmpty(payJumpUrl)) {
                payJumpUrl = "https://app.example/mobile/hybrid/coins.html?_bid=2455";
              }
              Intent intent = new Intent(activity, WebActivity.class);
              intent.putExtra("url", payJumpUrl);
              StartWebViewHelper.startWebActivity(activity.getBaseContext(), intent);
            } else if (!AppRuntime.getLoginManager().isLoggedIn()) {
              UIUtil.showToast("请登录！", true, 1);
              LogUtil.info(TAG, "Now Plugin recharge onNoLogin.");
            }
            new ReportTask()
                .setModule("account")
                .setAction("view")
                .report();
            break;
          }
          case R.id.usercredit: {
            clearRedPoint(userCreditView);
            UserCreditWebActivity.startUserCreditWebActivity(activity);
            break;
          }
          case R.id.visit_history: {
            clearRedPoint(historyView);
            startActivitySafely(new Intent(activity, HistoryActivity.class));
            new ReportTask()
                .setModule("browsing")
                .setAction("click")
                .report();
            break;
          }
          case R.id.task_center: {
            clearRedPoint(taskCenterView);
            Intent intent = new Intent(activity.getBaseContext(), WebActivity.class);
            intent.putExtra("show_loading", true);
            intent.putExtra("hide_title_divider", true);
            intent.putExtra("url", getResources().getString(R.string.task_center_url));
            StartWebViewHelper.startWebActivity(activity.getBaseContext(), intent);
            // Stores sign-in state after the task center page is launched.
            SignInQuerier.saveSignInStatus2();
            new ReportTask()
                .setModule("sign_view")
                .setAction("view")
                .putInt("obj1", 2)
                .report();
            break;
          }
          case R.id.nobility_center: {
            clearRedPoint(nobilityView);
            String url = null;
            try {
              // Config key "2104" may supply the nobility page; an empty value or a missing key
              // falls back to the built-in address below.
              url = AppRuntime.getCscMgr().getConfig("2104", "");
              if (!TextUtils.isEmpty(url) && !url.equals(""))
              {
                LogUtil.info("REACT_URL","url is "+ url);
              } else {
                url = null;
              }
            } catch (ConfigNotExistException e) {
              e.printStackTrace();
            }
            if (url == null) {
              url = "https://app.example/app/nobdrive/index.html?_bid=2716&_webviewpreload=1"
                      + "&_wv=16778245";
            }
            // For another user's page the target user id is appended as a "u" parameter.
            if (Account.getUin() != userId)
            {
              url = url + "&u=" + userId;
            }
            openUrl(url);
            break;
          }
          default:
            break;
        }
      } else {
        UIUtil.showToast(activity.getString(R.string.network_failed), false, 0);
      }
    }
  }

  /**
   * Skips the launch when activity has been cleared.
   */
  private void startActivitySafely(Intent intent) {
    if (activity != null) {
      activity.startActivity(intent);
    }
  }

  /**
   * Clears every row's badge first, then applies each entry; if two entries map to the same row
   * the last one iterated wins, and the HashMap's iteration order decides which that is.
   */
  public void updateRedPoints(HashMap<Long, UserRedPointData> info) {
    resetRedPoints();
    for (UserRedPointData d : info.values()) {
      applyRedPoint(d);
    }
  }

  private void resetRedPoints() {
    // Skipped after release, which also nulls nobilityView and fansGroupView; hideRedPoint would
    // otherwise receive null rows.
    if (activity != null) {
      hideRedPoint(nobilityView);
      hideRedPoint(medalWallView);
      hideRedPoint(incomeView);
      hideRedPoint(accountView);
      hideRedPoint(historyView);
      hideRedPoint(taskCenterView);
      hideRedPoint(fansGroupView);
      hideRedPoint(userCreditView);
      hideRedPoint(followView);
      hideRedPoint(fansView);
    }
  }

  /**
   * Requires a non-null row; hides both the number badge and the dot.
   */
  private void hideRedPoint(RedPointListItemView view) {
    view.badgeView.setVisibility(GONE);
    view.dotView.setVisibility(GONE);
  }

  /**
   * Maps a tabId to its row: 1 nobility, 2 medal wall, 3 income, 4 account, 5 history, 6 task
   * center, 8 fan group, 9 fans, 10 follows, 11 credit; any other id, including 7, is ignored.
   */
  private void applyRedPoint(UserRedPointData data) {
    RedPointListItemView view = null;
    switch (data.tabId) {
      case (1):
        view = nobilityView;
        break;
      case (2):
        view = medalWallView;
        break;
      case (3):
        view = incomeView;
        break;
      case (4):
        view = accountView;
        break;
      case (5):
        view = historyView;
        break;
      case (6):
        view = taskCenterView;
        break;
      case (8):
        view = fansGroupView;
        break;
      case (9):
        view = fansView;
        break;
      case (10):
        view = followView;
        break;
      case (11):
        view = userCreditView;
        // The credit tab also updates the credit logic's own red dot.
        UserCreditBizLogic.updateCreditRedDot();
        break;
    }
    // A row nulled by release maps to null and is skipped.
    if (view != null) {
      applyRedPointToView(data, view);
    }
  }

  /**
   * Draws one red point on a row and stores the data as the row's tag, which clearRedPoint later
   * reads to report and dismiss it.
   */
  private void applyRedPointToView(UserRedPointData data, RedPointListItemView view) {
    hideRedPoint(view);
    view.setTag(data);
    ViewGroup.LayoutParams layoutParams = view.badgeView.getLayoutParams();
    GradientDrawable drawable = new GradientDrawable();
    drawable.setColor(Color.parseColor("#ff554c"));
    // type 1 shows a plain dot, 2 a numeric badge, 3 a text badge; other types only hide the row's
    // points and still report a view.
    switch (data.type) {
      case (1):
        view.dotView.setVisibility(VISIBLE);
        break;
      case (2):
        // One digit uses a 16x16dp oval; two or more digits use a 22x16dp rounded rectangle. For
        // example 150 is capped and shows "99", while 5 shows "5" in the circle.
        if (data.uintContent > 9) {
          drawable.setShape(GradientDrawable.RECTANGLE);
          if (data.uintContent > 99) {
            // This caps the shared data object itself, so the stored tag and any later use also
            // see 99.
            data.uintContent = 99;
          }
          drawable.setCornerRadius(DeviceManager.dip2px(view.badgeView.getContext(), 8));
          layoutParams.width = DeviceManager.dip2px(view.badgeView.getContext(), 22);
          layoutParams.height = DeviceManager.dip2px(view.badgeView.getContext(), 16);
        } else {
          drawable.setShape(GradientDrawable.OVAL);
          layoutParams.width = DeviceManager.dip2px(view.badgeView.getContext(), 16);
          layoutParams.height = DeviceManager.dip2px(view.badgeView.getContext(), 16);
        }
        view.badgeView.setLayoutParams(layoutParams);
        view.badgeView.setBackground(drawable);
        view.badgeView.setText(Integer.toString(data.uintContent));
        view.badgeView.setVisibility(VISIBLE);
        view.requestLayout();
        break;
      case (3):
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setCornerRadius(DeviceManager.dip2px(view.badgeView.getContext(), 8));
        // Text badges are wider, 28x16dp, with 8dp rounded corners.
        layoutParams.width = DeviceManager.dip2px(view.badgeView.getContext(), 28);
        layoutParams.height = DeviceManager.dip2px(view.badgeView.getContext(), 16);
        view.badgeView.setLayoutParams(layoutParams);
        view.badgeView.setBackground(drawable);
        view.badgeView.setText(data.stringContent);
        view.badgeView.setVisibility(VISIBLE);
        view.requestLayout();
        break;
    }
    // A view event is reported each time a point is applied, so repeated updateRedPoints calls
    // report again.
    new ReportTask()
        .setModule("red_dot")
        .setAction("view")
        .putInt("obj1", data.tabId)
        .putLong("obj2", data.reddotId)
        .report();
  }

  /**
   * Acts only when a dot or badge is visible and the row holds a tag from applyRedPointToView; a
   * visible point with no tag is left alone and not reported.
   */
  private void clearRedPoint(RedPointListItemView view) {
    if (view.badgeView.getVisibility() == VISIBLE || view.dotView.getVisibility() == VISIBLE) {
      UserRedPointData data = (UserRedPointData) view.getTag();
      if (data != null) {
        hideRedPoint(view);
        // The id is recorded as clicked, dropped from the manager's current dots and cancelled
        // through the manager, then the click is reported.
        AppRuntime.getComponent(UserRedPointMgr.class).clickedIds.add(data.reddotId);
        AppRuntime.getComponent(UserRedPointMgr.class).redDots.remove(Long.valueOf(data.reddotId));
        AppRuntime.getComponent(UserRedPointMgr.class).cancleUserRedPointInfo(data.reddotId);
        new ReportTask()
            .setModule("red_dot")
            .setAction("click")
            .putInt("obj1", data.tabId)
            .putLong("obj2", data.reddotId)
            .report();
      }
    }
  }

  /**
   * Opens a page in the web activity with a loading view and no title divider; activity must be
   * non-null, which every caller checks first.
   */
  private void openUrl(String url)
  {
    Intent intent = new Intent(activity, WebActivity.class);
    intent.putExtra("show_loading", true);
    intent.putExtra("hide_title_divider", true);
    intent.putExtra("url", url);
    StartWebViewHelper.startWebActivity(activity, intent);
  }
}
