/*
 * Drives the action menu of a user's profile screen (share, report, and add or remove from the
 * blacklist) and also provides static helpers for level backgrounds, packed birthdays, age and
 * constellation, plus image loading. A caller builds it with the two uins, attaches the screen
 * with setActivity, optionally supplies room ids, then calls queryBlacklistStatus so that
 * inBlacklist is known before showMenuDialog builds its items. Clicks go through
 * menuItemClickListener, which dispatches by item text to the share dialog, to showReport, or to
 * the blacklist requests. The network callbacks write back to shared state (inBlacklist,
 * dialogHelper) and show toasts only while the activity is still live. After release() they skip
 * all UI work.
 */
package com.tencent.now.app.userinfomation.logic;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.qt.qq.anchorfollow.AnchorFollowProtos;
import com.tencent.component.core.log.LogUtil;
import com.tencent.component.utils.DeviceUtils;
import com.tencent.hy.kernel.account.AccountMgr;
import com.tencent.hy.kernel.account.Gender;
import com.tencent.hy.kernel.account.User;
import com.tencent.hy.kernel.net.ChannelManager;
import com.tencent.ilive.pb.ILiveApp;
import com.tencent.misc.widget.slidingdialog.SlidingDialog;
import com.tencent.misc.widget.slidingdialog.SlidingDialogHelper;
import com.tencent.mobileqq.pb.InvalidProtocolBufferMicroException;
import com.tencent.now.R;
import com.tencent.now.ReportSrvProto;
import com.tencent.now.app.AppRuntime;
import com.tencent.now.app.adback.AdBackBtnHelper;
import com.tencent.now.app.misc.ui.UIUtil;
import com.tencent.now.app.share.ShareDelegate;
import com.tencent.now.app.share.widget.LiveShareDialogFragment;
import com.tencent.now.app.userinfomation.dialog.ConstellationWheelSlidingDialog;
import com.tencent.now.app.userinfomation.userpage.BaseUserCenterActivity;
import com.tencent.now.framework.channel.CsTask;
import com.tencent.now.framework.channel.OnCsError;
import com.tencent.now.framework.channel.OnCsRecv;
import com.tencent.now.framework.channel.OnCsTimeout;
import com.tencent.now.framework.report.ReportTask;
import com.tencent.now.framework.report.realtime.RTReportTask;
import com.tencent.qui.NowDialogUtil;
import com.tencent.qui.QQCustomDialog;

import java.util.Calendar;

public class UserCenterHelper
{
  /**
   * Built once by createDisplayOptions and reused for every loadImage call.
   */
  private DisplayImageOptions displayOptions = null;
  private final String tag = "UserCenterHelper";
  /**
   * The user whose page this is. It is used as the shared, reported and blacklisted party.
   */
  private long targetUin;
  /**
   * The current user, sent as the requester in blacklist requests and as the reporter in web-path
   * reports.
   */
  private long selfUin;
  private String nickname;
  private long roomId;
  private long subRoomId;
  /**
   * Set by setActivity and cleared by release. Every network callback checks it before touching
   * UI, so a response that arrives after release only logs or sends statistics.
   */
  private BaseUserCenterActivity activity = null;
  /**
   * Created lazily by showMenuDialog or showReport and shared by both, so opening either one
   * dismisses whichever sliding dialog is already showing.
   */
  private SlidingDialogHelper dialogHelper;
  /**
   * Mirrors the server answer from queryBlacklistStatus and the add/remove results. It picks both
   * the third menu label and the action that a click on it takes.
   */
  private boolean inBlacklist = false;
  /**
   * Zero means no room to share. In that case the share item only shows an error toast.
   */
  private long shareRoomId = 0L;
  private long explicitUid;
  private String shareIconUrl;
  /**
   * Stored by showReport for csRecvListener, which shows a different success toast to a super user
   * when this equals 2.
   */
  private int reportType;
  /**
   * Selects a single-item report menu and the srvReportListener path instead of the
   * webReportListener path.
   */
  private boolean reportOnly;

  /**
   * The two uins stay fixed for the helper's lifetime. Every other input arrives through the
   * setters.
   */
  public UserCenterHelper(long targetUin, long selfUin)
  {
    this.targetUin = targetUin;
    this.selfUin = selfUin;
  }

  /** The id the user shows others (the explicit uid of the page's user). */
  public void setExplicitUid(long explicitUid) {
    this.explicitUid = explicitUid;
  }

  public void setShareRoomId(long shareRoomId) {
    this.shareRoomId = shareRoomId;
  }

