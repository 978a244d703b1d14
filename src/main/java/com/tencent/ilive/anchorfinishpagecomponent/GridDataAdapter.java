/*
 * Supplies name/number statistics to the finish page's three-column grid. setItems copies the list
 * in, and getView fills a recycled or newly inflated cell with the item's number and name, showing
 * its divider line only where shouldShowDivider allows.
 */
package com.tencent.ilive.anchorfinishpagecomponent;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tencent.ilive.anchorfinishpagecomponentinterface.NameNumItem;

import java.util.ArrayList;

public class GridDataAdapter extends BaseAdapter {
    public ArrayList<NameNumItem> nameNumItems = new ArrayList<>();

    public static class ViewHolder {
        public TextView hintText;
        public View lineView;
        public TextView numText;
    }

    @Override
    public int getCount() {
        return this.nameNumItems.size();
    }

    @Override
    public NameNumItem getItem(int position) {
        return this.nameNumItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // New cells store their looked-up views in a ViewHolder tag, so recycled cells skip the
        // findViewById calls.
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.anchor_liveover_item, parent, false);
            holder = new ViewHolder();
            holder.numText = (TextView) convertView.findViewById(R.id.live_over_item_num);
            holder.hintText = (TextView) convertView.findViewById(R.id.live_over_item_hint);
            holder.lineView = convertView.findViewById(R.id.live_over_item_line);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.numText.setText(this.nameNumItems.get(position).num);
        holder.hintText.setText(this.nameNumItems.get(position).name);
        holder.lineView.setVisibility(shouldShowDivider(position) ? View.VISIBLE : View.GONE);
        return convertView;
    }

    // No divider after the last column of a row or after the last item.
    public boolean shouldShowDivider(int position) {
        // Example with 5 items: positions 0, 1 and 3 get a divider; position 2 ends the first row
        // and position 4 is the last item.
        return position % 3 != 2 && position != this.nameNumItems.size() + (-1);
    }

    public void setItems(ArrayList<NameNumItem> items) {
        // Clearing first replaces the items rather than appending to them; the argument must be
        // non-null, and its elements are copied into this adapter's own list.
        this.nameNumItems.clear();
        this.nameNumItems.addAll(items);
    }
}
