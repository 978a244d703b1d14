package com.tencent.now.app.videoroom.widget;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.tencent.hy.module.roomlist.GiftInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Gifts laid out in pages of two rows of four; a tap selects one gift and tells the listener,
 * and dragging past the first or last page tells where the user wants to go.
 */
public class ClassifyPagerGiftsView extends ViewPager {

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public interface OnScrollOverListener {
        void onScrollOver(boolean left);
    }

    static final int PAGE_SIZE = 8;
    private static final int COLUMNS = 4;

    protected final List<GiftInfo> gifts = new ArrayList<>();
    protected int selectedIndex = -1;
    private final RadioGroup indicator;
    private OnItemClickListener itemClickListener;
    private OnScrollOverListener scrollOverListener;
    private float downX;

    public ClassifyPagerGiftsView(Context context, RadioGroup indicator) {
        super(context);
        this.indicator = indicator;
        setAdapter(new PagesAdapter());
        addOnPageChangeListener(new SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                checkIndicator(position);
            }
        });
    }

    public void setOnItemClickChangeListener(OnItemClickListener listener) {
        itemClickListener = listener;
    }

    public void setOnScrollOverListener(OnScrollOverListener listener) {
        scrollOverListener = listener;
    }

    public void setGiftList(List<GiftInfo> list) {
        gifts.clear();
        if (list != null) {
            gifts.addAll(list);
        }
        getAdapter().notifyDataSetChanged();
    }

    public GiftInfo getGift(int position) {
        return position >= 0 && position < gifts.size() ? gifts.get(position) : null;
    }

    public int findGiftIndex(long giftId) {
        for (int i = 0; i < gifts.size(); i++) {
            if (gifts.get(i).giftId == giftId) {
                return i;
            }
        }
        return -1;
    }

    /** Selects the gift and turns to its page. */
    public void selectItem(int position) {
        if (position >= 0 && position < gifts.size()) {
            selectedIndex = position;
            setCurrentItem(position / PAGE_SIZE);
            getAdapter().notifyDataSetChanged();
        }
    }

    public void clearSelection() {
        selectedIndex = -1;
        getAdapter().notifyDataSetChanged();
    }

    /** Shows the selection again; with none, the first gift is the selected one. */
    public void refreshSelection() {
        if (selectedIndex < 0 && !gifts.isEmpty()) {
            selectedIndex = 0;
        }
        getAdapter().notifyDataSetChanged();
    }

    /** Puts one dot per page in the shared indicator and checks the current one. */
    public void onShow() {
        if (indicator == null) {
            return;
        }
        indicator.removeAllViews();
        int pages = getAdapter().getCount();
        if (pages > 1) {
            for (int i = 0; i < pages; i++) {
                RadioButton dot = new RadioButton(getContext());
                dot.setId(i + 1);
                dot.setClickable(false);
                indicator.addView(dot);
            }
        }
        checkIndicator(getCurrentItem());
    }

    private void checkIndicator(int page) {
        if (indicator != null && page < indicator.getChildCount() && getVisibility() == VISIBLE) {
            indicator.check(indicator.getChildAt(page).getId());
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
        } else if (ev.getAction() == MotionEvent.ACTION_UP && scrollOverListener != null) {
            float dx = ev.getX() - downX;
            int slop = getWidth() / 5;
            if (dx > slop && getCurrentItem() == 0) {
                scrollOverListener.onScrollOver(true);
            } else if (-dx > slop && getCurrentItem() >= getAdapter().getCount() - 1) {
                scrollOverListener.onScrollOver(false);
            }
        }
        return super.onTouchEvent(ev);
    }

    private View makeItem(final int position) {
        GiftInfo info = gifts.get(position);
        TextView item = new TextView(getContext());
        item.setGravity(Gravity.CENTER);
        item.setText(info.giftName + "\n" + info.price);
        item.setTextColor(position == selectedIndex ? Color.YELLOW : Color.WHITE);
        item.setSelected(position == selectedIndex);
        item.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedIndex = position;
                getAdapter().notifyDataSetChanged();
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(v, position);
                }
            }
        });
        return item;
    }

    private class PagesAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return (gifts.size() + PAGE_SIZE - 1) / PAGE_SIZE;
        }

        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int page) {
            LinearLayout pageView = new LinearLayout(getContext());
            pageView.setOrientation(LinearLayout.VERTICAL);
            LinearLayout row = null;
            int end = Math.min(gifts.size(), (page + 1) * PAGE_SIZE);
            for (int i = page * PAGE_SIZE; i < end; i++) {
                if ((i % PAGE_SIZE) % COLUMNS == 0) {
                    row = new LinearLayout(getContext());
                    pageView.addView(row, new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
                }
                row.addView(makeItem(i), new LinearLayout.LayoutParams(0,
                        LinearLayout.LayoutParams.MATCH_PARENT, 1f));
            }
            container.addView(pageView);
            return pageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int page, Object object) {
            container.removeView((View) object);
        }
    }
}
