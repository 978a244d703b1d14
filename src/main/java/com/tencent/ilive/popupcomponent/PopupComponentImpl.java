/*
 * Shows a popup above an anchor view and keeps the menu items and click listeners for it. onCreate
 * captures the context, builds the list adapter and appends three default items, so it has to run
 * before showPopup, which uses that context. PopupPositioner measures the content against the
 * anchor's parent and chooses centred or right-aligned placement. It then moves the arrow and
 * passes the offsets to showPopup in a PopupStyle. ItemClickDispatcher forwards each item click to
 * every queued listener.
 */
package com.tencent.ilive.popupcomponent;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.tencent.ilive.popupcomponent.widget.OptListAdapter;
import com.tencent.ilive.popupcomponent.widget.PopupView;
import com.tencent.ilive.popupcomponent_interface.ItemData;
import com.tencent.ilive.popupcomponent_interface.OnClickItemListener;
import com.tencent.ilive.popupcomponent_interface.PopupComponent;
import com.tencent.ilive.popupcomponent_interface.PopupStyle;
import com.tencent.ilive.uicomponent.UIBaseComponent;

import java.util.ArrayList;
import java.util.concurrent.ConcurrentLinkedQueue;

public class PopupComponentImpl extends UIBaseComponent implements PopupComponent {

    /**
     * Null until the first showPopup; each later call dismisses the current popup before replacing
     * it.
     */
    public PopupView popupView;

    public Context context;

    //存放item数据
    public ArrayList<ItemData> itemDataList = new ArrayList<>();

    /**
     * Built in onCreate with the container's context, so it is null before that.
     */
    public OptListAdapter optListAdapter;

    /**
     * A ConcurrentLinkedQueue has weakly consistent iterators, so the dispatcher can walk it while
     * other threads add or remove listeners.
     */
    public ConcurrentLinkedQueue<OnClickItemListener> listeners = new ConcurrentLinkedQueue<>();

    /**
     * Static accessors let the static nested classes read this state; those classes hold no
     * implicit outer reference.
     */
    public static ConcurrentLinkedQueue<OnClickItemListener> listenersOf(PopupComponentImpl component) {
        return component.listeners;
    }

    public static Context contextOf(PopupComponentImpl component) {
        return component.context;
    }

    @Override
    public void onCreate(View containerView) {
        super.onCreate(containerView);

        // The context comes from the container view, so drawables and display metrics are taken
        // from that view's context.
        context = containerView.getContext();

        optListAdapter = new OptListAdapter(context);

        // Items are appended and the list is never cleared here, so each onCreate adds the three
        // defaults again.
        addDefaultItems(context);

    }

    /**
     * Appends share, clear screen and HD in that order, with codes 1, 4 and 3; the codes do not
     * follow list order, so identify items by code rather than by index.
     */
    public final void addDefaultItems(Context context) {
        ItemData item1 = new ItemData();
        item1.code = 1;
        item1.icon = context.getResources().getDrawable(R.drawable.ic_more_operate_share);
        item1.wording = "分享";
        itemDataList.add(item1);

        ItemData item2 = new ItemData();
        item2.icon = context.getResources().getDrawable(R.drawable.ic_more_swipe_screen);
        item2.wording = "清屏";
        item2.code = 4;
        itemDataList.add(item2);

        ItemData item3 = new ItemData();
        item3.icon = context.getResources().getDrawable(R.drawable.ic_more_operate_video_rate);
        item3.wording = "高清";
        item3.code = 3;
        itemDataList.add(item3);
    }

    public void showPopup(PopupStyle popupStyle) {

        // Dismissing first keeps at most one popup from this component on screen.
        dismissPopup();

        popupView = new PopupView(context);
        popupView.setContentView(popupStyle.contentView);
        // PopupPositioner puts the horizontal offset in styleId and the vertical offset in theme;
        // both are passed as the last two arguments here.
        popupView.showAsDropDown(popupStyle.anchorView, popupStyle.styleId, popupStyle.theme);

    }

    public void dismissPopup() {
        // The null check covers calls made before any popup has been shown.
        if(popupView != null){
            popupView.dismiss();
        }
    }

