/*
 * Keeps the adapter shared across the cash red packet package in a static field and offers helpers
 * built on it: an orientation lookup, logging with a CashRedPacketComponent| tag prefix, and
 * opening the red packet history page. Every method dereferences adapter, so each needs
 * CashRedPacketComponentImpl.init() to have run and onDestroy() not yet to have cleared it.
 */
package com.tencent.tencentlive.uicomponents.cashredpacket;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import com.tencent.falco.utils.NetworkUtil;
import com.tencent.tencentlive.uicomponents.cashredpacket.ui.RedPacketHistoryDlg;

public class Utils {

    /**
     * Set by CashRedPacketComponentImpl.init() and nulled by its onDestroy(). There is one value
     * for the whole process, so a second component's init() replaces it.
     */
    public static CashRedPacketComponentAdapter adapter;

    public static boolean isLandscape() {
        return adapter.isLandscape();
    }

    public static void logError(String tag, String msg) {
        adapter.getLogger().e("CashRedPacketComponent|" + tag, msg);
    }

    public static void logInfo(String tag, String msg) {
        adapter.getLogger().i("CashRedPacketComponent|" + tag, msg);
    }

    public static void logDebug(String tag, String msg) {
        adapter.getLogger().d("CashRedPacketComponent|" + tag, msg);
    }

    /**
     * 打开红包历史记录
     */
    public static void openRedPacketHistory(Context context, String sendId) {
        // 检测网络状况
        if (!NetworkUtil.isNetworkAvailable(context)) {
            adapter.getToast().showToast("网络异常", 1);
            return;
        }

        // The history URL carries program_id, the WeChat app id, the given sendId, room_mode and
        // room_type, and landscape uses a different base page. The context must be a
        // FragmentActivity, since it is cast to one to show the dialog.
        StringBuilder urlBuilder = new StringBuilder();
        if (Utils.isLandscape()) {
            // 历史记录
            urlBuilder.append("https://fastest.streaming.example/h5/cash-red-packet/list.html?_fst_id=821&program_id=");
        } else {
            urlBuilder.append("https://streaming.example/h5/cash-red-packet/list.html?&program_id=");
        }

        // 追加历史记录参数
        urlBuilder.append(adapter.getProgramId())
                .append("&appid=")
                .append(adapter.getWxSdkService().getAppId())
                .append("&sendid=")
                .append(sendId)
                // 直播roomMode信息
                .append("&room_mode=")
                .append(adapter.getRoomMode())
                // 追加房间类型
                .append("&room_type=")
                .append(adapter.getRoomType());

        // 进来直接展示历史记录
        RedPacketHistoryDlg.showHistoryDialog((FragmentActivity) context, urlBuilder.toString(), Utils.adapter.isLandscape());
    }

}