  /**
   * Detaches from the screen. Pending callbacks then see a null activity and skip their toasts and
   * dialog updates, and getString2 starts returning null.
   */
  public void release() {
    this.activity = null;
    this.dialogHelper = null;
  }

  public void setActivity(BaseUserCenterActivity activity) {
    this.activity = activity;
  }

  /**
   * These room ids are sent only by webReportListener. They stay zero if this is never called.
   */
  public void setRoomInfo(long roomId, long subRoomId) {
    this.roomId = roomId;
    this.subRoomId = subRoomId;
  }

  /**
   * Saves the arguments in fields, because the click listeners read them later instead of
   * capturing them. setActivity must be called first, since this reads the activity's fragment
   * manager.
   */
  public void showMenuDialog(String nickname, String shareIconUrl, boolean reportOnly)
  {
    this.nickname = nickname;
    this.shareIconUrl = shareIconUrl;
    this.reportOnly = reportOnly;

    // Reusing one helper and dismissing first keeps at most one of this helper's sliding dialogs
    // on screen.
    if (this.dialogHelper == null)
      this.dialogHelper = new SlidingDialogHelper();
    else {
      this.dialogHelper.dismissDialog();
    }
    String[] items;
    // Report-only mode offers just the report item. Otherwise it offers share, report, and a
    // blacklist label chosen from the current inBlacklist.
    if (reportOnly)
      items = new String[] { getString2(R.string.report) };
    else {
      items = new String[] { "分享", getString2(R.string.report), getString2(this.inBlacklist ? R.string.remove_blacklist : R.string.add_blacklist) };
    }

    this.dialogHelper.createAndShowDialog(this.activity.getFragmentManager(), items, null, this.menuItemClickListener, null);
  }

  /**
   * Items are matched by their text, not by position, so these labels must equal the ones built in
   * showMenuDialog. The blacklist label is recomputed from inBlacklist at click time. Because
   * every change to inBlacklist dismisses the menu, an open menu never holds a stale label.
   */
  private SlidingDialog.ItemStrClick menuItemClickListener = new SlidingDialog.ItemStrClick()
  {
    public void onItemClick(int position, String itemStr) {
      // Checked before any branch, so while offline every item only shows this toast.
      if (!ChannelManager.getInstance().isNetworkAvailable())
      {
        UIUtil.showToast(AppRuntime.getContext().getString(R.string.start_live_alert_roomid), false, 0);
        return;
      }
      if ("分享".equals(itemStr)) {
        // A zero shareRoomId means no room was provided. The share URL is built from it, so
        // sharing is refused.
        if (UserCenterHelper.this.shareRoomId == 0L) {
          UIUtil.showToast("网络异常，请稍候重试", false, 1);
        } else {
          ShareDelegate delegate = new ShareDelegate(UserCenterHelper.this.activity, null);

          String title = String.format(UserCenterHelper.this.getString2(R.string.usercenter_share_title), UserCenterHelper.this.nickname);
          String content = UserCenterHelper.this.getString2(R.string.usercenter_share_desc);
          // The URL template is filled with shareRoomId, and the title template with the nickname
          // saved by showMenuDialog.
          delegate.setShareInfo(12, false, title, 
            String.format(UserCenterHelper.this.getString2(R.string.usercenter_share_url), Long.valueOf(UserCenterHelper.this.shareRoomId)), content, UserCenterHelper.this.shareIconUrl);

          delegate.setupShareChannels();
          delegate.initShareItems();
          LiveShareDialogFragment playShareFragment = new LiveShareDialogFragment();
          playShareFragment.setShareDelegate(delegate);
          playShareFragment.initShareItems();
          playShareFragment.setShareTips(UserCenterHelper.this.getString2(R.string.usercenter_share_tips));

          playShareFragment.show(UserCenterHelper.this.activity.getFragmentManager(), "start_share_fragment");
          AdBackBtnHelper.getInstance().share(UserCenterHelper.this.targetUin);
        } } else if (UserCenterHelper.this.getString2(R.string.report).equals(itemStr)) {
        // Passes type 4 in report-only mode and 3 otherwise. showReport stores this value in
        // reportType.
        UserCenterHelper.this.showReport(UserCenterHelper.this.reportOnly ? 4 : 3, null);
      } else if (UserCenterHelper.this.getString2(UserCenterHelper.this.inBlacklist ? R.string.remove_blacklist : R.string.add_blacklist).equals(itemStr)) {
        // Removal runs immediately. Adding first asks for confirmation, and only while the
        // activity is live, because the dialog uses it as context.
        if (UserCenterHelper.this.inBlacklist) {
          UserCenterHelper.this.removeBlacklist(UserCenterHelper.this.targetUin);
        }
        else if ((UserCenterHelper.this.activity != null) && (!UserCenterHelper.this.activity.isFinishing())) {
          QQCustomDialog dialog = NowDialogUtil.createDialog(UserCenterHelper.this.activity, null, UserCenterHelper.this
            .getString2(R.string.add_blacklist_message), UserCenterHelper.this
            .getString2(R.string.buttonCancel), UserCenterHelper.this
            .getString2(R.string.add_blacklist), null, new DialogInterface.OnClickListener()
          {
            public void onClick(DialogInterface dialog, int which) {
              UserCenterHelper.this.addBlacklist(UserCenterHelper.this.targetUin);
            }
          }
          , 1);
          dialog.setCancelable(true);
          dialog.show();
        }
      }
    }
  };

