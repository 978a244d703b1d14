/*
 * Shows an anchor's hourly rank as a ViewFlipper of marquee text lines (rank, charm score and,
 * when there is a gap, the score difference), each scrolled before the next slides in. The cycle
 * runs on callbacks: startMarquee scrolls numberView, its completion schedules a flip two seconds
 * later, the in-animation's end starts the new line's marquee, and the out-animation's end stops
 * the line that left. setRankInfo formats the values and adds or removes the difference line.
 * stopMarquee breaks the cycle and drops any pending flip.
 */
package com.tencent.now.app.room.bizplugin.giftexplicitplugin.anchorhourrank;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ViewFlipper;

import com.tencent.component.core.thread.ThreadCenter;
import com.tencent.room.R;

import java.text.DecimalFormat;

public class AnchorHourRankCtrl extends FrameLayout implements ThreadCenter.HandlerKeyable
{
    private Context context;
    private ViewFlipper flipper;
    private View rankView;
    private HourRankMarqueeTextView numberView;
    private HourRankMarqueeTextView scoreView;
    private HourRankMarqueeTextView diffView;

    /**
     * Set by startMarquee and cleared by stopMarquee, so a second startMarquee while the cycle
     * runs does not restart numberView.
     */
    private boolean marqueeStarted = false;

    /**
     * Posted only through scheduleFlip; showNext plays the flipper's out and in animations, whose
     * listeners stop the old marquee and start the new one.
     */
    private Runnable flipRunnable = new Runnable() {
        @Override
        public void run() {
            if (flipper != null) {
                flipper.showNext();
            }
        }
    };
    /**
     * When a line finishes sliding in, its marquee starts; that marquee's completion then
     * schedules the next flip, so the cycle keeps going only while each line reports completion.
     */
    private Animation.AnimationListener inAnimationListener = new Animation.AnimationListener() {
        @Override
        public void onAnimationStart(Animation animation) {

        }

        @Override
        public void onAnimationEnd(Animation animation) {
            //准备文字滚动
            if (flipper != null) {
                HourRankMarqueeTextView currentButton = (HourRankMarqueeTextView)flipper.getCurrentView();
                if (currentButton != null) {
                    currentButton.startMarquee();
                }
            }
        }

        @Override
        public void onAnimationRepeat(Animation animation) {

        }
    };
    private Animation.AnimationListener outAnimationListener = new Animation.AnimationListener() {
        @Override
        public void onAnimationStart(Animation animation) {

        }

        @Override
        public void onAnimationEnd(Animation animation) {
            //退出
            if (flipper != null) {
                // By the time the out animation ends, the displayed child is the new view, so the
                // one that left is one index back. It wraps to the last index.
                int flippCount = flipper.getDisplayedChild() - 1;
                if (flippCount < 0) {
                    flippCount = flipper.getChildCount() - 1;
                }
                //这里得到的是动画执行之前的
                HourRankMarqueeTextView lastTextView = (HourRankMarqueeTextView)flipper.getChildAt(flippCount);
                if (lastTextView != null) {
                    lastTextView.stopMarquee();
                }
            }
        }

        @Override
        public void onAnimationRepeat(Animation animation) {

        }
    };

    /**
     * Attached to every line through setTextMarquee; a finished scroll queues the next flip
     * instead of flipping at once.
     */
    HourRankMarqueeTextView.OnMarqueeCompleteListener marqueeCompleteListener = new HourRankMarqueeTextView.OnMarqueeCompleteListener() {
        @Override
        public void onMarqueeComplete() {
            //播放完毕跑马灯
            if (flipper != null) {
                scheduleFlip();
            }
        }
    };

