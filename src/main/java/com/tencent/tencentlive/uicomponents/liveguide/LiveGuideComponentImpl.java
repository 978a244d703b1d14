/*
 * Shows the live guide dialog over the hosting activity. Once that dialog detaches, it posts a
 * task to the UI thread that shows a second, orientation guide dialog. onCreate captures the
 * context from the root view, and showGuide casts that context to FragmentActivity to reach its
 * fragment manager. Any exception thrown while showing either dialog is printed, and that dialog
 * is then not shown. The adapter is held statically, so the logger accessor serves whichever
 * adapter was set last, across all instances.
 */
package com.tencent.tencentlive.uicomponents.liveguide;

import android.content.Context;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.tencent.falco.base.libapi.log.LogInterface;
import com.tencent.falco.utils.ThreadCenter;
import com.tencent.ilive.uicomponent.UIBaseComponent;
import com.tencent.tencentlive.uicomponents.liveguide.datastruct.LiveGuideDialog;
import com.tencent.tencentlive.uicomponents.liveguide.datastruct.OnLiveGuideDialogDismissListener;
import com.tencent.tencentlive.uicomponents.liveguide.datastruct.OrientationGuideDialog;

public class LiveGuideComponentImpl extends UIBaseComponent implements LiveGuideComponent {

    public Context context;
    /**
     * Static, so setAdapter on any instance replaces it for every instance; getLogger dereferences
     * it and needs setAdapter to have run first.
     */
    public static LiveGuideComponentAdapter adapter;

    @Override
    public void onCreate(View rootView) {
        super.onCreate(rootView);
        // With no root view the context stays null, and showGuide then fails inside its try blocks
        // without showing anything.
        if (rootView != null) {
            context = rootView.getContext();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void showGuide() {
        LiveGuideDialog liveGuideDialog = new LiveGuideDialog();
        // The guide dialog calls this from its onDetach, so the orientation dialog is queued only
        // after the first guide has gone.
        liveGuideDialog.setDismissListener(new OnLiveGuideDialogDismissListener() {
            @Override
            public void onDismiss() {
                //横竖屏引导
                ThreadCenter.postUITask(new Runnable() {
                    @Override
                    public void run() {
                        DialogFragment dialog = new OrientationGuideDialog();
                        try {
                            dialog.show(((FragmentActivity) context).getSupportFragmentManager(), "orientation_guide_dialog");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                });
            }
        });
        try {
            liveGuideDialog.show(((FragmentActivity)context).getSupportFragmentManager(), "live_guide_dialog");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setAdapter(LiveGuideComponentAdapter adapterInstance) {
        adapter = adapterInstance;
    }

    public static LogInterface getLogger() {
        return adapter.getLogger();
    }
}
