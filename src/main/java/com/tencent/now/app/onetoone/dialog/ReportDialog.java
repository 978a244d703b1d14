/*
 * Shows a sliding list of report reasons for a user and acts on the one picked. show reads the
 * type, reportee, room and source from the extension data. For type 10 or 11 it picks the
 * manager's server list if that is non-empty, or else a built-in array, and then shows the dialog.
 * Picking the first item opens a web page. Any other item builds a ReportReq with that reason,
 * sends it and shows a toast for the outcome, and for type 10 it also logs a click report. The
 * click handler reads the fields that show sets, so they hold the values from the last show call.
 */
package com.tencent.now.app.onetoone.dialog;

import android.content.Intent;
import android.net.Uri;

import com.tencent.component.core.extension.ExtensionData;
import com.tencent.component.utils.DeviceUtils;
import com.tencent.ilive.pb.ILiveApp;
import com.tencent.misc.widget.slidingdialog.SlidingDialog;
import com.tencent.misc.widget.slidingdialog.SlidingDialogHelper;
import com.tencent.mobileqq.pb.InvalidProtocolBufferMicroException;
import com.tencent.now.app.AppRuntime;
import com.tencent.now.app.misc.ui.UIUtil;
import com.tencent.now.app.userinfomation.logic.SuperUserManager;
import com.tencent.now.framework.channel.CsTask;
import com.tencent.now.framework.channel.OnCsError;
import com.tencent.now.framework.channel.OnCsRecv;
import com.tencent.now.framework.report.ReportTask;

class ReportDialog {

    private final String TAG = "ReportExtImpl";
    private final String defaultReason = "去12318网站举报";
    private final String REPORT_URL = "http://jb.ccm.gov.cn/";
    /**
     * Fetched once when the dialog object is built, while ensureDefaultReasons looks the component
     * up again itself.
     */
    private SuperUserManager superUserManager = AppRuntime.getComponent(SuperUserManager.class);
    /**
     * Built-in fallbacks that each begin with the default reason, so index 0 is the web-page entry
     * here just as it is in the server lists after ensureDefaultReasons.
     */
    private static final String[] REASONS_TYPE_11 = {"去12318网站举报", "出现裸露等不文明行为", "使用低俗用语", "其他"};
    private static final String[] REASONS_TYPE_10 = {"去12318网站举报","出现裸露等不文明行为", "使用低俗用语", "挂机不聊天", "提前结束聊天"};

    /**
     * Request type: only 10 and 11 lead to a dialog, and only 10 adds the click report.
     */
    private int reportType = 10;
    private long reporteeUin = 0;
    private long roomId = 0;
    private SlidingDialogHelper dialogHelper;

    /**
     * The array currently shown; the click handler indexes it with the picked position, so it must
     * stay the one passed to the dialog.
     */
    private String[] reasons;
    private int source = 0;

