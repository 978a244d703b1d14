package com.tencent.now.app.userinfomation.userpage;

import android.content.Context;
import android.support.v4.view.NestedScrollingParent;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * The user page: a header over the pages. Scrolling a page up first scrolls the header away, and
 * scrolling down at the top of a page brings it back; the progress listener hears how far the
 * header is gone. The pages fill the layout's full height, so they have it all once the header is
 * gone.
 */
public class NestScrollLayout extends LinearLayout implements NestedScrollingParent {
  private View header;
  private ViewPager viewPager;
  private INestScrollProgress progressListener;
  private int position;

  public NestScrollLayout(Context context) {
    this(context, null);
  }

  public NestScrollLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
    setOrientation(VERTICAL);
  }

  /** The page shown now. */
  public void setPosition(int position) {
    this.position = position;
  }

  public void setViewPager(ViewPager viewPager) {
    this.viewPager = viewPager;
    viewPager.setCurrentItem(position);
  }

  public void setProgressListener(INestScrollProgress progressListener) {
    this.progressListener = progressListener;
  }

  @Override
  protected void onFinishInflate() {
    super.onFinishInflate();
    header = getChildAt(0);
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    if (viewPager != null) {
      // The pages get the whole height, under the header.
      viewPager.getLayoutParams().height = getMeasuredHeight();
      super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
  }

  private int headerHeight() {
    return header == null ? 0 : header.getMeasuredHeight();
  }

  @Override
  public boolean onStartNestedScroll(View child, View target, int nestedScrollAxes) {
    return (nestedScrollAxes & ViewCompat.SCROLL_AXIS_VERTICAL) != 0;
  }

  @Override
  public void onNestedScrollAccepted(View child, View target, int axes) {
  }

  @Override
  public void onStopNestedScroll(View target) {
  }

  @Override
  public void onNestedPreScroll(View target, int dx, int dy, int[] consumed) {
    boolean hideHeader = dy > 0 && getScrollY() < headerHeight();
    boolean showHeader = dy < 0 && getScrollY() > 0 && !target.canScrollVertically(-1);
    if (hideHeader || showHeader) {
      int before = getScrollY();
      scrollBy(0, dy);
      consumed[1] = getScrollY() - before;
    }
  }

  @Override
  public void onNestedScroll(View target, int dxConsumed, int dyConsumed, int dxUnconsumed,
                             int dyUnconsumed) {
  }

  @Override
  public boolean onNestedPreFling(View target, float velocityX, float velocityY) {
    return false;
  }

  @Override
  public boolean onNestedFling(View target, float velocityX, float velocityY, boolean consumed) {
    return false;
  }

  @Override
  public int getNestedScrollAxes() {
    return ViewCompat.SCROLL_AXIS_VERTICAL;
  }

  @Override
  public void scrollTo(int x, int y) {
    int max = headerHeight();
    super.scrollTo(x, Math.max(0, Math.min(y, max)));
    if (progressListener != null && max > 0) {
      progressListener.onProgress((float) getScrollY() / max);
    }
  }
}
