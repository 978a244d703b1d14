/*
 * Binds a list of item models to the grid cells of the more panel. getView inflates each cell once
 * and caches its child views in a ViewHolder tag. On every bind it resets the title, text colour,
 * icon, red dot and background from the model, so recycled cells carry nothing over. The list is
 * held by reference, so a caller that edits it and then calls notifyDataSetChanged sees the grid
 * redraw.
 */
package com.tencent.tencentlive.uicomponents.morecomponent;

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
import com.github.sahasbhop.apngview.ApngImageLoader;
import com.tencent.tencentlive.R;
import com.tencent.tencentlive.uicomponents.morecomponent.model.MoreItemModel;

import java.util.List;

public class MoreGridAdapter extends BaseAdapter {

    private final class ViewHolder {
        public ImageView icon;
        public TextView title;
        public RelativeLayout layout;
        public View redDot;
    }

    public Context context;
    public LayoutInflater inflater;
    public List<MoreItemModel> items;
    public boolean landscape;// 是否是横屏

    public MoreGridAdapter(Context c, List<MoreItemModel> items) {
        this.context = c;
        inflater = LayoutInflater.from(this.context);
        this.items = items;
    }

    public void setLandscape(boolean landscape) {
        this.landscape = landscape;
    }

    public int getCount() {
        // A null list counts as empty, so the grid shows no cells instead of failing.
        return items != null ? items.size() : 0;
    }

    public Object getItem(int position) {
        return items != null ? items.get(position) : null;
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            // Cell size is set only when a cell is first inflated, so changing landscape
            // afterwards does not resize recycled cells. Portrait cells take a fifth of the screen
            // width, e.g. 1080 px / 5 = 216 px, which matches the dialog's five-column cap.
            // Landscape cells are a fixed 72 by 84 dp.
            convertView = inflater.inflate(R.layout.play_item_layout, parent, false);
            holder = new ViewHolder();
            holder.layout = (RelativeLayout) convertView.findViewById(R.id.contentLayout);
            holder.title = (TextView) convertView.findViewById(R.id.play_item_text);
            holder.icon = (ImageView) convertView.findViewById(R.id.play_item_image);
            holder.redDot = convertView.findViewById(R.id.red_dot_view);
            if (landscape) {
                int width = UIUtil.dpToPx(context, 72f);
                int height = UIUtil.dpToPx(context, 84f);
                AbsListView.LayoutParams lp = new AbsListView.LayoutParams(width, height);
                convertView.setLayoutParams(lp);
            } else {
                int screenWidth = UIUtil.getScreenWidth(context);
                int height = UIUtil.dpToPx(context, 84f);
                AbsListView.LayoutParams lp = new AbsListView.LayoutParams(screenWidth / 5, height);
                convertView.setLayoutParams(lp);
            }
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        MoreItemModel model = items.get(position);
        holder.title.setText(model.title);
        // A nonzero iconResId is applied as the title's text colour. Zero falls back to white with
        // 0x88 alpha.
        if (model.iconResId != 0) {
            holder.title.setTextColor(model.iconResId);
        } else {
            holder.title.setTextColor(0x88ffffff);
        }

        // itemId is used as the icon's drawable resource. The component changes it for the rate
        // item and through setItemIcon.
        holder.icon.setImageResource(model.itemId);
        if (model.selected) {
            holder.redDot.setVisibility(View.VISIBLE);
        } else {
            holder.redDot.setVisibility(View.GONE);
        }
        // The background is restored on every bind before the disabled check, so a recycled cell
        // that last showed a disabled item gets it back.
        holder.layout.setBackgroundResource(R.drawable.bg_play_item);
        // Disabled items lose the background and get a gray title. They use sortOrder as their
        // icon only when it is positive.
        if (!model.enabled) {
            holder.layout.setBackground(null);
            holder.title.setTextColor(0xff666669);
            if (model.sortOrder > 0) {
                holder.icon.setImageResource(model.sortOrder);
            }
        }

        // An accompaniment item whose itemId is -100 gets an animated PNG from the app assets in
        // place of the static icon set above.
        if (model.type == OnMoreItemClick.MoreItemType.ACCOMPANIMENT) {
            if (model.itemId == -100) {
                ApngImageLoader.ApngConfig apngConfig = new ApngImageLoader.ApngConfig(0, true, false);
                ApngImageLoader.getInstance().displayApng("assets://accompany_wave_2.png", holder.icon, apngConfig);
            }
        }
        return convertView;
    }
}
