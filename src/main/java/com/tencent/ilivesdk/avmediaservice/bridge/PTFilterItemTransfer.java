/*
 * Builds the open SDK's PTFilterItem list from the beauty filter's PTFilterItemInfo list,
 * producing one item per input entry in the same order.
 */
package com.tencent.ilivesdk.avmediaservice.bridge;

import com.tencent.ilive.beautyfilter.PTFilterItemInfo;
import com.tencent.ilive.opensdk.params.PTFilterItem;
import com.tencent.ttpic.openapi.config.BeautyRealConfig;

import java.util.ArrayList;
import java.util.List;

public class PTFilterItemTransfer {
    /**
     * A null or empty input yields a new empty list, never null.
     */
    public static List<PTFilterItem> toFilterItems(List<PTFilterItemInfo> filterItemInfos) {
        List<PTFilterItem> filterItems = new ArrayList<>();
        if (filterItemInfos == null || filterItemInfos.isEmpty()) {
            return filterItems;
        }

        for (PTFilterItemInfo filterItem : filterItemInfos) {
            // The display value comes from getDisplayValue rather than a field. The last argument
            // is true only when the entry's type equals BeautyRealConfig's colour-tone value.
            PTFilterItem ptFilterItem = new PTFilterItem(filterItem.type, filterItem.name, filterItem.currentValue, filterItem.defaultValue,
                    filterItem.maxValue, filterItem.getDisplayValue(), filterItem.type == BeautyRealConfig.TYPE.COLOR_TONE.value);

            filterItems.add(ptFilterItem);
        }

        return filterItems;
    }
}
