/*
 * Shared base for the supervision services: it holds the adapter and a log tag, sends log lines
 * and failures to the logger and callbacks, and checks that ids are positive before requests.
 * queryAdminReasons sends one request and hands either the server's reasons or a built-in list of
 * four to the onReasonsLoaded hook.
 */
package com.tencent.ilivesdk.supervisionservice;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.tencent.falco.base.libapi.channel.ChannelCallback;
import com.tencent.ilivesdk.supervisionservice_interface.CallbackBase;
import com.tencent.ilivesdk.supervisionservice_interface.SupervisionServiceAdapter;
import com.tencent.ilivesdk.supervisionservice_interface.model.AdminReason;
import com.tencent.trpcprotocol.ilive.iliveRoomAdminSvr.iliveRoomAdminSvr.nano.AdminMenu;
import com.tencent.trpcprotocol.ilive.iliveRoomAdminSvr.iliveRoomAdminSvr.nano.AdminMenuListReq;
import com.tencent.trpcprotocol.ilive.iliveRoomAdminSvr.iliveRoomAdminSvr.nano.AdminMenuListRsp;

import java.util.ArrayList;
import java.util.List;

public class SupervisionBase {

    public SupervisionServiceAdapter adapter;
    /**
     * Prefix for every log line; the subclasses here pass their own class names.
     */
    public String tag;

    public SupervisionBase(SupervisionServiceAdapter serviceAdapter, String tag) {
        this.adapter = serviceAdapter;
        this.tag = tag;
    }

    public void logInfo(String text, Object... arg) {
        // With no adapter, the log line is silently skipped.
        if (adapter != null) {
            adapter.getLogger().i(tag, text, arg);
        }
    }

    public void logError(String text, Object... arg) {
        if (adapter != null) {
            adapter.getLogger().e(tag, text, arg);
        }
    }


    /**
     * Always logs, then calls onFail only if a callback exists; funcName appears only in the log,
     * not in what the callback receives.
     */
    public void failCallback(String funcName, boolean isTimeout, int errCode, String errMsg, CallbackBase callback) {
        logError(funcName + " | isTimeout=" + isTimeout + ", code=" + errCode + ", msg=" + errMsg);
        if (callback != null) {
            callback.onFail(isTimeout, errCode, errMsg);
        }
    }

    // 任一参数不大于 0 时返回 true
    public boolean checkParams(String str, long... arg) {
        // Example: str "isAdmin" with 5, 0, 7 builds "isAdmin, 5, 0, 7" and returns true because
        // of the 0. With no values it returns false. The built string is logged at error level on
        // every call, even when all values pass.
        String realStr = str;
        boolean result = false;
        long[] params = arg;
        int count = arg.length;

        for (int index = 0; index < count; ++index) {
            long longParam = params[index];
            if (longParam <= 0L) {
                result = true;
            }

            realStr = realStr + ", " + longParam;
        }

        logError(realStr);
        return result;
    }

    // 回调为空时只记录日志，并返回 false
    public boolean checkParamsAndCallback(String str, CallbackBase callback, long... arg) {
        boolean result = checkParams(str, arg);
        if (callback == null) {
            String errMsg = str + "callback is null";
            logError(errMsg);
            result = false;
        }

        return result;
    }

    /**
     * Fallback reasons with ids 1 to 4, handed to onReasonsLoaded just like a server reply, so
     * subclasses handle both the same way.
     */
    public final void loadDefaultReasons(int source) {
        List<AdminReason> reasonList = new ArrayList<>();
        reasonList.add(new AdminReason(1, "扰乱秩序"));
        reasonList.add(new AdminReason(2, "谩骂主播"));
        reasonList.add(new AdminReason(3, "发广告"));
        reasonList.add(new AdminReason(4, "其它原因"));
        onReasonsLoaded(source, reasonList);
    }

    /**
     * 由子类重写以接收原因列表
     */
    public void onReasonsLoaded(int source, List<AdminReason> reasonList) {
    }

    public void queryAdminReasons(final int source) {
        AdminMenuListReq adminMenuListReq = new AdminMenuListReq();
        adminMenuListReq.source = source;
        // Each branch below ends in one onReasonsLoaded call for the same source: the server list
        // on success, and the four defaults on a channel error, a non-zero ret, an empty menu list
        // or a decode failure.
        adapter.getChannel().sendPacket("ilive-ilive_room_admin_svr-ilive_admin_svr-AdminMenuList",
                MessageNano.toByteArray(adminMenuListReq),
                new ChannelCallback() {

                    @Override
                    public void onError(boolean b, int i, String s) {
                        logError("queryAdminReason-> isTimeout=" +
                                b + ", code=" + i + ", msg=" + s);
                        loadDefaultReasons(source);
                    }

                    @Override
                    public void onRecv(byte[] data) {
                        AdminMenuListRsp adminMenuListRsp;
                        try {
                            adminMenuListRsp = AdminMenuListRsp.parseFrom(data);
                            // A non-zero ret falls back without logging, unlike the other fallback
                            // branches.
                            if (adminMenuListRsp.ret != 0) {
                                loadDefaultReasons(source);
                                return;
                            } else if (adminMenuListRsp.menuList == null || adminMenuListRsp.menuList.length == 0) {
                                logError("queryAdminReason-> rsp.menuList is null");
                                loadDefaultReasons(source);
                                return;
                            }

                            List<AdminReason> adminReasonsList = new ArrayList<>();
                            AdminMenu[] menus = adminMenuListRsp.menuList;
                            int count = menus.length;

                            for (int index = 0; index < count; ++index) {
                                AdminMenu menu = menus[index];
                                // Null menu entries are dropped; if every entry is null, the hook
                                // gets an empty list rather than the defaults.
                                if (menu != null) {
                                    adminReasonsList.add(new AdminReason(menu.menuId, menu.menuMsg));
                                }
                            }

                            onReasonsLoaded(source, adminReasonsList);
                        } catch (InvalidProtocolBufferNanoException e) {
                            e.printStackTrace();
                            logError("queryAdminReason-> onRecv-> parse exception",
                                    false, -1, e.toString());
                            loadDefaultReasons(source);
                        }
                    }
                });
    }
}