  /**
   * Report-only path. The superclass handler runs first. Position 0 sends nothing, and any other
   * position sends the item text as the reason for reporting targetUin.
   */
  private SlidingDialog.ItemStrClick srvReportListener = new JubaoHelper.ReportMenuMenuClickListener()
  {
    public void onItemClick(int position, String itemStr) {
      super.onItemClick(position, itemStr);
      LogUtil.info("UserCenterHelper", "face value jubao reason:" + position + ", " + itemStr);
      if (position != 0) {
        ReportSrvProto.DoReportReq req = new ReportSrvProto.DoReportReq();
        req.report_type.set(6);
        req.text.set(itemStr);
        // report_id is a string field, so the uin is concatenated with an empty string to convert
        // it.
        req.report_id.set(UserCenterHelper.this.targetUin + "");

        new CsTask()
          .setCmd(29973)
          .setSubCmd(2)
          .setOnError(new OnCsError()
        {
          public void onError(int errorNo, String msg)
          {
            LogUtil.error("UserCenterHelper", "0x7515 0x2 onError!!! code is: " + errorNo + " msg is: " + msg);
            UIUtil.showToast("举报失败", false, 0);
          }
        })
          .setOnTimeout(new OnCsTimeout()
        {
          public void onTimeout() {
            LogUtil.debug("UserCenterHelper", "0x7515 0x2 onTimeout!!!");
            UIUtil.showToast(UserCenterHelper.this.getString2(R.string.network_failed), false, 0); } } )
          .setOnRecv(new OnCsRecv()
        {
          public void onRecv(byte[] rspData) {
            ReportSrvProto.DoReportRsp rsp = new ReportSrvProto.DoReportRsp();
            try {
              // A parse failure only prints the stack trace, so the user sees no toast in that
              // case.
              rsp.mergeFrom(rspData);
              if (rsp.result.get() == 0) {
                UIUtil.showToast("举报成功", false, 2);
                User user = AccountMgr.getInstance().getUser();
                // The statistic carries 1 for a male current user and 2 for any other gender. It
                // is skipped when there is no logged-in user.
                if (user != null)
                  new ReportTask().setModule("mate").setAction("report_succ").putInt("obj1", user.gender == Gender.male ? 1 : 2).report();
              }
              else {
                UIUtil.showToast("举报失败", false, 0);
                LogUtil.error("UserCenterHelper", "DoReportRsp.result.get() != 0 !!!! is: " + rsp.result.get());
              }
            } catch (InvalidProtocolBufferMicroException e) {
              ThrowableExtension.printStackTrace(e);
            }
          }
        }).send(req);
      }
    }
  };

  /**
   * Default path. After the superclass handler, the website item returns without a request. Every
   * other reason is sent with both uins and the room ids from setRoomInfo.
   */
  private SlidingDialog.ItemStrClick webReportListener = new JubaoHelper.ReportMenuMenuClickListener()
  {
    public void onItemClick(int position, String text)
    {
      super.onItemClick(position, text);
      LogUtil.info("UserCenterHelper", "jubao reason:" + position + ", " + text);
      if ("去12318网站举报".equals(text))
        return;
      ILiveApp.ReportReq req = new ILiveApp.ReportReq();
      ILiveApp.PbReqMsgHead head = new ILiveApp.PbReqMsgHead();
      head.platform.set(1);
      head.version.set(DeviceUtils.getVersionCode());
      head.uint32_ext_mask.set(0);
      req.head.set(head);
      req.reporter_uin.set(UserCenterHelper.this.selfUin);
      req.reportee_uin.set(UserCenterHelper.this.targetUin);
      req.client.set(6);
      req.text.set(text);
      req.room_id.set(UserCenterHelper.this.roomId);
      req.sub_room_id.set(UserCenterHelper.this.subRoomId);

      // Replies go to the three shared listeners below. All of them require the activity to be
      // live and resumed before they show a toast.
      new CsTask().setServiceCmd("ilive.commproxy.noauth.report").setOnRecv(UserCenterHelper.this.csRecvListener).setOnError(UserCenterHelper.this.csErrorListener).setOnTimeout(UserCenterHelper.this.csTimeoutListener).send(req);
    }
  };

