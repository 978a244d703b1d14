/*
 * Listens for red-packet task-end pushes and turns each valid one into a single end-of-task
 * dialog. startListenEndTask registers a callback for push id 217 on the receiver taken from
 * Utils.adapter. That callback decodes a TaskMsg, keeps only appid 1 with message type 2 and task
 * types 1, 3, 4 or 5, and passes the TaskInfo to parseTask. parseTask builds a title and a summary
 * line and hands them to showEndDialog, which shows one dialog at a time by way of the dialog
 * field. stopListenEndTask releases the receiver, and the context must be a FragmentActivity for
 * the dialog to show.
 */
package com.tencent.tencentlive.uicomponents.cashredpacket.data;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.tencent.falco.base.libapi.channel.PushCallback;
import com.tencent.falco.base.libapi.channel.helper.MsgExtInfo;
import com.tencent.falco.base.libapi.channel.helper.PushReceiver;
import com.tencent.falco.utils.ThreadCenter;
import com.tencent.ilive.dialog.CustomizedDialog;
import com.tencent.ilive.dialog.DialogUtil;
import com.tencent.protobuf.tliveCouponTaskSvr.nano.AwardInfo;
import com.tencent.protobuf.tliveCouponTaskSvr.nano.AwardSentInfo;
import com.tencent.protobuf.tliveCouponTaskSvr.nano.NewTaskEndMsg;
import com.tencent.protobuf.tliveCouponTaskSvr.nano.RedPackageAwardInfo;
import com.tencent.protobuf.tliveCouponTaskSvr.nano.RedPackageAwardSentInfo;
import com.tencent.protobuf.tliveCouponTaskSvr.nano.RedPackageReceiveInfo;
import com.tencent.protobuf.tliveCouponTaskSvr.nano.TaskExtInfo;
import com.tencent.protobuf.tliveCouponTaskSvr.nano.TaskInfo;
import com.tencent.protobuf.tliveCouponTaskSvr.nano.TaskMsg;
import com.tencent.tencentlive.tencentlivedatareport.TencentLiveReport;
import com.tencent.tencentlive.uicomponents.cashredpacket.Utils;

import java.text.DecimalFormat;
import java.text.NumberFormat;

public class RedPacketTaskListener implements ThreadCenter.HandlerKeyable {

    public Context context;
    /**
     * Fetched once in the constructor, so startListenEndTask and stopListenEndTask both act on the
     * same receiver instance.
     */
    public PushReceiver pushReceiver;

    /**
     * Non-null while an end dialog is open; showEndDialog returns early while it is set, and the
     * dismiss listener clears it, so end messages that arrive during that time produce no second
     * dialog.
     */
    public CustomizedDialog dialog;
    /**
     * Optional hook, called by onSendIdSelected after the history page has been opened; null means
     * nobody is notified.
     */
    public OnShowHistoryDlgListener historyListener;

    public RedPacketTaskListener(Context context) {
        this.context = context;
        pushReceiver = Utils.adapter.getPushReceiver();
    }

    public void startListenEndTask() {
        pushReceiver.registerCallback(217, new PushCallback() {
            @Override
            public void onPush(int pushId, byte[] data, MsgExtInfo extInfo) {
                // Repeats the push id check and drops pushes with no payload, so TaskMsg.parseFrom
                // is never handed null.
                if (pushId == 217 && data != null) {
                    try {
                        TaskMsg taskMsg = TaskMsg.parseFrom(data);
                        if (taskMsg.appid != 1 || taskMsg.taskMsgType != 2) { // 只处理 appid=1 且 taskMsgType=2 的消息
                            Utils.logInfo("RedPacketTaskListener", "startListenEndTask-> onRecv-> recv msg, appid=" + taskMsg.appid + ", taskType=" + taskMsg.taskMsgType);
                            Utils.logInfo("RedPacketTaskListener", "startListenEndTask-> this msg is not tencentLive's msg");
                            return;
                        }

                        NewTaskEndMsg endMsg = taskMsg.taskEndMsg;
                        // An end message with no task info can't be summarised, so it is logged
                        // and skipped rather than passed on to parseTask.
                        if (endMsg == null || endMsg.taskInfo == null) { // 数据无效
                            Utils.logError("RedPacketTaskListener", "startListenEndTask-> onRecv-> " + (endMsg == null ? "endMsg is null" : "taskInfo is null"));
                            return;
                        }
                        TaskInfo taskInfo = endMsg.taskInfo;
                        // The app id is checked again on the inner TaskInfo, apart from the outer
                        // TaskMsg; only when both are 1 and the type is allowed does parsing go
                        // on.
                        if ((taskInfo.taskType == 1 || taskInfo.taskType == 3 || taskInfo.taskType == 4 || taskInfo.taskType == 5) && taskInfo.appid == 1) {
                            parseTask(taskInfo);
                        } else {
                            Utils.logInfo("RedPacketTaskListener", "startListenEndTask-> onRecv-> recv invalid msg, taskInfo.appid=" + taskInfo.appid + ", taskInfo.taskId=" + taskInfo.taskId + ", taskInfo.taskType=" + taskInfo.taskType);
                        }
                    } catch (InvalidProtocolBufferNanoException e) {
                        e.printStackTrace();
                        // A payload that fails protobuf decoding is only logged; no dialog is
                        // shown and the listener stays registered.
                        Utils.logError("RedPacketTaskListener", "startListenEndTask-> onRecv-> parse exception: " + e.toString());
                        return;
                    }
                }
            }
        });
    }

