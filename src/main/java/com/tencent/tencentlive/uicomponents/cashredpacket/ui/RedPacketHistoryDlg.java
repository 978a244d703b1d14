/*
 * A half-size web dialog that shows the red-packet history page in a centred, fixed-size window.
 * showHistoryDialog puts the url, a landscape flag and showTitleBar false into the arguments and
 * shows a new instance. getLayoutId and initDialog both branch on the inherited isLandscape field
 * to choose the layout, the size in dp and the window animation.
 */
package com.tencent.tencentlive.uicomponents.cashredpacket.ui;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.FragmentActivity;

import com.tencent.falco.utils.UIUtil;
import com.tencent.ilivesdk.webcomponent.dialog.HalfSizeWebviewDialog;
import com.tencent.tencentlive.R;

public class RedPacketHistoryDlg extends HalfSizeWebviewDialog {

    public static void showHistoryDialog(FragmentActivity activity, String url, boolean isLand) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("showTitleBar", false);
        bundle.putString("url", url);
        bundle.putBoolean("isLandscape", isLand);
        RedPacketHistoryDlg dialog = new RedPacketHistoryDlg();
        dialog.setArguments(bundle);
        dialog.show(activity.getSupportFragmentManager(), "RedPacketHistoryDlg");
    }

    @Override
    public void initView(View view) {
        // The close_history view must exist in both layouts, since findViewById returning null
        // here would throw.
        view.findViewById(R.id.close_history).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        setTitleVisibility(View.VISIBLE);
    }

    @Override
    public int getLayoutId() {
        if (isLandscape) {
            return R.layout.red_packet_history_landscapel_dialog;
        }
        return R.layout.red_packet_history_normal_dialog;
    }

    @Override
    public void initDialog(Dialog dialog) {
        if (null == dialog) {
            return;
        }
        // Touching outside closes the dialog, and a dimAmount of 0 leaves the content behind it
        // undimmed.
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams windowParams = window.getAttributes();
            windowParams.dimAmount = 0f;
            windowParams.gravity = Gravity.CENTER;
            if (isLandscape) {
                // Sizes are given in dp and converted for the dialog's display: 394 by 314 in
                // landscape and 296 by 438 in portrait, each with its own animation style.
                windowParams.width = UIUtil.dpToPx(dialog.getContext(), 394);
                windowParams.height = UIUtil.dpToPx(dialog.getContext(), 314);
                window.setWindowAnimations(R.style.EcShareDlgAnimationStyleLand);
            } else {
                windowParams.width = UIUtil.dpToPx(dialog.getContext(), 296);
                windowParams.height = UIUtil.dpToPx(dialog.getContext(), 438);
                window.setWindowAnimations(R.style.EcShareDlgAnimationStyle);
            }
            window.setAttributes(windowParams);
            window.setGravity(Gravity.CENTER);
        }
    }

    @Override
    public void initExtraViews() {
    }
}