  private OnCsError csErrorListener = new OnCsError()
  {
    public void onError(int errorNo, String msg)
    {
      LogUtil.info("UserCenterHelper", "jubao onerror:" + msg);
      if ((UserCenterHelper.this.activity != null) && (!UserCenterHelper.this.activity.isFinishing()) && (UserCenterHelper.this.activity.mResume))
        UIUtil.showToast(UserCenterHelper.this.getString2(R.string.network_failed), false, 0);
    }
  };

  private OnCsTimeout csTimeoutListener = new OnCsTimeout()
  {
    public void onTimeout()
    {
      LogUtil.info("UserCenterHelper", "jubao ontimeout");

      if ((UserCenterHelper.this.activity != null) && (!UserCenterHelper.this.activity.isFinishing()) && (UserCenterHelper.this.activity.mResume))
        UIUtil.showToast(UserCenterHelper.this.getString2(R.string.network_failed), false, 0);
    }
  };

  private OnCsRecv csRecvListener = new OnCsRecv()
  {
    public void onRecv(byte[] rspData) {
      LogUtil.info("UserCenterHelper", "jubao on recv");
      if ((UserCenterHelper.this.activity != null) && (!UserCenterHelper.this.activity.isFinishing()) && (UserCenterHelper.this.activity.mResume)) {
        // ret starts at -1, so a parse failure falls through to the failure toast with -1 logged.
        int ret = -1;
        String errMsg = null;
        ILiveApp.ReportRsp rsp = new ILiveApp.ReportRsp();
        try {
          rsp.mergeFrom(rspData);
          ret = rsp.head.ret_code.get();
          if (ret == 0) {
            // The success toast differs only for a super user whose stored reportType is 2.
            if ((AppRuntime.getComponent(SuperUserManager.class).isSuperUser) && (UserCenterHelper.this.reportType == 2))
              UIUtil.showToast(AppRuntime.getContext().getString(R.string.superuser_forbid_tips), false, 2);
            else
              UIUtil.showToast(AppRuntime.getContext().getString(R.string.report_label_suc), false, 2);
            // The finally block still logs ret and errMsg on this early return.
            return;
          }
          errMsg = rsp.head.err_msg.get();
        }
        catch (InvalidProtocolBufferMicroException e)
        {
          LogUtil.printStackTrace(e);
        } finally {
          LogUtil.info("UserCenterHelper", "jubao ret:" + ret + " msg=" + errMsg);
        }

        // Reached on a non-zero ret or a parse failure. Both cases show the same network-failure
        // text.
        UIUtil.showToast(UserCenterHelper.this.getString2(R.string.network_failed), false, 0);
      }
    }
  };

  /**
   * Maps the five tier levels 10, 20, 30, 40 and 50 to background drawables. Any other value, such
   * as 15 or 0, returns 0.
   */
  public static int getLevelBackground(int level)
  {
    int result = 0;

    switch (level)
    {
    case 10:
      result = R.drawable.bg_user_center_qingtong;
      break;
    case 20:
      result = R.drawable.bg_user_center_baiyin;
      break;
    case 30:
      result = R.drawable.bg_user_center_huangjin;
      break;
    case 40:
      result = R.drawable.bg_user_center_bojin;
      break;
    case 50:
      result = R.drawable.bg_user_center_zuanshi;
    }

    return result;
  }

