/*
 * Shows bottom sliding menus and dialogs for reporting, deleting and hiding content, driven by an
 * integer "cmd" and other keys read from an ExtensionData bundle. handleCommand first fills the
 * shared report-reason lists in SuperUserManager from the bundled jubao.json config when any are
 * missing, and appends a website-report label to several of them. It then dispatches to a menu or
 * dialog. Taps on menu items flow into the submit and handle methods, which build protobuf
 * requests, send them through CsTask, and report the outcome with toasts, ReportTask statistics
 * and, for deletes, an OnDeleteFeedListener taken from the bundle. The only per-instance state is
 * one SlidingDialogHelper, created lazily and reused for every dialog this object shows.
 */
package com.tencent.now.app.privatemessage.widget;

import android.app.Activity;
import android.app.FragmentManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.tencent.component.core.event.EventCenter;
import com.tencent.component.core.extension.ExtensionData;
import com.tencent.component.core.log.LogUtil;
import com.tencent.component.utils.DeviceUtils;
import com.tencent.hy.common.utils.FileUtils;
import com.tencent.hy.kernel.account.Account;
import com.tencent.hy.kernel.account.User;
import com.tencent.hy.kernel.account.UserManager;
import com.tencent.ilive.pb.ILiveApp;
import com.tencent.ilive_feeds.ilive_feeds_write;
import com.tencent.misc.utils.IJsonRead;
import com.tencent.misc.widget.BaseViewInterface.ItemClick;
import com.tencent.misc.widget.BaseViewInterface.ShowDialogFinish;
import com.tencent.misc.widget.slidingdialog.SlidingDialogHelper;
import android.util.Log;
import com.tencent.mobileqq.pb.ByteStringMicro;
import com.tencent.mobileqq.pb.InvalidProtocolBufferMicroException;
import com.tencent.now.R;
import com.tencent.now.app.AppRuntime;
import com.tencent.now.app.misc.ui.UIUtil;
import com.tencent.now.app.userinfomation.logic.JubaoHelper;
import com.tencent.now.app.userinfomation.logic.SuperUserManager;
import com.tencent.now.framework.channel.CsTask;
import com.tencent.now.framework.channel.OnCsError;
import com.tencent.now.framework.channel.OnCsRecv;
import com.tencent.now.framework.channel.OnCsTimeout;
import com.tencent.now.framework.report.ReportTask;
import com.tencent.qui.NowDialogUtil;
import com.tencent.shortvideo.ShortVideoReport;
import com.tencent.shortvideoplayer.logic.DeleteFeedEvent;
import com.tencent.shortvideoplayer.viewmodel.PlayOperationViewModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 举报相关的滑动框事件处理
 */
class ReportSlidingDialogExt {

  /**
   * Created on the first handleCommand call and reused afterwards. The two caller-built dialog
   * commands put it back into the bundle under "sliding_dialog_helper", so the caller can pass it
   * to cmdDismissDialog later.
   */
  private SlidingDialogHelper dialogHelper;

  /**
   * Codes for dialogs whose items, listeners and fragment manager come from the caller rather than
   * from the report config.
   */
  private final int cmdShowDialogWithHelper = 10;
  private final int cmdShowDialogNoTitle = 11;
  private final int cmdDismissDialog = 12;

  private final String logTag = "SlidingDialogExtImpl";

  /**
   * Values of the bundle's "cmd" key, compared in handleCommand's if-chain; a cmd matching none of
   * the codes 1 to 12 only triggers the config loading steps.
   */
  private int cmdReportMenu = 1;
  private int cmdReportSingle = 2;
  private int cmdReportFaceMatch = 3;
  private int cmdReportImage = 4;
  private int cmdDeleteSingle = 5;
  private int cmdDeleteFeed = 6;
  private int cmdShowDeleteFeedDialog = 7;
  private int cmdRecommendNoInterest = 8;
  private int cmdReplySingle = 9;

  /**
   * Values of the bundle's "type" key for cmdReportMenu; any other value, such as 4, selects the
   * anchor reason list and routes taps to submitIlivePersonReport.
   */
  private int typeFeed = 1; // 举报动态
  private int typeImage = 2; // 图片
  private int typePerson = 3; //举报人

  /**
   * Appended as the last item of several reason lists; both submit methods compare the tapped last
   * item against this label and open the URL below in a viewer activity instead of sending a
   * report.
   */
  private final String reportWebsiteLabel = "去12318网站举报";
  private final String reportWebsiteUrl = "http://jb.ccm.gov.cn/";

