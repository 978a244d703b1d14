/*
 * Shows a like counter and plays a lit APNG animation while likes keep arriving. triggerLike shows
 * the animation on the UI thread and sets an expiry 3000 ms ahead. Further likes while it is lit
 * only push that expiry back. checkExpireRunnable rechecks every 500 ms and, once the expiry has
 * passed, posts the hide step. The hide step clears isLit, so the next like starts the cycle
 * again.
 */
package com.tencent.ilive.roomlikecomponent;

import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.falco.utils.ThreadCenter;
import com.github.sahasbhop.apngview.ApngImageLoader;
import com.tencent.ilive.roomlikecomponent_interface.RoomlikeComponent;
import com.tencent.ilive.uicomponent.UIBaseComponent;

public class RoomlikeComponentImpl extends UIBaseComponent implements RoomlikeComponent, ThreadCenter.HandlerKeyable{
    public View rootView;

    public LinearLayout infoLayout;
    public LinearLayout backgroundLayout;
    public TextView likeCountView;
    public long likeCount;
    public ImageView heartView;
    public ImageView apngView;

    public boolean isLit = false;
    /**
     * This is an absolute time in System.currentTimeMillis milliseconds; triggerLike writes it and
     * checkExpireRunnable reads it.
     */
    public long expireTime;

    public Runnable showLitRunnable = new Runnable() {
        @Override
        public void run() {
            showLit();
            isLit = true;
        }
    };

    public Runnable hideLitRunnable = new Runnable() {
        @Override
        public void run() {
            hideLit();
            isLit = false;
        }
    };

    // Re-checks every 500 ms until the expiry time has passed, then hides the lit animation
    public Runnable checkExpireRunnable = new Runnable() {
        @Override
        public void run() {
            // Example: a like at t=0 sets the expiry to 3000, and a second like at t=2000 moves it
            // to 5000. The hide is then posted on the first check at or after 5000.
            if (System.currentTimeMillis() < expireTime) {
                ThreadCenter.postDelayedUITask(checkExpireRunnable, 500);
            } else {
                ThreadCenter.postUITask(hideLitRunnable);
            }
        }
    };

    @Override
    public void onCreate(View container) {
        super.onCreate(container);
        ViewStub stub = (ViewStub) container;
        stub.setLayoutResource(R.layout.roomlike_layout);
        rootView = stub.inflate();
        infoLayout = (LinearLayout) rootView.findViewById(R.id.ll_info);
        backgroundLayout = (LinearLayout) rootView.findViewById(R.id.ll_background);
        likeCountView = (TextView) rootView.findViewById(R.id.tv_like);
        heartView = (ImageView) rootView.findViewById(R.id.iv_heart);
        apngView = (ImageView) rootView.findViewById(R.id.apng_lit);
        // INVISIBLE keeps the animation's layout space reserved while it is hidden.
        apngView.setVisibility(View.INVISIBLE);
    }

    @Override
    public void setLikeCount(long count) {
        likeCount = count;
        String likeCountText = "";
        // Example: 99999 displays as "99999", while 123456 becomes 12.3456 and is formatted as
        // "12.35万"; String.format uses the default locale, so the decimal separator can vary.
        if (count < 100000) {
            likeCountText += likeCount;
        } else {
            likeCountText = String.format("%.2f", likeCount / 10000.0) + "万";
        }
        // While the count view is not visible, likeCount is still stored but the text is left
        // unchanged.
        if(likeCountView.getVisibility() == View.VISIBLE) {
            likeCountView.setText(likeCountText);
        }
    }

    @Override
    public void triggerLike(){
        if(!isLit) {
            expireTime = System.currentTimeMillis() + 3000;
            // Only the first like of a cycle starts the expiry checks; later rechecks reschedule
            // themselves with postDelayedUITask.
            ThreadCenter.postTask(checkExpireRunnable);
            ThreadCenter.postUITask(showLitRunnable);
        } else {
            // While lit, a like only extends the expiry, so the polling loop that is already
            // running picks up the new time.
            expireTime = System.currentTimeMillis() + 3000;
        }
    }

    public void showLit() {
        // The background is hidden while the animation plays, and hideLit restores it.
        backgroundLayout.setVisibility(View.INVISIBLE);
        ApngImageLoader.ApngConfig config = new ApngImageLoader.ApngConfig(0, true, false);
        ApngImageLoader.getInstance().displayApng("assets://lit.png", apngView, config);
        apngView.setVisibility(View.VISIBLE);
    }

    public void hideLit() {
        backgroundLayout.setVisibility(View.VISIBLE);
        apngView.setVisibility(View.INVISIBLE);
    }

}
