/*
 * Drives a room's share button. cmd 0 creates it and captures the activity and RoomContext from
 * the request's "extra" map, cmd 10 shows a short-lived text popup above it, and cmd -1 removes
 * the WeChat share listener and drops the activity. A tap, debounced to 300 ms, blocks sharing of
 * key-protected rooms by anyone but the owner. Otherwise it opens a single LiveShareDialogFragment
 * whose ShareDelegate source depends on room type and on whether the user is the owner, then
 * reports the click, posts a bottom-height event and notifies the "ad_back_btn" extension. The
 * popup is dismissed after 3 s by a task posted under this object as handler key.
 */
package com.tencent.now.app.room.bizplugin.operatorplugin.ext;

import android.app.FragmentManager;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

import com.tencent.component.core.event.EventCenter;
import com.tencent.component.core.event.Eventor;
import com.tencent.component.core.event.impl.OnEvent;
import com.tencent.component.core.extension.ExtensionCenter;
import com.tencent.component.core.extension.ExtensionData;
import com.tencent.component.core.log.LogUtil;
import com.tencent.component.core.thread.ThreadCenter;
import com.tencent.hy.common.event.WxShareEvent;
import com.tencent.misc.utils.DeviceManager;
import com.tencent.misc.widget.BottomHeightEvent;
import com.tencent.now.app.AppRuntime;
import com.tencent.now.app.misc.ui.UIUtil;
import com.tencent.now.app.share.ShareDelegate;
import com.tencent.now.app.share.widget.LiveShareDialogFragment;
import com.tencent.now.app.videoroom.logic.RoomContext;
import com.tencent.now.framework.report.CommonReportHelper;
import com.tencent.now.framework.report.ReportTask;
import com.tencent.now.framework.report.realtime.RTReportTask;
import com.tencent.room.R;

import java.util.Map;

