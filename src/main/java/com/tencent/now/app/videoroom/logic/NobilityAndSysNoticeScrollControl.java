/*
 * Queues nobility push messages and system notifications from two channel push receivers and feeds
 * them one at a time to a bound ScrollMsgView. Both receivers parse their payloads and append to
 * one shared FIFO queue. showNextMessage dequeues only while the view is not scrolling, and the
 * view's play-ended callback pulls the next item, so items play in arrival order without
 * overlapping. Clicking a nobility item opens a flower dialog and sends a claim request, and the
 * reply either sets the flower count or closes the dialog. Receivers are registered only in
 * bindScrollMsgView, and release unregisters them and nulls the queue, so later pushes are
 * dropped.
 */
package com.tencent.now.app.videoroom.logic;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;

import com.tencent.component.core.log.LogUtil;
import com.tencent.component.core.thread.ThreadCenter;
import com.tencent.component.interfaces.channel.Channel;
import com.tencent.hy.common.utils.InBuffer;
import com.tencent.hy.kernel.account.UserManager;
import com.tencent.mobileqq.pb.InvalidProtocolBufferMicroException;
import com.tencent.now.app.misc.ui.UIUtil;
import com.tencent.now.app.videoroom.widget.ScrollMsgView;
import com.tencent.now.app.videoroom.widget.ShowFlowerGetDialog;
import com.tencent.now.framework.basefragment.BaseDialogFragment;
import com.tencent.now.framework.channel.CsTask;
import com.tencent.now.framework.channel.OnCsError;
import com.tencent.now.framework.channel.OnCsRecv;
import com.tencent.now.framework.channel.OnCsTimeout;
import com.tencent.now.framework.component.Component;
import com.tencent.platform_msg_push.NobilityPushMsg;
import com.tencent.platform_msg_push.SystemPushMsg;
import com.tencent.qui.NowDialogUtil;
import com.tencent.qui.QQCustomDialog;
import com.tencent.room.R;

import java.util.LinkedList;

public class NobilityAndSysNoticeScrollControl implements ThreadCenter.HandlerKeyable {
    private String TAG;
    private ScrollMsgView scrollMsgView;
    /**
     * Holds both MsgConcreteContent and SystemNotification objects in one FIFO so the two kinds
     * share a single display order; release nulls it, and every method that touches it checks for
     * null first.
     */
    private LinkedList<Object> msgQueue;
    /**
     * The single claim request in flight; sendGiftGetRequest cancels the previous one before it
     * builds a new one.
     */
    private CsTask csTask;
    /**
     * Recreated on every item click; the claim callbacks dismiss it or set its count, so they act
     * on the dialog of the latest click.
     */
    private ShowFlowerGetDialog flowerGetDialog;
    private Activity activity;
    private ScrollMsgView.onPlayStateListener playStateListener = new ScrollMsgView.onPlayStateListener() {
        @Override
        public void onPlayStarted() {

        }

        @Override
        public void onPlayEnded() {
            // Chains playback: each finished scroll pulls the next queued item, and an empty queue
            // ends the chain until the next enqueue starts it again.
            showNextMessage();
        }
    };
    /**
     * Handles pushes registered under code 68; the payload has a binary header before the protobuf
     * body, so it is parsed by handleConcreteContentPush rather than merged directly.
     */
    private Channel.PushReceiver actPushReceiver = new Channel.PushReceiver(68, new Channel.OnPush() {
        @Override
        public void onPush(int code, byte[] push, Bundle extras) {
            LogUtil.info(TAG, "mACTPushReceiver onPush cmd = %s", code);

            handleConcreteContentPush(push);
        }
    });
    private Channel.PushReceiver sysNotifyPushReceiver = new Channel.PushReceiver(77, new Channel.OnPush() {
        @Override
        public void onPush(int code, byte[] push, Bundle extras) {
            LogUtil.info(TAG, "mSysNotifyPushReceiver onPush cmd = %s", code);

            // The payload is a bare SystemNotification protobuf; if parsing fails, only the stack
            // trace is printed and the push is dropped.
            SystemPushMsg.SystemNotification systemNotification = new SystemPushMsg.SystemNotification();
            try {
                systemNotification.mergeFrom(push);
                handleSystemNotification(systemNotification);
            } catch (InvalidProtocolBufferMicroException e) {
                e.printStackTrace();
            }
        }
    });

