package com.tencent.now.app.videoroom.widget;

import android.app.Activity;
import android.graphics.PointF;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.tencent.hy.module.roomlist.GiftInfo;
import com.tencent.now.app.common.widget.HListView.AdapterView;
import com.tencent.now.app.videoroom.entity.GiftStateConfig;
import com.tencent.now.app.videoroom.logic.RoomContext;

import java.util.List;

/**
 * A tab of the gift dialog: the paged gifts of one list, with one indicator dot per page in the
 * dialog's shared indicator while the tab is shown.
 */
public class CommonPageGiftView extends FrameLayout {

    public interface OnClickCombGiftListener {
        void onSelectedItem(AdapterView<?> parent, View view, int position, long id, GiftInfo item);

        void onBalanceNotEnough(int idx);

        void onShowWording();

        boolean onSendGift(PointF pointF);

        boolean onSendGiftWithCount(GiftInfo giftInfo, PointF pointF, int sendCount, long seq);

        void onSendCombGiftOver(int sendCount, long sendTimeSeq, long giftCount, boolean allover);
    }

    public interface OnScrollOverListener {
        void onScrollOver(boolean left);
    }

    public interface onPageNumChange {
        void onChange();
    }

    private final PageGiftView pageView;
    private final RadioGroup indicator;
    private int dataSize;

    public CommonPageGiftView(Activity activity, FrameLayout container, RoomContext roomContext,
            RadioGroup indicator, boolean landscape) {
        super(activity);
        this.indicator = indicator;
        pageView = new PageGiftView(activity, container, roomContext, landscape);
        addView(pageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        pageView.setOnPageChangeListener(new onPageNumChange() {
            @Override
            public void onChange() {
                if (getVisibility() == VISIBLE) {
                    onShow();
                }
            }
        });
        pageView.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                checkIndicator(position);
            }
        });
    }

    public void setGiftStateConfig(GiftStateConfig config) {
        pageView.setGiftStateConfig(config);
    }

    public void setOnClickCombGiftListener(OnClickCombGiftListener listener) {
        pageView.setOnClickCombGiftListener(listener);
    }

    public void setOnScrollOverListener(OnScrollOverListener listener) {
        pageView.setOnScrollOverListener(listener);
    }

    public void setGiftList(List<GiftInfo> gifts) {
        dataSize = gifts == null ? 0 : gifts.size();
        pageView.setGiftData(gifts);
    }

    public int getDataSize() {
        return dataSize;
    }

    public int findGiftIndex(long giftId) {
        return pageView.indexOfGift(giftId);
    }

    public void selectItem(int index) {
        pageView.selectPosition2(index);
    }

    public boolean isNoItemSelected() {
        return pageView.isNoSelection();
    }

    public void clearSelection() {
        pageView.resetSelection();
    }

    /** Puts one dot per page of this tab in the shared indicator and checks the current one. */
    public void onShow() {
        if (indicator == null) {
            return;
        }
        indicator.removeAllViews();
        int pages = pageView.getPageNum();
        if (pages > 1) {
            for (int i = 0; i < pages; i++) {
                RadioButton dot = new RadioButton(getContext());
                dot.setId(i + 1);
                dot.setClickable(false);
                indicator.addView(dot);
            }
        }
        checkIndicator(pageView.getCurrentItem());
    }

    private void checkIndicator(int page) {
        if (indicator != null && page < indicator.getChildCount() && getVisibility() == VISIBLE) {
            indicator.check(indicator.getChildAt(page).getId());
        }
    }

    public int getSendCount() {
        return pageView.getSendCount();
    }

    public long getTimeSeq() {
        return pageView.getTimeSeq();
    }

    public int getGiftCount() {
        return pageView.getGiftCount();
    }

    public void release() {
        pageView.release();
    }
}
