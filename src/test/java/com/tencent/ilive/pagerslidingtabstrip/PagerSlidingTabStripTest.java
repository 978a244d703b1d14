/*
 * Binds a PagerSlidingTabStrip to a two-page ViewPager. It checks that the strip makes one
 * TextView tab per page, each titled from the adapter, and that a tab not selected starts with the
 * unselected colour. A tap on a tab should turn the pager to that tab's page and switch the tab to
 * the selected colour. Pages is a minimal adapter whose page objects are plain views that it adds
 * to and removes from the pager.
 */
package com.tencent.ilive.pagerslidingtabstrip;

import android.app.Application;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PagerSlidingTabStripTest {

    /**
     * Each page object is its own view. isViewFromObject compares the two directly, and
     * destroyItem casts the object back to a view to remove it.
     */
    static class Pages extends PagerAdapter {
        final String[] titles = {"禁言", "踢出"};

        @Override
        public int getCount() {
            return titles.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            // Each call makes a new empty view for the position. Only the title matters to the
            // strip.
            View page = new View(container.getContext());
            container.addView(page);
            return page;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }
    }

    @Test
    public void aTabPerPageAndATapTurnsToItsPage() {
        ViewPager pager = new ViewPager(RuntimeEnvironment.getApplication());
        pager.setAdapter(new Pages());
        PagerSlidingTabStrip strip = new PagerSlidingTabStrip(RuntimeEnvironment.getApplication());
        // The colours are set before the pager is bound, and the second tab then starts with the
        // unselected colour.
        strip.setTextColor(0xFF000000);
        strip.setUnSelectedTextColor(0xFF777777);
        strip.setViewPager(pager);

        // tabsContainer holds one child per adapter page, in page order, so index 1 is the second
        // title.
        assertEquals(2, strip.tabsContainer.getChildCount());
        TextView second = (TextView) strip.tabsContainer.getChildAt(1);
        assertEquals("踢出", second.getText().toString());
        assertEquals(0xFF777777, second.getCurrentTextColor());

        // Tapping the second tab should select page 1 and give that tab the selected colour.
        second.performClick();
        assertEquals(1, pager.getCurrentItem());
        assertEquals(0xFF000000, second.getCurrentTextColor());
    }
}
