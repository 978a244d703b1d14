/*
 * Shows a short-lived bubble under the anchor info bar that prompts the viewer to follow the
 * anchor. checkNeedPopup asks the presenter, and when the server allows a guide the presenter
 * calls guideView, which schedules showRunnable after the returned delay. showPopup checks that
 * the anchor view and its ancestors are visible and that no other dialog is counted open, then
 * shows the bubble, reports it to the server and schedules dismissRunnable three seconds later.
 * That runnable hides the bubble and notifies the anchor view 550 ms afterwards. All delayed tasks
 * are keyed to this object, so release can cancel them in one call.
 */
package com.tencent.now.app.videoroom.guide.follow;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewParent;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.tencent.component.core.event.Eventor;
import com.tencent.component.core.event.impl.OnEvent;
import com.tencent.component.core.log.LogUtil;
import com.tencent.component.core.thread.ThreadCenter;
import com.tencent.misc.utils.TimeUtil;
import com.tencent.now.app.videoroom.widget.AnchorInfoCtrl;
import com.tencent.room.R;

import java.util.concurrent.atomic.AtomicInteger;

public class GuideFollowController implements ThreadCenter.HandlerKeyable
{
    private Context context;
    private long anchorUid;
    private View anchorView;

    private PopupWindow popupWindow;

    private boolean needPopup = false;
    private OnFollowPopupAction popupAction;//弹窗显示/消失回调

    private GuideFollowPresenter presenter;

    // 其他弹窗显示计数, 大于0不显示引导
    private AtomicInteger dismissCount = new AtomicInteger(0);
    // 用于监听DismissEvent
    private Eventor dismissEventor = new Eventor().addOnEvent(new OnEvent<DismissEvent>()
    {
        @Override
        public void onRecv(DismissEvent event)
        {
            handleDismiss(event);
        }
        // Each event with isDlgShwoing true adds one and each other event subtracts one, floored
        // at 0, so surplus close events cannot offset later opens. For example, close then open
        // leaves 1, not 0, and the guide stays hidden.
        private void handleDismiss(DismissEvent dismissEvent)
        {
            if (dismissEvent != null)
            {
                if (dismissEvent.isDlgShwoing)
                {
                    dismissCount.getAndIncrement();
                } else
                {
                    dismissCount.getAndDecrement();
                    if (dismissCount.get() < 0)
                    {
                        dismissCount.set(0);
                    }
                }
            }
        }
    });


    private Runnable showRunnable = new Runnable()
    {
        @Override
        public void run()
        {
            LogUtil.error("GuideFollowController", "mShowRunnable");
            showPopup();
            // Called only when showPopup actually displayed the window.
            if (null != popupAction && popupWindow != null && popupWindow.isShowing())
            {
                popupAction.onPopupShow();
            }
        }
    };

    private Runnable dismissRunnable = new Runnable()
    {
        @Override
        public void run()
        {
            LogUtil.error("GuideFollowController", "mDismissRunnable");
            if (popupWindow != null && popupWindow.isShowing())
            {
                // Any IllegalArgumentException from dismiss is swallowed so the dismiss callback
                // below still gets scheduled.
                try
                {
                    popupWindow.dismiss();
                } catch (IllegalArgumentException e)
                {
                }
            }
            if (null != popupAction)
            {
                // onPopupDismiss is delayed 550 ms and keyed to this controller, so release
                // cancels it if it is still pending.
                ThreadCenter.postDelayedUITask(GuideFollowController.this, new Runnable()
                {
                    @Override
                    public void run()
                    {
                        popupAction.onPopupDismiss();
                    }
                }, 550L);
            }
        }
    };

    private IView guideView = new IView()
    {
        @Override
        public void onGuideInfo(GuideModel model)
        {
            // The bubble is scheduled only when both flags are true. delayTime is in seconds, so
            // 10 becomes a 10000 ms delay.
            if (model != null && model.guideSwitch && model.showGuide)
            {
                LogUtil.error("GuideFollowController", "showPopupWindow");
                // ms
                ThreadCenter.postDelayedUITask(GuideFollowController.this, showRunnable, model.delayTime * 1000);
            }
        }
    };

    /**
     * The popup is inflated here at once, so the context must be usable at construction. The
     * presenter sends nothing until checkNeedPopup is called.
     */
    public GuideFollowController(long anchorUid, Context context, View anchorView, String tips)
    {
        this.anchorUid = anchorUid;
        this.context = context;
        this.anchorView = anchorView;
        this.presenter = new GuideFollowPresenter(this.anchorUid, guideView);
        // anchorView must implement OnFollowPopupAction, and showPopup also casts it to
        // AnchorInfoCtrl.
        this.popupAction = (OnFollowPopupAction)anchorView;
        initPopup(tips);
    }

