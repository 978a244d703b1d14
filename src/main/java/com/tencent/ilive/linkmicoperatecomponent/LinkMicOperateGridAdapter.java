/*
 * Grid adapter for the operate dialog that binds each ItemModel's title and icon into an inflated
 * cell. It sizes each new cell in one of two modes: compact gives fixed-width cells whose height
 * depends on the screen height, and the other mode splits the screen width evenly across all
 * items. Cells are reused through a ViewHolder stored in the view's tag.
 */
package com.tencent.ilive.linkmicoperatecomponent;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.falco.utils.UIUtil;

import java.util.ArrayList;

/**
 * Desc:适配器
 */
public class LinkMicOperateGridAdapter extends BaseAdapter {

    public Context context;
    public ArrayList<ItemModel> items;
    public LayoutInflater inflater;
    public boolean compact;

    public LinkMicOperateGridAdapter(Context context, ArrayList<ItemModel> items, boolean compact) {
        this.context = context;
        this.items = items;
        this.compact = compact;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the grid asks for no views.
        return items != null ? items.size() : 0;
    }

    @Override
    public Object getItem(int i) {
        // A null list gives null; otherwise an index out of range throws from ArrayList.get.
        return items != null ? items.get(i) : null;
    }

    @Override
    public long getItemId(int i) {
        // The id is the position itself.
        return i;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        ViewHolder holder = null;
        // Sizing runs only when a cell is first inflated; recycled views keep their size and
        // holder.
        if (view == null) {
            view = inflater.inflate(R.layout.layout_link_mic_operate_choose_item, viewGroup, false);
            holder = new ViewHolder();
            holder.title = (TextView) view.findViewById(R.id.link_mic_item_title);
            holder.icon = (ImageView) view.findViewById(R.id.link_mic_item_icon);
            if (compact) {
                int width = UIUtil.dpToPx(context, 72);
                // Needs at least two items, since items.size()/2 is the divisor: with a 640 dp
                // screen and 4 items, (640-112) dp converted to px is split over 2 rows.
                int height = UIUtil.dpToPx(context, UIUtil.getScreenHeightDp(context) - 112) / (items.size() / 2);
                view.setLayoutParams(new AbsListView.LayoutParams(width, height));
            } else {
                //菜单项平均分配父控件，填满
                int screen_W = UIUtil.getScreenWidth(context);
                int height = UIUtil.dpToPx(context, 172); //直接写高度
                // Integer division of pixels: a 1080 px wide screen with 3 items gives 360 px
                // cells, and with the single default item one 1080 px cell.
                int width = screen_W / items.size();    //平分
                view.setLayoutParams(new AbsListView.LayoutParams(width, height));
            }
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        // Reads the list directly, so items must not be null here.
        ItemModel item = items.get(position);
        holder.title.setText(item.getTitle());
        holder.icon.setImageResource(item.getIconRes());
        return view;
    }

    private final class ViewHolder {
        public TextView title;
        public ImageView icon;
    }

}
