/*
 * Sends a keyword search over the CS channel and passes the parsed user, room and feed lists to
 * one registered listener. search cancels any request still held in task before building a new
 * one, so this field only ever tracks the newest search. The callbacks reset task after notifying
 * the listener. A decoded reply always goes to onDataReady, whether it succeeded or carried a
 * server error. A reply that fails to parse also goes to onDataReady as a failure. Send errors go
 * to onDataError and timeouts go to onDataTimeout.
 */
package com.tencent.now.app.find.resultpage.DataModel;

import android.text.TextUtils;

import com.tencent.component.core.log.LogUtil;
import com.tencent.litefind.NewLiteFind;
import com.tencent.mobileqq.pb.InvalidProtocolBufferMicroException;
import com.tencent.now.framework.channel.CsTask;
import com.tencent.now.framework.channel.OnCsError;
import com.tencent.now.framework.channel.OnCsRecv;
import com.tencent.now.framework.channel.OnCsTimeout;

import java.util.List;

public class ResultDataModel {
    /**
     * The request currently in flight, or null; search and cancel use it to abort that request.
     */
    private CsTask task = null;

    /**
     * Only one listener is kept, so setting a new one replaces the old; while it is null, replies
     * are only logged.
     */
    private OnDataReadyListener listener;

    public void setOnDataReadyListener(OnDataReadyListener listener) {
        this.listener = listener;
    }

    public void search(final String keyword) {
        // An empty or null keyword sends nothing and notifies nobody.
        if (TextUtils.isEmpty(keyword)) {
            LogUtil.info("ResultDataModel", "keyword is empty!");
            return;
        }

        // Stop the previous request before the field is overwritten, or it would keep running with
        // no way to cancel it.
        if (this.task != null) {
            this.task.cancel();
        }

        NewLiteFind.FindReq req = new NewLiteFind.FindReq();

        req.string_keyword.set(keyword);
        req.need_highlight_tags.set(1);

        task = new CsTask().setCmd(0x4004)
                .setSubCmd(100)
                .setOnRecv(new OnCsRecv() {
                    @Override
                    public void onRecv(byte[] bytes) {
                        try {
                            NewLiteFind.FindRsp rsp = new NewLiteFind.FindRsp();
                            // mergeFrom throws InvalidProtocolBufferMicroException on malformed
                            // bytes, which the catch below reports as a failure.
                            rsp.mergeFrom(bytes);

                            // A non-zero server error code is reported with isSuccess false, null
                            // lists and every has-more flag false.
                            if (0 != rsp.msg_retinfo.uint32_err_code.get()) {
                                LogUtil.info("ResultDataModel", "svr return error, code=" + rsp.msg_retinfo.uint32_err_code.get());

                                if (listener != null) {
                                    listener.onDataReady(false, null, false, null, false, null, false);
                                    task = null;
                                }
                            } else {
                                if (listener != null) {
                                    // Each has-more flag is true only when its server field equals
                                    // exactly 1; for example, both 0 and 2 give false.
                                    listener.onDataReady(true, rsp.rpt_users.get(), 1 == rsp.uint32_user_has_more.get(),
                                                        rsp.rpt_rooms.get(), 1 == rsp.uint32_room_has_more.get(),
                                                        rsp.rpt_feeds.get(), 1 == rsp.uint32_feeds_has_more.get());
                                }

                                task = null;
                            }
                        } catch (InvalidProtocolBufferMicroException e) {
                            // A reply that cannot be parsed is reported the same way as a server
                            // error.
                            LogUtil.printStackTrace(e);
                            if (listener != null) {
                                listener.onDataReady(false, null, false, null, false, null, false);
                            }
                            task = null;
                        }
                    }
                })
                .setOnError(new OnCsError() {
                    @Override
                    public void onError(int errCode, String errMsg) {
                        LogUtil.info("ResultDataModel", "send error, code=" + errCode);
                        if (listener != null) {
                            // Send failures reach onDataError with the channel's code and message,
                            // not onDataReady.
                            listener.onDataError(errCode, errMsg);
                            task = null;
                        }
                    }
                })
                .setOnTimeout(new OnCsTimeout() {
                    @Override
                    public void onTimeout() {
                        LogUtil.info("ResultDataModel", "send timeout");
                        if (listener != null) {
                            listener.onDataTimeout();
                            task = null;
                        }
                    }
                });

        task.send(req);
    }

    /**
     * Aborts the pending search if there is one; with nothing pending it does nothing.
     */
    public void cancel() {
        if (task != null) {
            task.cancel();
            task = null;
        }
    }

    /**
     * Receives the outcome of a search; when isSuccess is false, the lists passed to onDataReady
     * are null.
     */
    public interface OnDataReadyListener {
        void onDataTimeout();
        void onDataError(int code, String errMsg);
        void onDataReady(boolean isSuccess,
                                List<NewLiteFind.UserInfo>  users, boolean userHasMore,
                                List<NewLiteFind.RoomInfo> rooms, boolean roomsHasMore,
                                List<NewLiteFind.FeedsInfo> feeds, boolean feedHasMore);
    }
}
