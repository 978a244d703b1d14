/*
 * Checks NestScrollLayout's nested pre-scroll on a 300 by 500 layout that holds a 100-pixel header
 * above a ViewPager. Upward scrolls are taken by the layout until the header is hidden, and the
 * progress listener gets the hidden fraction. A downward scroll over an empty page is taken to
 * bring the header back.
 */
package com.tencent.now.app.userinfomation.userpage;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NestScrollLayoutTest {
  /**
   * -1 stands until the listener reports, so the first check also proves a report came.
   */
  private float progress = -1;

  @Test
  public void pageScrollHidesHeaderFirstAndShowsItAgainAtPageTop() {
    Application context = RuntimeEnvironment.getApplication();
    NestScrollLayout layout = new NestScrollLayout(context);
    View header = new View(context);
    layout.addView(header, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 100));
    ViewPager pager = new ViewPager(context);
    layout.addView(pager, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0));
    // The views are added in code, not inflated, so onFinishInflate is called by hand before the
    // pager is set.
    layout.onFinishInflate();
    layout.setViewPager(pager);
    layout.setProgressListener(new INestScrollProgress() {
      @Override
      public void onProgress(float p) {
        progress = p;
      }
    });
    layout.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
        View.MeasureSpec.makeMeasureSpec(500, View.MeasureSpec.EXACTLY));
    layout.layout(0, 0, 300, 500);
    // The pages get the whole height under the header.
    assertEquals(500, pager.getMeasuredHeight());

    int[] consumed = new int[2];
    layout.onNestedPreScroll(pager, 0, 60, consumed);
    assertEquals(60, consumed[1]);
    // 60 of the 100-pixel header hidden gives 0.6.
    assertEquals(0.6f, progress, 0.001f);

    // Only the 40 pixels left of the header are taken; the page scrolls the rest.
    consumed = new int[2];
    layout.onNestedPreScroll(pager, 0, 60, consumed);
    assertEquals(40, consumed[1]);
    // 100 of 100 hidden gives 1.
    assertEquals(1f, progress, 0.001f);

    // An empty page is at its top, so scrolling down brings the header back.
    consumed = new int[2];
    layout.onNestedPreScroll(pager, 0, -30, consumed);
    assertEquals(-30, consumed[1]);
    // 60 + 40 = 100 scrolled, minus 30 leaves 70.
    assertEquals(70, layout.getScrollY());
  }
}
