/*
 * Stores the last new tab's PageModel per account in StoreMgr and reads it back. Every key ends
 * with the account uin. Both methods stop when there is no account or the uin is 0. getNewTab
 * returns null unless the stored ids and URI are present.
 */
package com.tencent.now.mainpage.logic;

import com.tencent.component.core.log.LogUtil;
import com.tencent.hy.common.store.StoreMgr;
import com.tencent.now.app.AppRuntime;
import com.tencent.now.mainpage.bizplugin.tabplugin.tab.model.PageModel;

public class LiveMainTabMgr {

    private static final String TAG = "LiveMainTabMgr";

    //新tab信息
    private static final String KEY_TAG_NEW_TAB_ID = "livemain.new_tab_id.last";
    /**
     * The uin is appended with no separator, so uin 12345 gives the key
     * livemain.new_page_id.last12345.
     */
    private static final String KEY_TAG_NEW_PAGE_ID = "livemain.new_page_id.last";
    private static final String KEY_TAG_NEW_PAGE_NAME = "livemain.new_page_name.last";
    private static final String KEY_TAG_NEW_PAGE_URI = "livemain.new_page_uri.last";


    public static void saveNewTab(PageModel model) {
        if (model == null) {
            LogUtil.error(TAG, "pagemode is null!");
            return;
        }
        // Starting at 0 lets a missing account and a zero uin fall into the same check below.
        long uin = 0;
        if (AppRuntime.getAccount() != null) {
            uin = AppRuntime.getAccount().getUin();
        }

        if (uin == 0) {
            LogUtil.error(TAG, "saveNewTab: uin is zero!");
            return;
        }

        StoreMgr.putInt(KEY_TAG_NEW_TAB_ID + uin, model.getTabId());
        StoreMgr.putInt(KEY_TAG_NEW_PAGE_ID + uin, model.getPageId());
        StoreMgr.putString(KEY_TAG_NEW_PAGE_NAME + uin, model.getName());
        StoreMgr.putString(KEY_TAG_NEW_PAGE_URI + uin, model.getUrl());

    }

    public static PageModel getNewTab() {
        PageModel model = null;
        long uin = 0;
        if (AppRuntime.getAccount() != null) {
            uin = AppRuntime.getAccount().getUin();
        }

        if (uin == 0) {
            LogUtil.error(TAG, "getNewTab：uin is zero!");
            return null;
        }

        int tabId = StoreMgr.getInt(KEY_TAG_NEW_TAB_ID + uin, -1);
        int pageId = StoreMgr.getInt(KEY_TAG_NEW_PAGE_ID + uin, -1);
        String pageName = StoreMgr.getString(KEY_TAG_NEW_PAGE_NAME + uin, "    ");
        String pageUri = StoreMgr.getString(KEY_TAG_NEW_PAGE_URI + uin, (String) null);
        // -1 and null are the not-stored defaults. The name is not checked, so tabId 2, pageId 5
        // and a stored URI with no name build PageModel(2, 5, "    ", uri).
        if (tabId >= 0 && pageId >= 0
                && pageUri != null) {
            model = new PageModel(tabId, pageId, pageName, pageUri);
        }

        return model;
    }

}