  /**
   * Asks the server whether anchorUin is on the current user's blacklist, and hands the answer to
   * handleBlacklistStatus. Errors and timeouts only send a realtime report, leaving inBlacklist
   * and the UI unchanged.
   */
  public void queryBlacklistStatus(long anchorUin)
  {
    LogUtil.info("UserCenterHelper", "queryBlackListStatus uin=" + anchorUin);
    AnchorFollowProtos.UserBlackReq req = new AnchorFollowProtos.UserBlackReq();
    req.uin.set(this.selfUin);
    req.anchor_uin.set(anchorUin);
    new CsTask().setCmd(536).setSubCmd(24).setOnRecv(new OnCsRecv()
    {
      public void onRecv(byte[] rsp) {
        UserCenterHelper.this.handleBlacklistStatus(rsp);
      }
    }).setOnError(new OnCsError()
    {
      public void onError(int errCode, String msg) {
        new RTReportTask().setReportId(2231188).setModuleId(536).setActionId(24).addKeyValue("desc", "pull black status failed").send();
      }
    }).setOnTimeout(new OnCsTimeout() {
      public void onTimeout() {
        new RTReportTask().setReportId(2231188).setModuleId(536).setActionId(24).addKeyValue("desc", "pull black status failed").send();
      }
    }).send(req);
  }

  /**
   * Result 1 means blacklisted and 0 means not. Any other value is treated as not blacklisted and
   * is also sent as a realtime report with that code. Nothing happens once the activity is gone or
   * finishing.
   */
  private void handleBlacklistStatus(byte[] data)
  {
    LogUtil.info("UserCenterHelper", "onReceiveBlacklistStatus");
    if ((this.activity != null) && (!this.activity.isFinishing()))
      try {
        AnchorFollowProtos.UserBlackRes rsp = new AnchorFollowProtos.UserBlackRes();
        rsp.mergeFrom(data);
        int result = rsp.result.get();
        // When the state flips, the open menu is dismissed because its third label was built from
        // the old state.
        if (this.inBlacklist != (result == 1)) {
          if (this.dialogHelper != null) {
            this.dialogHelper.dismissDialog();
          }
          this.inBlacklist = (result == 1);
        }
        if ((result != 0) && (result != 1)) {
          new RTReportTask().setReportId(2231188).setModuleId(536).setActionId(24).setRetCode(result).addKeyValue("desc", "pull back status failed").send();
        }

        LogUtil.info("UserCenterHelper", "onReceiveBlacklistStatus result=" + result);
      } catch (InvalidProtocolBufferMicroException e) {
        LogUtil.printStackTrace(e);
      }
  }

  /**
   * On result 0 it dismisses the menu, sets inBlacklist and shows success. A non-zero result is
   * reported with its code before the failure toast. A parse failure skips that report but still
   * reaches the failure toast.
   */
  private void addBlacklist(long anchorUin)
  {
    LogUtil.info("UserCenterHelper", "addBlacklist");
    AnchorFollowProtos.UserBlackReq req = new AnchorFollowProtos.UserBlackReq();
    req.uin.set(this.selfUin);
    req.anchor_uin.set(anchorUin);
    // The sub-command here is 25, against 32 in removeBlacklist and 24 in queryBlacklistStatus.
    // All three use command 536 and the same request shape.
    new CsTask().setCmd(536).setSubCmd(25).setOnRecv(new OnCsRecv()
    {
      public void onRecv(byte[] rsp) {
        LogUtil.info("UserCenterHelper", "receive add blacklist");
        if ((UserCenterHelper.this.activity != null) && (!UserCenterHelper.this.activity.isFinishing())) {
          int errCode = -1;
          AnchorFollowProtos.UserBlackRes rspObj;
          try {
            rspObj = new AnchorFollowProtos.UserBlackRes();
            rspObj.mergeFrom(rsp);
            errCode = rspObj.result.get();
            LogUtil.info("UserCenterHelper", "add blacklist result=" + errCode);
            if (errCode == 0) {
              if (UserCenterHelper.this.dialogHelper != null)
                UserCenterHelper.this.dialogHelper.dismissDialog();
              UserCenterHelper.this.inBlacklist = true;
              UIUtil.showToast(UserCenterHelper.this.getString2(R.string.add_blacklist_succeed), false, 2);

              return; } new RTReportTask().setReportId(2231201).setModuleId(536).setActionId(25).setRetCode(errCode).addKeyValue("desc", "black failed").send();
          }
          catch (InvalidProtocolBufferMicroException e) {
            ThrowableExtension.printStackTrace(e);
          }

          UIUtil.showToast(R.string.add_blacklist_failed, false);
        }
      }
    })
      .setOnTimeout(new OnCsTimeout() {
      public void onTimeout() {
        LogUtil.info("UserCenterHelper", "add black timeout");
        // The realtime report is sent even after release. Only the toast depends on the activity.
        new RTReportTask().setReportId(2231201).setModuleId(536).setActionId(25).addKeyValue("desc", "black failed").send();
        if ((UserCenterHelper.this.activity != null) && (!UserCenterHelper.this.activity.isFinishing()))
          UIUtil.showToast(UserCenterHelper.this.getString2(R.string.network_failed), false, 0);
      }
    })
      .setOnError(new OnCsError() {
      public void onError(int errCode, String msg) {
        LogUtil.info("UserCenterHelper", "add black error: %s", msg);
        new RTReportTask().setReportId(2231201).setModuleId(536).setActionId(25).addKeyValue("desc", "black failed").send();
        if ((UserCenterHelper.this.activity != null) && (!UserCenterHelper.this.activity.isFinishing()))
          UIUtil.showToast(UserCenterHelper.this.getString2(R.string.network_failed), false, 0);
      }
    })
      .send(req);
  }

