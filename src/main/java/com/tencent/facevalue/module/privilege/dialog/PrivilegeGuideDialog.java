/*
 * Shows a privilege guide dialog whose pages are tip views in a looping pager, with a row of
 * indicator dots below them. setupPages reads GUIDE_DEFAULT_INDEX from the arguments: -1 builds
 * six pages, 0 to 4 build one page each, and any other value builds none. With more than one page,
 * the real pages sit at pager positions 1..count, a copy of the last page sits at 0 and a copy of
 * the first sits at count+1, and the dot children line up with those positions. The page listener
 * snaps an idle copy back to its real page and moves the selected dot, while GuidePagerAdapter
 * serves views straight from pageViews by position.
 */
package com.tencent.facevalue.module.privilege.dialog;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.component.core.log.LogUtil;
import com.tencent.facevalue.R;
import com.tencent.facevalue.module.privilege.data.PrivilegeGuideData;
import com.tencent.misc.utils.DeviceManager;
import com.tencent.now.app.common.widget.CycleViewPager;

import java.util.ArrayList;
import java.util.List;

public class PrivilegeGuideDialog extends BasePrivilegeDialog
{
    /**
     * Page views keyed by pager position, and GuidePagerAdapter reports its size as the page
     * count. With six pages it holds keys 0 to 7, where 0 and 7 are the wrap-around copies; with
     * one page it holds only key 0.
     */
    private SparseArray<View> pageViews = new SparseArray<View>();
    private CycleViewPager cycleViewPager;
    /**
     * With several pages, child i marks pager position i, and blank children at both ends keep the
     * indices aligned.
     */
    private LinearLayout pointContainer;

    /**
     * Last position reported by onPageSelected. A copy position (0 or size-1) is stored as the
     * real page it mirrors.
     */
    private int currentPoint = 0;

