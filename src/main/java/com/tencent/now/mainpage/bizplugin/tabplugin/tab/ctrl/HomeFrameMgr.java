/*
 * Builds and drives a home screen of tabs, each holding a group of pages, from the asset
 * config_home.json. setPage must run first: it parses the config, has TabFactory create the tabs,
 * gives view-pager groups one shared PreloadQueue, picks the starting tab and page, and builds a
 * FragmentChangeHelper whose fragment order follows the tab SparseArray. After that, navigate
 * switches tab and page for tab clicks, added pages and outside callers. The PageFactory callback
 * handles page switches inside one tab. Both keep selectedTabId and selectedPageId in step, flip
 * page visibility and notify the listeners. Badge, number and profile-dot calls only log until
 * tabs exist.
 */
package com.tencent.now.mainpage.bizplugin.tabplugin.tab.ctrl;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.util.SparseArray;

import com.torbenex.Outsource;
import com.tencent.component.core.log.LogUtil;
import com.tencent.now.framework.report.ReportTask;
import com.tencent.now.mainpage.R;
import com.tencent.now.mainpage.bizplugin.tabplugin.tab.framework.BasePageGroup;
import com.tencent.now.mainpage.bizplugin.tabplugin.tab.framework.ITab;
import com.tencent.now.mainpage.bizplugin.tabplugin.tab.framework.Page;
import com.tencent.now.mainpage.bizplugin.tabplugin.tab.model.PageModel;
import com.tencent.now.mainpage.bizplugin.tabplugin.tab.model.TabModel;
import com.tencent.now.mainpage.bizplugin.tabplugin.tab.pagecontentproxy.webpagecontentproxy.PreloadQueue;
import com.tencent.now.mainpage.bizplugin.tabplugin.tab.pagegroup.viewpagegroup.ViewPageGroup;
import com.tencent.now.mainpage.bizplugin.tabplugin.tab.utils.DoubleClickHelper;
import com.tencent.now.mainpage.bizplugin.tabplugin.tab.utils.FileUtils;
import com.tencent.now.mainpage.bizplugin.tabplugin.tab.utils.FragmentChangeHelper;
import com.tencent.now.mainpage.bizplugin.tabplugin.tab.utils.PageFactory;
import com.tencent.now.mainpage.bizplugin.tabplugin.tab.utils.TabFactory;
import com.tencent.now.mainpage.bizplugin.tabplugin.tab.widget.MainTabLayout;
import com.tencent.outsourcedef.OutsourceHelper;