  public void handleCommand(final ExtensionData data) {
    if (dialogHelper == null) {
      dialogHelper = new SlidingDialogHelper();
    }
    // The default 0xFFFF matches no command code, so a bundle without "cmd" only runs the two
    // config steps below.
    final int cmd = data.getInt("cmd", 0xFFFF);
    // Must run before ensureWebsiteEntry, which only touches lists that are already non-null when
    // it runs; a list filled later by the config callback gets its website entry on a later call.
    loadReportConfig();
    ensureWebsiteEntry();
    if (cmd == cmdReportMenu) {
      // A missing "type" defaults to 1, so the feed reason list is used.
      final int type = data.getInt("type", 1);
      final List<String> reportList;
      SuperUserManager manager = AppRuntime.getComponent(SuperUserManager.class);
      if (type == typeImage) {
        reportList = manager.imageReportList;
      } else if (type == typeFeed || type == typePerson) {
        reportList = manager.feedReportList;
      } else {
        reportList = manager.anchorReportList; // ilive person
      }
      // The tap position indexes reportList, the same list whose items were shown, so the reason
      // text and the website-label check both line up with what the user saw.
      ItemClick clickListener = new ItemClick() {
        @Override
        public void onItemClick(int position) {
          if (reportList != null && reportList.size() > 0) {
            // Only type 4 goes to the live-room person report; every other type, including
            // typePerson, sends a short video report.
            if (type != 4) {
              submitShortVideoReport(data, reportList, position);
            } else {
              submitIlivePersonReport(data, reportList, position);
            }
          }
        }
      };
      // May be null when the caller supplied no finish listener; it is passed through unchanged.
      final ShowDialogFinish finishListener = (ShowDialogFinish) data.get("dialog_finish");
      // A null or empty reason list shows no menu at all, for example when the config has not
      // loaded yet.
      if (reportList != null && reportList.size() > 0) {
        // The dialog is attached to the current top activity's FragmentManager; with no top
        // activity nothing is shown.
        if (AppRuntime.getActivityMgr().getTopActivity() != null) {
          dialogHelper.createAndShowDialog(AppRuntime.getActivityMgr().getTopActivity().getFragmentManager(),
                                           reportList.toArray(new String[reportList.size()]),
                                           AppRuntime.getContext()
                                             .getString(R.string.report_menu_title),
                                           clickListener,
                                           finishListener);
        }
      }
    } else if (cmd == cmdReportSingle) {
      // The single-item commands show one fixed label unless the bundle supplies its own
      // "menuName" array; taps go to the caller's "item_click" listener.
      showSingleMenu(data, new String[] {"举报"});
    } else if (cmd == cmdReportFaceMatch) {
      // Face-match and image commands pass a single empty label and rely on the caller's
      // "menuName" override for visible text.
      showSingleMenu(data, new String[] {""});
    } else if (cmd == cmdReportImage) {
      showSingleMenu(data, new String[] {""});
    } else if (cmd == cmdDeleteSingle) {
      showSingleMenu(data, new String[] {"删除"});
    } else if (cmd == cmdReplySingle) {
      showSingleMenu(data, new String[] {"回复"});
    } else if (cmd == cmdDeleteFeed) {
      String[] menuName = new String[] {"删除"};
      // For example, feed_type 4 with multi_photos true shows the delete-all label; feed_type 4
      // alone, or any other type, keeps the plain delete label.
      int type = data.getInt("feed_type", 1);
      boolean is_phtos = data.getBoolean("multi_photos", false);
      if (type == 4 && is_phtos) {
        menuName = new String[] {"全部删除"};
      }
      showSingleMenu(data, menuName);
    } else if (cmd == cmdShowDeleteFeedDialog) {
      // Unlike the menus, the confirmation dialog needs an Activity, so without a top activity the
      // command is ignored.
      Activity activity = AppRuntime.getActivityMgr().getTopActivity();
      if (activity != null) {
        showDeleteFeedDialog(data, activity);
      }
    } else if (cmd == cmdRecommendNoInterest) {
      // Taps on this list are not sent as reports; handleFocusRecommend hides the feed and records
      // the chosen reason index.
      final List<String> reportList = AppRuntime.getComponent(SuperUserManager.class).recommendReportList;
      // Defaults are used when keys are missing: anchor_id -1 and type -1 flow straight into the
      // statistics report.
      final String feedId = data.getString("feed_id", "undine");
      final long anchorId = data.getLong("anchor_id", -1l);
      final int feedType = data.getInt("type", -1);
      ItemClick clickListener = new ItemClick() {
        @Override
        public void onItemClick(int position) {
          if (reportList != null && reportList.size() > 0) {
            handleFocusRecommend(reportList, feedId, position, anchorId, feedType);
          }
        }
      };
      final ShowDialogFinish finishListener = (ShowDialogFinish) data.get("dialog_finish");
      if (reportList != null && reportList.size() > 0) {
        if (AppRuntime.getActivityMgr().getTopActivity() != null){
          // Uses the no-title helper overload, unlike the report menu.
          dialogHelper.createAndShowDialog(AppRuntime.getActivityMgr().getTopActivity().getFragmentManager(),
                                           reportList.toArray(new String[reportList.size()]),
                                           clickListener, finishListener);
        }
      }
    } else if (cmd == cmdShowDialogWithHelper) {
      // The caller supplies everything, including its own fragment manager; "selects" must be a
      // String[] and "title_word" a String or null, or the casts throw.
      FragmentManager fragManager = (FragmentManager) data.get("fragment_manager");
      Object arrNames = data.get("selects");
      Object itemTitle = data.get("title_word");
      ItemClick clickListener = (ItemClick) data.get("item_click");
      ShowDialogFinish finishListener = (ShowDialogFinish) data.get("dialog_finish");

      // Requires a top activity even though the caller's fragment manager is used, so no dialog
      // appears while the app has none.
      if (fragManager != null && arrNames != null && AppRuntime.getActivityMgr().getTopActivity() != null) {
        dialogHelper.createAndShowDialog(
          fragManager, (String[]) arrNames, (String) itemTitle, clickListener, finishListener);
        // Hands the shared helper back to the caller so the same dialog can be closed through
        // cmdDismissDialog.
        data.put("sliding_dialog_helper", dialogHelper);
      }
    } else if (cmd == cmdShowDialogNoTitle) {
      FragmentManager fragManager = (FragmentManager) data.get("fragment_manager");
      Object arrNames = data.get("selects");
      ItemClick clickListener = (ItemClick) data.get("item_click");
      ShowDialogFinish finishListener = (ShowDialogFinish) data.get("dialog_finish");

      if (fragManager != null && arrNames != null && AppRuntime.getActivityMgr().getTopActivity() != null) {
        dialogHelper.createAndShowDialog(
            fragManager, (String[]) arrNames, clickListener, finishListener);
        data.put("sliding_dialog_helper", dialogHelper);
      }
    } else if (cmd == cmdDismissDialog) {
      // Dismisses whatever helper the caller passes back; a bundle without one does nothing.
      Object helper = data.get("sliding_dialog_helper");
      if (helper != null) {
        ((SlidingDialogHelper) helper).dismissDialog();
      }
    }
  }