    public void stopListenEndTask() {
        pushReceiver.release();
    }

    public void setHistoryListener(OnShowHistoryDlgListener historyListener) {
        this.historyListener = historyListener;
    }

    /**
     * Public and callable without a push, which is why the task-type filter is repeated here.
     * Counts come straight from total and sent, while amounts, send id and invite count default to
     * 0 or null whenever their nested messages are missing.
     */
    public final void parseTask(TaskInfo taskInfo) {
        int rpType = taskInfo.taskType;
        if (rpType != 1 && rpType != 3 && rpType != 4 && rpType != 5) {
            Utils.logInfo("RedPacketTaskListener", "parseRedPacketTask->  red packet type is invalid, rpType=" + rpType);
            return;
        }

        int rpTotal = taskInfo.total;
        int rpSent = taskInfo.sent;

        float cashTotal = 0;
        float cashSent = 0;
        String sendId = null;
        long inviteNum = 0;

        AwardSentInfo awardSentInfo = taskInfo.awardSentInfo;
        RedPackageAwardSentInfo redPackageAwardSentInfo;
        if (awardSentInfo != null && (redPackageAwardSentInfo = awardSentInfo.redPackageAwardSentInfo) != null) {
            // 金额单位是分，需要转换下
            RedPackageReceiveInfo receiveInfo = redPackageAwardSentInfo.redPackageReceiveInfo;
            if (receiveInfo != null) {
                // Amounts arrive in fen and are divided by 100 into yuan, for example totalAmount
                // 1234 gives 12.34.
                cashTotal = receiveInfo.totalAmount / 100.f;
                cashSent = receiveInfo.rcvdAmount / 100.f;
            }
            // Reads the same object held in redPackageAwardSentInfo through the full field chain;
            // the null checks above make this safe to reach.
            sendId = taskInfo.awardSentInfo.redPackageAwardSentInfo.sendid;
        }
        // sendid优先取AwardSentInfo里的，取不到时，则尝试取AwardInfo里面的
        if (TextUtils.isEmpty(sendId)) {
            AwardInfo awardInfo = taskInfo.awardInfo;
            if (awardInfo != null) {
                RedPackageAwardInfo redPackageAwardInfo = awardInfo.redPackageAwardInfo;
                if (redPackageAwardInfo != null) {
                    sendId = redPackageAwardInfo.sendid;
                }
            }
        }
        TaskExtInfo extInfo;
        // Only countdown (3) and share (5) tasks carry an invite count, each in a different
        // extension message; for every other type inviteNum stays 0, which leaves out the invite
        // clause below.
        if (rpType == 3 && (extInfo = taskInfo.taskExtInfo) != null && extInfo.taskDurationExtInfo != null) { // 倒计时红包的邀请人数
            inviteNum = extInfo.taskDurationExtInfo.shareEnterRoomNum;
        }
        if (rpType == 5 && taskInfo.taskExtInfo != null
                && taskInfo.taskExtInfo.taskInvitationExtInfo != null) {
            inviteNum = taskInfo.taskExtInfo.taskInvitationExtInfo.shareEnterRoomNum;
        }

        Utils.logInfo("RedPacketTaskListener", "parseRedPacketTask-> taskInfo: rbType=" + rpType + ", rpTotal=" + rpTotal + ", rpSent=" + rpSent + ", cashTotal=" + cashTotal + ", cashSent=" + cashSent + ", inviteNum=" + inviteNum);

        String title = "";
        StringBuilder builder = new StringBuilder();
        builder.append("已领");
        builder.append(rpSent);
        builder.append("/");
        builder.append(rpTotal);
        builder.append("，");
        // The "0.00" pattern always prints two decimals, so 5.0 gives "5.00" and 12.345 is rounded
        // to two places.
        NumberFormat formatter = new DecimalFormat("0.00");
        if (rpType == 1 || rpType == 4) { // 全员/冲榜 红包
            // 标题
            if (rpType == 1) {
                title = "全员抢红包已结束";
            } else if (rpType == 4) {
                title = "冲榜红包已结束";
            }
            // Equal counts mean every packet was claimed, so the total amount is shown; otherwise
            // the claimed amount is shown with the refund note. For example, sent 3 of 10 with
            // rcvdAmount 450 gives "已领3/10，共4.50元，剩余金额将24h内退回微信账户。".
            if (rpTotal == rpSent) { // 红包全部拆完了
                builder.append(formatter.format(cashTotal));
                builder.append("元已全部发出。");
            } else {
                builder.append("共");
                builder.append(formatter.format(cashSent));
                builder.append("元，剩余金额将24h内退回微信账户。");
            }
        } else if (rpType == 3 || rpType == 5) { // 倒计时/分享红包
            // 标题
            if (rpType == 3) {
                title = "倒计时红包已结束";
            } else if (rpType == 5) {
                title = "分享红包已结束";
            }

            // The same full-versus-partial split as for types 1 and 4, plus an invite clause only
            // when inviteNum is above 0.
            if (rpTotal == rpSent) { // 红包全部拆完
                if (inviteNum > 0) {// 有邀请人数
                    builder.append(formatter.format(cashTotal));
                    builder.append("元已全部发出，累计邀请");
                    builder.append(inviteNum);
                    builder.append("人进入直播间。");
                } else {
                    builder.append(formatter.format(cashTotal));
                    builder.append("元已全部发出。");
                }
            } else { // 红包有剩余
                if (inviteNum > 0) {// 有邀请人数
                    builder.append("共");
                    builder.append(formatter.format(cashSent));
                    builder.append("元，累计邀请");
                    builder.append(inviteNum);
                    builder.append("人进入直播间，剩余金额将24h内退回微信账户。");
                } else {
                    builder.append("共");
                    builder.append(formatter.format(cashSent));
                    builder.append("元，剩余金额将24h内退回微信账户。");
                }
            }
        } else { // 无效的rpType
            return;
        }

        showEndDialog(title, builder.toString(), sendId);
    }

