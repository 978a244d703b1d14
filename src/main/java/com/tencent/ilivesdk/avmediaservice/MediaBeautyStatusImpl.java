/*
 * Keeps the beauty and filter item lists for the media service and stores, in the beauty_filter_sp
 * preferences, which item is selected plus each item's value. init loads both lists from the
 * beauty-filter config and then restores the stored choices, while save and uninit write them
 * back. The getters return the live lists, so item edits made through them are exactly what
 * saveSelection persists.
 */
package com.tencent.ilivesdk.avmediaservice;

import android.content.Context;

import com.tencent.falco.utils.SPUtil;
import com.tencent.ilive.beautyfilter.BeautyFilterGlobal;
import com.tencent.ilive.beautyfilter.LiveSdkBeautyFilterConfig;
import com.tencent.ilive.beautyfilter.PTFilterItemInfo;
import com.tencent.ilivesdk.avmediaservice_interface.MediaBeautyStatusInterface;

import java.util.ArrayList;
import java.util.List;

public class MediaBeautyStatusImpl implements MediaBeautyStatusInterface {

    public interface FaceFilterDiskStoreKey {
        String BEAUTY_SELECTED_KEY = "beauty_selected_key";
        String FILTER_SELECTED_KEY = "filter_selected_key";
    }

    /**
     * Both lists are empty until init replaces them with the loaded items.
     */
    public List<PTFilterItemInfo> beautyFilters = new ArrayList<>();
    public List<PTFilterItemInfo> filters = new ArrayList<>();
    // 相应的缓存都放进来
    public SPUtil spUtil;
    public Context context;

    /**
     * Preferences are opened with the passed context, while the field keeps its application
     * context for the later loads.
     */
    public MediaBeautyStatusImpl(Context context) {
        // 一个filter选择，一个美颜选择
        spUtil = SPUtil.getInstance(context, "beauty_filter_sp");
        this.context = context.getApplicationContext();
    }


    @Override
    public List<PTFilterItemInfo> getBeautyItems() {
        return beautyFilters;
    }

    @Override
    public List<PTFilterItemInfo> getFilterItems() {
        return filters;
    }

    /**
     * 往美颜滤镜SDK里面填值
     */
    public void restoreSelection() {
        // 根据之前的情况，填值
        int beautySelected = spUtil.getInt(FaceFilterDiskStoreKey.BEAUTY_SELECTED_KEY, Integer.MIN_VALUE);
        // No stored id (MIN_VALUE for beauty, whose 磨皮 has id 0; 0 for filters) means nothing was
        // saved. That list then keeps its loaded defaults, including per-item values. If a stored
        // id matches no item, every item ends up unselected.
        if (beautySelected != Integer.MIN_VALUE) {
            for (PTFilterItemInfo info : beautyFilters) {
                info.selected = false;
                if (info.id == beautySelected) {
                    info.selected = true;
                }
                // A value falls back to the item's default when nothing is stored under its
                // storeKey.
                info.setValue(spUtil.getInt(info.storeKey, info.getDefaultValue()));
            }
        }
        int filterSelected = spUtil.getInt(FaceFilterDiskStoreKey.FILTER_SELECTED_KEY, 0);
        if (filterSelected != 0) {
            for (PTFilterItemInfo info : filters) {
                info.selected = false;
                if (info.id == filterSelected) {
                    info.selected = true;
                }
                info.setValue(spUtil.getInt(info.storeKey, info.getDefaultValue()));
            }
        }
    }

    /**
     * The selected-id key is written for each selected item, so with several selected the last in
     * list order wins. With none selected, the old key is left unchanged. Every item's value is
     * written under its storeKey whether or not it is selected.
     */
    public void saveSelection() {
        // 保存值，把已经设置的值，保存起来
        for (PTFilterItemInfo info : beautyFilters) {
            if (info.selected) {
                spUtil.putInt(FaceFilterDiskStoreKey.BEAUTY_SELECTED_KEY, info.id);
            }
            spUtil.putInt(info.storeKey, info.getValue());
        }
        for (PTFilterItemInfo info : filters) {
            if (info.selected) {
                spUtil.putInt(FaceFilterDiskStoreKey.FILTER_SELECTED_KEY, info.id);
            }
            spUtil.putInt(info.storeKey, info.getValue());
        }
    }

    @Override
    public void init() {
        // 初始化美颜项
        BeautyFilterGlobal.init(context);
        // The lists are loaded after BeautyFilterGlobal.init. restoreSelection must follow the
        // loading because it edits the freshly loaded lists.
        filters = LiveSdkBeautyFilterConfig.loadFilterItems(context);
        beautyFilters = LiveSdkBeautyFilterConfig.loadBeautyItems(context);
        restoreSelection();

    }

    @Override
    public void save() {
        saveSelection();

    }

    @Override
    public void uninit() {
        saveSelection();
    }
}