  /**
   * Shows a one-item menu whose tap is handled entirely by the caller's "item_click" listener from
   * the bundle.
   */
  private void showSingleMenu(ExtensionData data, String[] menuName) {
    ItemClick clickListener = (ItemClick) data.get("item_click");
    String[] extraMenu = (String[]) data.get("menuName");
    // A caller-supplied "menuName" array replaces the default label completely, so it may also
    // hold more than one item.
    if (extraMenu != null) menuName = extraMenu;
    ShowDialogFinish finishListener = (ShowDialogFinish) data.get("dialog_finish");
    if (AppRuntime.getActivityMgr().getTopActivity() != null) {
      dialogHelper.createAndShowDialog(AppRuntime.getActivityMgr().getTopActivity().getFragmentManager(),
                                       menuName, clickListener, finishListener);
    }
  }

  /**
   * Asks the user to confirm deleting a feed, and on confirmation sends a delete request and
   * reports the result to the "on_delete_feed_listener" from the bundle.
   */
  private void showDeleteFeedDialog(final ExtensionData data, Activity activity) {

    final int feedType = data.getInt("feed_type", 1);
    final String feedId = data.getString("feed_id", "");
    final long feedRecordUin = data.getLong("feed_record_uin", 0L);
    final long feedAnchorUin = data.getLong("feed_anchor_uin", 0L);
    boolean is_photos = data.getBoolean("multi_photos", false);
    // Prompt selection: feed_type 4 with multi_photos true gives the whole-group warning,
    // feed_type 4 alone gives the single-image prompt, and any other type gives the short video
    // prompt.
    String deleteshuoming = "你确定要删除该短视频吗?";
    if (feedType == 4) {
      deleteshuoming = "你确定要删除该图片吗?";
      if (is_photos) {
        deleteshuoming = "与这张照片同时发布的一组照片都会被删除。";
      }
    }

    NowDialogUtil.createDialog(activity,
                    null,
                    deleteshuoming,
                    "取消",
                    "删除",
                    new DialogInterface.OnClickListener() {
                      // This listener only tells the caller that nothing was deleted, passing an
                      // empty feed id.
                      public void onClick(DialogInterface dialog, int which) {
                        PlayOperationViewModel.OnDeleteFeedListener listener =
                            (PlayOperationViewModel.OnDeleteFeedListener) data.get(
                                "on_delete_feed_listener");
                        if (listener != null) {
                          listener.onDeleteFeed(false, "");
                        }
                      }
                    },
                    new DialogInterface.OnClickListener() {
                      public void onClick(DialogInterface dialog, int which) {
                        // Records the delete click before the request; obj1 is 2 for feed_type 4
                        // and 1 for any other type.
                        new ReportTask().setModule("short_video")
                            .setAction("delete_click")
                            .putInt("obj1", feedType == 4 ? 2 : 1)
                            .putString("res3", feedId)
                            .putLong("anchor", feedAnchorUin)
                            .report();
                        // Read once and captured by the response, timeout and error callbacks
                        // below; a null listener means the result is only shown as a toast.
                        final PlayOperationViewModel.OnDeleteFeedListener listener =
                            (PlayOperationViewModel.OnDeleteFeedListener) data.get(
                                "on_delete_feed_listener");
                        ilive_feeds_write.DelFeedReq req = new ilive_feeds_write.DelFeedReq();
                        ilive_feeds_write.DelFeedStuct del_feed_st =
                            new ilive_feeds_write.DelFeedStuct();
                        // The feed id string is turned into bytes with the platform default
                        // charset; the request carries exactly one DelFeedStuct.
                        del_feed_st.feed_id.set(
                            ByteStringMicro.copyFrom(data.getString("feed_id", "").getBytes()));
                        // The creation time and type come from the bundle again, not from the
                        // captured locals; the defaults are 0 and 1.
                        del_feed_st.timestamp.set(data.getLong("feed_create_time", 0L));
                        del_feed_st.feed_type.set(data.getInt("feed_type", 1));
                        req.del_type.set(2);
                        req.select_all.set(0);
                        req.del_st.get().add(del_feed_st);
                        req.uid.set(Account.getUin());
                        req.anchor_del_user.set(
                            data.getInt("anchor_del_user", 0));

                        CsTask task = new CsTask()
                            .setCmd(22528)
                            .setSubCmd(5)
                            .setOnRecv(new OnCsRecv() {
                              @Override
                              public void onRecv(byte[] bytes) {
                                ilive_feeds_write.DelFeedRsp rsp =
                                    new ilive_feeds_write.DelFeedRsp();

                                try {
                                  rsp.mergeFrom(bytes);
                                  // A ret of 0 counts as success; any other value logs the
                                  // server's error message and code.
                                  if (rsp.ret.get() == 0) {
                                    new ReportTask().setModule("short_video")
                                        .setAction("delete_success")
                                        .putInt("obj1", feedType == 4 ? 2 : 1)
                                        .putLong("res1", Account.getUin())
                                        .putLong("res2", feedRecordUin)
                                        .putString("res3", feedId)
                                        .putLong("anchor", feedAnchorUin)
                                        .report();
                                    boolean isDel = false;
                                    UIUtil.showToast("删除成功", isDel);
                                    if (listener != null) {
                                      // On success the caller receives true plus the feed id, so
                                      // it can remove that feed from its own data.
                                      listener.onDeleteFeed(true, data.getString("feed_id", ""));
                                    }
                                  } else {
                                    Log.i(logTag, rsp.err_msg.get().toStringUtf8());
                                    Log.i(logTag, "ret = " + rsp.ret.get());
                                    boolean isDel = false;
                                    int duration = 0;
                                    UIUtil.showToastWithDuration("删除失败", isDel, duration);
                                    if (listener != null) {
                                      listener.onDeleteFeed(false, data.getString("feed_id", ""));
                                    }
                                  }
                                } catch (InvalidProtocolBufferMicroException e) {
                                  // A response that cannot be parsed is treated like a server
                                  // failure: same toast and the same false callback.
                                  ThrowableExtension.printStackTrace(e);
                                  boolean isDel = false;
                                  int duration = 0;
                                  UIUtil.showToastWithDuration("删除失败", isDel, duration);
                                  if (listener != null) {
                                    listener.onDeleteFeed(false, data.getString("feed_id", ""));
                                  }
                                }
                              }
                            })
                            .setOnTimeout(new OnCsTimeout() {
                              // Timeout and transport error both end the same way as a failed
                              // response, so the listener is told exactly once per confirmed
                              // delete.
                              @Override
                              public void onTimeout() {
                                boolean isDel = false;
                                int duration = 0;
                                UIUtil.showToastWithDuration("删除失败", isDel, duration);
                                if (listener != null) {
                                  listener.onDeleteFeed(false, data.getString("feed_id", ""));
                                }
                              }
                            })
                            .setOnError(new OnCsError() {
                              @Override
                              public void onError(int errorCode, String errorMsg) {
                                boolean isDel = false;
                                int duration = 0;
                                UIUtil.showToastWithDuration("删除失败", isDel, duration);
                                if (listener != null) {
                                  listener.onDeleteFeed(false, data.getString("feed_id", ""));
                                }
                              }
                            });

                        task.send(req);
                      }
                    }, 1).show();
  }