    /**
     * Does nothing while a previous end dialog is still held in the field, so a second end message
     * is dropped rather than queued.
     */
    public final void showEndDialog(String title, String content, String sendId) {
        if (dialog != null) {
            return;
        }

        // The left button opens the history for sendId and the right button just closes; both send
        // the same click report, told apart by ext_int1 values 1 and 2.
        dialog = DialogUtil.createDialog(context, title, content, "查看大家手气", "关闭",
                new CustomizedDialog.OnDialogBtnClickListener() {
                    @Override
                    public void onClick(Dialog dialog, CustomizedDialog.DialogBtn btn) {
                        TencentLiveReport.createTask()
                                .setPage("room_page")
                                .setPageModule("redpack_end_notice")
                                .setActType("click")
                                .addKeyValue("ext_int1", "1")
                                .send();

                        // Opens the history before dismissing; at that point the field still holds
                        // this dialog, because the dismiss listener has not yet cleared it.
                        onSendIdSelected(sendId);
                        RedPacketTaskListener.this.dialog.dismissAllowingStateLoss();
                    }
                },
                new CustomizedDialog.OnDialogBtnClickListener() {
                    @Override
                    public void onClick(Dialog dialog, CustomizedDialog.DialogBtn btn) {
                        TencentLiveReport.createTask()
                                .setPage("room_page")
                                .setPageModule("redpack_end_notice")
                                .setActType("click")
                                .addKeyValue("ext_int1", "2")
                                .send();
                        RedPacketTaskListener.this.dialog.dismissAllowingStateLoss();
                    }
                });
        dialog.setLeftBtnTextColor(Color.BLACK);
        dialog.setRightBtnTextColor(Color.BLACK);
        dialog.setOnDismissListener(new CustomizedDialog.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Resetting the field lets the next end message show a new dialog.
                dialog = null;
            }
        });
        // Casts the stored context, so a context that is not a FragmentActivity throws
        // ClassCastException here, after the field has already been set.
        dialog.show(((FragmentActivity) context).getSupportFragmentManager(), "endRedPacketTask-dialog");
    }

    /**
     * Public entry used by the dialog's left button; it opens the history page first and then
     * tells the listener, if one is set.
     */
    public void onSendIdSelected(String sendId) {
        Utils.openRedPacketHistory(context, sendId);
        if (historyListener != null) {
            historyListener.onShowHistory();
        }
    }

    /**
     * Implemented by callers that need to react, for example by closing their own UI, once the
     * red-packet history has been opened.
     */
    public interface OnShowHistoryDlgListener {
        void onShowHistory();
    }
}
