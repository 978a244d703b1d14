/*
 * Backs a list of option rows. Each ItemData in the public items list becomes one row showing its
 * icon and wording, and a tap on a row reports that row's position and item to clickListener.
 * Callers fill items and set clickListener directly. Count, lookup and id all come from that list
 * and its index.
 */
package com.tencent.ilive.popupcomponent.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.ilive.popupcomponent.R;
import com.tencent.ilive.popupcomponent_interface.ItemData;
import com.tencent.ilive.popupcomponent_interface.OnClickItemListener;

import java.util.ArrayList;

public class OptListAdapter extends BaseAdapter {

    public ArrayList<ItemData> items = new ArrayList<>();
    public OnClickItemListener clickListener;
    public Context context;

    public OptListAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row index serves as the id, so an item's id changes if items is reordered.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Each call inflates a fresh row from layout_opt_item.
        final View itemView = View.inflate(context, R.layout.layout_opt_item, null);
        ImageView itemIcon = itemView.findViewById(R.id.item_icon);
        itemIcon.setImageDrawable(items.get(position).icon);
        TextView itemWording = itemView.findViewById(R.id.item_wording);
        itemWording.setText(items.get(position).wording);
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // clickListener is read at tap time, so a listener set after rows are built still
                // gets clicks. With none set, taps do nothing.
                if (clickListener != null) {
                    // position is fixed when the row is built, but items.get runs at tap time, so
                    // the list must still hold that index.
                    clickListener.onItemClick(position, items.get(position));
                }
            }
        });
        return itemView;
    }
}