    /**
     * The listener is registered only after setupPages, so the initial setCurrentItem(1) made
     * while building pages never reaches it. That is why setupPages sets currentPoint and lights
     * the first dot itself.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);

        titleView.setText("颜值达人招募");
        confirmView.setText("立即申请");
        pointContainer = (LinearLayout) rootView.findViewById(R.id.ll_point);
        cycleViewPager = (CycleViewPager) rootView.findViewById(R.id.vp_guide);
        setupPages();

        cycleViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener()
        {
            @Override
            public void onPageScrollStateChanged(int state)
            {
                // When idle on one of the wrap-around copies, jump to the real page
                if (state == 0 && pageViews.size() > 1)
                {
                    // State 0 is ViewPager's idle state. With six pages (size 8), resting on
                    // position 7, the copy of page one, jumps to 1, and resting on 0, the copy of
                    // page six, jumps to 6. The jump is not animated, so the swap is not visible.
                    if (cycleViewPager.getCurrentItem() == pageViews.size() - 1)
                    {
                        cycleViewPager.setCurrentItem(1, false);
                    }
                    else if (cycleViewPager.getCurrentItem() == 0)
                    {
                        cycleViewPager.setCurrentItem(pageViews.size() - 2, false);
                    }
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
            {

            }

            @Override
            public void onPageSelected(int position)
            {
                LogUtil.verbose("banner", "cur " + position);
                // The null check on the old dot skips all dot updates when no dots exist. Each
                // branch clears the dot at currentPoint and lights the dot of the real page:
                // position size-1 lights dot 1, position 0 lights dot size-2, and any other
                // position lights its own index.
                if (pageViews.size() > 1 && pointContainer.getChildAt(currentPoint) != null)
                {
                    if (position == pageViews.size() - 1)
                    {
                        ((ImageView) pointContainer.getChildAt(currentPoint)).setImageResource(R.drawable.privilege_point_normal);
                        ((ImageView) pointContainer.getChildAt(1)).setImageResource(R.drawable.privilege_point_sel);
                    }
                    else if (position == 0)
                    {
                        ((ImageView) pointContainer.getChildAt(currentPoint)).setImageResource(R.drawable.privilege_point_normal);
                        ((ImageView) pointContainer.getChildAt(pageViews.size() - 2)).setImageResource(R.drawable.privilege_point_sel);
                    }
                    else
                    {
                        ((ImageView) pointContainer.getChildAt(currentPoint)).setImageResource(R.drawable.privilege_point_normal);
                        ((ImageView) pointContainer.getChildAt(position)).setImageResource(R.drawable.privilege_point_sel);
                    }
                }
                // currentPoint keeps the mirrored real position, so the next selection clears the
                // dot that is actually lit. With six pages, selecting 0 stores 6 and selecting 7
                // stores 1.
                if (pageViews.size() > 1 && position == pageViews.size() - 1)
                {
                    currentPoint = 1;
                }
                else if (pageViews.size() > 1 && position == 0)
                {
                    currentPoint = pageViews.size() - 2;
                }
                else
                {
                    currentPoint = position;
                }
            }
        });
    }

    @Override
    public int getLayoutId()
    {
        return R.layout.dialog_privilege_guide;
    }

    /**
     * Rebuilds all pages from the arguments: it clears old views, picks the tip data, inflates one
     * view per tip, adds the copies and dots when there are several pages, and then tells the
     * adapter the set changed. It returns untouched when the fragment has no activity, because
     * inflation needs one.
     */
    private void setupPages()
    {
        if (null == getActivity())
        {
            return;
        }

        pageViews.clear();
        pointContainer.removeAllViews();
        cycleViewPager.removeAllViews();
        final List<PrivilegeGuideData> pagesList = new ArrayList<PrivilegeGuideData>();

        int defaultIndex = -1;
        Bundle args = getArguments();
        if (null != args)
        {
            // Missing arguments or a missing key leave -1, the full guide. Values 0 to 4 pick a
            // single page, matching pages two to six of the full guide; the first full-guide page
            // appears only in the full set.
            defaultIndex = args.getInt("GUIDE_DEFAULT_INDEX", -1);
        }

        if (defaultIndex == -1)
        {
            PrivilegeGuideData data0 = new PrivilegeGuideData();
            data0.backgroundResId = R.drawable.bg_privilege_zero;
            data0.tip1 = "颜值达人限量开放";
            data0.tip2 = "丰富特权，尽显个性风采";
            pagesList.add(data0);

            PrivilegeGuideData data1 = new PrivilegeGuideData();
            data1.backgroundResId = R.drawable.bg_privilege_first;
            data1.tip1 = "达人身份标识";
            data1.tip2 = "专属昵称颜色和卡片，每一次都是华丽亮相";
            pagesList.add(data1);

            PrivilegeGuideData data2 = new PrivilegeGuideData();
            data2.backgroundResId = R.drawable.bg_privilege_second;
            data2.tip1 = "优先展示特权";
            data2.tip2 = "同城置顶5分钟，让TA第一眼就遇见你";
            pagesList.add(data2);

            PrivilegeGuideData data3 = new PrivilegeGuideData();
            data3.backgroundResId = R.drawable.bg_privilege_third;
            data3.tip1 = "专属达人动态";
            data3.tip2 = "图片视频发布特权，时刻分享生活点滴";
            pagesList.add(data3);

            PrivilegeGuideData data4 = new PrivilegeGuideData();
            data4.backgroundResId = R.drawable.bg_privilege_forth;
            data4.tip1 = "查看谁喜欢我";
            data4.tip2 = "随时随地，找到更多为你倾心的TA";
            pagesList.add(data4);

            PrivilegeGuideData data5 = new PrivilegeGuideData();
            data5.backgroundResId = R.drawable.bg_privilege_fifth;
            data5.tip1 = "隐私保护特权";
            data5.tip2 = "不想遇见的人，一键过滤";
            pagesList.add(data5);
        }
        else if (defaultIndex == 0)
        {
            PrivilegeGuideData data1 = new PrivilegeGuideData();
            data1.backgroundResId = R.drawable.bg_privilege_first;
            data1.tip1 = "达人身份标识";
            data1.tip2 = "专属昵称颜色和卡片，每一次都是华丽亮相";
            pagesList.add(data1);
        }
        else if (defaultIndex == 1)
        {
            PrivilegeGuideData data2 = new PrivilegeGuideData();
            data2.backgroundResId = R.drawable.bg_privilege_second;
            data2.tip1 = "优先展示特权";
            data2.tip2 = "同城置顶5分钟，让TA第一眼就遇见你";
            pagesList.add(data2);
        }
        else if (defaultIndex == 2)
        {
            PrivilegeGuideData data3 = new PrivilegeGuideData();
            data3.backgroundResId = R.drawable.bg_privilege_third;
            data3.tip1 = "专属达人动态";
            data3.tip2 = "图片视频发布特权，时刻分享生活点滴";
            pagesList.add(data3);
        }
        else if (defaultIndex == 3)
        {
            PrivilegeGuideData data4 = new PrivilegeGuideData();
            data4.backgroundResId = R.drawable.bg_privilege_forth;
            data4.tip1 = "查看谁喜欢我";
            data4.tip2 = "随时随地，找到更多为你倾心的TA";
            pagesList.add(data4);
        }
        else if (defaultIndex == 4)
        {
            PrivilegeGuideData data5 = new PrivilegeGuideData();
            data5.backgroundResId = R.drawable.bg_privilege_fifth;
            data5.tip1 = "隐私保护特权";
            data5.tip2 = "不想遇见的人，一键过滤";
            pagesList.add(data5);
        }

        // The adapter is attached before pageViews is filled. The notifyDataSetChanged at the end
        // makes the pager read the final count.
        GuidePagerAdapter adapter = new GuidePagerAdapter();
        cycleViewPager.setAdapter(adapter);

        int start = 0;
        int count = pagesList.size();

        for (int i = start; i < count; i++)
        {
            PrivilegeGuideData data = pagesList.get(i);
            // rootView is passed only to resolve layout params. attachToRoot is false because the
            // adapter adds the view to the pager later.
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_base_privilege_tip, (ViewGroup) rootView, false);
            fillTipView(view, data);

            // A lone page takes key 0 and gets no copies. Several pages shift up by one, leaving
            // key 0 for the copy of the last page.
            if (count == 1)
            {
                pageViews.put(i, view);
            }
            else
            {
                pageViews.put(i + 1, view);
            }
        }