  /**
   * Mirrors addBlacklist with sub-command 32. On result 0 it clears inBlacklist instead of setting
   * it, and it uses its own success and failure texts.
   */
  private void removeBlacklist(long anchorUin)
  {
    LogUtil.info("UserCenterHelper", "removeBlacklist");
    AnchorFollowProtos.UserBlackReq req = new AnchorFollowProtos.UserBlackReq();
    req.uin.set(this.selfUin);
    req.anchor_uin.set(anchorUin);
    new CsTask().setCmd(536).setSubCmd(32).setOnRecv(new OnCsRecv()
    {
      public void onRecv(byte[] rsp) {
        LogUtil.info("UserCenterHelper", "receive remove blacklist");
        if ((UserCenterHelper.this.activity != null) && (!UserCenterHelper.this.activity.isFinishing())) {
          int errCode = -1;
          AnchorFollowProtos.UserBlackRes rspObj;
          try {
            rspObj = new AnchorFollowProtos.UserBlackRes();
            rspObj.mergeFrom(rsp);
            errCode = rspObj.result.get();
            LogUtil.info("UserCenterHelper", "remove blacklist result=" + errCode);
            if (errCode == 0) {
              if (UserCenterHelper.this.dialogHelper != null)
                UserCenterHelper.this.dialogHelper.dismissDialog();
              UserCenterHelper.this.inBlacklist = false;
              UIUtil.showToast(UserCenterHelper.this.getString2(R.string.remove_blacklist_succeed), false, 2);

              return; } new RTReportTask().setReportId(2231201).setModuleId(536).setActionId(32).setRetCode(errCode).addKeyValue("desc", "black failed").send();
          }
          catch (InvalidProtocolBufferMicroException e) {
            ThrowableExtension.printStackTrace(e);
          }

          UIUtil.showToast(R.string.remove_blacklist_failed, false);
        }
      }
    })
      .setOnTimeout(new OnCsTimeout() {
      public void onTimeout() {
        LogUtil.info("UserCenterHelper", "remove black timeout");
        new RTReportTask().setReportId(2231201).setModuleId(536).setActionId(32).addKeyValue("desc", "black failed").send();
        if ((UserCenterHelper.this.activity != null) && (!UserCenterHelper.this.activity.isFinishing()))
          UIUtil.showToast(UserCenterHelper.this.getString2(R.string.network_failed), false, 0);
      }
    })
      .setOnError(new OnCsError() {
      public void onError(int errCode, String msg) {
        LogUtil.info("UserCenterHelper", "remove black error: %s", msg);
        new RTReportTask().setReportId(2231201).setModuleId(536).setActionId(32).addKeyValue("desc", "black failed").send();
        if ((UserCenterHelper.this.activity != null) && (!UserCenterHelper.this.activity.isFinishing()))
          UIUtil.showToast(UserCenterHelper.this.getString2(R.string.network_failed), false, 0);
      }
    })
      .send(req);
  }

  /**
   * Replaces any open sliding dialog with the report-reason menu. Choices are routed to
   * srvReportListener in report-only mode and to webReportListener otherwise. It then logs a click
   * statistic whose module and fields depend on the mode.
   */
  private void showReport(int type, String interesting) {
    if (this.dialogHelper == null) {
      this.dialogHelper = new SlidingDialogHelper();
    } else {
      this.dialogHelper.dismissDialog();
    }

    this.reportType = type;
    JubaoHelper.showReportDialog(this.dialogHelper, this.activity, type, this.reportOnly ? this.srvReportListener : this.webReportListener, null);
    if (this.reportOnly) {
      User user = AccountMgr.getInstance().getUser();
      if (user != null)
        new ReportTask().setModule("mate").setAction("report_click").putInt("obj1", user.gender == Gender.male ? 1 : 2).report();
    }
    else {
      new ReportTask().setModule("user_report").setAction("click").putLong("obj3", this.targetUin).putLong("timelong", System.currentTimeMillis()).report();
    }
  }