  /**
   * 短视频、图片举报
   */
  private void submitShortVideoReport(final ExtensionData data, final List<String> reportList,
                                      final int position) {
    // Example: with four reasons plus the website label, position 4 hits the label and opens the
    // website; positions 0 to 3 send a report. The label check keeps a list without the label from
    // losing its real last reason.
    if (position == reportList.size() - 1 && reportWebsiteLabel.equals(
        reportList.get(reportList.size() - 1))) {
      Uri uri = Uri.parse(reportWebsiteUrl);
      Intent intent = new Intent(Intent.ACTION_VIEW, uri);
      // Starts the viewer from the current top activity and returns, so no request or statistics
      // are sent for this tap.
      AppRuntime.getActivityMgr().getTopActivity().startActivity(intent);
      return;
    }

    // These keys ("feedId", "anchorId") differ in spelling from the keys used by the delete and
    // recommend paths.
    final int type = data.getInt("type", 1);
    final String source = (String) data.get("source_key");
    final String feedId = data.getString("feedId", "-1");
    final long anchorId = data.getLong("anchorId", -1L);

    ShortVideoReport.ReportReq req = new ShortVideoReport.ReportReq();
    ShortVideoReport.ReportMsg body = new ShortVideoReport.ReportMsg();
    // The reporter is the logged-in user from UserManager; platform 1 and the app version code go
    // into every report body.
    final User user = UserManager.getInstance().getSelfInfo();
    body.platform.set(1);
    body.version.set(String.valueOf(DeviceUtils.getVersionCode()));
    body.informer.set(user.uin);
    body.type.set(type);
    body.source_key.set(source);
    // The reason sent to the server is the visible menu text at the tapped position.
    body.report_reason.set(reportList.get(position));
    req.report_msg.add(body);

    CsTask task = new CsTask()
        .setCmd(0x5500)
        .setSubCmd(0x1)
        .setOnRecv(new OnCsRecv() {
          @Override
          public void onRecv(byte[] bytes) {
            ShortVideoReport.ReportRsp rsp = new ShortVideoReport.ReportRsp();
            try {
              rsp.mergeFrom(bytes);
              // A result of 0 shows a success toast and then tries the caller's own statistics
              // through logReport; the fixed short_video statistics below are sent only when
              // logReport returns false.
              if (rsp.result.get() == 0) {
                boolean isDel = false;
                int duration = 2;
                UIUtil.showToastWithDuration("举报成功", isDel, duration);
                if (!logReport(data, reportList, position)) {
                  // typeFeed reports obj1 as 1; every other type, including typePerson, is
                  // reported with typeImage's value 2.
                  if (type == typeFeed) {
                    new ReportTask().setModule("short_video").setAction("report_success")
                        .putInt("obj1", typeFeed).putString("res2", feedId).putLong("anchor",
                                                                                    anchorId)
                        .report();
                  } else {
                    new ReportTask().setModule("short_video").setAction("report_success")
                        .putInt("obj1", typeImage).putString("res2", feedId)
                        .putLong("anchor", anchorId).report();
                  }
                }
              } else {
                // A non-zero result, an unparsable response and a transport error all show the
                // same failure toast and send no statistics.
                boolean isDel = false;
                int duration = 0;
                UIUtil.showToastWithDuration("举报失败", isDel, duration);
              }
            } catch (InvalidProtocolBufferMicroException e) {
              boolean isDel = false;
              int duration = 0;
              UIUtil.showToastWithDuration("举报失败", isDel, duration);
            }
          }
        })
        .setOnError(new OnCsError() {
          @Override
          public void onError(int errorCode, String errorMsg) {
            boolean isDel = false;
            int duration = 0;
            UIUtil.showToastWithDuration("举报失败", isDel, duration);
          }
        });

    task.send(req);
  }

