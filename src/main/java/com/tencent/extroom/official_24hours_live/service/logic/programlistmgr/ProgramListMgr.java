/*
 * Talks to the official room's program service over CsTask, using the messages of
 * ProgramListProto. requestProgramList reads a room's program list and converts each program into
 * a ProgramInfo. It writes the list, room id, current anchor and room state into the shared
 * OfficalRoomStatusProvider, then tells the callback the new list version. orderProgram sends the
 * chosen program's anchor and start time together with the room id that the last successful list
 * request stored, and reports a code to the UI callback.
 */
package com.tencent.extroom.official_24hours_live.service.logic.programlistmgr;

import com.tencent.component.core.log.LogUtil;
import com.tencent.extroom.ksong.service.basicservice.logic.linkmic.logic.protocolimpl.RspHelper;
import com.tencent.extroom.official_24hours_live.model.ProgramInfo;
import com.tencent.extroom.official_24hours_live.service.logic.officialroomstatus.OfficalRoomStatusProvider;
import com.tencent.extroom.room.IUIRspCallback;
import com.tencent.extroom.room.service.logic.IManager;
import com.tencent.mobileqq.pb.InvalidProtocolBufferMicroException;
import com.tencent.now.framework.channel.CsTask;
import com.tencent.now.framework.channel.OnCsError;
import com.tencent.now.framework.channel.OnCsRecv;
import com.tencent.now.framework.channel.OnCsTimeout;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads the official room's program list into its status provider, with the anchor on air and
 * the room state, and orders (asks to be reminded of) a program.
 */
public class ProgramListMgr implements IManager {
    private static final String TAG = "ProgramListMgr";

    private final OfficalRoomStatusProvider statusProvider;
    /**
     * The version of the last list that was read successfully. It is sent with each list request
     * and replaced only on success, so a failed request keeps the old value.
     */
    private String version = "";

    public interface GetProgramlistCallback {
        void onGetProgramList(String version);
    }

    public ProgramListMgr(OfficalRoomStatusProvider statusProvider) {
        this.statusProvider = statusProvider;
    }

    /**
     * The callback is told only when a list arrived; a failed request leaves the provider as it was.
     */
    public void requestProgramList(final long roomId, final GetProgramlistCallback callback) {
        ProgramListProto.GetProgramListReq req = new ProgramListProto.GetProgramListReq();
        req.room_id.set(roomId);
        req.version.set(version);
        new CsTask().setServiceCmd("now.officialroom.GetProgramList")
                .setOnRecv(new OnCsRecv() {
                    @Override
                    public void onRecv(byte[] data) {
                        ProgramListProto.GetProgramListRsp rsp = new ProgramListProto.GetProgramListRsp();
                        try {
                            // An unreadable answer is only logged; the provider, the version and
                            // the callback are left untouched.
                            rsp.mergeFrom(data);
                        } catch (InvalidProtocolBufferMicroException e) {
                            LogUtil.error(TAG, "program list of " + roomId + " unreadable");
                            return;
                        }
                        // RspHelper decides success from the ret field. A failure is logged with
                        // the raw ret and also leaves everything as it was.
                        if (!RspHelper.isSuccess(rsp.ret)) {
                            LogUtil.error(TAG, "program list of " + roomId + " failed, ret=" + rsp.ret.get());
                            return;
                        }
                        // The version is replaced only after both checks pass.
                        version = rsp.version.get();
                        List<ProgramInfo> programs = new ArrayList<>();
                        // Each wire Program is copied field by field into a new ProgramInfo, in
                        // the server's order. An answer with no programs yields an empty list,
                        // which clears the provider's list.
                        for (ProgramListProto.Program program : rsp.programs.get()) {
                            ProgramInfo info = new ProgramInfo();
                            info.program_title = program.program_title.get();
                            info.anchor_uid = program.anchor_uid.get();
                            info.nick_name = program.nick_name.get();
                            info.start_time = program.start_time.get();
                            programs.add(info);
                        }
                        // All four provider fields are written before the callback, so a callback
                        // that reads the provider sees the whole new state. The current anchor uid
                        // goes into the provider's sessionTime field. A room_state of 2 makes the
                        // provider report the room as playing.
                        statusProvider.setRoomId(roomId);
                        statusProvider.setProgramList(programs);
                        statusProvider.setSessionTime(rsp.cur_anchor_uid.get());
                        statusProvider.getRoomState().state = rsp.room_state.get();
                        if (callback != null) {
                            callback.onGetProgramList(version);
                        }
                    }
                })
                .setOnError(new OnCsError() {
                    @Override
                    public void onError(int code, String msg) {
                        // A channel error is only logged, with its code and message.
                        LogUtil.error(TAG, "program list of " + roomId + " error " + code + ": " + msg);
                    }
                })
                .setOnTimeout(new OnCsTimeout() {
                    @Override
                    public void onTimeout() {
                        LogUtil.error(TAG, "program list of " + roomId + " timed out");
                    }
                })
                .send(req);
    }

    /**
     * The callback gets 0 when the order was taken, else the error code.
     */
    public void orderProgram(ProgramInfo info, final IUIRspCallback<Object> callback) {
        ProgramListProto.OrderProgramReq req = new ProgramListProto.OrderProgramReq();
        // The room id comes from the provider, as stored by the last successful list request.
        // Before any such request, the provider's default value is sent.
        req.room_id.set(statusProvider.getRoomId());
        req.anchor_uid.set(info.anchor_uid);
        req.start_time.set(info.start_time);
        new CsTask().setServiceCmd("now.officialroom.OrderProgram")
                .setOnRecv(new OnCsRecv() {
                    @Override
                    public void onRecv(byte[] data) {
                        ProgramListProto.OrderProgramRsp rsp = new ProgramListProto.OrderProgramRsp();
                        try {
                            rsp.mergeFrom(data);
                            // The server's ret is passed on as is, with no message; the order
                            // dialog treats 0 as success.
                            callback.onEvent(rsp.ret.get(), null, null);
                        } catch (InvalidProtocolBufferMicroException e) {
                            // The local code -101 marks an answer that could not be parsed.
                            callback.onEvent(-101, "exception", null);
                        }
                    }
                })
                .setOnError(new OnCsError() {
                    @Override
                    public void onError(int code, String msg) {
                        // A channel error passes the channel's own code and message through.
                        callback.onEvent(code, msg, null);
                    }
                })
                .setOnTimeout(new OnCsTimeout() {
                    @Override
                    public void onTimeout() {
                        // A timeout reports the local code -100.
                        callback.onEvent(-100, "timeout", null);
                    }
                })
                .send(req);
    }
}