  /**
   * Decodes a birthday packed into an int string: the year sits above bit 16, the month in bits 8
   * to 15, and the day in the low 8 bits. For example, "66051" gives year 1, month 2, day 3. A
   * string that fails to parse, including null, keeps the defaults of year 1990, month 1, day 1,
   * because parseInt throws before any assignment.
   */
  public static String formatBirthday(String birthday)
  {
    int year = 1990;
    int month = 1;
    int date = 1;
    try {
      int values = Integer.parseInt(birthday);
      year = values >>> 16;
      month = (values & 0xFF00) >>> 8;
      date = values & 0xFF;
    } catch (NumberFormatException e) {
      LogUtil.printStackTrace(e);
    }

    return formatBirthdayWithAge(year, month, date);
  }

  /**
   * Any zero part yields a fixed placeholder text. Otherwise the age is the year difference, minus
   * one if this year's birthday is still ahead. For example, a difference of 34 with birthday
   * month 6 day 15 and today month 3 day 1 gives 33. Negative ages print as 0.
   */
  public static String formatBirthdayWithAge(int year, int month, int date) { String result;
    if ((year == 0) || (month == 0) || (date == 0)) {
      result = "0-0-0(0岁 摩羯座)";
    } else {
      Calendar calendar = Calendar.getInstance();
      int yearNow = calendar.get(1);
      int monthNow = calendar.get(2);
      int dateNow = calendar.get(5);

      int age = yearNow - year;

      Calendar calendar1 = Calendar.getInstance();
      // birthday month is 1-based, Calendar month is 0-based
      calendar1.set(1, month - 1, date);

      Calendar calendar2 = Calendar.getInstance();
      // Both calendars are pinned to year 1 so that after() compares month and day only. monthNow
      // is already 0-based, so unlike the birthday month it is not shifted.
      calendar2.set(1, monthNow, dateNow);
      if (calendar1.after(calendar2)) {
        age--;
      }
      int tempAge = age < 0 ? 0 : age;
      int constellationIndex = getConstellationIndex(month, date);

      // getConstellationIndex returns 1 to 12, which is why one is subtracted for the array index.
      result = year + "-" + month + "-" + date + " (" + tempAge + "岁 " + ConstellationWheelSlidingDialog.CONSTELLATION_ITEMS[(constellationIndex - 1)] + ")";
    }
    return result;
  }

  /**
   * Uses the same decoding and age rule as formatBirthday and formatBirthdayWithAge but returns
   * the number. There is no zero-part placeholder here, and a negative result is clamped to 0.
   */
  public static int getAge(String birthday)
  {
    int year = 1990;
    int month = 1;
    int date = 1;
    try {
      int values = Integer.parseInt(birthday);
      year = values >>> 16;
      month = (values & 0xFF00) >>> 8;
      date = values & 0xFF;
    } catch (NumberFormatException e) {
      LogUtil.printStackTrace(e);
    }

    Calendar calendar = Calendar.getInstance();
    int yearNow = calendar.get(1);
    int monthNow = calendar.get(2);
    int dateNow = calendar.get(5);

    int age = yearNow - year;

    Calendar calendar1 = Calendar.getInstance();
    // birthday month is 1-based, Calendar month is 0-based
    calendar1.set(1, month - 1, date);

    Calendar calendar2 = Calendar.getInstance();
    calendar2.set(1, monthNow, dateNow);
    if (calendar1.after(calendar2)) {
      age--;
    }
    return age < 0 ? 0 : age;
  }

  /**
   * Decodes the month and day the same way as formatBirthday. A parse failure leaves month 1, day
   * 1.
   */
  public static int getConstellationIndex(String birthday)
  {
    int month = 1;
    int date = 1;
    try {
      int values = Integer.parseInt(birthday);
      int year = values >>> 16;
      month = (values & 0xFF00) >>> 8;
      date = values & 0xFF;
    } catch (NumberFormatException e) {
      LogUtil.printStackTrace(e);
    }

    return getConstellationIndex(month, date);
  }

