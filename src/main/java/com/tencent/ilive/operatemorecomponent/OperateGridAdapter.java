/*
 * Adapts a list of ItemModel entries to grid cells. Each cell is inflated once, with its child
 * views cached in a ViewHolder stored as the view's tag. The cell's size is fixed at inflation
 * from isLandscape and the screen size. Binding then copies the label, icon and red-dot state onto
 * the cell, and greys the cash red packet entry when the account preference isWxLogin is false.
 */
package com.tencent.ilive.operatemorecomponent;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.falco.utils.SPUtil;
import com.tencent.falco.utils.UIUtil;
import com.tencent.ilive.uicomponent.operatemorecomponent.R;

import java.util.List;

public class OperateGridAdapter extends BaseAdapter {

    public Context context;
    public LayoutInflater inflater;
    public List<ItemModel> items;
    public boolean isLandscape;

    public OperateGridAdapter(Context context, List<ItemModel> items) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.items = items;
    }

    /**
     * Affects only cells inflated afterwards; a recycled cell keeps the size it got when first
     * inflated, so set this before the grid lays out.
     */
    public void setLandscape(boolean landscape) {
        this.isLandscape = landscape;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so getView is not asked for any position.
        int size = 0;
        if (items != null) {
            size = items.size();
        }
        return size;
    }

    @Override
    public Object getItem(int position) {
        if (items != null) {
            return items.get(position);
        }
        return null;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.operate_more_item_layout, parent, false);
            holder = new ViewHolder();
            holder.contentLayout = convertView.findViewById(R.id.contentLayout);
            holder.textView = convertView.findViewById(R.id.operate_more_item_text);
            holder.iconView = convertView.findViewById(R.id.operate_more_item_image);
            holder.redDotView = convertView.findViewById(R.id.red_dot_view);
            // Two items per row, so rows = items.size() / 2 with integer division (at least 1), sharing the
            // screen height minus 112dp. For example, a 400dp-tall screen with 10 items gives
            // 288dp over 5 rows, about 57dp per cell.
            if (isLandscape) {
                int itemWidth = UIUtil.dpToPx(context, 72.0F);
                int itemHeight = UIUtil.dpToPx(context, UIUtil.getScreenHeightDp(context) - 56 * 2) / Math.max(1, items.size() / 2);//每行2个
                convertView.setLayoutParams(new AbsListView.LayoutParams(itemWidth, itemHeight));
            } else {
                // Portrait cells take one sixth of the screen width and 84dp of height; a
                // 1080px-wide screen gives 180px-wide cells.
                int itemWidth = UIUtil.getScreenWidth(context);
                int itemHeight = UIUtil.dpToPx(context, 84.0F);
                itemWidth = itemWidth / 6;
                convertView.setLayoutParams(new AbsListView.LayoutParams(itemWidth, itemHeight));
            }
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        ItemModel item = items.get(position);

        // Text colour, red dot, background and icon are all reset on each bind because a recycled
        // cell may still show another item's state, such as the greyed red-packet look.
        holder.textView.setText(item.label);
        holder.textView.setTextColor(Color.WHITE);
        holder.iconView.setImageResource(item.iconRes);
        if (item.showRedDot) {
            holder.redDotView.setVisibility(View.VISIBLE);
        } else {
            holder.redDotView.setVisibility(View.GONE);
        }
        holder.contentLayout.setBackgroundResource(R.drawable.anchor_more_item_bg);
        // The cash red packet entry is recognised by its icon resource, not by operateType.
        if (item.iconRes == R.drawable.operate_cash_red_packet_icon) {
            // 非微信登录时置灰现金红包
            if (!SPUtil.getInstance(convertView.getContext(), "account").getBoolean("isWxLogin", true)) {
                holder.contentLayout.setBackground(null);
                holder.textView.setTextColor(0xff666669);
                holder.iconView.setImageResource(R.drawable.operate_cash_red_packet_icon_gray);
            }
        }

        return convertView;
    }

    /**
     * Caches the four child views so that rebinding a recycled cell skips findViewById.
     */
    private final class ViewHolder {
        public RelativeLayout contentLayout;
        public TextView textView;
        public ImageView iconView;
        public View redDotView;
    }

}