    private ScrollMsgView.OnItemClickListener itemClickListener = new ScrollMsgView.OnItemClickListener() {
        @Override
        public void onItemClick(final NobilityPushMsg.MsgConcreteContent concreteContent) {
            if (concreteContent != null) {
                LogUtil.error(TAG, " onItemClick " + concreteContent.message_auth.get());
            }
            // The dialog is shown even when concreteContent is null, but then no claim request is
            // sent, so only the user can close it.
            flowerGetDialog = ShowFlowerGetDialog.newInstance();
            flowerGetDialog.show(activity.getFragmentManager(), TAG);
            // Any dismissal, by the user or by a claim callback, tells the view to stop the
            // clicked item.
            flowerGetDialog.setOnDismissListener(new BaseDialogFragment.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    Log.e(TAG, " on dismiss ");
                    if (scrollMsgView != null) {
                        scrollMsgView.stopMsg(concreteContent);
                    }
                }
            });
            if (concreteContent != null) {
                sendGiftGetRequest(concreteContent);
            }
        }
    };

    public NobilityAndSysNoticeScrollControl(Activity activity) {
        TAG = "NobilityScrollControl";
        msgQueue = new LinkedList<>();
        this.activity = activity;
    }

    /**
     * Sends the claim with the current account uid and the item's message_auth and retries twice.
     * On timeout or error the dialog is just dismissed, and a reply goes to handleGiftGetResponse.
     */
    private void sendGiftGetRequest(NobilityPushMsg.MsgConcreteContent pushmsg) {
        NobilityPushMsg.MsgClickGiftGetReq req = new NobilityPushMsg.MsgClickGiftGetReq();
        // Cancelling first keeps only the request from the latest click in flight.
        if (csTask != null) {
            csTask.cancel();
        }
        LogUtil.error(TAG, " request auth=" + pushmsg.message_auth.get() + " uid=" + UserManager.getInstance().getAccount().getUid());

        req.uid.set(UserManager.getInstance().getAccount().getUid());
        req.message_auth.set(pushmsg.message_auth.get());

        csTask = new CsTask().setCmd(21504).setSubCmd(2).setOnTimeout(new OnCsTimeout() {
            @Override
            public void onTimeout() {
                flowerGetDialog.dismiss();

                LogUtil.error(TAG, " time out");
            }
        }).setOnError(new OnCsError() {
            @Override
            public void onError(int errorCode, String errorMsg) {
                flowerGetDialog.dismiss();

                LogUtil.error(TAG, " in error !!" + errorMsg + " code=" + errorCode);
            }
        }).setOnRecv(new OnCsRecv() {
            @Override
            public void onRecv(byte[] cmdBody) {
                handleGiftGetResponse(cmdBody);
            }
        }).setRetryCount(2).send(req);
    }

    /**
     * Result 0 keeps the dialog open and shows gift_num. Result 1 replaces the dialog with a
     * cancelable limit notice built from string resources. Any other value dismisses it with a
     * fixed toast. A malformed body only prints a stack trace and leaves the dialog showing.
     */
    private void handleGiftGetResponse(byte[] cmdBody) {
        NobilityPushMsg.MsgClickGiftGetRsp rsp = new NobilityPushMsg.MsgClickGiftGetRsp();
        try {
            rsp.mergeFrom(cmdBody);
            LogUtil.error(TAG, " " + rsp.result.get());
            switch (rsp.result.get()) {
                case 0:
                    flowerGetDialog.setFlowerCount(rsp.gift_num.get()); // 领取成功,设置花数
                    break;
                case 1:
                    flowerGetDialog.dismiss();
                    QQCustomDialog dialog = NowDialogUtil.createDialog(activity, null, activity.getString(R.string.hint_nobility_flower_limited),
                            activity.getString(R.string.hint_nobility_flower_ok), true);
                    dialog.setCancelable(true);
                    dialog.show();
                    break;
                default:
                    flowerGetDialog.dismiss();
                    UIUtil.showToast(this, "哎呀，来晚了，礼物已经被抢光了~", true, null);
                    break;
            }
        } catch (InvalidProtocolBufferMicroException e) {
            e.printStackTrace();
        }
    }

    /**
     * Skips a header of two unsigned ints, an unsigned short and a byte, then reads an
     * unsigned-short length vlen and that many bytes as the protobuf body. A vlen of 0 enqueues
     * nothing. Any exception from the reads or the merge is caught and logged, so a malformed push
     * never reaches the queue.
     */
    private void handleConcreteContentPush(byte[] msgData) {
        if (msgData != null) {
            try {
                InBuffer inBuffer = new InBuffer(msgData);
                inBuffer.readUnsignedInt();
                inBuffer.readUnsignedInt();
                inBuffer.readUnsignedShort();
                inBuffer.readByte();
                int vlen = inBuffer.readUnsignedShort();
                NobilityPushMsg.MsgConcreteContent concreteContent = new NobilityPushMsg.MsgConcreteContent();
                if (vlen > 0) {
                    byte[] content = new byte[vlen];
                    inBuffer.readBytes(content);
                    concreteContent.mergeFrom(content);
                    LogUtil.error(TAG, " size=" + concreteContent.message_auth.get().length() + " msg=" + concreteContent.message_auth.get());
                    enqueueContent(concreteContent);
                }
            } catch (Exception e) {
                LogUtil.error(TAG, " e= " + e.toString());
                LogUtil.printStackTrace(e);
            }
        }
    }

    private void handleSystemNotification(SystemPushMsg.SystemNotification notification) {
        enqueueNotification(notification);
    }

    private void showNextMessage() {
        // Starts a message only when the view is idle; while it is scrolling, the queued item
        // waits for onPlayEnded to pull it.
        if (scrollMsgView != null && !scrollMsgView.isScrolling()) {
            final Object obj = msgQueue.poll();
            if (obj != null) {
                if (obj instanceof NobilityPushMsg.MsgConcreteContent) {
                    scrollMsgView.showNobilityMsg((NobilityPushMsg.MsgConcreteContent) obj);
                } else if (obj instanceof SystemPushMsg.SystemNotification) {
                    scrollMsgView.showSystemNotice((SystemPushMsg.SystemNotification) obj);
                }
            }
        }
    }

    /**
     * Installs the play-state and click listeners on the view and registers both push receivers.
     * With a null view the receivers are still added, so items pile up in the queue but
     * showNextMessage never dequeues them.
     */
    public void bindScrollMsgView(ScrollMsgView scrollMsgView) {
        this.scrollMsgView = scrollMsgView;
        if (this.scrollMsgView != null) {
            this.scrollMsgView.setmOnPlayStateListener(this.playStateListener);
            this.scrollMsgView.setOnItemClickListener(this.itemClickListener);
        }

        Component.getChannel(true).addPushReceiver(actPushReceiver);
        Component.getChannel(true).addPushReceiver(sysNotifyPushReceiver);
    }

    /**
     * Unregisters the receivers first so no push arrives during teardown, then cancels any claim,
     * dismisses the dialog and stops the view. Nulling msgQueue makes later enqueues and
     * clearMessages do nothing.
     */
    public void release() {
        Component.getChannel(true).removePushReceiver(actPushReceiver);
        Component.getChannel(true).removePushReceiver(sysNotifyPushReceiver);

        if (csTask != null) {
            csTask.cancel();
            csTask = null;
        }
        if (flowerGetDialog != null) {
            flowerGetDialog.dismiss();
        }
        if (scrollMsgView != null) {
            scrollMsgView.stop();
        }
        scrollMsgView = null;
        msgQueue = null;
    }

    private void enqueueContent(NobilityPushMsg.MsgConcreteContent content) {
        if (msgQueue != null) {
            msgQueue.add(content);
            showNextMessage();
        }
    }

    private void enqueueNotification(SystemPushMsg.SystemNotification notification) {
        if (msgQueue != null) {
            msgQueue.add(notification);
            showNextMessage();
        }
    }

    /**
     * Drops pending items and stops the current scroll only if it shows text; the receivers stay
     * registered, so new pushes start playback again.
     */
    public void clearMessages() {
        if (msgQueue != null) {
            msgQueue.clear();
        }
        if (scrollMsgView != null) {
            scrollMsgView.stopIfHasText();
        }
    }

    /**
     * Only changes the view's visibility; the queue and receivers are left as they are.
     */
    public void setVisibility(int visibility) {
        if (scrollMsgView != null) {
            scrollMsgView.setVisibility(visibility);
        }
    }
}