import java.util.ArrayList;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HomeFrameMgr {

  /**
   * Tabs keyed by tab id. SparseArray keeps its keys sorted, so index i here is also the fragment
   * index inside fragmentHelper.
   */
  private SparseArray<ITab> tabs;
  private TabFactory tabFactory;

  /**
   * Current selection. It is null until setPage resolves it, and the getters report null as -1.
   * navigate unboxes both, which holds because hasTabs is only true after setupTabs has filled
   * them.
   */
  private Integer selectedTabId;
  private Integer selectedPageId;

  private PreloadQueue preloadQueue;
  private DoubleClickHelper doubleClickHelper;

  private MainTabLayout tabLayout;
  private FragmentChangeHelper fragmentHelper;
  private FragmentManager fragmentManager;

  private OnTabSelectedListener tabSelectedListener;
  private OnPageSelectedListener pageSelectedListener;

  /**
   * Raw text of config_home.json, read once in the constructor and parsed by parseConfig.
   */
  private String configJson = "";

  public HomeFrameMgr(@NonNull FragmentManager fragmentManager, @NonNull MainTabLayout tabLayout) {
    this.tabLayout = tabLayout;
    this.fragmentManager = fragmentManager;
    this.doubleClickHelper = new DoubleClickHelper();

    this.preloadQueue = new PreloadQueue();

    // Runs when a page is selected inside a tab. It hides the page recorded in selectedPageId
    // before overwriting that id, which is why the visibility call must come first.
    PageFactory pageFactory = new PageFactory(this.fragmentManager, page -> {
      this.updatePageVisibility(this.selectedTabId, this.selectedPageId, this.selectedTabId, page.getPageId());
      this.selectedPageId = page.getPageId();
      if (this.pageSelectedListener != null) {
        this.pageSelectedListener.onPageSelected(page);
      }
    }, pageId -> {
      this.hideProfileDot();
      startIntent(new Intent("com.tencent.litenow.action.MINECENTER"));
    });

    // Tab click. Tapping the selected tab again calls show() only when DoubleClickHelper reports a
    // double click. Tapping another tab navigates to the page that tab's group already has
    // selected, so each tab reopens where it was left.
    this.tabFactory = new TabFactory(tabLayout, pageFactory, (tabId) -> {
      if (this.selectedTabId == tabId) {
        if (this.doubleClickHelper.isDoubleClick()) {
          this.tabs.get(this.selectedTabId).show();
        }
      } else {
        this.navigate(tabId, this.tabs.get(tabId).getPageGroup().getSelectedPageId());
      }
    });

    // Without a tab layout there is no context to read the asset from, so the config is not
    // loaded.
    if (null != this.tabLayout) {
      this.configJson = FileUtils.readAssetFile(this.tabLayout.getContext(), "config_home.json");
    }
  }

  /**
   * The first call builds everything from the config, preferring targetPage's tab and page as the
   * initial selection. Later calls only add targetPage to its tab and jump to it, and only when
   * ignore is true and targetPage is not null.
   */
  public void setPage(PageModel targetPage, boolean ignore) {
    if (this.hasTabs()) {
      if (ignore && targetPage != null) {
        this.addPage(targetPage);
      }
      LogUtil.info("HomeFrameMgr", "page had inited");
    } else {
      LogUtil.info("HomeFrameMgr", "init page ");
      ArrayList<TabModel> tabQueue = this.parseConfig(null, targetPage);

      if (null != tabQueue) {
        this.setupTabs(tabQueue);
        if (this.selectedTabId != null && this.selectedPageId != null) {
          // Runs the full switch for the initial selection, so tab layout, fragment, page
          // visibility and listeners start out consistent.
          this.navigate(this.selectedTabId, this.selectedPageId);
        }
        this.hideInactivePages();
      }
    }
  }

  public boolean hasTabs() {
    boolean result = true;
    if (null == this.tabs || this.tabs.size() <= 0) {
      result = false;
    }
    return result;
  }

  /**
   * Clears the selection, seeds it from targetPage when one is given, and turns the config's tabs
   * array into TabModels. JSON errors are logged and give null, as does an empty array, so setPage
   * then builds no tabs.
   */
  private ArrayList<TabModel> parseConfig(Set<Integer> ignoreTabs, PageModel targetPage) {
    ArrayList<TabModel> tabArray = null;
    this.selectedTabId = null;
    this.selectedPageId = null;

    if (null != targetPage) {
      this.selectedTabId = targetPage.getTabId();
      this.selectedPageId = targetPage.getPageId();
    }

    try {
      JSONObject jsonObject = new JSONObject(this.configJson);
      JSONArray jsonArray = jsonObject.getJSONArray("tabs");
      if (null != jsonArray && jsonArray.length() > 0) {
        LogUtil.info("HomeFrameMgr", jsonObject.toString());
        tabArray = TabModel.parseTabs(jsonArray, targetPage);
      } else {
        LogUtil.info("HomeFrameMgr", "tabs config is empty!");
      }
    } catch (JSONException e) {
      LogUtil.printStackTrace(e);
    }
    return tabArray;
  }

  private void setupTabs(@NonNull ArrayList<TabModel> tabArray) {

    // The layout callback opens the start-live dialog. location[0] and location[1] travel as
    // startX and startY, and the current fragment index is converted to a source value. The report
    // goes out only once the fragment helper exists, with -1 when no page is selected.
    this.tabLayout.initTabs((checked, location) -> {
      DialogFragment dialog = OutsourceHelper.call(Outsource.IStartLiveSelectProvider::createDialog);
      Bundle bundle = new Bundle();
      bundle.putInt("startX", location[0]);
      bundle.putInt("startY", location[1]);
      if (fragmentHelper != null) {
        int index = fragmentHelper.getCurrentIndex();
        bundle.putInt("source", this.convertSource(index));
      }
      dialog.setArguments(bundle);
      dialog.show(fragmentManager, "");
      if (this.fragmentHelper != null) {
        new ReportTask().setModule("show").setAction("start")
                .putInt("obj1", this.selectedPageId != null ? this.selectedPageId : -1)
                .report();
      }
    });

    this.tabs = tabFactory.createTabs(tabArray);
    if (null != this.tabs && this.tabs.size() > 0) {

      int count = this.tabs.size();
      // Every view-pager group shares this manager's single PreloadQueue; other group types are
      // left alone.
      for (int i = 0; i < count; i++) {
        int key = this.tabs.keyAt(i);
        BasePageGroup pageGroup = this.tabs.get(key).getPageGroup();
        if (null != pageGroup && pageGroup instanceof ViewPageGroup) {
          ((ViewPageGroup) pageGroup).setPreloadQueue(this.preloadQueue);
        }
      }

      // With no target page, the tab with the lowest id is selected, and its group's current page
      // becomes the selected page.
      if (this.selectedTabId == null) {
        this.selectedTabId = this.tabs.valueAt(0).getTabId();
      }
      if (this.selectedPageId == null) {
        this.selectedPageId = this.tabs.get(this.selectedTabId).getPageGroup().getSelectedPageId();
      }
      // The fragment helper has to exist before navigate runs, because navigate calls it without a
      // null check.
      this.initFragmentHelper(this.fragmentManager);
      this.tabLayout.setTabArray(this.tabs);
    } else {
      LogUtil.info("HomeFrameMgr", "create tab list fail");
    }

  }

  /**
   * Calls deselect on the badge of each tab other than the selected one; the selected tab's badge
   * is not touched.
   */
  private void hideInactivePages() {
    int count = this.tabs == null ? 0 : this.tabs.size();
    int tabId;
    for (int i = 0; i < count; i++) {
      tabId = this.tabs.keyAt(i);
      if (tabId != this.selectedTabId) {
        this.tabs.get(tabId).getBadgeView().deselect();
      }
    }
  }

  /**
   * Called only once tabs exist. The page joins its tab only when that tab's group is a
   * ViewPageGroup, yet navigation happens for any existing tab. An unknown tab id, or a page
   * PageFactory could not build, changes nothing.
   */
  private void addPage(PageModel targetPage) {
    Page page = PageFactory.createPage(targetPage);
    int tabId = targetPage.getTabId();
    if (null != this.tabs.get(tabId) && null != page) {
      BasePageGroup pageGroup = this.tabs.get(tabId).getPageGroup();
      if (null != pageGroup && pageGroup instanceof ViewPageGroup) {
        ((ViewPageGroup) pageGroup).addPage(page);
      }
      this.navigate(tabId, page.getPageId());
    }
  }

  // Maps the current fragment index to the source value passed to the start-live dialog.
  private int convertSource(int originSource) {
    // Traced: index 0 gives 1, 1 gives 2, 2 gives 0 and 3 gives 5; any other index passes through
    // unchanged.
    int result = originSource;
    if (0 == originSource) {
      result = 1;
    } else if (2 == originSource) {
      result = 0;
    } else if (1 == originSource) {
      result = 2;
    } else if (3 == originSource) {
      result = 5;
    }
    return result;
  }

  private void initFragmentHelper(FragmentManager fragmentManager) {
    // Fragments are listed in SparseArray index order, which is the position navigate gets from
    // indexOfKey.
    ArrayList<Fragment> fragments = new ArrayList<>(this.tabs.size());
    int count = this.tabs.size();
    for (int i = 0; i < count; i++) {
      fragments.add(this.tabs.valueAt(i).getFragment());
    }
    this.fragmentHelper =
            new FragmentChangeHelper(fragmentManager, R.id.llpager_main, fragments);
  }

  /**
   * An unknown tab id is ignored without logging. The old ids are captured first, so
   * updatePageVisibility can hide the previous page after the selection moves.
   */
  public void navigate(int tabId, int pageId) {
    if (!this.hasTabs()) {
      LogUtil.info("HomeFrameMgr", "tab uninit, navigate fail, tabId=" + tabId + ", pageId=" + pageId);
      return;
    }

    ITab tmpTab = this.tabs.get(tabId);
    if (null != tmpTab) {
      int oldTabId = this.selectedTabId;
      int oldPageId = this.selectedPageId;

      int tabIndex = this.tabs.indexOfKey(tabId);

      this.tabLayout.selectTab(tabId);
      this.fragmentHelper.selectTab(tabIndex);

      // A page id the group does not hold falls back to the group's current page. For example,
      // navigate(2, 99) with no page 99 keeps tab 2 on the page it already showed.
      Page tmpPage = this.tabs.get(tabId).getPageGroup().getPageById(pageId);
      if (null == tmpPage) {
        pageId = this.tabs.get(tabId).getPageGroup().getSelectedPageId();
      }
      this.tabs.get(tabId).selectPage(pageId);

      this.selectedTabId = tabId;
      this.selectedPageId = pageId;

      this.updatePageVisibility(oldTabId, oldPageId, tabId, pageId);

      if (null != this.tabSelectedListener) {
        this.tabSelectedListener.onTabSelected(this.selectedTabId);
      }

      if (null != this.pageSelectedListener) {
        // The page listener receives the tab model's PageModel for the final page id, not the Page
        // object.
        PageModel targetPage = this.tabs.get(tabId).getTabModel().findPage(pageId);
        this.pageSelectedListener.onPageSelected(targetPage);
      }
    }
  }

  /**
   * Hides the old page before showing the new one, so when both ids name the same page it ends up
   * visible. Missing tabs, groups or pages are skipped.
   */
  private void updatePageVisibility(int oldTabId, int oldPageId, int newTabId, int newPageId) {
    if (null != this.tabs) {
      if (null != this.tabs.get(oldTabId) && null != this.tabs.get(oldTabId).getPageGroup()) {
        Page oldPage = this.tabs.get(oldTabId).getPageGroup().getPageById(oldPageId);
        if (null != oldPage) {
          oldPage.setVisible(false);
        }
      }
      if (null != this.tabs.get(newTabId) && null != this.tabs.get(newTabId).getPageGroup()) {
        Page newPage = this.tabs.get(newTabId).getPageGroup().getPageById(newPageId);
        if (null != newPage) {
          newPage.setVisible(true);
        }
      }
    }
  }

  /**
   * Badge and number calls pass target straight to the tab layout. They are guarded by hasTabs, so
   * calls made before setPage only log.
   */
  public void showRedDot(int target) {
    if (!this.hasTabs()) {
      LogUtil.info("HomeFrameMgr", "tab uninit, showDot fail");
      return;
    }

    if (null != this.tabLayout) {
      this.tabLayout.showTabDot(target);
    }
  }

  public void hideRedDot(int target) {
    if (!this.hasTabs()) {
      LogUtil.info("HomeFrameMgr", "tab uninit, hideDot fail");
      return;
    }

    if (null != this.tabLayout) {
      this.tabLayout.hideTabDot(target);
    }
  }

  /**
   * Starts the profile animation on every tab's group, not just the selected one; hideProfileDot
   * does the same with stop.
   */
  public void showProfileDot() {
    if (!this.hasTabs()) {
      LogUtil.info("HomeFrameMgr", "tab uninit, showProfileDot fail");
      return;
    }

    int i = 0;
    while (null != this.tabs && i < this.tabs.size()) {
      ITab tab = this.tabs.valueAt(i);
      if (null != tab) {
        BasePageGroup pageGroup = tab.getPageGroup();
        if (null != pageGroup) {
          pageGroup.startProfileAnimation();
        }
      }
      i++;
    }
  }

  public void hideProfileDot() {
    if (!this.hasTabs()) {
      LogUtil.info("HomeFrameMgr", "tab uninit, hideProfileDot fail");
      return;
    }

    int i = 0;
    while (null != this.tabs && i < this.tabs.size()) {
      ITab tab = this.tabs.valueAt(i);
      if (null != tab) {
        BasePageGroup pageGroup = tab.getPageGroup();
        if (null != pageGroup) {
          pageGroup.stopProfileAnimation();
        }
      }
      i++;
    }
  }

  public void showMessageNum(int target, int num) {
    if (!this.hasTabs()) {
      LogUtil.info("HomeFrameMgr", "tab uninit, showNum fail");
      return;
    }

    if (null != this.tabLayout) {
      this.tabLayout.setTabNum(target, num);
    }
  }

  public void hideMessageNum(int target) {
    if (!this.hasTabs()) {
      LogUtil.info("HomeFrameMgr", "tab uninit, hideNum fail");
      return;
    }

    if (null != this.tabLayout) {
      this.tabLayout.hideTabNum(target);
    }
  }

  public int getSelectedTabId() {
    return this.selectedTabId == null ? -1 : this.selectedTabId;
  }

  public int getSelectedPageId() {
    return this.selectedPageId == null ? -1 : this.selectedPageId;

  }

  public void setOnTabSelectedListener(OnTabSelectedListener onTabSelectedListener) {
    this.tabSelectedListener = onTabSelectedListener;
  }

  public void setOnPageSelectedListener(OnPageSelectedListener onPageSelectedListener) {
    this.pageSelectedListener = onPageSelectedListener;
  }

  /**
   * Receives the tab id after navigate finishes a switch.
   */
  public interface OnTabSelectedListener {
    void onTabSelected(int tabId);
  }

  /**
   * Fired both by navigate and by in-tab page selection from PageFactory.
   */
  public interface OnPageSelectedListener {
    void onPageSelected(PageModel targetPage);
  }

  public interface OnProfileClickListener {
    void onProfileClick(int targetPage);
  }

  /**
   * Needs a tab layout, whose context launches the activity.
   */
  private void startIntent(Intent intent) {
    this.tabLayout.getContext().startActivity(intent);
  }
}