        // Copies of the last and first pages at both ends let the pager loop
        if (pagesList.size() > 1)
        {
            View pre = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_base_privilege_tip, (ViewGroup) rootView, false);
            fillTipView(pre, pagesList.get(0));
            // The copy of the first page goes after the last real page, at key count+1, and the
            // copy of the last page goes at key 0. With six pages these are keys 7 and 0.
            pageViews.put(count + 1, pre);

            View last = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_base_privilege_tip, (ViewGroup) rootView, false);
            fillTipView(last, pagesList.get(pagesList.size() - 1));
            pageViews.put(0, last);

            // Starts on position 1, the first real page, rather than on the copy at 0. Auto-scroll
            // is started only in this several-page case.
            addPointViews(count);
            cycleViewPager.setCurrentItem(1, false);
            currentPoint = 1;
            ((ImageView) pointContainer.getChildAt(1)).setImageResource(R.drawable.privilege_point_sel);
            cycleViewPager.startAutoScroll(5000L);
        }

        adapter.notifyDataSetChanged();
    }

    /**
     * Every child is inserted at index 0, so the order is reversed: the second blank view, then
     * the count dots, then the first blank view, count+2 children in all. The blank views at 0 and
     * count+1 keep the dot indices equal to pager positions 1..count. Each dot is a 7dp square
     * with a 9dp right margin.
     */
    private void addPointViews(int count)
    {
        if (null == getActivity())
        {
            return;
        }

        ImageView _first = new ImageView(getActivity());
        pointContainer.addView(_first, 0);

        int width = DeviceManager.dip2px(getActivity(), 7.0F);
        int margin = DeviceManager.dip2px(getActivity(), 9.0F);

        for (int i = 0; i < count; i++)
        {
            ImageView view = new ImageView(getActivity());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, width);
            params.setMargins(0, 0, margin, 0);
            view.setLayoutParams(params);
            view.setImageResource(R.drawable.privilege_point_normal);
            pointContainer.addView(view, 0);
        }

        ImageView _second = new ImageView(getActivity());
        pointContainer.addView(_second, 0);
    }

    private void fillTipView(View v, PrivilegeGuideData data)
    {
        LinearLayout container = (LinearLayout) v.findViewById(R.id.ll_container);
        TextView tip1 = (TextView) v.findViewById(R.id.tv_tip1);
        TextView tip2 = (TextView) v.findViewById(R.id.tv_tip2);
        tip1.setText(data.tip1);
        tip2.setText(data.tip2);
        container.setBackgroundResource(data.backgroundResId);
    }

    /**
     * Serves the prebuilt views from pageViews. Each view is its own key object, which
     * isViewFromObject checks by identity.
     */
    private class GuidePagerAdapter extends PagerAdapter
    {
        @Override
        public int getCount()
        {
            return pageViews.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object)
        {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position)
        {
            View _view = pageViews.get(position);
            // The parent check avoids adding a view the pager already holds. A position with no
            // stored view returns null.
            if (_view != null && _view.getParent() != container)
            {
                container.addView(pageViews.get(position));
            }
            return _view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object)
        {
            // The view stays in pageViews, so the same instance is added again when its position
            // comes back.
            container.removeView((View) object);
        }
    }
}
