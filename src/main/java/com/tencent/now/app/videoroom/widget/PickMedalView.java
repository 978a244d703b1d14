/*
 * Builds a vertical panel of a loading spinner, a status line and a horizontally scrolling row of
 * medal images, which refreshView rebuilds from scratch on every call. Callers feed it the owned
 * medals, the anchor's fans medal and the worn medal through setters. setBalance and
 * setFansGroupExpired redraw at once, while setCurrentMedal and setMedalData only store, so
 * refreshView must follow them. A tap on a medal toggles the worn medal, redraws and hands the new
 * choice (or null) to the change listener. The join entry posts an OpenFansGroupDialogEvent and
 * then tells the view-change listener.
 */
package com.tencent.now.app.videoroom.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.tencent.component.utils.notification.NotificationCenter;
import com.tencent.now.app.medal.data.MedalInfoMgr;
import com.tencent.now.app.medal.data.MedalItem;
import com.tencent.now.app.videoroom.logic.OpenFansGroupDialogEvent;
import com.tencent.now.app.videoroom.logic.RoomContext;
import com.tencent.room.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The medal panel above the chat input: the fans medals the viewer owns, one of which may be worn
 * in the room's chat. Tapping a medal wears it, tapping the worn one takes it off. A viewer who has
 * not joined this anchor's fans group (or whose membership expired) gets an entry that opens the
 * fans-group dialog; the anchor gets none.
 */
public class PickMedalView extends LinearLayout {

    /**
     * Receives the medal now worn, or null when the viewer took the worn one off.
     */
    public interface OnMedalChangeListener {
        void onMedalChange(MedalItem medalItem);
    }

    /**
     * Told after the join entry is tapped, once the fans-group dialog has been requested.
     */
    public interface ViewChangeListener {
        void onViewChange();
    }

    private final ProgressBar loadingView;
    private final TextView stateText;
    private final LinearLayout medalList;
    /**
     * Holds the owned medals in display order; refreshView makes one image per entry.
     */
    private final List<MedalItem> medals = new ArrayList<>();
    private MedalItem anchorMedal;
    /**
     * Matched against the list by medalId only, so an item from user info selects the list entry
     * with the same id even when it is a different object.
     */
    private MedalItem currentMedal;
    /**
     * Whether the viewer holds this anchor's fans medal; false makes the join entry appear
     * whenever anchorMedal is set.
     */
    private boolean hasCurrentMedal;
    private boolean fansGroupExpired;
    private int balance;
    private RoomContext roomContext;
    private OnMedalChangeListener medalChangeListener;
    private ViewChangeListener viewChangeListener;

    public PickMedalView(Context context) {
        this(context, null);
    }

