/*
 * Holds one page of a tab (tab id, page id, display name, url) and turns a JSON array of page
 * objects into a list of them. Each array element must carry "id", "name" and "uri", or parsing
 * throws JSONException. Equality looks only at the page id.
 */
package com.tencent.now.mainpage.bizplugin.tabplugin.tab.model;

import android.support.annotation.NonNull;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PageModel {
	private int tabId;
	private int pageId;
	private String name;
	private String url;

	public PageModel(int tabId, int pageId, @NonNull String name, @NonNull String url) {
		this.tabId = tabId;
		this.pageId = pageId;
		this.name = name;
		this.url = url;
	}

	public int getTabId() {
		return tabId;
	}

	public int getPageId() {
		return pageId;
	}

	public String getName() {
		return name;
	}

	public String getUrl() {
		return url;
	}

	/**
	 * Returns null for a null array. The extra capacity slot leaves room for the given page, which
	 * is appended only when no parsed page has the same page id.
	 */
	static ArrayList<PageModel> parsePages(int tabId, JSONArray jsonArray, PageModel page) throws JSONException {
		if (jsonArray == null) {
			return null;
		}

		ArrayList<PageModel> pages = new ArrayList<PageModel>(jsonArray.length() +1);
		for (int i=0; i<jsonArray.length(); i++) {
			PageModel pageModel = parsePage(tabId, jsonArray.getJSONObject(i));
			pages.add(pageModel);
		}
		if (page != null && !pages.contains(page)) {
			pages.add(page);
		}
		return pages;
	}

	@Override
	public boolean equals(Object obj) {
		return obj != null && obj instanceof PageModel
				&& ((PageModel) obj).getPageId() == getPageId();
	}

	/**
	 * getInt and getString throw JSONException when a key is missing, so one bad element fails the
	 * whole list.
	 */
	private static PageModel parsePage(int tabId, @NonNull JSONObject jsonObject) throws JSONException {
		PageModel pageModel = new PageModel(tabId, jsonObject.getInt("id"), jsonObject.getString("name"),
				jsonObject.getString("uri"));
		return pageModel;
	}
}
