/*
 * Inflates the floating-heart layout into a ViewStub and keeps references to its heart animation
 * view, like counter and like layout. Heart bitmaps are forwarded to the animation view only while
 * the adapter reports itself available. RoomLikeAligner is a Runnable that reads the inflated
 * views through the static accessors, so it works only after onCreate has run. It shifts the like
 * layout's horizontal margin by the gap between its center and a target view's center, and it may
 * pull the heart view's bottom margin down. setAdapter must precede showFloatHeart, which
 * dereferences the adapter without a null check.
 */
package com.tencent.ilive.uicomponent.floatheartcomponent;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewStub;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.falco.utils.UIUtil;
import com.tencent.ilive.uicomponent.UIBaseComponent;
import com.tencent.ilive.uicomponent.floatheartcomponent.widget.HeartAniView;
import com.tencent.ilive.uicomponent.floatheartcomponent_interface.FloatHeartComponent;

public class FloatHeartComponentImpl extends UIBaseComponent implements FloatHeartComponent {

    public TextView totalLikeText;
    public View roomLikeLayout;
    public FloatHeartComponent.FloatHeartAdapter mFloatHeartAdapter;
    public HeartAniView mHeartAniView;
    public View mFloatHeartView;
    public long lastHeartTime = 0;

    /**
     * Static accessors let RoomLikeAligner read the inflated views.
     */
    public static View getRoomLikeLayout(FloatHeartComponentImpl component) {
        return component.roomLikeLayout;
    }

    public static View getFloatHeartView(FloatHeartComponentImpl component) {
        return component.mFloatHeartView;
    }

    @Override
    public void onCreate(View containerView) {
        super.onCreate(containerView);
        // The container must be a ViewStub, and any other view fails this cast. Inflating removes
        // the stub from its parent, so onCreate can succeed only once per stub.
        ViewStub viewStub = (ViewStub) containerView;
        viewStub.setLayoutResource(R.layout.float_heart_layout);
        mFloatHeartView = viewStub.inflate();
        mHeartAniView = (HeartAniView) mFloatHeartView.findViewById(R.id.heart_animation_view);
        totalLikeText = (TextView) mFloatHeartView.findViewById(R.id.total_room_like);
        roomLikeLayout = mFloatHeartView.findViewById(R.id.room_like_layout);
    }

    @Override
    public void setAdapter(FloatHeartAdapter mFloatHeartAdapter) {
        this.mFloatHeartAdapter = mFloatHeartAdapter;
    }


    @Override
    public void showFloatHeart(Bitmap heartBitmap, int startX, int startY) {
        // This throws if setAdapter has not been called. A null bitmap, or a layout missing the
        // animation view, drops the heart silently.
        if (!mFloatHeartAdapter.isAvailable()) {
            return;
        }
        if (heartBitmap != null && mHeartAniView != null) {
            mHeartAniView.addHeart(heartBitmap, startX, startY);
        }
    }

    // Centers the room like layout horizontally on the target view and moves the heart view down onto it.
    public static class RoomLikeAligner implements Runnable {
        /**
         * Both fields must be set before run, and owner must have finished onCreate so that its
         * inflated views are non-null.
         */
        public View targetView;
        public FloatHeartComponentImpl owner;

        @Override
        public void run() {

            int[] targetViewLocation = new int[2];
            targetView.getLocationInWindow(targetViewLocation);

            // (1 << 30) - 1 is the largest size a MeasureSpec can encode, so AT_MOST with it lets
            // the like layout take its natural size for the center calculation.
            int widthSpec = View.MeasureSpec.makeMeasureSpec((1 << 30) - 1, View.MeasureSpec.AT_MOST);
            int heightSpec = View.MeasureSpec.makeMeasureSpec((1 << 30) - 1, View.MeasureSpec.AT_MOST);

            FloatHeartComponentImpl.getRoomLikeLayout(this.owner).measure(widthSpec, heightSpec);

            int[] currentViewLocation = new int[2];
            FloatHeartComponentImpl.getRoomLikeLayout(this.owner).getLocationInWindow(currentViewLocation);

            // This uses the target's measured width, so the target must already be measured.
            // Example: a target at x 100 with width 60 gives center 130, and a like layout at x
            // 200 with width 40 gives center 220.
            int targetViewCenterPositionX = targetViewLocation[0] + this.targetView.getMeasuredWidth() / 2;
            int roomLikeCenterPositionX = currentViewLocation[0] + FloatHeartComponentImpl.getRoomLikeLayout(this.owner).getMeasuredWidth() / 2;
            if (targetViewCenterPositionX != roomLikeCenterPositionX) {
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) FloatHeartComponentImpl.getRoomLikeLayout(this.owner).getLayoutParams();
                // Continuing the example, offset is 90. Since 130 is less than 220, the right
                // margin grows by 90; when the target center is larger, the left margin grows
                // instead.
                int offset = Math.abs(roomLikeCenterPositionX - targetViewCenterPositionX);
                if (targetViewCenterPositionX < roomLikeCenterPositionX) {
                    layoutParams.rightMargin = layoutParams.rightMargin + offset;
                }
                if (targetViewCenterPositionX > roomLikeCenterPositionX) {
                    layoutParams.leftMargin = layoutParams.leftMargin + offset;
                }
                FloatHeartComponentImpl.getRoomLikeLayout(this.owner).setLayoutParams(layoutParams);
                FloatHeartComponentImpl.getRoomLikeLayout(this.owner).requestLayout();

                int[] mFloatHeartViewLocation = new int[2];
                FloatHeartComponentImpl.getFloatHeartView(this.owner).getLocationInWindow(mFloatHeartViewLocation);

                // This step runs only when the horizontal centers differed. It measures the gap
                // between the target's top and the heart view's bottom: target y 1500, heart y 200
                // and heart height 1000 give 300. Only a positive gap moves the heart view,
                // reducing its bottom margin by the gap plus 5 dp.
                int offsetY = (targetViewLocation[1] - mFloatHeartViewLocation[1]) - FloatHeartComponentImpl.getFloatHeartView(this.owner).getMeasuredHeight();
                if (offsetY > 0) {
                    RelativeLayout.LayoutParams mFloatHeartViewLayoutParams = (RelativeLayout.LayoutParams) FloatHeartComponentImpl.getFloatHeartView(this.owner).getLayoutParams();
                    mFloatHeartViewLayoutParams.bottomMargin = mFloatHeartViewLayoutParams.bottomMargin - offsetY;
                    mFloatHeartViewLayoutParams.bottomMargin = mFloatHeartViewLayoutParams.bottomMargin - UIUtil.dpToPx(FloatHeartComponentImpl.getFloatHeartView(this.owner).getContext(), 5.0f);
                    FloatHeartComponentImpl.getFloatHeartView(this.owner).setLayoutParams(mFloatHeartViewLayoutParams);
                }
            }
        }
    }
}