  /**
   * 加载举报配置
   */
  private void loadReportConfig() {
    final SuperUserManager manager = AppRuntime.getComponent(SuperUserManager.class);
    // The file is read only while at least one of the seven lists is still null, so once all are
    // filled this costs only the null checks.
    if (manager.anchorReportList == null || manager.personReportList == null
        || manager.feedReportList == null || manager.faceMatchReportList == null
        || manager.personSingleReportList == null || manager.imageReportList == null
        || manager.recommendReportList == null) {
      FileUtils.readJsonConfig("jubao.json", new IJsonRead() {
        @Override
        public void onSucceed(JSONObject object) {
          try {
            // Each block copies one JSON array of strings into a new list; a list is written only
            // if it is still null and its key exists in the config.
            if (manager.anchorReportList == null && object.has("anchor")) {
              JSONArray array = object.getJSONArray("anchor");
              int size = array.length();
              List<String> list = new ArrayList<>();
              for (int i = 0; i < size; i++) {
                String element = array.getString(i);
                list.add(element);
              }
              manager.anchorReportList = list;
            }

            // The "person" array fills both personReportList and personSingleReportList with the
            // same list instance, so changing one changes the other.
            if ((manager.personReportList == null || manager.personSingleReportList == null)
                && object.has("person")) {
              JSONArray array = object.getJSONArray("person");
              int size = array.length();
              List<String> list = new ArrayList<>();
              for (int i = 0; i < size; i++) {
                String element = array.getString(i);
                list.add(element);
              }
              manager.personReportList = list;
              manager.personSingleReportList = list;
            }

            if (manager.feedReportList == null && object.has("feed")) {
              JSONArray array = object.getJSONArray("feed");
              int size = array.length();
              List<String> list = new ArrayList<>();
              for (int i = 0; i < size; i++) {
                String element = array.getString(i);
                list.add(element);
              }
              manager.feedReportList = list;
            }

            if (manager.faceMatchReportList == null && object.has("face_match")) {
              JSONArray array = object.getJSONArray("face_match");
              int size = array.length();
              List<String> list = new ArrayList<>();
              for (int i = 0; i < size; i++) {
                String element = array.getString(i);
                list.add(element);
              }
              manager.faceMatchReportList = list;
            }

            if (manager.imageReportList == null && object.has("image")) {
              JSONArray array = object.getJSONArray("image");
              int size = array.length();
              List<String> list = new ArrayList<>();
              for (int i = 0; i < size; i++) {
                String element = array.getString(i);
                list.add(element);
              }
              manager.imageReportList = list;
            }

            if (manager.recommendReportList == null && object.has("recommend")) {
              JSONArray array = object.getJSONArray("recommend");
              int size = array.length();
              List<String> list = new ArrayList<>();
              for (int i = 0; i < size; i++) {
                String element = array.getString(i);
                list.add(element);
              }
              manager.recommendReportList = list;
            }
          } catch (JSONException e) {
            // A JSON error stops the remaining blocks; lists filled before the error stay set, and
            // the null ones make the next handleCommand read the config again.
            LogUtil.printStackTrace(e);
            // The toast is shown only while a top activity exists and is not finishing.
            if (AppRuntime.getActivityMgr().getTopActivity() != null && !AppRuntime.getActivityMgr().getTopActivity()
                .isFinishing()) {
              String msg = AppRuntime.getContext().getString(R.string.start_live_alert_roomid);
              boolean isDel = false;
              int duration = 0;
              UIUtil.showToastWithDuration(msg, isDel, duration);
            }
          }
        }

        @Override
        public void onSucceed(JSONArray result) {
          if (AppRuntime.getActivityMgr().getTopActivity() != null && !AppRuntime.getActivityMgr().getTopActivity()
              .isFinishing()) {
            String msg = AppRuntime.getContext().getString(R.string.start_live_alert_roomid);
            boolean isDel = false;
            int duration = 0;
            UIUtil.showToastWithDuration(msg, isDel, duration);
          }
          LogUtil.error(logTag, "invaild config result");
        }

        @Override
        public void onFail(String msg) {
          if (AppRuntime.getActivityMgr().getTopActivity() != null && !AppRuntime.getActivityMgr().getTopActivity()
              .isFinishing()) {
            String msgErrReason = AppRuntime.getContext().getString(R.string.start_live_alert_roomid);
            boolean isDel = false;
            int duration = 0;
            UIUtil.showToastWithDuration(msgErrReason, isDel, duration);
          }
          LogUtil.error(logTag, "load config failed:%s", msg);
        }
      });
    }
  }

