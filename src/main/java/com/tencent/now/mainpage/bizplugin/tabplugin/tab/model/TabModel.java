/*
 * Parses a JSON array of tabs, each with "id", "name" and "pages", into TabModel objects, handing
 * each page array to PageModel.parsePages. The selected page passed in is added only to the tab
 * whose id matches its tab id, and only if that tab lacks it. A tab that ends up with no pages
 * keeps selectedIndex -1 and is dropped from the result.
 */
package com.tencent.now.mainpage.bizplugin.tabplugin.tab.model;

import android.support.annotation.NonNull;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TabModel {
	private int tabId;
	private String name;
	/**
	 * -1 means no page was parsed; parseTab returns null for a tab left at -1.
	 */
	private int selectedIndex = -1;
	private ArrayList<PageModel> pages;

	private TabModel() {
	}

	public int getTabId() {
		return tabId;
	}

	public String getName() {
		return name;
	}

	public int getSelectedIndex() {
		return selectedIndex;
	}

	/**
	 * Linear scan by page id that returns null when nothing matches; it needs pages to be set,
	 * which only parseTab does.
	 */
	public PageModel findPage(int pageId) {
		for (int i=0; i<pages.size(); i++) {
			PageModel pageModel = pages.get(i);
			if (pageModel.getPageId() == pageId) {
				return pageModel;
			}
		}
		return null;
	}

	public ArrayList<PageModel> getPages() {
		return pages;
	}

	public static ArrayList<TabModel> parseTabs(JSONArray jsonArray,
	                                               PageModel selectedPage) throws JSONException {
		if (jsonArray == null) {
			return null;
		}

		ArrayList<TabModel> tabs = new ArrayList<TabModel>(4);
		for (int i=0; i<jsonArray.length(); i++) {
			TabModel tabModel = parseTab(jsonArray.getJSONObject(i), selectedPage);
			if (tabModel != null) {
				tabs.add(tabModel);
			}
		}

		return tabs;
	}

	private static TabModel parseTab(@NonNull JSONObject jsonObject, PageModel selectedPage)
			throws JSONException {
		TabModel tabModel = new TabModel();
		tabModel.tabId = jsonObject.getInt("id");
		tabModel.name = jsonObject.getString("name");
		// getJSONArray throws when "pages" is missing, so parsePages never sees a null array here.
		JSONArray jsonArray = jsonObject.getJSONArray("pages");

		if (selectedPage != null && tabModel.tabId == selectedPage.getTabId()) {
			tabModel.pages = PageModel.parsePages(tabModel.tabId, jsonArray, selectedPage);
		} else {
			tabModel.pages = PageModel.parsePages(tabModel.tabId, jsonArray, null);
		}

		if (tabModel.pages != null && tabModel.pages.size() > 0) {
			// A list with exactly one page gives index 1, and two or more pages give 0.
			tabModel.selectedIndex = (tabModel.pages.size() != 1) ? 0 : 1;
		}

		return tabModel.selectedIndex != -1 ? tabModel : null;
	}
}
