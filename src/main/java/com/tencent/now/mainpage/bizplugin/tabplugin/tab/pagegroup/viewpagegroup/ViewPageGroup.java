/*
 * Shows several Pages as tabs: a ViewPager fed by an inner FragmentPagerAdapter, a sliding tab
 * strip bound to it, a profile button, and a right button that follows the selected page. create
 * takes the page list and starts the selection at the first page. setPreloadQueue must come before
 * initViews, which hands the queue to every page, binds their listeners and jumps to
 * selectedPageId without animation. After that, a swipe through onPageSelected or a call to
 * selectPage changes the selection, and both keep selectedPageId and the right button in step.
 * While the pager is dragged or settling every page is told it is not visible, and at rest all are
 * told they are.
 */
package com.tencent.now.mainpage.bizplugin.tabplugin.tab.pagegroup.viewpagegroup;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.tencent.component.core.log.LogUtil;
import java.util.Optional;
import com.tencent.misc.utils.DeviceManager;
import com.tencent.now.app.common.widget.NewPagerSlidingTabStrip;
import com.tencent.now.framework.page.IPageContentProxyListener;
import com.tencent.now.mainpage.R;
import com.tencent.now.mainpage.bizplugin.tabplugin.tab.ctrl.HomeFrameMgr;
import com.tencent.now.mainpage.bizplugin.tabplugin.tab.framework.BasePageGroup;
import com.tencent.now.mainpage.bizplugin.tabplugin.tab.framework.Page;
import com.tencent.now.mainpage.bizplugin.tabplugin.tab.pagecontentproxy.webpagecontentproxy.PreloadQueue;
import com.tencent.now.mainpage.bizplugin.tabplugin.tab.widget.ProfilePhoto;

import java.util.ArrayList;

public class ViewPageGroup extends BasePageGroup {

  private ViewPager viewPager;
  private PageAdapter pagerAdapter;
  private NewPagerSlidingTabStrip tabStrip;

  private Integer selectedPageId;
  private ArrayList<Page> pages;

  private Optional<ProfilePhoto> profileButton;
  private HomeFrameMgr.OnProfileClickListener profileClickListener;
  private HomeFrameMgr.OnPageSelectedListener pageSelectedListener;

  private ImageView rightButton;
  /**
   * Icon last given to setImageResource, so the image is only set when it changes; 0 means the
   * button is hidden.
   */
  private int rightButtonIcon;

