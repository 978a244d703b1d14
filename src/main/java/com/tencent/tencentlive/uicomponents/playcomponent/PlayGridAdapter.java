/*
 * Binds PlayItemModel entries to grid cells with an icon, a label and a red dot. It keeps the list
 * it is given rather than copying it, so the owner's edits appear after notifyDataSetChanged.
 * Compact mode fixes cell size, and a disabled item is drawn grey.
 */
package com.tencent.tencentlive.uicomponents.playcomponent;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.falco.utils.UIUtil;
import com.tencent.tencentlive.R;
import com.tencent.tencentlive.uicomponents.playcomponent.model.PlayItemModel;

import java.util.List;

public class PlayGridAdapter extends BaseAdapter {
    public List<PlayItemModel> items;
    public Context context;
    public LayoutInflater inflater;
    public boolean compactMode;

    public PlayGridAdapter(Context context, List<PlayItemModel> mData) {
        this.context = context;
        inflater = LayoutInflater.from(this.context);
        this.items = mData;
    }

    public void setCompactMode(boolean compactMode) {
        this.compactMode = compactMode;
    }

    @Override
    public int getCount() {
        // A null list yields an empty grid.
        return this.items != null ?this.items.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return this.items != null ? this.items.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.play_item_layout, parent, false);
            holder = new ViewHolder();
            holder.contentLayout = (RelativeLayout) convertView.findViewById(R.id.contentLayout);
            holder.textView = (TextView) convertView.findViewById(R.id.play_item_text);
            holder.iconView = (ImageView) convertView.findViewById(R.id.play_item_image);
            holder.redDotView = convertView.findViewById(R.id.red_dot_view);
            // Cell size is fixed only when a view is inflated, so recycled cells keep their
            // original size and compact mode must be set before the grid first draws. Compact
            // cells are 72 by 84 dp; otherwise each cell is a fifth of the screen width by 84 dp,
            // for example 1080 / 5 = 216 px.
            if (compactMode) {
                int width = UIUtil.dpToPx(context, 72f);
                int height = UIUtil.dpToPx(context, 84f);
                convertView.setLayoutParams(new AbsListView.LayoutParams(width, height));
            } else {
                int itemWith = UIUtil.getScreenWidth(context) / 5;
                int itemHeight = UIUtil.dpToPx(context, 84f);
                convertView.setLayoutParams(new AbsListView.LayoutParams(itemWith, itemHeight));
            }
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        PlayItemModel model = items.get(position);
        holder.textView.setText(model.text);
        // count holds a color, and 0 selects the default color.
        if (model.count != 0) {
            holder.textView.setTextColor(model.count);
        } else {
            holder.textView.setTextColor(0x88FFFFFF);
        }
        // position holds the icon resource id and is applied on every bind, so a recycled cell
        // does not keep a grey icon.
        holder.iconView.setImageResource(model.position);
        if (model.checked) {
            holder.redDotView.setVisibility(View.VISIBLE);
        } else {
            holder.redDotView.setVisibility(View.GONE);
        }

        // The background is restored on each bind because a disabled item clears it and the view
        // may be reused.
        holder.contentLayout.setBackgroundResource(R.drawable.bg_play_item);

        // 灰置
        if(!model.enabled)
        {
            holder.contentLayout.setBackground(null);
            holder.textView.setTextColor(0xFF666669);
            // Only a positive index replaces the icon; with index 0, a disabled item keeps its
            // normal icon and only its text turns grey.
            if(model.index > 0)
            {
                holder.iconView.setImageResource(model.index);
            }
        }

        return convertView;
    }

    private final class ViewHolder {
        public RelativeLayout contentLayout;
        public TextView textView;
        public ImageView iconView;
        public View redDotView;
    }
}
