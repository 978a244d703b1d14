/*
 * Process-wide mutable settings for the SDK, reached through a lazily created synchronized
 * singleton. OpenSdk fills it: init stores the Context, the app id as a string, the enabled flag
 * and the source type, and its static setters store the filter lists and the beauty filter. Fields
 * are public and unsynchronized, so other code may read or write them directly.
 */
package com.tencent.base;

import android.content.Context;

import com.tencent.ilive.opensdk.bridgeinterface.SimpleBeautyFilter;
import com.tencent.ilive.opensdk.params.PTFilterItem;

import java.util.List;

public class AppRuntime {
    public Context context;
    /**
     * Stays false until OpenSdk.init runs with a non-null param, which sets it true only when
     * param.mode is 0.
     */
    public boolean enabled = false;
    public String appId;
    public String appKey = "";
    public int sourceType = 0;
    public int sessionType = 0;
    public List<PTFilterItem> filterItems;
    public List<PTFilterItem> extraFilterItems;
    public String deviceInfo = "";
    public SimpleBeautyFilter beautyFilter = null;
    public static AppRuntime instance;

    public static synchronized AppRuntime getInstance() {
        if (instance == null) {
            instance = new AppRuntime();
        }
        return instance;
    }

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    /**
     * Keeps the caller's list reference rather than a copy, so later edits to that list show
     * through getFilterItems.
     */
    public void setFilterItems(List<PTFilterItem> filterItems) {
        this.filterItems = filterItems;
    }

    public List<PTFilterItem> getFilterItems() {
        return filterItems;
    }

    public void setBeautyFilter(SimpleBeautyFilter beautyFilter) {
        this.beautyFilter = beautyFilter;
    }

    public SimpleBeautyFilter getBeautyFilter() {
        return beautyFilter;
    }

    public String getAppKey() {
        return appKey;
    }

    public void setSourceType(int sourceType) {
        this.sourceType = sourceType;
    }

    public List<PTFilterItem> getExtraFilterItems() {
        return extraFilterItems;
    }

    public void setExtraFilterItems(List<PTFilterItem> extraFilterItems) {
        this.extraFilterItems = extraFilterItems;
    }
}