  /**
   * Submits a report against a live-room anchor for the tapped reason, or opens the report website
   * when the appended label was tapped.
   */
  private void submitIlivePersonReport(final ExtensionData data, final List<String> reportList,
                                       final int position) {
    if (position == reportList.size() - 1 && reportWebsiteLabel.equals(
        reportList.get(reportList.size() - 1))) {
      Uri uri = Uri.parse(reportWebsiteUrl);
      Intent intent = new Intent(Intent.ACTION_VIEW, uri);
      AppRuntime.getActivityMgr().getTopActivity().startActivity(intent);
      return;
    }

    // Both ids default to 0 when the bundle lacks "anchorUin" or "roomId", and the request is
    // still sent with those values.
    long anchorUin = data.getLong("anchorUin", 0L);
    int roomId = data.getInt("roomId", 0);

    ILiveApp.ReportReq req = new ILiveApp.ReportReq();
    ILiveApp.PbReqMsgHead head = new ILiveApp.PbReqMsgHead();
    head.platform.set(1);
    head.version.set(DeviceUtils.getVersionCode());
    head.uint32_ext_mask.set(0);
    req.head.set(head);

    req.reporter_uin.set(Account.getUin());
    req.reportee_uin.set(anchorUin);
    req.room_id.set(roomId);
    req.sub_room_id.set(0L);
    req.client.set(6);
    // The reason text is looked up from JubaoHelper with category 1 and the position shifted down
    // by one, not read from reportList; an empty result falls back to a fixed reason text.
    String reason = JubaoHelper.getReportReason(1, position - 1);
    req.text.set(TextUtils.isEmpty(reason) ? "其他原因" : reason);

    // Sent by service command name rather than by numeric command and subcommand.
    new CsTask()
        .setServiceCmd("ilive.commproxy.noauth.report")
        .setOnRecv(new OnCsRecv() {
          @Override
          public void onRecv(byte[] bytes) {
            ILiveApp.ReportRsp rsp = new ILiveApp.ReportRsp();
            try {
              rsp.mergeFrom(bytes);
              ILiveApp.PbRspMsgHead rspHead = rsp.head.get();
              if (rspHead.ret_code.get() == 0) {
                boolean isDel = false;
                int duration = 2;
                UIUtil.showToastWithDuration("举报成功", isDel, duration);
                // logReport's return value is ignored here, so no default statistics are sent when
                // the caller supplied none.
                logReport(data, reportList, position);
              } else {
                boolean isDel = false;
                int duration = 0;
                UIUtil.showToastWithDuration("举报失败", isDel, duration);
              }
            } catch (Exception e) {
              ThrowableExtension.printStackTrace(e);
              boolean isDel = false;
              int duration = 0;
              UIUtil.showToastWithDuration("举报失败", isDel, duration);
            }
          }
        })
        .setOnError(new OnCsError() {
          @Override
          public void onError(int errorCode, String errorMsg) {
            boolean isDel = false;
            int duration = 0;
            UIUtil.showToastWithDuration("举报失败", isDel, duration);
          }
        })
        .send(req);
  }

