/*
 * Files user reports with the server and keeps per-type lists of report reasons. report checks the
 * ids and the reason, builds a ReportReq with the logged-in user as reporter, sends it over the
 * adapter's channel and turns the reply into onSuccess or onFail. fetchReportReasons fills the
 * shared reasonsByType map from the server and falls back to initDefaultReasons when the request
 * errors or the reply cannot be decoded. getReportReasons only reads that map.
 */
package com.tencent.ilivesdk.supervisionservice;

import android.text.TextUtils;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.tencent.falco.base.libapi.channel.ChannelCallback;
import com.tencent.ilivesdk.supervisionservice_interface.ReportInterface;
import com.tencent.ilivesdk.supervisionservice_interface.SupervisionServiceAdapter;
import com.tencent.protobuf.iliveReport.nano.ReportReq;
import com.tencent.protobuf.iliveReport.nano.ReportRsp;
import com.tencent.superuser.nano.Menu;
import com.tencent.superuser.nano.iLiveSuperUserReq;
import com.tencent.superuser.nano.iLiveSuperUserRsp;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ReportImpl extends SupervisionBase implements ReportInterface {
    /**
     * Keyed by report type; the code here replaces each value whole, either from a fetch or from
     * initDefaultReasons. A type with no entry yet makes getReportReasons return null.
     */
    public Map<ReportType, List<String>> reasonsByType = new HashMap<>();

    public ReportImpl(SupervisionServiceAdapter serviceAdapter) {
        super(serviceAdapter, "ReportImpl");
    }

    @Override
    public void report(long anchorUid, long roomId, long subRoomId, long beReportedUid, String reason,
                       ReportCallback callback) {
        // Every id must be above zero; otherwise this returns true and report returns without
        // calling the callback. With a null callback the result is forced to false, so the request
        // is still sent and the reply is later dropped in onRecv.
        boolean hasError = checkParamsAndCallback("report-> reason=" + reason, callback, anchorUid, roomId,
                subRoomId, beReportedUid);
        if (hasError) {
            return;
        }
        // A null or empty reason ends the call and is reported through onFail.
        if (TextUtils.isEmpty(reason)) {
            failCallback("report-> reason is empty", false, -1, "reason is empty", callback);
            return;
        }
        ReportReq reportReq = new ReportReq();
        // The reporter is whoever is logged in at call time, read from the login service rather
        // than passed in.
        reportReq.reporterUin = adapter.getLoginService().getLoginInfo().uid;
        reportReq.reporteeUin = beReportedUid;
        reportReq.roomId = roomId;
        reportReq.subRoomId = subRoomId;
        reportReq.client = 6;
        reportReq.text = reason;
        adapter.getChannel().sendRequest(1374, 1, MessageNano.toByteArray(reportReq),
                new ChannelCallback() {
                    @Override
                    public void onError(boolean isTimeout, int errCode, String errMsg) {
                        failCallback("cancelKickOutUser-> onError", isTimeout, errCode, errMsg,
                                callback);
                    }

                    @Override
                    public void onRecv(byte[] bytes) {
                        // With no callback there is nobody to tell, so the reply is neither
                        // decoded nor logged.
                        if (callback == null) {
                            return;
                        }
                        try {
                            ReportRsp reportRsp = ReportRsp.parseFrom(bytes);
                            logInfo("report-> onRecv-> retcode=" + reportRsp.retCode + ", errMsg=" + reportRsp.errMsg);
                            // Any non-zero retCode goes to onFail with the server's own code and
                            // message; success hands back the reported uid.
                            if (reportRsp.retCode != 0) {
                                failCallback("report-> onRecv", false, reportRsp.retCode, reportRsp.errMsg,
                                        callback);
                                return;
                            }
                            callback.onSuccess(beReportedUid);
                        } catch (InvalidProtocolBufferNanoException e) {
                            e.printStackTrace();
                            // An undecodable reply fails with code -1 and the exception text, the
                            // same code used for an empty reason.
                            failCallback("report-> onRecv-> parse exception", false, -1, e.toString(), callback);
                        }
                    }
                });
    }

    @Override
    public List<String> getReportReasons(ReportType reportType) {
        // Returns the map's own list, not a copy, so a caller's changes show up in later calls;
        // null until a fetch or initDefaultReasons has stored that type.
        return reasonsByType.get(reportType);
    }

    public void fetchReportReasons() {
        iLiveSuperUserReq iLiveSuperUserReq = new iLiveSuperUserReq();
        // Both anchor and visitor menus are asked for in one request by OR-ing their values into a
        // single mask.
        iLiveSuperUserReq.sourceMask = ReportType.TYPE_ANCHOR.getValue() | ReportType.TYPE_VISITOR.getValue();
        adapter.getChannel().sendRequest(0x6666, 1, MessageNano.toByteArray(iLiveSuperUserReq), new ChannelCallback() {
            @Override
            public void onError(boolean isTimeout, int errCode, String errMsg) {
                logError("fetchReportReason-> onError",
                        isTimeout, errCode, errMsg);
                // On a channel error the built-in lists are used, so both types still get reasons.
                initDefaultReasons();
            }

            @Override
            public void onRecv(byte[] bytes) {
                if (reasonsByType == null) {
                    return;
                }
                try {
                    iLiveSuperUserRsp superUserRsp = iLiveSuperUserRsp.parseFrom(bytes);
                    // A reply that decodes but holds no menus leaves the map unchanged; defaults
                    // load only on a channel error or a decode failure.
                    if (superUserRsp.menu != null && superUserRsp.menu.length > 0) {
                        for (Menu menu : superUserRsp.menu) {
                            // Menus whose source maps to TYPE_UNKNOWN, and menus with no entries,
                            // are skipped, so that type keeps whatever list it had before.
                            ReportType reportType = ReportType.valueOf(menu.source);
                            logInfo("fetchReportReason-> onRecv-> reportType=" + reportType);
                            if (reportType != ReportType.TYPE_UNKNOWN) {
                                if (menu.menu != null && menu.menu.length > 0) {
                                    List<String> reasons = new ArrayList<>();
                                    byte[][] reasonBytes = menu.menu;
                                    int count = reasonBytes.length;

                                    for (int index = 0; index < count; ++index) {
                                        byte[] reasonData = reasonBytes[index];
                                        // Each entry is raw bytes decoded as UTF-8, giving one
                                        // reason per entry in server order.
                                        String reason = new String(reasonData, StandardCharsets.UTF_8);
                                        reasons.add(reason);
                                        logInfo("fetchReportReason-> onRecv-> reportType=" + reportType + ", reason=" +
                                                reason);
                                    }

                                    // 添加
                                    reasons.add("TA是未成年");
                                    // The server list gets the same last entry that both default
                                    // lists end with, then replaces the type's earlier list.
                                    reasonsByType.put(reportType, reasons);
                                }
                            }
                        }
                    }
                } catch (InvalidProtocolBufferNanoException e) {
                    // A decode failure resets both types to the defaults, even if an earlier fetch
                    // had stored server lists.
                    initDefaultReasons();
                    e.printStackTrace();
                    logError("fetchReportReason-> onRecv-> parse exception: " + e.toString());
                }
            }
        });
    }

    public final void initDefaultReasons() {
        // The map is rebuilt only if it was set to null; otherwise other keys are kept and just
        // these two types are overwritten.
        if (reasonsByType == null) {
            reasonsByType = new HashMap<>();
        }
        List<String> reasons = new ArrayList<String>();
        reasons.add("个人头像违规");
        reasons.add("发言违规");
        reasons.add("昵称、签名违规");
        reasons.add("私信骚扰");
        reasons.add("TA是未成年");
        reasonsByType.put(ReportType.TYPE_VISITOR, reasons);
        reasons = new ArrayList<String>();
        reasons.add("个人头像违规");
        reasons.add("昵称、签名违规");
        reasons.add("直播内容违规");
        reasons.add("直播封面违规");
        reasons.add("TA是未成年");
        reasonsByType.put(ReportType.TYPE_ANCHOR, reasons);
    }
}
