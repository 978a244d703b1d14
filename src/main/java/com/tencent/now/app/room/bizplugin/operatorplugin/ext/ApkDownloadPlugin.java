/*
 * Builds and tears down a square download button inside a host-supplied container, driven by the
 * integer "cmd" in an ExtensionData request. On creation it reads the activity, anchor uin and
 * room id from the request's "extra" map and wires the shared ApkDownloadMgr singleton to them.
 * When the manager reports that no tip has been shown yet, it also adds a bottom tip view,
 * positioned from the button's first laid-out screen bounds. Teardown clears the click listener,
 * releases the manager and drops the stored references, so a later create starts from fresh state.
 */
package com.tencent.now.app.room.bizplugin.operatorplugin.ext;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.tencent.component.core.extension.ExtensionData;
import com.tencent.litelive.module.ApkDownload.ApkDownloadMgr;
import com.tencent.litelive.module.ApkDownload.BottomTipView;
import com.tencent.litelive.module.ApkDownload.ProgressBarButton;
import com.tencent.misc.utils.DeviceManager;
import com.tencent.now.app.AppRuntime;
import com.tencent.room.R;

import java.util.Map;

class ApkDownloadPlugin
{
    /**
     * Request's "extra" map, kept from the create command; the start-app click handler reads
     * "activity" from it at click time, so it has to stay set while the button can be tapped.
     */
    Map<String, Object> extraParams;
    ProgressBarButton downloadButton;

    public void handleApkDownloadCmd(Context context, ExtensionData data)
    {
        // An absent "cmd" yields 65535, which matches neither branch, so the request does nothing.
        int cmd = data.getInt("cmd", 65535);
        // -1 tears the button down, 0 creates it
        if (cmd == -1)
        {
            if (this.downloadButton != null)
                this.downloadButton.setOnClickListener(null);
            ApkDownloadMgr.getInstance().release();
            this.extraParams = null;
            this.downloadButton = null;
        }
        if (cmd == 0)
        {
            // The extra map must hold "activity" and "roomid" and "anchor_uin" as Long values,
            // plus "bottom_tip_view" as a FrameLayout when the tip is added; the reads below cast
            // or unbox them directly.
            this.extraParams = ((Map)data.get("extra"));
            FrameLayout localFrameLayout = (FrameLayout)data.get("container");
            this.downloadButton = new ProgressBarButton(AppRuntime.getContext());
            this.downloadButton.setBackgroundResource(R.drawable.progressbarbutton_end_white);
            this.downloadButton.setOnClickStartAppListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View view)
                {
                    // The activity is looked up when the button is tapped, so whatever map the
                    // create command stored decides which activity is used.
                    ApkDownloadMgr.getInstance().startApp((Activity)ApkDownloadPlugin.this.extraParams.get("activity"), ApkDownloadMgr.enum_from.enmu_from_buttom_btn);
                }
            });
            // Square 36 dp button.
            int i = DeviceManager.dip2px(AppRuntime.getContext(), 36.0F);
            FrameLayout.LayoutParams localLayoutParams = new FrameLayout.LayoutParams(i, i);
            localLayoutParams.gravity = Gravity.CENTER;
            this.downloadButton.setLayoutParams(localLayoutParams);
            localFrameLayout.addView(this.downloadButton);
            // The manager is initialised before the room info and anchor uin are set; the anchor
            // uin is passed both here and to setAnchorUin.
            ApkDownloadMgr.getInstance().init((Activity)this.extraParams.get("activity"), ((Long)this.extraParams.get("anchor_uin")).longValue());
            ApkDownloadMgr.getInstance().setRoomInfo(((Long)this.extraParams.get("roomid")).longValue(), 0L);
            ApkDownloadMgr.getInstance().setAnchorUin(((Long)this.extraParams.get("anchor_uin")).longValue());
            // The shown flag is checked on the class, not on this instance, so it gates the tip
            // across buttons; when it is set, no tip view is built and no layout listener is
            // added.
            if (!ApkDownloadMgr.isTipShown())
            {
                ApkDownloadMgr.getInstance().prepareTip();
                final BottomTipView localBottomTipView = new BottomTipView(context);
                localBottomTipView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT));
                FrameLayout.LayoutParams localLayoutParams1 = localBottomTipView.getTipLayoutParams();
                ((FrameLayout)this.extraParams.get("bottom_tip_view")).addView(localBottomTipView, localLayoutParams1);
                this.downloadButton.addOnLayoutChangeListener(new View.OnLayoutChangeListener()
                {
                    @Override
                    public void onLayoutChange(View v, int l, int t, int r, int b, int ol, int ot, int or, int ob)
                    {
                        // Removing the listener first makes the positioning run once, on the first
                        // layout pass after the button is added.
                        v.removeOnLayoutChangeListener(this);
                        Rect localRect = new Rect(0, 0, 0, 0);
                        // The button's on-screen bounds, once laid out, are handed to the tip so it
                        // can place itself relative to the button.
                        v.getGlobalVisibleRect(localRect);
                        localBottomTipView.setRcTag(localRect);
                        // The tip's layout params are fetched again after setRcTag and applied,
                        // replacing the ones it was added with.
                        localBottomTipView.setLayoutParams(localBottomTipView.getTipLayoutParams());
                    }
                });
                ApkDownloadMgr.getInstance().setBottomTipView(localBottomTipView);
            }
            // Tells the caller the button was added to its container.
            data.putBoolean("view_added", true);
        }
    }
}
