package com.tencent.ilive.uicomponent.floatheartcomponent;

import android.view.View;
import android.widget.RelativeLayout;

import com.tencent.falco.utils.UIUtil;

// Centers the room like layout horizontally on the target view and moves the heart view down onto it.
public class FloatHeartComponentImpl$1 implements Runnable {
    /**
     * Both fields must be set before run(); neither is null-checked.
     */
    public View targetView;
    public FloatHeartComponentImpl owner;

    @Override
    public void run() {

        int[] targetViewLocation = new int[2];
        targetView.getLocationInWindow(targetViewLocation);

        // (1 << 30) - 1 is the largest size a MeasureSpec can hold, so AT_MOST lets the layout
        // take its natural size.
        int widthSpec = View.MeasureSpec.makeMeasureSpec((1 << 30) - 1, View.MeasureSpec.AT_MOST);
        int heightSpec = View.MeasureSpec.makeMeasureSpec((1 << 30) - 1, View.MeasureSpec.AT_MOST);

        // Measuring first makes getMeasuredWidth below reflect the layout's current content.
        FloatHeartComponentImpl.getRoomLikeLayout(this.owner).measure(widthSpec, heightSpec);

        int[] currentViewLocation = new int[2];
        FloatHeartComponentImpl.getRoomLikeLayout(this.owner).getLocationInWindow(currentViewLocation);

        // Example: a target at x=100 with width 60 has center 130. A layout at x=200 with width 80
        // has center 240, so 110 is added to rightMargin.
        int targetViewCenterPositionX = targetViewLocation[0] + this.targetView.getMeasuredWidth() / 2;
        int roomLikeCenterPositionX = currentViewLocation[0] + FloatHeartComponentImpl.getRoomLikeLayout(this.owner).getMeasuredWidth() / 2;
        if (targetViewCenterPositionX != roomLikeCenterPositionX) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) FloatHeartComponentImpl.getRoomLikeLayout(this.owner).getLayoutParams();
            int offset = Math.abs(roomLikeCenterPositionX - targetViewCenterPositionX);
            // Margins only ever grow, so each run adds its offset on top of whatever margin is
            // already there.
            if (targetViewCenterPositionX < roomLikeCenterPositionX) {
                layoutParams.rightMargin = layoutParams.rightMargin + offset;
            }
            if (targetViewCenterPositionX > roomLikeCenterPositionX) {
                layoutParams.leftMargin = layoutParams.leftMargin + offset;
            }
            FloatHeartComponentImpl.getRoomLikeLayout(this.owner).setLayoutParams(layoutParams);
            FloatHeartComponentImpl.getRoomLikeLayout(this.owner).requestLayout();

            // The vertical adjustment runs only when the horizontal centers differed.
            int[] mFloatHeartViewLocation = new int[2];
            FloatHeartComponentImpl.getFloatHeartView(this.owner).getLocationInWindow(mFloatHeartViewLocation);

            // offsetY is the gap from the heart view's bottom edge down to the target's top edge.
            // Only a positive gap is closed.
            int offsetY = (targetViewLocation[1] - mFloatHeartViewLocation[1]) - FloatHeartComponentImpl.getFloatHeartView(this.owner).getMeasuredHeight();
            if (offsetY > 0) {
                RelativeLayout.LayoutParams mFloatHeartViewLayoutParams = (RelativeLayout.LayoutParams) FloatHeartComponentImpl.getFloatHeartView(this.owner).getLayoutParams();
                mFloatHeartViewLayoutParams.bottomMargin = mFloatHeartViewLayoutParams.bottomMargin - offsetY;
                // The view is pushed a further 5dp past the gap.
                mFloatHeartViewLayoutParams.bottomMargin = mFloatHeartViewLayoutParams.bottomMargin - UIUtil.dpToPx(FloatHeartComponentImpl.getFloatHeartView(this.owner).getContext(), 5.0f);
                FloatHeartComponentImpl.getFloatHeartView(this.owner).setLayoutParams(mFloatHeartViewLayoutParams);
            }
        }
    }
}