class ShareButton
    implements View.OnClickListener, ThreadCenter.HandlerKeyable
{
    /**
     * Receives WxShareEvent and sends a realtime report carrying the code when it is non-zero; a
     * zero code sends nothing. cmd -1 removes this listener.
     */
    private Eventor eventor = new Eventor().addOnEvent(new OnEvent<WxShareEvent>()
    {
        @Override
        public void onRecv(WxShareEvent event)
        {
            onWxShareResult(event);
        }

        public void onWxShareResult(WxShareEvent event)
        {
            if (event instanceof WxShareEvent)
            {
                int i = event.code;
                if (i != 0)
                    new RTReportTask().setModuleId(61445).setActionId(2231181).addKeyValue("desc", "share live weixin or pyq failed:code= " + i).send();
            }
        }
    });
    private FragmentActivity activity;
    View button;
    private PopupWindow sharePopup;
    private RoomContext roomContext;
    /**
     * Anchor id copied from RoomContext at create time; compared with the current account's uid to
     * tell the owner from viewers.
     */
    private long ownerUin = 0L;
    /**
     * Dismisses the popup only if it is still showing; any exception thrown by dismiss is logged
     * rather than propagated.
     */
    private Runnable dismissPopupTask = new Runnable()
    {
        @Override
        public void run()
        {
            if ((ShareButton.this.sharePopup != null) && (ShareButton.this.sharePopup.isShowing()))
            {
                try
                {
                    ShareButton.this.sharePopup.dismiss();
                }
                catch (Exception localException)
                {
                    LogUtil.printStackTrace(localException);
                }
            }
        }
    };
    /**
     * Epoch millis of the last accepted tap, used for the 300 ms debounce.
     */
    private long lastClickTime = 0L;

    public void handleShareCmd(Context context, ExtensionData data)
    {
        int i = data.getInt("cmd", 65535);
        if (i == -1)
        {
            if (this.eventor != null)
                this.eventor.removeAll();
            new Bundle().putString("share_url", "");
            this.activity = null;
        }
        else if (i == 0)
        {
            // A missing room type gives 0, which picks the regular share drawable.
            int j = data.getInt("room_type", 0);
            FrameLayout localFrameLayout = (FrameLayout)data.get("container");
            this.button = new View(context);
            if (j == 9001)
                this.button.setBackgroundResource(R.drawable.bg_btn_room_share_official);
            else
                this.button.setBackgroundResource(R.drawable.bg_btn_room_share);
            int k = DeviceManager.dip2px(AppRuntime.getContext(), 36.0F);
            FrameLayout.LayoutParams localLayoutParams = new FrameLayout.LayoutParams(k, k);
            localLayoutParams.gravity = Gravity.CENTER;
            this.button.setLayoutParams(localLayoutParams);
            this.button.setOnClickListener(this);
            localFrameLayout.addView(this.button);
            // "is_anchor" and "is_secret_live" must be present as Booleans, and extra must carry
            // "activity" and "roomcontext"; each is unboxed or cast directly.
            boolean bool1 = ((Boolean)data.get("is_anchor")).booleanValue();
            boolean bool2 = ((Boolean)data.get("is_secret_live")).booleanValue();
            Map localMap = (Map)data.get("extra");
            this.activity = ((FragmentActivity)localMap.get("activity"));
            this.roomContext = ((RoomContext)localMap.get("roomcontext"));
            this.ownerUin = this.roomContext.getAnchorId();
            // This only changes the look for a non-anchor in a secret live room; taps still reach
            // onClick, which applies its own room-key check.
            if ((bool2) && (!bool1))
                this.button.setBackgroundResource(R.drawable.room_btn_share_unable);
            data.putBoolean("view_added", true);
            new Bundle().putString("share_url", this.roomContext.shareUrl);
        }
        else if (i == 10)
        {
            // Shows the popup only after a create has stored the activity and button; otherwise
            // showSharePopup logs and returns.
            showSharePopup();
        }
    }

    @Override
    public void onClick(View view)
    {
        // ignore clicks within 300 ms of the previous one
        if (System.currentTimeMillis() - this.lastClickTime >= 300L)
        {
            // Updated only for accepted taps, so dropped ones do not extend the window: with taps
            // at 1000 and 1250 ms the stored time stays 1000, and a tap at 1300 ms passes.
            this.lastClickTime = System.currentTimeMillis();
            // Key-protected rooms can be shared only by their owner; anyone else gets a toast and
            // nothing opens.
            if ((this.roomContext.hasRoomKey()) && (this.ownerUin != AppRuntime.getAccount().getUid()))
            {
                UIUtil.showToastRes(R.string.secret_cannt_share, true);
                return;
            }
            FragmentManager localFragmentManager = this.activity.getFragmentManager();
            // Looking up the "share_fragment" tag keeps a second dialog from opening while one is
            // already attached.
            if (localFragmentManager.findFragmentByTag("share_fragment") == null)
            {
                LiveShareDialogFragment localLiveShareDialogFragment = new LiveShareDialogFragment();
                ShareDelegate localShareDelegate = new ShareDelegate(this.activity, null);
                localShareDelegate.setAnchorInfo(this.roomContext.getAnchorId(), 0L);
                // Sources: 24 for room type 6001 and 40 for 9001 whoever taps; otherwise 2 for the
                // owner and 3 for viewers. The tap is then reported with 5 for the owner and 3 for
                // viewers.
                if (this.ownerUin == AppRuntime.getAccount().getUid())
                {
                    if (this.roomContext.roomType == 6001)
                    {
                        localShareDelegate.setShareSource(24, true, this.roomContext);
                    }
                    else if (this.roomContext.roomType == 9001)
                    {
                        localShareDelegate.setShareSource(40, true, this.roomContext);
                    }
                    else
                    {
                        localShareDelegate.setShareSource(2, true, this.roomContext);
                    }
                    reportShareSource(5);
                }
                else
                {
                    if (this.roomContext.roomType == 6001)
                    {
                        localShareDelegate.setShareSource(24, true, this.roomContext);
                    }
                    else if (this.roomContext.roomType == 9001)
                    {
                        localShareDelegate.setShareSource(40, true, this.roomContext);
                    }
                    else
                    {
                        localShareDelegate.setShareSource(3, true, this.roomContext);
                    }
                    reportShareSource(3);
                }
                localLiveShareDialogFragment.setShareDelegate(localShareDelegate);
                localLiveShareDialogFragment.show(localFragmentManager, "share_fragment");
                EventCenter.post(new BottomHeightEvent(110, Boolean.valueOf(false)));
                sendAdBackEvent();
            }
        }
    }

    void reportShareSource(int source)
    {
        // Owner taps go to a "video_record"/"click_anchor" report with the source in obj1; viewer
        // taps go through CommonReportHelper with 0 as the second argument.
        if (this.ownerUin == AppRuntime.getAccount().getUid())
        {
            new ReportTask().setModule("video_record").setAction("click_anchor").putInt("obj1", source).report();
            return;
        }
        CommonReportHelper.reportRecordClick(source, 0);
    }

    private void showSharePopup()
    {
        // A null or finishing activity means no popup, only a logged error.
        if ((this.activity == null) || (this.activity.isFinishing()))
        {
            LogUtil.error("ShareExt", "activity invalid");
            return;
        }
        Context localContext = AppRuntime.getContext();
        View localView = LayoutInflater.from(localContext).inflate(R.layout.layout_popup_text, null);
        // Built on the first show and reused on later calls, keeping focus and outside-touch
        // settings.
        if (this.sharePopup == null)
        {
            this.sharePopup = new PopupWindow(localView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            this.sharePopup.setFocusable(true);
            this.sharePopup.setOutsideTouchable(true);
        }
        if (this.button == null)
        {
            LogUtil.error("ShareExt", "parent view is null, don't show popup window");
            return;
        }
        // The offsets place the popup above and left of the button. x moves left by 155 dp minus
        // half the button width, and y moves up by the button height plus 74 dp. Example with a 36
        // dp button on a 2x screen: i = 310 - 36 = 274 px, j = 72 px and k = 148 px, giving
        // offsets (-274, -220).
        int i = DeviceManager.dip2px(localContext, 155.0F) - this.button.getWidth() / 2;
        int j = this.button.getHeight();
        int k = DeviceManager.dip2px(localContext, 74.0F);
        try
        {
            this.sharePopup.showAsDropDown(this.button, -i, -(j + k));
            // Posted under this object as handler key, so the popup closes after 3000 ms if it is
            // still showing.
            ThreadCenter.postDelayedUITask(this, this.dismissPopupTask, 3000L);
        }
        catch (WindowManager.BadTokenException localBadTokenException)
        {
            // A bad window token is logged instead of crashing, and no dismiss task is posted.
            LogUtil.error("ShareExt", localBadTokenException.getMessage());
        }
    }

    /**
     * Tells the "ad_back_btn" extension that a share dialog opened, passing "share" as cmd and the
     * owner's uin as "uid".
     */
    private void sendAdBackEvent()
    {
        ExtensionData localExtensionData = new ExtensionData();
        localExtensionData.putString("cmd", "share");
        localExtensionData.putLong("uid", this.ownerUin);
        ExtensionCenter.callExtension("ad_back_btn", localExtensionData);
    }
}
