package com.tencent.ilive.uicomponent.floatheartcomponent;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import com.tencent.ilive.uicomponent.UIBaseComponent;
import com.tencent.ilive.uicomponent.floatheartcomponent.widget.HeartAniView;
import com.tencent.ilive.uicomponent.floatheartcomponent_interface.FloatHeartComponent;

/**
 * Inflates the float heart layout into the container ViewStub and forwards heart requests to
 * HeartAniView.
 */
public class FloatHeartComponentImpl extends UIBaseComponent implements FloatHeartComponent {

    public TextView totalLikeText;
    public View roomLikeLayout;
    public FloatHeartComponent.FloatHeartAdapter mFloatHeartAdapter;
    public HeartAniView mHeartAniView;
    public View mFloatHeartView;
    public long lastHeartTime = 0;

    /**
     * Static accessors let FloatHeartComponentImpl$1 read the inflated views.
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
        // The container must be a ViewStub; any other view fails this cast.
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
        // Requires setAdapter to have been called first, because the adapter is dereferenced
        // without a null check.
        if (!mFloatHeartAdapter.isAvailable()) {
            return;
        }
        // A null bitmap, or a call made before onCreate inflated the view, is ignored.
        if (heartBitmap != null && mHeartAniView != null) {
            mHeartAniView.addHeart(heartBitmap, startX, startY);
        }
    }
}