  /**
   * Hides a recommended feed: it posts a DeleteFeedEvent so listeners can remove the feed at once,
   * sends a no-interest request, and records statistics, all without waiting for the server.
   */
  private void handleFocusRecommend(final List<String> list, final String feedId,
                                    final int position, final long anchorId, final int type) {
    DeleteFeedEvent event = new DeleteFeedEvent();
    event.feedId = feedId;
    // The event is posted before the request, so the feed is removed even if the request later
    // fails.
    EventCenter.post(event);
    ilive_feeds_write.FeedNoInterestReq req = new ilive_feeds_write.FeedNoInterestReq();
    req.feedid.set(feedId);
    req.is_nointerest.set(1);
    // The server gets the reason as a 1-based index; for example, the third menu item (position 2)
    // is sent as type 3.
    req.type.set(position + 1);

    new CsTask()
        .setCmd(0x6020)
        .setSubCmd(0x07)
        .setOnRecv(new OnCsRecv() {
          // Response, timeout and error only write logs; the hidden feed is not restored on
          // failure.
          @Override
          public void onRecv(byte[] data) {
            LogUtil.info(logTag, "handFocusRecommend send onRecv, Success!!");
          }
        })
        .setOnTimeout(new OnCsTimeout() {
          @Override
          public void onTimeout() {
            LogUtil.debug(logTag, "handFocusRecommend send onTimeout");
          }
        })
        .setOnError(new OnCsError() {
          @Override
          public void onError(int errorCode, String errorMsg) {

            LogUtil.error(logTag, "handFocusRecommend send error! " +
                "code is: " + errorCode + "msg is: " + errorMsg.toString());
          }
        })
        .send(req);

    // The same 1-based index goes into obj2, with the feed id in both obj3 and res3.
    new ReportTask().setModule("sub_tab").setAction("commend_more")
        .putInt("obj1", type).putInt("obj2", position + 1).putString("obj3", feedId)
        .putString("res3", feedId)
        .putLong("anchor", anchorId).report();
  }

