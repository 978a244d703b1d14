/*
 * Half-screen dialog with two tabs, one for banned history and one for kick-out history, each a
 * fragment paged by a ViewPager under a PagerSlidingTabStrip. newInstance stores the host adapter
 * and the orientation. onCreateView then uses them to pick the portrait or landscape layout and to
 * build both fragments. The pager's page count is titles.length, so titles and the list from
 * createFragments must keep the same length and order.
 */
package com.tencent.ilive.supervisionhistorycomponent.ui;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.tencent.falco.utils.UIUtil;
import com.tencent.ilive.dialog.HalfDialogBase;
import com.tencent.ilive.pagerslidingtabstrip.PagerSlidingTabStrip;
import com.tencent.ilive.supervisionhistorycomponent_interface.SupervisionHistoryAdapter;
import com.tencent.ilive.uicomponent.supervisionhistorycomponent.R;

import java.util.ArrayList;
import java.util.List;

public class SupervisionHistoryDialog extends HalfDialogBase implements ViewPager.OnPageChangeListener{
    public View contentView;
    public PagerSlidingTabStrip tabStrip;
    public ViewPager viewPager;
    public ArrayList<Fragment> fragments;
    /**
     * Index 0 labels the banned tab and index 1 the kick-out tab, matching the order in
     * createFragments.
     */
    public String[] titles = {"禁言历史", "移出历史"};
    public boolean landscape = false;
     public SupervisionHistoryAdapter adapter;

    @Override
    public boolean isLandscape() {
        return landscape;
    }

     /**
      * Use this instead of the constructor, because adapter and landscape are read in
      * onCreateView; without them the child fragments get a null adapter.
      */
     public static SupervisionHistoryDialog newInstance(SupervisionHistoryAdapter adapter, boolean landScape) {
        SupervisionHistoryDialog fragment = new SupervisionHistoryDialog();
        fragment.adapter = adapter;
        fragment.landscape = landScape;
        return fragment;
    }
    @Override

    public int getWidthDp() {
        return 375;
    }

    @Override
    public int getHeightDp() {
        return 354;
    }

    @Override
    public @Nullable
    View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // The landscape flag only picks the layout file, so both layouts need pager_view, tab_view
        // and empty_tips, which are looked up by these ids.
        contentView = inflater.inflate(landscape ? R.layout.layout_history_landscape_dialog : R.layout.layout_history_normal_dialog, container, false);
        viewPager = (ViewPager) contentView.findViewById(R.id.pager_view);
        tabStrip = (PagerSlidingTabStrip) contentView.findViewById(R.id.tab_view);
        // Indicator sizes, margins and text size are turned from dp into pixels with the
        // inflater's context before they are set.
        tabStrip.setIndicatorWidth(UIUtil.dpToPx(inflater.getContext(), 70.0F));
        tabStrip.setIndicatorHeight(UIUtil.dpToPx(inflater.getContext(), 2.0F));
        tabStrip.setIndictorTopMargin(UIUtil.dpToPx(inflater.getContext(), 1.0F));
        tabStrip.setIndictorBottomMargin(0);
        tabStrip.setIndicatorColor(0xFF2980FF);
        tabStrip.setTextSize(UIUtil.dpToPx(inflater.getContext(), 16.0F));
        tabStrip.setSelectedTypeface(null, Typeface.NORMAL);
        tabStrip.setTypeface(null, Typeface.NORMAL);
        tabStrip.setTabBackground(0);
        tabStrip.setTextColor(Color.BLACK);
        tabStrip.setUnSelectedTextColor(0xFF777777);
        tabStrip.setShouldExpand(true);
        tabStrip.setOnPageChangeListener(this);
        // Both pages receive the same empty_tips view from this dialog's layout.
        fragments = createFragments(contentView.findViewById(R.id.empty_tips));
        // The child fragment manager keeps the pages scoped to this dialog.
        viewPager.setAdapter(new MyPageAdapter(getChildFragmentManager(), fragments));
        tabStrip.setViewPager(viewPager);
        // Opens on the banned tab, index 0.
        viewPager.setCurrentItem(0);
        return contentView;
    }

    public ArrayList<Fragment> createFragments(View emptyView) {
        ArrayList<Fragment> res = new ArrayList<>();
        res.add(HistoryBannedFragment.newInstance(adapter, emptyView));
        res.add(HistoryKickOutFragment.newInstance(adapter, emptyView));
        return res;
    }

    /**
     * The strip forwards page events here, and all three handlers do nothing.
     */
    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }

    @Override
    public void onPageSelected(int i) {

    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }

    /**
     * Serves the prebuilt fragments by position; getItem throws IndexOutOfBoundsException if
     * titles ever has more entries than the list.
     */
    class MyPageAdapter extends FragmentPagerAdapter {
        public List<Fragment> pageFragments;
        public MyPageAdapter(FragmentManager fm, List<Fragment> fragments) {
            super(fm);
            pageFragments = fragments;
        }

        @Override
        public int getCount() {
            return titles.length;
        }

        @Override
        public Fragment getItem(int position) {
            return pageFragments.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }
    }
}
