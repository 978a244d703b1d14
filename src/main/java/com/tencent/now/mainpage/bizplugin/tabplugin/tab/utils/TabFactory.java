/*
 * Builds the main tab set. For each TabModel it asks PageFactory for a page group, finds the
 * matching BadgeView already inside MainTabLayout by its view id, labels it, wires its click to
 * the tab-selected listener, and wraps all three in a BaseTab. The result is a SparseArray keyed
 * by each tab's id; tabs whose page group or view cannot be found are left out, and an empty model
 * list gives null rather than an empty array. MainTabLayout.initTabs must already have added the
 * badge views, or every lookup fails.
 */
package com.tencent.now.mainpage.bizplugin.tabplugin.tab.utils;

import android.support.annotation.NonNull;
import android.util.SparseArray;

import com.tencent.component.core.log.LogUtil;
import com.tencent.now.mainpage.R;
import com.tencent.now.mainpage.bizplugin.tabplugin.tab.ctrl.HomeFrameMgr;
import com.tencent.now.mainpage.bizplugin.tabplugin.tab.framework.BasePageGroup;
import com.tencent.now.mainpage.bizplugin.tabplugin.tab.framework.BaseTab;
import com.tencent.now.mainpage.bizplugin.tabplugin.tab.framework.ITab;
import com.tencent.now.mainpage.bizplugin.tabplugin.tab.model.TabModel;
import com.tencent.now.mainpage.bizplugin.tabplugin.tab.widget.BadgeView;
import com.tencent.now.mainpage.bizplugin.tabplugin.tab.widget.MainTabLayout;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;

public class TabFactory {
    private PageFactory pageFactory;
    private MainTabLayout tabLayout;
    private HomeFrameMgr.OnTabSelectedListener tabSelectedListener;

    public TabFactory(MainTabLayout tabLayout, PageFactory pageFactory, HomeFrameMgr.OnTabSelectedListener tabSelectedListener) {
        this.tabLayout = tabLayout;
        this.pageFactory = pageFactory;
        this.tabSelectedListener = tabSelectedListener;
    }

    public SparseArray<ITab> createTabs(@NonNull List<TabModel> modelList) {
        SparseArray<ITab> tabArray = null;
        // An empty list returns null, so callers must check before using the array.
        if (modelList.size() <= 0) {
            LogUtil.info("TabFactory", "modellist is empty!");
        } else {
            tabArray = new SparseArray<>(modelList.size());
            for (int i = 0; i < modelList.size(); i++) {
                TabModel model = modelList.get(i);
                // Null models are skipped with a log naming their position.
                if (model == null) {
                    LogUtil.info("TabFactory", "modellist(" + i + ") is empty!");
                    continue;
                }

                ITab tab = createTab(model.getTabId(), model);
                if (tab != null) {
                    // Keyed by tab id rather than list position; if two models share an id, the
                    // later tab replaces the earlier one.
                    tabArray.append(tab.getTabId(), tab);
                }
            }
        }
        return tabArray;
    }

    private ITab createTab(@TabIndex int tabId, TabModel model) {

        // The page group is built first so that a tab without pages never gets its view wired up.
        BasePageGroup pageGroup = pageFactory.createPageGroup(model);
        BaseTab tab = null;
        if (pageGroup == null) {
            LogUtil.error("TabFactory", "createTab prepare, create top page fail, tabId=" + model.getTabId());
            return tab;
        }

        BadgeView tabView = null;
        // Ids 0 to 3 match the views MainTabLayout created from BadgeView.Factory configs; any
        // other id leaves tabView null and no tab is made.
        switch (tabId) {
            case 0:
                tabView = (BadgeView) tabLayout.findViewById(R.id.home_tab_popular);
                break;
            case 1:
                tabView = (BadgeView) tabLayout.findViewById(R.id.home_tab_nearby);
                break;
            case 2:
                tabView = (BadgeView) tabLayout.findViewById(R.id.home_tab_attention);
                break;
            case 3:
                tabView = (BadgeView) tabLayout.findViewById(R.id.home_tab_message);
                break;
        }

        if (tabView != null) {
            // setText keeps the view's default title when the model's name is empty.
            tabView.setText(model.getName());
            // The listener receives the model's tab id, not the view's position in the row, which
            // can differ when a stored order rearranges the views.
            tabView.setOnClickListener(v -> tabSelectedListener.onTabSelected(model.getTabId()));
            tab = new BaseTab(model, tabView, pageGroup);
        } else {
            LogUtil.error("TabFactory", "createTab fail, no find tabview, tabId=" + model.getTabId());
        }

        return tab;
    }

    /**
     * Source-only marker for tab ids; it declares no members or value set, so the 0 to 3 range is
     * held only by the switch in createTab.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface TabIndex {

    }
}
