/*
 * Keeps the core data row of the anchor bar in step with incoming statistics. The constructor
 * looks up the row and the total_uv and room like text views once. Each item then becomes a label
 * made of its name and formatted value, and its view is shown or hidden by the item's show flag.
 * Items are also remembered by type, so setRoomLikeCount can reuse the last like item's label. The
 * like count kept here only rises, and every update logs through the adapter, so the adapter must
 * be non-null.
 */
package com.tencent.ilive.uicomponent.anchorinfocomponent;

import android.view.View;
import android.widget.TextView;

import com.tencent.falco.utils.StringUtil;
import com.tencent.falco.utils.ThreadCenter;
import com.tencent.ilive.uicomponent.anchorinfocomponentinterface.AnchorInfoAdapter;
import com.tencent.ilive.uicomponent.anchorinfocomponentinterface.CoreDataItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class CoreDataManager implements ThreadCenter.HandlerKeyable{
    public AnchorInfoAdapter adapter;

    /**
     * Holds the latest item for each type; a later item with the same type replaces the earlier
     * one.
     */
    public Map<Integer, CoreDataItem> itemMap = new HashMap<>();

    public View coreDataLayout;

    public TextView totalUvText;

    public TextView roomLikeText;

    /**
     * Highest like count seen so far, whether it came from updateCoreData or setRoomLikeCount.
     */
    public long roomLikeCount = 0;

    public View rootView;

    public CoreDataManager(View rootView, AnchorInfoAdapter adapter){
        this.rootView = rootView;
        this.adapter = adapter;
        coreDataLayout = rootView.findViewById(R.id.layout_core_data);
        totalUvText = (TextView) rootView.findViewById(R.id.total_uv_tv);
        roomLikeText = (TextView) rootView.findViewById(R.id.total_room_like_tv);
    }

    public void updateCoreData(ArrayList<CoreDataItem> items){
        adapter.getLogger().i("CoreDataManager", "updateCoreData");
        // items must not be null. Type 2 fills the total_uv text, type 4 fills the like text, and
        // any other type is only stored in itemMap.
        for (CoreDataItem item : items){
            if (item.type == 2){
                updateTotalUv(item);
            }
            if (item.type == 4){
                updateTotalRoomLike(item);
            }
            itemMap.put(item.type, item);
        }
    }

    public void release() {

    }

    public final void updateTotalUv(CoreDataItem coreDataItem){
        adapter.getLogger().i("CoreDataManager", "updateTotalUV = "+coreDataItem.value);
        // An item named N with value v is shown as N, a space and the formatted v.
        String uvText = coreDataItem.name + " " + StringUtil.formatNumber(coreDataItem.value);
        totalUvText.setText(uvText);
        setItemVisible(totalUvText, coreDataItem);
    }

    public void setVisibility(int visibility){
        adapter.getLogger().i("CoreDataManager", "setCoreDataLayoutVisibility = "+visibility);
        coreDataLayout.setVisibility(visibility);
    }

    public final void updateTotalRoomLike(CoreDataItem item){
        adapter.getLogger().i("CoreDataManager", "updateTotalRoomLike = "+item.value);
        // The shown like count never decreases
        if (item.value > roomLikeCount) {
            roomLikeCount = item.value;
        }
        // The label uses the kept maximum, not item.value: with 120 kept and an item of 100
        // arriving, the text still shows 120.
        String likeCountText = item.name + " " +  StringUtil.formatNumber(roomLikeCount);
        roomLikeText.setText(likeCountText);
        setItemVisible(roomLikeText, item);
    }

    public void setRoomLikeCount(long roomLikeCount){
        // If no type 4 item is stored yet, a visible placeholder with a default label and the
        // current count is created and stored, so later calls reuse it.
        CoreDataItem item = itemMap.get(4);
        if (null == item){
            adapter.getLogger().i("CoreDataManager", "updateTotalRoomLike roomLikeItem == null");
            item = new CoreDataItem();
            item.show = true;
            item.name = "点赞";
            item.value = this.roomLikeCount;
            item.type = 4;
            itemMap.put(4, item);
        }
        // The same rising-only rule applies here: after 120, a call with 150 shows 150, and a
        // later call with 130 still shows 150.
        if (roomLikeCount > this.roomLikeCount){
            this.roomLikeCount = roomLikeCount;
        }
        String likeCountText = item.name + " " +  StringUtil.formatNumber(this.roomLikeCount);
        roomLikeText.setText(likeCountText);
        setItemVisible(roomLikeText, item);



    }

    public final void setItemVisible(View itemView, CoreDataItem coreDataItem){
        adapter.getLogger().i("CoreDataManager", "setCoreDataItemVisible = "+coreDataItem.show);
        // GONE also takes the view out of the layout, unlike INVISIBLE.
        if (coreDataItem.show) {
            itemView.setVisibility(View.VISIBLE);
        }else{
            adapter.getLogger().i("CoreDataManager", coreDataItem.name+"updateTotalUV View.GONE");
            itemView.setVisibility(View.GONE);
        }
    }
}
