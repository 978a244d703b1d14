/*
 * A dialog that shows one program's start time, title and anchor, with an order line and a close
 * line. Both the program and the ProgramListMgr have to be set before the view is created;
 * otherwise the dialog dismisses itself and shows nothing. Tapping order sends the program through
 * ProgramListMgr.orderProgram. Whatever answer comes back shows a toast and closes the dialog.
 */
package com.tencent.extroom.official_24hours_live.room.bizplugin.programlistplugin.widget;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.extroom.official_24hours_live.model.ProgramInfo;
import com.tencent.extroom.official_24hours_live.service.logic.programlistmgr.ProgramListMgr;
import com.tencent.extroom.room.IUIRspCallback;
import com.tencent.extroom.roomframework.common.util.TimeUtil;
import com.tencent.now.app.misc.ui.UIUtil;
import com.tencent.now.framework.basefragment.BaseDialogFragment;

/**
 * Shows one program and orders it (the user is reminded when it starts); it closes after the
 * order or on its close line.
 */
public class ProgramOrderFragment extends BaseDialogFragment {
    private ProgramInfo programInfo;
    private ProgramListMgr programListMgr;

    public void setProgramInfo(ProgramInfo programInfo) {
        this.programInfo = programInfo;
    }

    public void setProgramListMgr(ProgramListMgr programListMgr) {
        this.programListMgr = programListMgr;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // If either setter was missed, there is nothing to show or send, so the dialog closes
        // instead of building its views.
        if (programInfo == null || programListMgr == null) {
            dismissAllowingStateLoss();
            return null;
        }
        LinearLayout root = new LinearLayout(inflater.getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(inflater.getContext());
        title.setText(TimeUtil.formatTime(programInfo.start_time) + " 「" + programInfo.program_title + "」 主播:" + programInfo.nick_name);
        root.addView(title);
        TextView order = new TextView(inflater.getContext());
        order.setText("预约");
        order.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog stays open until the manager calls back. A code of 0 gives the
                // success toast. Any other code gives the failure toast, including the manager's
                // -100 for a timeout and -101 for an unreadable answer.
                programListMgr.orderProgram(programInfo, new IUIRspCallback<Object>() {
                    @Override
                    public void onEvent(int errorCode, @Nullable String errorMsg, @Nullable Object data) {
                        UIUtil.showToast(errorCode == 0 ? "预约成功" : "预约失败", false);
                        dismissAllowingStateLoss();
                    }
                });
            }
        });
        root.addView(order);
        TextView close = new TextView(inflater.getContext());
        close.setText("关闭");
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismissAllowingStateLoss();
            }
        });
        root.addView(close);
        return root;
    }
}