    /**
     * Children stack top to bottom: spinner, status text, then the scrolling medal row. Spinner
     * and text start hidden, so only the row takes space.
     */
    public PickMedalView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        loadingView = new ProgressBar(context);
        stateText = new TextView(context);
        stateText.setGravity(Gravity.CENTER);
        HorizontalScrollView scrollView = new HorizontalScrollView(context);
        medalList = new LinearLayout(context);
        medalList.setOrientation(HORIZONTAL);
        scrollView.addView(medalList);
        addView(loadingView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(stateText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(scrollView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        loadingView.setVisibility(GONE);
        stateText.setVisibility(GONE);
    }

    public void setOnMedalChangeListener(OnMedalChangeListener listener) {
        this.medalChangeListener = listener;
    }

    public void setmViewChangeListener(ViewChangeListener listener) {
        this.viewChangeListener = listener;
    }

    public void setmRoomContext(RoomContext roomContext, Activity activity) {
        this.roomContext = roomContext;
    }

    /** The worn medal as the room's user info tells it. */
    public void setCurrentMedal(MedalItem medalItem) {
        this.currentMedal = medalItem;
    }

    /** The fans-group items the viewer holds, shown on the join entry. */
    public void setBalance(int count) {
        this.balance = count;
        refreshView();
    }

    public void setFansGroupExpired(boolean expired) {
        this.fansGroupExpired = expired;
        refreshView();
    }

    /**
     * Turning loading off leaves the status text as it was, which lets onLoadFailed show its text
     * right after.
     */
    public void setLoadingState(boolean loading) {
        loadingView.setVisibility(loading ? VISIBLE : GONE);
        if (loading) {
            stateText.setVisibility(GONE);
        }
    }

    /**
     * The failure text stays until the next refreshView, which hides it and refills the row.
     */
    public void onLoadFailed() {
        setLoadingState(false);
        medalList.removeAllViews();
        stateText.setText(R.string.network_failed_try_again);
        stateText.setVisibility(VISIBLE);
    }

    /**
     * The owned medals (null for none), this anchor's fans medal and whether the viewer holds it.
     * The worn medal stays selected only if it is still among the owned ones.
     */
    public void setMedalData(List<MedalItem> medalItems, MedalItem anchorMedalItem, boolean hasCurrentMedal) {
        medals.clear();
        if (medalItems != null) {
            medals.addAll(medalItems);
        }
        this.anchorMedal = anchorMedalItem;
        this.hasCurrentMedal = hasCurrentMedal;
        // Example: the worn id is 5 and the new list holds ids 3 and 7, so currentMedal becomes
        // null and no medal shows selected. With a null list, any worn medal is dropped.
        if (currentMedal != null && findMedal(currentMedal.medalId) == null) {
            currentMedal = null;
        }
    }

    public void refreshView() {
        // Every child is removed first, so repeated calls never stack duplicate images or entries.
        medalList.removeAllViews();
        stateText.setVisibility(GONE);
        for (final MedalItem item : medals) {
            ImageView medalView = new ImageView(getContext());
            Bitmap bitmap = MedalInfoMgr.createMedalBitmap(item.medalLevel, MedalInfoMgr.getDisplayName(item.medalName),
                item.medalBg, item.medalFrame, MedalInfoMgr.getInstance().getMedalTypeConfig(4).textColor);
            medalView.setImageBitmap(bitmap);
            // The selected state marks the worn medal; the drawable decides how that looks.
            medalView.setSelected(isWorn(item));
            medalView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    onMedalClicked(item);
                }
            });
            medalList.addView(medalView);
        }
        if (needsJoinEntry()) {
            TextView joinEntry = new TextView(getContext());
            // Example: a balance of 3 gives the join text followed by " x3"; a balance of 0 or
            // less adds nothing.
            joinEntry.setText(getContext().getString(R.string.raffle_join_fans) + (balance > 0 ? " x" + balance : ""));
            joinEntry.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    NotificationCenter.getInstance().post(new OpenFansGroupDialogEvent());
                    if (viewChangeListener != null) {
                        viewChangeListener.onViewChange();
                    }
                }
            });
            medalList.addView(joinEntry);
        }
    }

    /** Wears the tapped medal, or takes it off when it is the worn one. */
    void onMedalClicked(MedalItem item) {
        // Example: the worn id is 5. Tapping id 5 gives null (taken off), and tapping id 7 gives
        // item 7. The row is redrawn before the listener hears.
        currentMedal = isWorn(item) ? null : item;
        refreshView();
        if (medalChangeListener != null) {
            medalChangeListener.onMedalChange(currentMedal);
        }
    }

    boolean needsJoinEntry() {
        // A null roomContext counts as not the anchor.
        if (roomContext != null && roomContext.isAnchor()) {
            return false;
        }
        // The entry shows only when the anchor has a fans medal and the viewer either lacks it or
        // has an expired membership.
        return anchorMedal != null && (!hasCurrentMedal || fansGroupExpired);
    }

    private boolean isWorn(MedalItem item) {
        return currentMedal != null && currentMedal.medalId == item.medalId;
    }

    /**
     * Linear search that returns the first item with that id, or null.
     */
    private MedalItem findMedal(int medalId) {
        for (MedalItem item : medals) {
            if (item.medalId == medalId) {
                return item;
            }
        }
        return null;
    }
}