  /**
   * Returns 1 to 12, and callers index CONSTELLATION_ITEMS with result - 1. The 1-based month goes
   * straight into Calendar, and so do the boundary months below. Both therefore carry the same
   * one-month shift and still compare correctly. Month 12 rolls into January of year 2, which
   * still sorts after every other month.
   */
  public static int getConstellationIndex(int month, int date)
  {
    Calendar cal = Calendar.getInstance();
    // Putting the birthday and every boundary in year 1 makes compareTo order them by month and
    // day alone.
    cal.set(1, month, date);

    Calendar capricornS = Calendar.getInstance();
    capricornS.set(1, 1, 19);

    Calendar capricornE = Calendar.getInstance();
    capricornE.set(1, 2, 18);

    Calendar aquarius = Calendar.getInstance();
    aquarius.set(1, 3, 20);

    Calendar pisces = Calendar.getInstance();
    pisces.set(1, 4, 19);

    Calendar aries = Calendar.getInstance();
    aries.set(1, 5, 20);

    Calendar taurus = Calendar.getInstance();
    taurus.set(1, 6, 21);

    Calendar gemini = Calendar.getInstance();
    gemini.set(1, 7, 22);

    Calendar cancer = Calendar.getInstance();
    cancer.set(1, 8, 22);

    Calendar leo = Calendar.getInstance();
    leo.set(1, 9, 22);

    Calendar virgo = Calendar.getInstance();
    virgo.set(1, 10, 23);

    Calendar libra = Calendar.getInstance();
    libra.set(1, 11, 22);

    Calendar scorpio = Calendar.getInstance();
    scorpio.set(1, 12, 21);

    int result;
    // Each range is open at its start and closed at its end, so a day equal to a boundary belongs
    // to the earlier index. For example, month 3 day 25 sorts after aquarius at (3, 20) and before
    // pisces at (4, 19), giving 3. Anything after scorpio, or at or before capricornS, falls
    // through to 12.
    if ((cal.compareTo(capricornS) > 0) && (cal.compareTo(capricornE) <= 0))
      result = 1;
    else if ((cal.compareTo(capricornE) > 0) && (cal.compareTo(aquarius) <= 0))
      result = 2;
    else if ((cal.compareTo(aquarius) > 0) && (cal.compareTo(pisces) <= 0))
      result = 3;
    else if ((cal.compareTo(pisces) > 0) && (cal.compareTo(aries) <= 0))
      result = 4;
    else if ((cal.compareTo(aries) > 0) && (cal.compareTo(taurus) <= 0))
      result = 5;
    else if ((cal.compareTo(taurus) > 0) && (cal.compareTo(gemini) <= 0))
      result = 6;
    else if ((cal.compareTo(gemini) > 0) && (cal.compareTo(cancer) <= 0))
      result = 7;
    else if ((cal.compareTo(cancer) > 0) && (cal.compareTo(leo) <= 0))
      result = 8;
    else if ((cal.compareTo(leo) > 0) && (cal.compareTo(virgo) <= 0))
      result = 9;
    else if ((cal.compareTo(virgo) > 0) && (cal.compareTo(libra) <= 0))
      result = 10;
    else if ((cal.compareTo(libra) > 0) && (cal.compareTo(scorpio) <= 0))
      result = 11;
    else {
      result = 12;
    }

    return result;
  }

  /**
   * Resolves a string resource through the attached activity. It returns null before setActivity
   * or after release.
   */
  private String getString2(int id)
  {
    return this.activity != null ? this.activity.getResources().getString(id) : null;
  }

  /**
   * Loads url through the shared ImageLoader using the cached options. The bitmap is set on
   * imageView only when loading completes with a non-null bitmap. Start, failure and cancellation
   * leave the view unchanged.
   */
  public void loadImage(final ImageView imageView, String url)
  {
    ImageLoader.getInstance()
      .loadImage(url, createDisplayOptions(), new ImageLoadingListener()
    {
      @Override
      public void onLoadingStarted(String imageUri, View view) {
      }

      @Override
      public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
      }

      @Override
      public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        if (loadedImage != null)
          imageView.setImageDrawable(new BitmapDrawable(loadedImage));
      }

      @Override
      public void onLoadingCancelled(String imageUri, View view)
      {
      }
    });
  }

  /**
   * Built lazily on first call with memory and disk caching, RGB_565 bitmaps, no EXIF handling, a
   * 1 ms load delay and the simple displayer. Later calls return the same instance.
   */
  private DisplayImageOptions createDisplayOptions() {
    if (this.displayOptions == null) {
      this.displayOptions = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).considerExifParams(false).bitmapConfig(Bitmap.Config.RGB_565).delayBeforeLoading(1).displayer(new SimpleBitmapDisplayer()).build();
    }

    return this.displayOptions;
  }
}