    /**
     * Stops listening for dismiss events and hides and unschedules the bubble before dropping
     * references. presenter.release then clears its view so a late server reply cannot schedule a
     * new bubble, and ThreadCenter.clear removes anything still queued under this key, including
     * the delayed dismiss notice.
     */
    public void release()
    {
        if (null != dismissEventor)
        {
            dismissEventor.removeAll();
            dismissEventor = null;
        }
        dismissPopup();
        context = null;
        anchorView = null;
        popupAction = null;
        presenter.release();
        ThreadCenter.clear(this);
    }

    public void dismissPopup()
    {
        if (popupWindow != null && popupWindow.isShowing())
        {
            try
            {
                popupWindow.dismiss();
            } catch (IllegalArgumentException e)
            {
            }
        }
        // Removing both runnables means a bubble scheduled but not yet shown will not appear, and
        // no auto-dismiss fires later.
        ThreadCenter.removeUITask(this, dismissRunnable);
        ThreadCenter.removeUITask(this, showRunnable);
    }

    public void checkNeedPopup()
    {
        LogUtil.error("GuideFollowController", "checkNeedPopup");
        needPopup = true;
        presenter.checkGuide();
    }

    private void initPopup(String tips)
    {
        View view = LayoutInflater.from(context).inflate(R.layout.guide_follow_popup_layout, null);
        TextView tipsView = (TextView)view.findViewById(R.id.guide_follow_tips_tv);
        if (tipsView != null)
        {
            tipsView.setText(tips);
        }

        popupWindow = new PopupWindow(view, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        // Focusable and outside-touchable, with a transparent background drawable, so a touch
        // outside the bubble can close it before the timer does.
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setAnimationStyle(R.style.PopupFadeInOutAnim);
        ColorDrawable colorDrawable = new ColorDrawable(0x00FFFFFF);
        popupWindow.setBackgroundDrawable(colorDrawable);
    }

    private void showPopup()
    {

        // The anchor must be visible and laid out with a non-zero size. Otherwise this scheduled
        // attempt is dropped and not retried.
        if (anchorView == null || anchorView.getVisibility() != View.VISIBLE || anchorView.getMeasuredHeight() <= 0
                || anchorView.getMeasuredWidth() <= 0)
        {
            return;
        }
        // While any other dialog is counted open, the bubble is suppressed.
        if (dismissCount.get() > 0)
        {
            return;
        }
        // 判断布局是否可见
        boolean visible = true;
        ViewParent viewParent = anchorView.getParent();
        // Walks up the parents while they are Views. One hidden ancestor keeps the anchor off
        // screen even when the anchor itself is VISIBLE.
        while (viewParent != null && viewParent instanceof View)
        {
            if (((View)viewParent).getVisibility() != View.VISIBLE)
            {
                visible = false;
                break;
            }
            viewParent = viewParent.getParent();
        }
        if (!visible)
        {
            LogUtil.error("GuideFollowController", "up view is not visible, mInteger " + dismissCount.get());
            return;
        }

        // 弹窗位置：关注按钮的横向偏移，主播信息栏底部下方85像素
        int x = ((AnchorInfoCtrl)anchorView).getFollowBtnOffset();
        // Coordinates are relative to the anchor's parent with top-left gravity. For example, an
        // anchor bottom of 200 puts the bubble at y 285.
        int y = anchorView.getBottom();
        y += 85;
        LogUtil.error("GuideFollowController", "pop pos is x: " + x + ", y: " + y);
        // On an exception nothing is recorded and no auto-dismiss is scheduled.
        try
        {
            if (null != popupWindow)
            {
                popupWindow.showAtLocation((View)anchorView.getParent(), Gravity.TOP | Gravity.LEFT, x, y);
            }
        } catch (Exception e)
        {
            e.printStackTrace();
            return;
        }

        // The display is reported to the server only if showAtLocation did not throw.
        recordPopupTime();

        // 气泡3秒后消失
        ThreadCenter.postDelayedUITask(this, dismissRunnable, 3 * 1000L);
    }

    /**
     * Reports the display through the presenter, passing the current server time.
     */
    private void recordPopupTime()
    {
        LogUtil.c("GuideFollowController", "record popup time");
        long curTime = TimeUtil.getServerCurTime();
        presenter.recordGuide(curTime);
    }

}
