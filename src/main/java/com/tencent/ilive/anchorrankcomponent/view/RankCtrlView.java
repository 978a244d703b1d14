/*
 * setRankDataList rebuilds the flipper with one marquee per entry and starts the first one. Each
 * marquee's completion schedules a flip. When a child finishes flipping in, the in-animation end
 * looks up the entry with the same index, updates the background through RankCtrlListener,
 * restarts that marquee and sends an exposure report once per rankId. The out-animation end resets
 * the child that left. Flipper children and rankDataList share indices, so they must keep the same
 * count and order. release, also run on detach, nulls the flipper and context, so the guarded
 * methods then return early.
 */
package com.tencent.ilive.anchorrankcomponent.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ViewFlipper;

import androidx.core.content.ContextCompat;

import com.tencent.falco.base.libapi.datareport.DataReportInterface;
import com.tencent.falco.base.libapi.log.LogInterface;
import com.tencent.falco.utils.ThreadCenter;
import com.tencent.falco.utils.UIUtil;
import com.tencent.ilive.anchorrankcomponent.R;
import com.tencent.ilive.anchorrankcomponent_interface.model.ComponentRankData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Shows rank entries one at a time in a ViewFlipper, each as a scrolling marquee. When an entry's
 * marquee finishes, the next flip follows 2 s later. HandlerKeyable lets ThreadCenter.removeHandlerKey(this)
 * drop all of this view's posted tasks.
 */
public class RankCtrlView extends FrameLayout implements ThreadCenter.HandlerKeyable {
    /**
     * Receives background and visibility changes; it may be null, and every call site checks it.
     */
    public RankCtrlListener listener;
    public View rootView;
    /**
     * Entries shown by the flipper, where index i matches flipper child i; setRankDataList
     * replaces it by reference and leaves it unchanged when an empty list arrives.
     */
    public ArrayList<ComponentRankData> rankDataList = new ArrayList<>();
    public ViewFlipper flipper;
    public Context context;
    /**
     * True from a successful startMarquee until stopAnimation; it keeps startMarquee from
     * restarting a cycle that is already running.
     */
    public volatile boolean isAnimating;
    /**
     * Marquee most recently restarted, kept so stopAnimation can stop its scroll.
     */
    public RankMarqueeTextView currentMarquee;
    public DataReportInterface dataReporter;
    public LogInterface logger;
    /**
     * Null until startMarquee runs; AnchorRankComponentImpl reads it on a root click.
     */
    public volatile ComponentRankData curRankData;// 当前在滚动的数据
    public Map<String, Boolean> reportedMap = new HashMap<>();
    /**
     * rankId values already reported as an exposure; nothing here clears the set, so each id is
     * reported at most once per view instance.
     */
    public Set<String> reportedAnchors = new HashSet<>();

    public RankCtrlView(Context context) {
        super(context);
        // Stored before initView, which returns early without a context.
        this.context = context;
        initView();
    }