    public void show(ExtensionData intentData) {
        if (dialogHelper == null) {
            dialogHelper = new SlidingDialogHelper();
        }

        // Runs before the lists are read, so a non-empty server list already starts with the default
        // reason when it is copied below.
        ensureDefaultReasons();
        // Missing keys fall back to type 10 and zero ids, so bare data shows the type-10 list.
        reportType = intentData.getInt("type", 10);
        reporteeUin = intentData.getLong("reportee_uin", 0L);
        source = intentData.getInt("source", 0);
        roomId = intentData.getLong("room_id", 0L);

        if (reportType == 11) {
           if (superUserManager.reportReasonsForType11 == null || superUserManager.reportReasonsForType11.size() == 0) {
               reasons = REASONS_TYPE_11;
           } else {
               // Copied into a new array, so later changes to the manager's list do not alter the
               // items shown.
               reasons = superUserManager.reportReasonsForType11.toArray(new String[superUserManager.reportReasonsForType11.size()]);
           }
        } else if(reportType == 10) {
            if (superUserManager.reportReasonsForType10 == null || superUserManager.reportReasonsForType10.size() == 0) {
                reasons = REASONS_TYPE_10;
            } else {
                reasons = superUserManager.reportReasonsForType10.toArray(new String[superUserManager.reportReasonsForType10.size()]);
            }
        }else
        {return;}

        // The dialog is attached to the fragment manager of whichever activity is on top when show
        // runs, and its items come from reasons.
        dialogHelper.createAndShowDialog(
                AppRuntime.getActivityMgr().getTopActivity().getFragmentManager(), reasons, "举报理由",
                new SlidingDialog.ItemClick() {
                    @Override
                    public void onItemClick(int which) {
                        // the first item opens the reporting website instead of sending a report
                        if (which == 0) {
                            Uri uri = Uri.parse(REPORT_URL);
                            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                            AppRuntime.getActivityMgr().getTopActivity().startActivity(intent);
                        } else {
                            // Example: with type 10 and the fallback list, picking which = 3 sends
                            // the fourth entry as text with type 10 and then logs a click.
                            ILiveApp.ReportReq req = new ILiveApp.ReportReq();
                            ILiveApp.PbReqMsgHead head = new ILiveApp.PbReqMsgHead();
                            // Every header field is fixed except version, which comes from the
                            // app's version code.
                            head.platform.set(1);
                            head.version.set(DeviceUtils.getVersionCode());
                            head.uint32_ext_mask.set(0);
                            req.head.set(head);

                            req.reporter_uin.set(AppRuntime.getAccountInfo().getUin());                         // 举报人uin
                            req.reportee_uin.set(reporteeUin);                        // 被举报人uin
                            req.room_id.set(roomId);                                // 房间号
                            req.sub_room_id.set(0);                             // 子房间号
                            req.client.set(6);                                  // 当前客户端类型。
                            req.text.set(reasons[which]);                                  // 举报理由
                            req.type.set(reportType);                                // 举报类型

                            // The header ret_code of the response decides the toast: 0 means
                            // success, while any other code, a parse failure or a channel error
                            // shows the failure toast.
                            new CsTask().setServiceCmd("ilive.commproxy.noauth.report").setOnRecv(new OnCsRecv() {
                                @Override
                                public void onRecv(byte[] data) {
                                    ILiveApp.ReportRsp rsp = new ILiveApp.ReportRsp();
                                    try {
                                        rsp.mergeFrom(data);
                                        if (rsp.head.get().ret_code.get() == 0) {
                                            UIUtil.showToast("已举报", false, 2);
                                        } else {
                                            UIUtil.showToast("举报失败", false, 0);
                                        }
                                    } catch (InvalidProtocolBufferMicroException e) {
                                        e.printStackTrace();
                                        UIUtil.showToast("举报失败", false, 0);
                                    }
                                }
                            }).setOnError(new OnCsError() {
                                @Override
                                public void onError(int errorCode, String errorMsg) {
                                    UIUtil.showToast("举报失败", false, 0);
                                }
                            }).send(req);
                            // The click report is sent as soon as send returns, without waiting
                            // for the server reply.
                            if (reportType == 10){
                                reportClick();
                            }

                        }
                    }
                }, null);

    }

    /**
     * Inserts the default reason at the start of each non-empty server list unless it is already the
     * first item, so repeated calls add it only once. This changes the manager's shared lists in place. Null
     * or empty lists are left alone.
     */
    public void ensureDefaultReasons() {
        SuperUserManager superUserManager = AppRuntime.getComponent(SuperUserManager.class);

        // Example: a server list [A, B] becomes [default, A, B]; a second call finds the default
        // first and leaves the list as it is.
        if (superUserManager.reportReasonsForType10 != null && !superUserManager.reportReasonsForType10.isEmpty()) {
            if (!defaultReason.equals(superUserManager.reportReasonsForType10.get(0))) {
                superUserManager.reportReasonsForType10.add(0, defaultReason);
            }
        }

        if (superUserManager.reportReasonsForType11 != null && !superUserManager.reportReasonsForType11.isEmpty()) {
            if (!defaultReason.equals(superUserManager.reportReasonsForType11.get(0))) {
                superUserManager.reportReasonsForType11.add(0, defaultReason);
            }
        }
    }

    /**
     * Click statistics: obj2 carries the source and obj3 the reportee uin from the last show,
     * while res2 and platform are fixed.
     */
    private void reportClick() {
        new ReportTask().setModule("user_report").setAction("click")
                .putInt("obj2", source)
                .putLong("obj3", reporteeUin)
                .putInt("res2", 7)
                .putString("platform", "Android").report();
    }
}
