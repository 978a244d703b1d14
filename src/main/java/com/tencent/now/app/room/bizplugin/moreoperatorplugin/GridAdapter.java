/*
 * Backs the "more" grid with one cell per ItemModel, each showing its text and icon. Cells are
 * inflated from anchor_more_item_layout and recycled, with a ViewHolder kept in the view tag so
 * the child lookups happen once per inflated cell.
 */
package com.tencent.now.app.room.bizplugin.moreoperatorplugin;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.now.R;

import java.util.List;

public class GridAdapter
  extends BaseAdapter
{
  private Context context;
  private LayoutInflater inflater;
  private List<ItemModel> items;
  
  public GridAdapter(Context context, List<ItemModel> items)
  {
    this.context = context;
    this.inflater = LayoutInflater.from(this.context);
    this.items = items;
  }
  
  @Override
  public int getCount()
  {
    // A null list reports zero cells, so the grid stays empty instead of failing.
    if (this.items != null) {
      return this.items.size();
    }
    return 0;
  }
  
  @Override
  public Object getItem(int position)
  {
    if (this.items != null) {
      return this.items.get(position);
    }
    return null;
  }
  
  @Override
  public long getItemId(int position)
  {
    // The position itself serves as the ID, so IDs are not stable if the list changes.
    return position;
  }
  
  @Override
  public View getView(int position, View convertView, ViewGroup parent)
  {
    ViewHolder holder;
    // A recycled view already carries its holder, so only new inflations pay for findViewById.
    if (convertView == null)
    {
      convertView = this.inflater.inflate(R.layout.anchor_more_item_layout, parent, false);
      holder = new ViewHolder();
      holder.textView = ((TextView)convertView.findViewById(R.id.anchor_more_item_text));
      holder.imageView = ((ImageView)convertView.findViewById(R.id.anchor_more_item_image));
      convertView.setTag(holder);
    }
    else
    {
      holder = (ViewHolder)convertView.getTag();
    }
    ItemModel item = this.items.get(position);
    holder.textView.setText(item.text);
    holder.imageView.setImageResource(item.iconResId);
    return convertView;
  }
  
  /**
   * Caches the two child views of one cell between binds.
   */
  private final class ViewHolder
  {
    ImageView imageView;
    TextView textView;
  }
}