    public RankCtrlView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    public RankCtrlView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initView();
    }

    public ComponentRankData getCurRankData() {
        return curRankData;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    public void onDetachedFromWindow() {
        // release stops the flip and the marquee and nulls the flipper and context, so callbacks
        // that still arrive hit the null guards.
        release();
        ThreadCenter.removeHandlerKey(this);
        super.onDetachedFromWindow();
    }

    public void release() {
        stopAnimation();
        // From here on, the guards in setRankDataList, startMarquee, scheduleShowNext,
        // showNextRunnable and the animation-end listeners return early.
        this.context = null;
        this.rootView = null;
        this.flipper = null;
    }

    /**
     * Must be set before setRankDataList or any animation callback, because those log without a
     * null check.
     */
    public void setLogger(LogInterface logger) {
        this.logger = logger;
    }

    public void setRankCtrlListener(RankCtrlListener listener) {
        this.listener = listener;
    }

    /**
     * Posted by scheduleShowNext; showNext moves to the next child, wrapping from the last to the
     * first, and starts the in and out animations whose listeners do the per-entry work.
     */
    public Runnable showNextRunnable = new Runnable() {
        @Override
        public void run() {
            if (flipper != null) {
                // With one entry, showNext shows the same child again, so its scroll and end
                // margin are cleared first and it runs from the start.
                if (rankDataList.size() == 1) {
                    RankMarqueeTextView marqueeTextView = (RankMarqueeTextView)flipper.getChildAt(0);
                    if (marqueeTextView != null) {
                        marqueeTextView.resetScroll();
                    }
                }
                flipper.showNext();
                logger.d("RankCtrlView", "mShowNextViewRunnable showNext");
            }
        }
    };

    /**
     * 跑马灯view
     */
    public final RankMarqueeTextView createMarqueeView() {
        RankMarqueeTextView textView = new RankMarqueeTextView(context);
        // These LinearLayout params are replaced with FrameLayout params when flipper.addView
        // takes the view.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER;
        textView.setLayoutParams(layoutParams);
        textView.setGravity(Gravity.CENTER_VERTICAL);
        textView.setMinWidth(UIUtil.dpToPx(context, 30f));
        // No ellipsis and a single line keep the full text on one line, wider than the view, which
        // RankMarqueeTextView then scrolls with scrollTo.
        textView.setEllipsize(null);
        textView.setSingleLine();
        textView.setFocusable(true);
        textView.setFocusableInTouchMode(true);
        textView.setTextColor(Color.parseColor("#ffffff"));
        // setTextSize(float) takes sp, so this is 10 sp.
        textView.setTextSize(10f);
        return textView;
    }

    public final void initView() {
        if (context == null) {
            return;
        }

        // With attachToRoot set to true, inflate returns this view itself as rootView.
        rootView = LayoutInflater.from(context).inflate(R.layout.layout_anchor_rank_ctrl, this, true);
        flipper = rootView.findViewById(R.id.hour_rank_flipper);
        // The layout must give the flipper both animations, because their listeners are attached
        // here without a null check.
        flipper.getInAnimation().setAnimationListener(inAnimListener);
        flipper.getOutAnimation().setAnimationListener(outAnimListener);

    }

    public Animation.AnimationListener inAnimListener = new Animation.AnimationListener() {
        @Override
        public void onAnimationStart(Animation animation) {
            int curIndex = flipper.getDisplayedChild();
            logger.d("RankCtrlView", "mInAniListener onAnimationStart curIndex = " + curIndex);
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            if (flipper == null) {
                return;
            }
            RankMarqueeTextView marqueeTextView = (RankMarqueeTextView)flipper.getCurrentView();
            if (marqueeTextView != null) {
                currentMarquee = marqueeTextView;
                int curIndex = flipper.getDisplayedChild();
                logger.d("RankCtrlView", "mInAniListener onAnimationEnd curIndex = " + curIndex);
                // Child index equals list index because setRankDataList adds one child per entry
                // in list order; with three entries, the flip after child 2 lands on child 0 and
                // uses rankDataList.get(0).
                curRankData = rankDataList.get(curIndex);
                if (listener != null) {
                    // Hot entries get the hot background and all others the default one, the same
                    // choice startMarquee makes for the first entry.
                    Drawable drawable = rankDataList.get(curIndex).isHot ? ContextCompat
                            .getDrawable(context, R.drawable.rank_hot_color_bkg) : ContextCompat
                                                                                          .getDrawable(context,
                            R.drawable.live_mission_toast_bg);
                    listener.onBackgroundChanged(drawable);
                }
                // Scrolling restarts after the flip, and its completion schedules the next flip
                // through marqueeCompleteListener.
                marqueeTextView.restart();
                // 以Id为单位去重上报
                if (!reportedAnchors.contains(curRankData.rankId)) {
                    // The id is recorded only when a reporter exists, so an entry shown before
                    // setDataReporter is still reported on a later showing.
                    if (dataReporter != null) {
                        reportedAnchors.add(curRankData.rankId);
                        dataReporter.newReportTask()
                                .setPage("room_page")
                                .setPageDesc("直播间")
                                .setModule("anchor_list")
                                .setModuleDesc("主播榜单")
                                .setActType("view")
                                .setActTypeDesc("主播榜入口曝光")
                                .addKeyValue("zt_str1", curRankData.reportStr1)
                                .addKeyValue("zt_str2", curRankData.reportStr2)
                                .send();
                    } else {
                        logger.e("RankCtrlView", "mDataReporter == null!!!");
                    }
                }
            }

        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }
    };

    public Animation.AnimationListener outAnimListener = new Animation.AnimationListener() {
        @Override
        public void onAnimationStart(Animation animation) {
            int curIndex = flipper.getDisplayedChild();
            logger.d("RankCtrlView", "mOutAniListener onAnimationStart curIndex = " + curIndex);
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            if (flipper == null) {
                return;
            }
            int curIndex = flipper.getDisplayedChild();
            logger.d("RankCtrlView", "mOutAniListener onAnimationEnd curIndex = " + curIndex);
            // Wraps to the last index when the new child is 0; with three entries, arriving at
            // child 0 resets child 2.
            int prevIndex = curIndex - 1 < 0 ? rankDataList.size() - 1 : curIndex - 1;
            RankMarqueeTextView marqueeTextView = (RankMarqueeTextView)flipper.getChildAt(prevIndex);
            if (marqueeTextView != null) {
                // Clears the scroll and end margin of the child that left, so it starts from the
                // beginning of its text next time.
                marqueeTextView.resetScroll();
            }

        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }
    };

    /**
     * Starts the cycle on the displayed child, which is child 0 right after setRankDataList, hence
     * rankDataList.get(0) below.
     */
    public void startMarquee() {
        if (isAnimating) {
            return;
        }
        if (context == null) {
            return;
        }
        if (flipper == null) {
            return;
        }
        if (flipper.getCurrentView() == null) {
            return;
        }

        RankMarqueeTextView marqueeTextView = (RankMarqueeTextView)flipper.getCurrentView();
        if (marqueeTextView != null) {
            currentMarquee = marqueeTextView;
            currentMarquee.restart();
            curRankData = rankDataList.get(0);
            // Set only once a marquee view exists; if any guard above returns, isAnimating stays
            // false and a later setRankDataList can try again.
            isAnimating = true;

            // Same once-per-rankId exposure rule as the in-animation listener.
            if (!reportedAnchors.contains(curRankData.rankId)) {
                if (dataReporter != null) {
                    reportedAnchors.add(curRankData.rankId);
                    dataReporter.newReportTask()
                            .setPage("room_page")
                            .setPageDesc("直播间")
                            .setModule("anchor_list")
                            .setModuleDesc("主播榜单")
                            .setActType("view")
                            .setActTypeDesc("主播榜入口曝光")
                            .addKeyValue("zt_str1", curRankData.reportStr1)
                            .addKeyValue("zt_str2", curRankData.reportStr2)
                            .send();
                } else {
                    logger.e("RankCtrlView", "mDataReporter == null!!!");
                }
            }

            // The first entry sets the background: hot entries get the hot background, all others
            // the default toast background.
            if (listener != null) {
                Drawable drawable = rankDataList.get(0).isHot ? ContextCompat
                        .getDrawable(context, R.drawable.rank_hot_color_bkg) : ContextCompat
                        .getDrawable(context, R.drawable.live_mission_toast_bg);
                listener.onBackgroundChanged(drawable);
            }
        }

    }

    /**
     * Removing before posting keeps at most one flip pending, so repeated completions do not stack
     * up flips.
     */
    public final void scheduleShowNext() {
        if (context == null) {
            return;
        }

        ThreadCenter.removeUITask(this, showNextRunnable);
        ThreadCenter.postDelayedUITask(this, showNextRunnable, 2000L);
    }

    /**
     * Cancels the pending flip and the current scroll; stopFlipping also stops ViewFlipper's own
     * timed flipping if it was started.
     */
    public void stopAnimation() {
        ThreadCenter.removeUITask(this, showNextRunnable);
        if (currentMarquee != null) {
            currentMarquee.stopScroll();
        }
        if (flipper != null) {
            flipper.stopFlipping();
        }

        isAnimating = false;

    }

    /**
     * Every call rebuilds from scratch: it stops what is running, drops all old children, adds one
     * marquee per entry and starts the first one. The list must be non-null; an empty list hides
     * the view through the listener.
     */
    public void setRankDataList(ArrayList<ComponentRankData> anchorRankDataList) {
        if (flipper == null) {
            return;
        }

        logger.i("RankCtrlView", "addAnchorRank stopAnimation removeAllViews");
        stopAnimation();
        flipper.removeAllViews();

        if (anchorRankDataList.size() == 0) {
            logger.i("RankCtrlView", "addAnchorRank rankDataList.size() == 0");
            if (listener != null) {
                listener.onVisibilityChanged(View.GONE);
            }
            return;
        }

        for (ComponentRankData data : anchorRankDataList) {
            RankMarqueeTextView textView = createMarqueeView();
            textView.setText(data.content);
            textView.setSingleLine(true);
            textView.setOnMarqueeCompleteListener(marqueeCompleteListener);
            // Text narrower than 58 dp is centered; wider text keeps vertical-only gravity so it
            // scrolls from its left edge.
            if (textView.getTextWidth() < UIUtil.dpToPx(flipper.getContext(), 58f)) {
                textView.setGravity(Gravity.CENTER);
            }
            flipper.addView(textView);
            // addView has already replaced the LinearLayout params with FrameLayout params, which
            // is why this cast holds.
            LayoutParams layoutParams = (LayoutParams)textView.getLayoutParams();
            layoutParams.gravity = Gravity.CENTER_VERTICAL;
            textView.setLayoutParams(layoutParams);
        }

        logger.i("RankCtrlView", "addAnchorRank add rank");
        // Held by reference, so the caller's later changes to the list are seen by the index
        // lookups.
        this.rankDataList = anchorRankDataList;
        if (listener != null) {
            listener.onVisibilityChanged(View.VISIBLE);
        }

        // 多个跑马灯时，采取轮播方式
        if (!isAnimating) {
            // stopAnimation above has cleared isAnimating, so this branch runs whenever the list
            // is non-empty.
            logger.i("RankCtrlView", "addAnchorRank startAnimation");
            startMarquee();
        }
    }

    public void setDataReporter(DataReportInterface dataReporter) {
        this.dataReporter = dataReporter;
    }

    /**
     * Each marquee calls this when its text has scrolled to the end or fits without scrolling.
     */
    public RankMarqueeTextView.OnMarqueeCompleteListener marqueeCompleteListener = new RankMarqueeTextView.OnMarqueeCompleteListener() {
        @Override
        public void onMarqueeComplete() {
            if (flipper == null) {
                return;
            }

            scheduleShowNext();
        }
    };

    /**
     * AnchorRankComponentImpl implements this to apply the changes to its root view.
     */
    public interface RankCtrlListener {

        void onVisibilityChanged(int visibility);

        void onBackgroundChanged(Drawable backgroundDrawable);
    }
}