  private PreloadQueue preloadQueue;

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Built before initViews attaches it, on the child fragment manager so that page fragments
    // belong to this group.
    pagerAdapter = new PageAdapter(getChildFragmentManager());
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    preloadQueue.release();
    preloadQueue = null;
  }

  public static ViewPageGroup create(int defaultPageId, ArrayList<Page> pages,
                                     @NonNull HomeFrameMgr.OnPageSelectedListener selectedListener,
                                     @NonNull HomeFrameMgr.OnProfileClickListener profileClickListener) {
    // A null or empty list gives null. The default page id goes to BasePageGroup, but
    // selectedPageId starts at the first page.
    if (pages != null && pages.size() > 0) {
      ViewPageGroup group = new ViewPageGroup();
      group.setDefaultPageId(defaultPageId);
      group.pages = pages;
      group.selectedPageId = pages.get(0).getPageId();
      group.pageSelectedListener = selectedListener;
      group.profileClickListener = profileClickListener;
      return group;
    } else {
      LogUtil.info("ViewPageGroup", "page array is empty, create fail!");
      return null;
    }
  }

  @Override
  protected void initViews(View parentView) {
    tabStrip = (NewPagerSlidingTabStrip) parentView.findViewById(R.id.page_tab_strip);
    View tabBar = parentView.findViewById(R.id.page_tab_bar);
    indicatorAnimator = new IndicatorAnimator(tabBar);

    profileButton = Optional.of((ProfilePhoto)parentView.findViewById(R.id.btn_left));
    profileButton.get()
        .setOnClickListener(v -> {
          if (profileClickListener != null) {
            profileClickListener.onProfileClick(pageIndex);
          }
        });
    rightButton = (ImageView) parentView.findViewById(R.id.btn_right);

    viewPager = (ViewPager) parentView.findViewById(R.id.page_pager);
    viewPager.setAdapter(pagerAdapter);
    // Keeps one page on each side of the current one on devices under 3.5 GiB of RAM, and two
    // otherwise.
    viewPager.setOffscreenPageLimit(calcOffscreenPageLimit(parentView.getContext()));
    // A per-instance id keeps the pager's fragment tags, which include the view id, from clashing
    // with other groups using the same layout.
    viewPager.setId(hashCode());
    viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
      @Override
      public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

      }

      @Override
      public void onPageSelected(int position) {

        // The right button is reset for the new page before selectedPageId changes, and the
        // listener is told last, with the page's model.
        Page page = pages.get(position);
        resetRightButton(page);
        selectedPageId = page.getPageId();
        pageSelectedListener.onPageSelected(page.getPageModel());
      }

      @Override
      public void onPageScrollStateChanged(int state) {

        resetIndicator();
        if (pages == null || pages.size() < 1) {
          return;
        }
        // Only SCROLL_STATE_IDLE gives true, so during a drag or settle every page is hinted
        // hidden.
        setPagesVisibleHint(state == ViewPager.SCROLL_STATE_IDLE);
      }
    });

    tabStrip.setTextColor(Color.BLACK);
    tabStrip.setTextSize(DeviceManager.dip2px(context, 18));
    tabStrip.setUnSelectedTextColor(0xFF777777);
    tabStrip.setIndicatorHeight(DeviceManager.dip2px(context, 3));
    tabStrip.setIndicatorWidth(DeviceManager.dip2px(context, 15));
    tabStrip.setIndictorBottomMargin(DeviceManager.dip2px(context, 5));
    tabStrip.setIndicatorColor(0xFF05D380);
    tabStrip.setTabBackground(0);
    tabStrip.setTabPaddingLeftRight(DeviceManager.dip2px(context, 9));
    tabStrip.setSelectedTypeface(null, Typeface.BOLD);
    tabStrip.setTypeface(null, Typeface.NORMAL);
    tabStrip.setAllCaps(false);
    tabStrip.setViewPager(viewPager);

    bindPageListeners();


    // Applies the id set by create or by an earlier selectPage; passing false to setCurrentItem
    // jumps without animation.
    Page page = findPageById(selectedPageId);
    if (page != null) {
      viewPager.setCurrentItem(indexOfPageId(selectedPageId), false);
      resetRightButton(page);
    }
  }

  private int calcOffscreenPageLimit(Context ctx) {
    ActivityManager manager = (ActivityManager) ctx.
        getSystemService(Context.ACTIVITY_SERVICE);
    ActivityManager.MemoryInfo mem = new ActivityManager.MemoryInfo();
    if (manager != null) {
      manager.getMemoryInfo(mem);
    }

    int offscreenPageLimit = 2;
    // totalMem stays 0 when no ActivityManager is found, which gives 1. Example: 3 GiB is
    // 3,221,225,472 bytes, below the 3,758,096,384-byte threshold, so 1; a 4 GiB device gets 2.
    if (mem.totalMem * 1.0f < 3.5 * 1024 * 1024 * 1024) {
      offscreenPageLimit = 1;
    }

    return offscreenPageLimit;
  }

  private void setPagesVisibleHint(boolean visible) {
    if (pages == null || pages.size() < 1){
      return;
    }

    int n = pages.size();
    for (int i = 0; i < n; i++) {
      pages.get(i).setVisible(visible);
    }
  }

  private void resetRightButton(Page page) {
    if (page != null && rightButton != null) {
      // This local shadows the field. Trace: for a page with icon 0 the field is cleared first, so
      // the test below finds 0 == 0 and skips setImageResource; for icon 5 after a cached 7 the
      // values differ, so the image is set and the cache becomes 5.
      int rightButtonIcon = page.getRightIcon();
      if (rightButtonIcon != 0) {
        rightButton.setVisibility(View.VISIBLE);
        rightButton.setOnClickListener(v -> page.onRightButtonClick());
      } else {
        this.rightButtonIcon = 0;
        rightButton.setVisibility(View.INVISIBLE);
        rightButton.setOnClickListener(null);
      }

      if (rightButtonIcon != this.rightButtonIcon) {
        rightButton.setImageResource(rightButtonIcon);

        this.rightButtonIcon = rightButtonIcon;
      }
    } else {
      LogUtil.debug("ViewPageGroup", "resetRightButton: null");
    }
  }

  /*
  * must be called before the views are initialized
  * */
  public void setPreloadQueue(@NonNull PreloadQueue queue) {
    preloadQueue = queue;
  }

  @Override
  protected int getLayoutId() {
    return R.layout.page_group;
  }

  /*
  * 如果个别group支持动态添加tab，调用此方法
  * */
  public void addPage(Page page) {
    // A page whose id is already present is ignored, so ids stay unique.
    for (Page p : pages) {
      if (p.getPageId() == page.getPageId()) {
        return;
      }
    }

    pages.add(page);
    // Both the pager and the tab strip must be told; since getItemPosition returns POSITION_NONE,
    // the pager re-adds its items against the new list.
    pagerAdapter.notifyDataSetChanged();
    tabStrip.notifyDataSetChanged();
  }

  @Override
  public void selectPage(int id) {
    if (viewPager != null) {
      // Selecting the current page or an unknown id does nothing. indexOfPageId falls back to 0
      // for an id not in the list, so the lookups below depend on findPageById having confirmed
      // the id.
      if (id == selectedPageId) return;

      if (findPageById(id) == null) {
        return;
      }

      if (indexOfPageId(selectedPageId) >= 0){
        // The old page's fragment loses its user-visible hint and the new one gains it before the
        // pager moves.
        pagerAdapter.getItem(indexOfPageId(selectedPageId)).setUserVisibleHint(false);
      }

      int index = indexOfPageId(id);
      if (index < 0) return;

      pagerAdapter.getItem(index).setUserVisibleHint(true);
      selectedPageId = id;
      viewPager.setCurrentItem(index, false);
      resetRightButton(findPageById(id));
    } else {
      // Without views the id is only stored, and initViews applies it later.
      selectedPageId = id;
    }
  }

  @Override
  public void startProfileAnimation() {
    if (profileButton != null) {
      profileButton.ifPresent(ProfilePhoto::showRedPoint);
    }
  }

  @Override
  public void stopProfileAnimation() {
    if (profileButton != null) {
      profileButton.ifPresent(ProfilePhoto::hideRedPoint);
    }
  }

  @Override
  public int getSelectedPageId() {
    return selectedPageId;
  }

  @Override
  public Page getPageById(int id) {
    return findPageById(id);
  }

  @Override
  public void show() {
    // getPage returns null past the end of the list, and show then does nothing.
    Page page = pagerAdapter.getPage(indexOfPageId(selectedPageId));
    if (page != null) {
      page.show();
    }
  }

  /**
   * Returns the first match, or 0, the first tab, when no page has the id.
   */
  private int indexOfPageId(int id) {
    for (int i = 0; i < pages.size(); i++) {
      if (pages.get(i).getPageId() == id) return i;
    }
    return 0;
  }

  private Page findPageById(int id) {
    for (int i = 0; i < pages.size(); i++) {
      Page page = pages.get(i);
      if (page.getPageId() == id) return page;
    }
    return null;
  }

  private void bindPageListeners() {
    if (pages == null || pages.size() <= 0) return;

    for (int i = 0; i < pages.size(); i++) {
      Page page = pages.get(i);
      page.setListener(new IPageContentProxyListener() {
        @Override
        public void onContentShow() {

        }

        @Override
        public void onContentHide() {

        }

        @Override
        public void onRightButtonChanged(int iconId, boolean show) {
          // Only the selected page may change the button, and requests from other pages are
          // dropped. Showing also updates the cached icon, so resetRightButton won't set the same
          // image again.
          if (page.getPageId() == selectedPageId) {
            if (show) {
              rightButton.setImageResource(iconId);
              ViewPageGroup.this.rightButtonIcon = iconId;
              rightButton.setVisibility(View.VISIBLE);
              rightButton.setOnClickListener(v -> page.onRightButtonClick());
            } else {
              rightButton.setVisibility(View.INVISIBLE);
              rightButton.setOnClickListener(null);
            }
          }
        }
      });
      // Each page gets the queue held at this moment, so a queue set after initViews never reaches
      // the pages.
      page.setPreloadQueue(preloadQueue);
    }
  }

  @Override
  public void onHiddenChanged(boolean hidden) {
    super.onHiddenChanged(hidden);
    // Each time the group is un-hidden, the queue is told, with this group's pageIndex.
    if (!hidden
        && preloadQueue != null) {
      preloadQueue.onGroupShow(pageIndex);
    }
  }

  private class PageAdapter extends FragmentPagerAdapter {
    PageAdapter(FragmentManager fm) {
      super(fm);
    }

    private Page getPage(int position) {
      if (position >= pages.size()) {
        return null;
      }
      return pages.get(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
      String title = pages.get(position).getName();
      // A null name gets a title of four spaces instead of no text.
      return title == null ? "    " : title;
    }

    @Override
    public int getItemPosition(Object object) {
      // Returning POSITION_NONE for every item makes notifyDataSetChanged re-add all items, which
      // addPage relies on.
      return POSITION_NONE;
    }

    @Override
    public Fragment getItem(int position) {
      // The Page owns its fragment; FragmentPagerAdapter asks for it only when no fragment is yet
      // attached under this position's tag.
      Fragment fragment = pages.get(position).getFragment();
      LogUtil.info("WebPageProxy", "fragment position is " + position + ", fragment is " + fragment);
      return fragment;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
      Object obj = super.instantiateItem(container,position);
      Fragment fragment = (Fragment) obj;
      LogUtil.debug("ViewPageGroup", "[homepage] PageAdaptor instantiateItem " + fragment.getTag());
      return obj;
    }

    @Override
    public int getCount() {
      return (pages != null) ? pages.size() : 0;
    }
  }

}