    public static int dpToPx(Context context, float value) {
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        // Adding 0.5 before truncation rounds to the nearest pixel; for example, 3dp at density
        // 1.5 is 4.5, plus 0.5 gives 5.
        return (int) (value * displayMetrics.density + 0.5f);
    }

    // 将点击事件分发给所有监听者
    public static class ItemClickDispatcher implements OnClickItemListener {
        /**
         * Has to be set before any click arrives, because every click reads the listener queue
         * through it.
         */
        public PopupComponentImpl component;

        @Override
        public void onItemClick(int position, ItemData itemData) {
            // Listeners run in insertion order on the calling thread; if one throws, the rest are
            // not called.
            for (OnClickItemListener listener : PopupComponentImpl.listenersOf(component)) {
                listener.onItemClick(position, itemData);
            }
        }
    }

    /**
     * Before run, contentView, anchorView and component must all be set, and the anchor must
     * already be measured inside a ViewGroup parent.
     */
    public static class PopupPositioner implements Runnable {
        public View contentView;
        public View anchorView;
        public PopupComponentImpl component;

        @Override
        public void run() {
            // 1073741823 is the largest size a MeasureSpec can carry (2^30 - 1); with AT_MOST, the
            // content is measured at its wrap size.
            int width = View.MeasureSpec.makeMeasureSpec(1073741823, View.MeasureSpec.AT_MOST);
            int height = View.MeasureSpec.makeMeasureSpec(1073741823, View.MeasureSpec.AT_MOST);
            contentView.measure(width, height);

            PopupStyle popupStyle = new PopupStyle();
            popupStyle.anchorView = anchorView;
            popupStyle.contentView = contentView;

            int[] anchorInWindow = new int[2];
            // Both locations are taken in window coordinates, so the anchor and its parent share
            // one origin when edges are compared.
            anchorView.getLocationInWindow(anchorInWindow);

            int[] parentInWindow = new int[2];
            // Needs the anchor's direct parent to be a ViewGroup; an anchor with no parent fails
            // here.
            ViewGroup parentViewGroup = (ViewGroup) anchorView.getParent();
            parentViewGroup.getLocationInWindow(parentInWindow);

            int rightBound = parentInWindow[0] + parentViewGroup.getMeasuredWidth();
            // Example: a parent at x=0 with width 1080 and an anchor at x=900 with width 100 give
            // a centre of 950; content 400 wide would end at 1150, past 1080, so the popup shrinks
            // to right alignment.
            boolean needShrink = anchorInWindow[0] + anchorView.getMeasuredWidth() / 2 + contentView.getMeasuredWidth() / 2 > rightBound;

            if (needShrink) {
                //conten view 右对齐
                popupStyle.styleId = -(contentView.getMeasuredWidth() - anchorView.getWidth());
                // For content width 400 and anchor width 100, styleId is -300, which lines the
                // content's right edge up with the anchor's. The arrow margin is 400 - 50 - 16 =
                // 334 when 16dp gives 32px at density 2, so the arrow sits over the anchor's
                // centre.
                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) contentView.findViewById(R.id.opt_bottom_arrow).getLayoutParams();
                lp.leftMargin = contentView.getMeasuredWidth() - anchorView.getMeasuredWidth() / 2
                        - PopupComponentImpl.dpToPx(PopupComponentImpl.contextOf(component), 16.0F) / 2;
            } else {
                //content view居中对齐
                popupStyle.styleId = -(contentView.getMeasuredWidth() / 2 - anchorView.getWidth() / 2);
                // Centred case: content 400 and anchor 100 give an offset of -150. The arrow
                // margin is 200 - 16 = 184, which places the arrow's middle at the content's
                // middle.
                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) contentView.findViewById(R.id.opt_bottom_arrow).getLayoutParams();
                //减去箭头宽度
                lp.leftMargin = contentView.getMeasuredWidth() / 2
                        - PopupComponentImpl.dpToPx(PopupComponentImpl.contextOf(component), 16.0F) / 2;
            }

            // 显示在锚点上方
            popupStyle.theme = -(contentView.getMeasuredHeight() + anchorView.getHeight());

            // theme is -(content height + anchor height), so content 120 and anchor 60 give -180;
            // showPopup then closes any earlier popup and shows this one.
            component.showPopup(popupStyle);
        }
    }
}