  /**
   * Appends the website label to the feed, face-match, image and anchor reason lists, editing the
   * shared SuperUserManager lists in place; the person and recommend lists are left unchanged.
   */
  public void ensureWebsiteEntry() {
    final SuperUserManager manager = AppRuntime.getComponent(SuperUserManager.class);
    // Comparing with the current last item makes repeated calls idempotent: the label is added
    // once and then found at the end on every later call.
    if (manager.feedReportList != null && !reportWebsiteLabel.equals(
        manager.feedReportList.get(manager.feedReportList.size() - 1))) {
      manager.feedReportList.add(reportWebsiteLabel);
    }
    if (manager.faceMatchReportList != null && !reportWebsiteLabel.equals(
        manager.faceMatchReportList.get(manager.faceMatchReportList.size() - 1))) {
      manager.faceMatchReportList.add(reportWebsiteLabel);
    }
    if (manager.imageReportList != null && !reportWebsiteLabel.equals(
        manager.imageReportList.get(manager.imageReportList.size() - 1))) {
      manager.imageReportList.add(reportWebsiteLabel);
    }
    if (manager.anchorReportList != null && !reportWebsiteLabel.equals(
        manager.anchorReportList.get(manager.anchorReportList.size() - 1))) {
      manager.anchorReportList.add(reportWebsiteLabel);
    }
  }

  /**
   * Sends statistics described by the caller's bundle and returns true only if it sent them, so
   * submitShortVideoReport knows whether to fall back to its fixed statistics.
   */
  private boolean logReport(ExtensionData data, List<String> reportList, int position) {
    String decodeModule = data.getString("module", null);
    String decodeAction = data.getString("action", null);
    String decodeValue = reportList.get(position);
    int decodeAnchorUin = data.getInt("obj2", 0);
    long decodeFeedUin = data.getLong("uin", (long) 0);
    // All four values must be present and non-zero; for example, a bundle with module and action
    // but "obj2" missing (read as 0) sends nothing and returns false.
    if (decodeModule != null && decodeAction != null && decodeAnchorUin != 0
        && decodeFeedUin != 0) {
      // obj1 carries the tapped reason text, obj2 the caller's "obj2" int and obj3 the caller's
      // "uin" long.
      new ReportTask().setModule(decodeModule).setAction(decodeAction).putString("obj1",
                                                                                    decodeValue)
          .putInt("obj2", decodeAnchorUin).putLong("obj3", decodeFeedUin).report();
      return true;
    } else {
      return false;
    }
  }
}