    public AnchorHourRankCtrl(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public AnchorHourRankCtrl(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    public AnchorHourRankCtrl(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initView();
    }

    /**
     * Called from every constructor. With attachToRoot true, inflate returns this frame, so
     * rankView is the control itself and the lookups search the layout inflated into it. The
     * listeners are set on the animation objects the flipper already holds, so the layout must
     * give the flipper both an in and an out animation.
     */
    private void initView() {
        rankView = LayoutInflater.from(context).inflate(R.layout.live_gift_hour_rank_ctrl, this, true);
        flipper = (ViewFlipper)rankView.findViewById(R.id.hour_rank_flipper);
        numberView = (HourRankMarqueeTextView)rankView.findViewById(R.id.hour_rank_number);
        scoreView = (HourRankMarqueeTextView)rankView.findViewById(R.id.hour_rank_score);
        diffView = (HourRankMarqueeTextView)rankView.findViewById(R.id.hour_rank_diff);

        //设置入场动画和出场动画
        flipper.getInAnimation().setAnimationListener(inAnimationListener);
        flipper.getOutAnimation().setAnimationListener(outAnimationListener);
    }

    public void setRankInfo(long rankNum, long rankScore, long rankDiff) {
        String rankNumberValue = "小时榜第";
        // A rank of 0 or above 9999 shows as 9999+; rankNum 12 gives 小时榜第12名, rankNum 0 gives
        // 小时榜第9999+名.
        if (rankNum == 0 || rankNum > 9999) {
            rankNumberValue += "9999+";
        }
        else {
            rankNumberValue += rankNum;
        }
        rankNumberValue += "名";

        numberView.setText(rankNumberValue);
        setTextMarquee(numberView);

        String rankScoreValue = formatScore(rankScore) + "魅力值";
        scoreView.setText(rankScoreValue);
        setTextMarquee(scoreView);

        // A positive gap shows the difference line: rank 1 reads as a lead over the next place,
        // any other rank as a gap behind the place above. Zero or a negative gap removes the line.
        if (rankDiff > 0) {
            String diffValue = formatScore(rankDiff);
            String diffValueInfo = "";
            if (rankNum == 1) {
                diffValueInfo = "领先下一名" + diffValue + "魅力值";
            }
            else {
                diffValueInfo = "落后上一名" + diffValue + "魅力值";
            }
            diffView.setText(diffValueInfo);
            setTextMarquee(diffView);

            // Adding only while fewer than three children exist keeps repeated calls from
            // inserting diffView a second time.
            if (flipper.getChildCount() < 3) {
                flipper.addView(diffView);
            }
        }
        else {
            flipper.removeView(diffView);
        }
    }

    /**
     * Below 10000 the number is printed as is, negatives included; exactly 10000 is 1万; above that
     * it is divided by 10000 as a float and printed with at most one decimal and no trailing zero:
     * 12345 gives 1.2万, 20000 gives 2万, 123456 gives 12.3万.
     */
    private String formatScore(long score) {
        String scoreValue = "";
        if (score < 10000) {
            scoreValue = String.valueOf(score);
        }
        else if (score == 10000) {
            scoreValue = "1万";
        }
        else {
            DecimalFormat format = new DecimalFormat("#.#万");
            scoreValue = format.format(score / 10000.0f);
        }
        return scoreValue;
    }

    /**
     * Forces a single line so long text scrolls, and hooks the shared completion listener that
     * drives flipping.
     */
    public void setTextMarquee(HourRankMarqueeTextView textView) {
        if (textView != null) {
            textView.setSingleLine(true);
            textView.setOnMarqueeCompleteListener(marqueeCompleteListener);
        }

    }

    /**
     * Removing before posting leaves at most one pending flip, due two seconds after the latest
     * marquee completion.
     */
    private void scheduleFlip() {
        ThreadCenter.removeUITask(this, flipRunnable);
        ThreadCenter.postDelayedUITask(this, flipRunnable, 2000);
    }


    /**
     * Only numberView is started here; its completion is what begins the flip cycle.
     */
    public void startMarquee() {
        if (!marqueeStarted && numberView != null) {
            marqueeStarted = true;
            numberView.startMarquee();
        }
    }

    /**
     * Stops auto flipping, drops the pending flip and halts the visible line's marquee; resetting
     * the flag lets the next startMarquee begin again from numberView.
     */
    public void stopMarquee() {
        flipper.stopFlipping();
        ThreadCenter.removeUITask(this, flipRunnable);
        HourRankMarqueeTextView currentView = (HourRankMarqueeTextView)flipper.getCurrentView();
        if (currentView != null) {
            currentView.stopMarquee();
        }
        marqueeStarted = false;
    }

    /**
     * Click listeners are registered on the inner flipper, not on this frame.
     */
    @Override
    public void setOnClickListener(OnClickListener l) {
        if (flipper != null) {
            flipper.setOnClickListener(l);
        }
    }

    /**
     * Clears every UI task posted under this control's key, so a pending flip does not run after
     * the view leaves the window.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        ThreadCenter.clear(this);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }
}
