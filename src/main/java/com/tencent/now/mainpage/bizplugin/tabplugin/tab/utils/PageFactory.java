/*
 * Turns a TabModel into a page group. When the model's selected index is 0, every PageModel
 * becomes a Page and the list feeds ViewPageGroup; when it is 1, only the first PageModel becomes
 * a Page shown through SinglePageGroup. Any other selected index, or a page list that yields no
 * pages, gives null, which TabFactory treats as a failed tab. The fragment manager and both
 * listeners are held from construction and passed on to the groups.
 */
package com.tencent.now.mainpage.bizplugin.tabplugin.tab.utils;

import android.support.annotation.NonNull;
import android.support.v4.app.FragmentManager;

import com.tencent.component.core.log.LogUtil;
import com.tencent.now.mainpage.bizplugin.tabplugin.tab.ctrl.HomeFrameMgr;
import com.tencent.now.mainpage.bizplugin.tabplugin.tab.framework.BasePageGroup;
import com.tencent.now.mainpage.bizplugin.tabplugin.tab.framework.Page;
import com.tencent.now.mainpage.bizplugin.tabplugin.tab.model.PageModel;
import com.tencent.now.mainpage.bizplugin.tabplugin.tab.model.TabModel;
import com.tencent.now.mainpage.bizplugin.tabplugin.tab.pagegroup.singlepagegroup.SinglePageGroup;
import com.tencent.now.mainpage.bizplugin.tabplugin.tab.pagegroup.viewpagegroup.ViewPageGroup;

import java.util.ArrayList;

public class PageFactory {
    private FragmentManager fragmentManager;
    private HomeFrameMgr.OnPageSelectedListener pageSelectedListener;
    private HomeFrameMgr.OnProfileClickListener profileClickListener;

    public PageFactory(FragmentManager fragmentManager, HomeFrameMgr.OnPageSelectedListener pageSelectedListener, HomeFrameMgr.OnProfileClickListener profileClickListener) {
        this.fragmentManager = fragmentManager;
        this.pageSelectedListener = pageSelectedListener;
        this.profileClickListener = profileClickListener;
    }

    BasePageGroup createPageGroup(TabModel model) {
        BasePageGroup pageGroup = null;
        // The selected index chooses the group type, not a page position: 0 means swipeable pages,
        // 1 means a single page.
        if (model.getSelectedIndex() == 0) {
            ArrayList<Page> viewPagePageList = createPages(model.getTabId(), model.getPages());
            // createPages returns null for an empty model list and an empty list when every entry
            // was null or failed, so both cases are checked before building the group.
            if (viewPagePageList != null && viewPagePageList.size() > 0) {
                pageGroup = ViewPageGroup.create(model.getTabId(), viewPagePageList, pageSelectedListener, profileClickListener);
            }
        } else if (model.getSelectedIndex() == 1) {
            // Requires at least one PageModel; get(0) on an empty list throws
            // IndexOutOfBoundsException, and any further models are ignored.
            Page page = createPage(model.getPages().get(0));
            pageGroup = SinglePageGroup.create(fragmentManager, page, profileClickListener);
        }

        return pageGroup;
    }

    private ArrayList<Page> createPages(int tabId, @NonNull ArrayList<PageModel> modelList) {
        ArrayList<Page> pageList = null;
        // An empty list returns null rather than an empty list, which callers must handle.
        if (modelList.size() <= 0) {
            LogUtil.info("PageFactory", "modellist is empty!");
        } else {
            // Capacity is sized to the model list, but the result can end up shorter when entries
            // are skipped.
            pageList = new ArrayList<>(modelList.size());
            for (int i = 0; i < modelList.size(); i++) {
                PageModel model = modelList.get(i);
                if (model == null) {
                    LogUtil.info("PageFactory", "modellist(" + i + ") is empty!");
                    // Null entries are skipped with a log that names their position.
                    continue;
                }

                Page page = createPage(model);
                if (page != null) {
                    pageList.add(page);
                } else {
                    // A failed page is logged with its tab and page ids and left out, so the
                    // remaining pages shift down one position.
                    LogUtil.info("PageFactory", "create page fail, tabId=" + tabId + ", pageId=" + model.getPageId());
                }
            }
        }
        return pageList;
    }

    /**
     * Static so a single page can be built without a factory instance; it only delegates to
     * Page.create.
     */
    public static Page createPage(@NonNull PageModel model) {
        return Page.create(model);
    }
}
