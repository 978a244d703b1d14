package com.tencent.ilive.popupcomponent;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.tencent.ilive.popupcomponent_interface.PopupStyle;

/**
 * Positions the option popup above anchorView and aligns its arrow. Needs both views already laid
 * out, because zero sizes collapse every offset.
 */
public class PopupComponentImpl$2 implements Runnable {
    public View contentView;
    public View anchorView;
    public PopupComponentImpl component;

    @Override
    public void run() {
        // An AT_MOST bound makes contentView report its natural size, which every offset below
        // depends on.
        int width = View.MeasureSpec.makeMeasureSpec(1073741823, View.MeasureSpec.AT_MOST);
        int height = View.MeasureSpec.makeMeasureSpec(1073741823, View.MeasureSpec.AT_MOST);
        contentView.measure(width, height);

        PopupStyle popupStyle = new PopupStyle();
        popupStyle.anchorView = anchorView;
        popupStyle.contentView = contentView;

        int[] anchorInWindow = new int[2];
        anchorView.getLocationInWindow(anchorInWindow);

        int[] parentInWindow = new int[2];
        // The anchor's parent must be a ViewGroup, or this cast throws.
        ViewGroup parentViewGroup = (ViewGroup) anchorView.getParent();
        parentViewGroup.getLocationInWindow(parentInWindow);

        int rightBound = parentInWindow[0] + parentViewGroup.getMeasuredWidth();
        // True when a centered popup would overrun the parent's right edge. Example: parent at 0
        // with width 400, anchor at 360 with width 40: 360 + 20 + 100 = 480, which is over 400.
        boolean needShrink = anchorInWindow[0] + anchorView.getMeasuredWidth() / 2 + contentView.getMeasuredWidth() / 2 > rightBound;

        if (needShrink) {
            //conten view 右对齐
            popupStyle.styleId = -(contentView.getMeasuredWidth() - anchorView.getWidth());
            // contentView must contain opt_bottom_arrow with RelativeLayout params. With content
            // 200, anchor 40 and a 16px arrow: styleId is -160 and leftMargin is 164.
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) contentView.findViewById(R.id.opt_bottom_arrow).getLayoutParams();
            lp.leftMargin = contentView.getMeasuredWidth() - anchorView.getMeasuredWidth() / 2
                    - PopupComponentImpl.dpToPx(PopupComponentImpl.contextOf(component), 16.0F) / 2;
        } else {
            //content view居中对齐
            popupStyle.styleId = -(contentView.getMeasuredWidth() / 2 - anchorView.getWidth() / 2);
            // With content 200 and anchor 40: styleId is -80, and with a 16px arrow the leftMargin
            // is 84.
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) contentView.findViewById(R.id.opt_bottom_arrow).getLayoutParams();
            //减去箭头宽度
            lp.leftMargin = contentView.getMeasuredWidth() / 2
                    - PopupComponentImpl.dpToPx(PopupComponentImpl.contextOf(component), 16.0F) / 2;
        }

        // 显示在锚点上方
        popupStyle.theme = -(contentView.getMeasuredHeight() + anchorView.getHeight());

        component.showPopup(popupStyle);
    }
}
