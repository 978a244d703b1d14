/*
 * Opens the cash red packet send page as a half-size web dialog, built from room data the host
 * adapter supplies. init() puts the adapter into the static Utils.adapter, which this class and
 * the package's helpers read, and starts a task listener whose history event closes the send
 * dialog. showSendRedPacketDlg() checks the network and that the identifiers are loaded, builds
 * the page URL and dialog arguments, and keeps at most one dialog showing. onDestroy() stops the
 * listener and clears the static adapter, so showSendRedPacketDlg() needs init() first and must
 * not run after onDestroy().
 */
package com.tencent.tencentlive.uicomponents.cashredpacket;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.tencent.falco.utils.NetworkUtil;
import com.tencent.falco.utils.UIUtil;
import com.tencent.ilive.uicomponent.UIBaseComponent;
import com.tencent.ilivesdk.webcomponent.dialog.HalfSizeWebviewDialog;
import com.tencent.tencentlive.uicomponents.cashredpacket.data.RedPacketTaskListener;
import com.tencent.tencentlive.uicomponents.cashredpacket.ui.CashRedPacketDlg;

public class CashRedPacketComponentImpl extends UIBaseComponent implements CashRedPacketComponent {
    public Context context;
    /**
     * Created by init() and stopped in onDestroy(); its history callback dismisses the send dialog
     * if one is open.
     */
    public RedPacketTaskListener taskListener;
    /**
     * Non-null only while a send dialog is showing; the dismiss listener resets it, which is what
     * lets the next call show a dialog again.
     */
    public CashRedPacketDlg dialog;

    @Override
    public void init(Context context, CashRedPacketComponentAdapter adapter) {
        // The context is used later for the network check, so init() must come before
        // showSendRedPacketDlg().
        this.context = context;
        // 设置基础适配器
        Utils.adapter = adapter;

        // 监听现金红包任务
        taskListener = new RedPacketTaskListener(context);
        taskListener.startListenEndTask();
        taskListener.setHistoryListener(new RedPacketTaskListener.OnShowHistoryDlgListener() {
            @Override
            public void onShowHistory() {
                // 关闭送红包弹窗
                if (null != dialog) {
                    dialog.dismiss();
                }
            }
        });
    }


    // 显示送红包弹窗
    @Override
    public void showSendRedPacketDlg(FragmentActivity activity) {

        // 检测网络状况
        if (!NetworkUtil.isNetworkAvailable(context)) {
            Utils.adapter.getToast().showToast("网络异常", 1);
            return;
        }

        // 参数未就绪直接返回
        if ("-1".equals(Utils.adapter.getProgramId()) ||
                "-1".equals(Utils.adapter.getRoomType())) {
            Utils.adapter.getToast().showToast("正在请求数据，请稍后重试", 1);
            Utils.adapter.getLogger().e("CashRedPacketComponentImpl", "参数异常 programId=" + Utils.adapter.getProgramId() + " ,roomType=" + Utils.adapter.getRoomType());
            return;
        }

        String url;
        // Utils.isLandscape() reads the same adapter value as adapter.isLandscape() below, so the
        // landscape base page and the is_horizontal flag always go together.
        if (Utils.isLandscape()) {
            // 加速通道
            url = "https://fastest.streaming.example/h5/cash-red-packet/newindex.html?_fst_id=821&program_id=";
        } else {
            url = "https://streaming.example/h5/cash-red-packet/newindex.html?program_id=";
        }
        // The query becomes program_id, then is_horizontal=1 in landscape only, then room_mode,
        // room_type and roomId, each value appended as the adapter returns it.
        url += Utils.adapter.getProgramId();
        // 横屏模式，追加参数
        if (Utils.adapter.isLandscape()) {
            url += "&is_horizontal=1";
        }
        // 直播roomMode信息
        url += "&room_mode=" + Utils.adapter.getRoomMode();
        // 房间类型注入
        url += "&room_type=" + Utils.adapter.getRoomType();
        // 业务房间信息注入
        url += "&roomId=" + Utils.adapter.getRoomId();
        Utils.adapter.getLogger().i("CashRedPacketComponentImpl", "showSendRedPacketDlg url = " + url);

        // Arguments read by the dialog: no title bar, no dimming behind it, and the orientation
        // flag.
        Bundle bundle = new Bundle();
        bundle.putBoolean("showTitleBar", false);
        bundle.putString("url", url);
        bundle.putFloat("dimAmount", 0);
        bundle.putBoolean("isLandscape", Utils.adapter.isLandscape());

        // 竖屏模式设置弹窗高度，横屏模式设置宽度
        if (!Utils.adapter.isLandscape()) {
            bundle.putInt("height", UIUtil.dpToPx(activity, 500.0F));
        } else {
            bundle.putInt("width", UIUtil.dpToPx(activity, 375.0F));
        }

        // An existing dialog means one is already showing, so the call returns without touching it
        // and the arguments built here are dropped.
        if (null == dialog) {
            dialog = new CashRedPacketDlg();
            // The dialog is kept while it stays open. Clearing it on dismiss makes the next call
            // build a fresh one with the new arguments.
            dialog.setOnDismissListener(new HalfSizeWebviewDialog.OnDismissListener() {
                @Override
                public void onDismiss() {
                    // 销毁dialog，下次重新创建
                    dialog = null;
                }
            });
        } else {
            // 弹窗已在显示中，不再重复显示
            return;
        }

        // Arguments are set before show(), while the fragment is not yet added.
        dialog.setArguments(bundle);
        dialog.show(activity.getSupportFragmentManager(), "CashRedPacketDlg");
    }

    @Override
    public void onDestroy() {
        if (null != taskListener) {
            taskListener.stopListenEndTask();
            taskListener = null;
        }

        // 内存泄漏注意
        Utils.adapter = null;
        dialog = null;
        super.onDestroy();
    }
}
