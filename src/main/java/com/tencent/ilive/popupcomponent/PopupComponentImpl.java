package com.tencent.ilive.popupcomponent;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;

import com.tencent.ilive.popupcomponent.widget.OptListAdapter;
import com.tencent.ilive.popupcomponent.widget.PopupView;
import com.tencent.ilive.popupcomponent_interface.ItemData;
import com.tencent.ilive.popupcomponent_interface.OnClickItemListener;
import com.tencent.ilive.popupcomponent_interface.PopupComponent;
import com.tencent.ilive.popupcomponent_interface.PopupStyle;
import com.tencent.ilive.uicomponent.UIBaseComponent;

import java.util.ArrayList;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * Holds the option popup, its item list and its click listeners. onCreate must run before any
 * popup is shown, because it sets context.
 */
public class PopupComponentImpl extends UIBaseComponent implements PopupComponent {

    public PopupView popupView;

    public Context context;

    //存放item数据
    public ArrayList<ItemData> itemDataList = new ArrayList<>();

    public OptListAdapter optListAdapter;

    /**
     * A concurrent queue lets listeners be added or removed while a click is being dispatched,
     * without a ConcurrentModificationException.
     */
    public ConcurrentLinkedQueue<OnClickItemListener> listeners = new ConcurrentLinkedQueue<>();

    /**
     * Static accessors used by the click dispatcher and the placement Runnable.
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

        context = containerView.getContext();

        optListAdapter = new OptListAdapter(context);

        addDefaultItems(context);

    }

    /**
     * Appends items on every call, so calling it twice duplicates them. List order is share, clear
     * screen, HD, while the codes are 1, 4, 3.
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

    /**
     * Dismisses any current popup first, so at most one PopupView stays on screen.
     */
    public void showPopup(PopupStyle popupStyle) {

        dismissPopup();

        popupView = new PopupView(context);
        popupView.setContentView(popupStyle.contentView);
        popupView.showAsDropDown(popupStyle.anchorView, popupStyle.styleId, popupStyle.theme);

    }

    public void dismissPopup() {
        if(popupView != null){
            popupView.dismiss();
        }
    }

    /**
     * Adding 0.5 rounds to the nearest pixel for non-negative values, for example 3dp at density
     * 1.5 gives 4.5 + 0.5, which is 5.
     */
    public static int dpToPx(Context context, float value) {
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        return (int) (value * displayMetrics.density + 0.5f);
    }
}
