package com.tencent.now.app.userinfomation.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.tencent.now.app.userinfomation.logic.SyncQQUserInfoMgr;
import com.tencent.now.app.userinfomation.logic.SyncQQUserInfoMgr.HeadPicInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of the heads to choose from, four to a row. A tap chooses that head (the sync
 * manager keeps the choice) and the chosen one is shown selected. Cells past the page's heads
 * stay empty, so every page has the same grid.
 */
public class SyncProfilePicGridView extends GridView {
  private final List<HeadPicInfo> headInfoList = new ArrayList<>();
  private int picCount;
  private final BaseAdapter adapter = new BaseAdapter() {
    @Override
    public int getCount() {
      return Math.max(picCount, headInfoList.size());
    }

    @Override
    public Object getItem(int position) {
      return position < headInfoList.size() ? headInfoList.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
      return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
      ImageView cell = (ImageView) convertView;
      if (cell == null) {
        cell = new ImageView(getContext());
        cell.setScaleType(ImageView.ScaleType.CENTER_CROP);
      }
      // Square cells, as wide as the column.
      cell.setLayoutParams(new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, getColumnWidth()));
      HeadPicInfo info = (HeadPicInfo) getItem(position);
      if (info == null) {
        cell.setImageDrawable(null);
        cell.setSelected(false);
      } else {
        ImageLoader.getInstance().displayImage(info.url, cell);
        cell.setSelected(info.equals(SyncQQUserInfoMgr.getInstance().getSelectedHeadPicInfo()));
      }
      cell.setAlpha(cell.isSelected() ? 1f : 0.6f);
      return cell;
    }
  };

  public SyncProfilePicGridView(Context context) {
    super(context);
    setNumColumns(4);
    setAdapter(adapter);
    setOnItemClickListener(new OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        HeadPicInfo info = (HeadPicInfo) adapter.getItem(position);
        if (info != null) {
          SyncQQUserInfoMgr.getInstance().setSelectedHeadPicInfo(info);
          refresh();
        }
      }
    });
  }

  public void setPicCount(int count) {
    picCount = count;
    adapter.notifyDataSetChanged();
  }

  public void setHeadInfoList(List<HeadPicInfo> list) {
    headInfoList.clear();
    headInfoList.addAll(list);
    adapter.notifyDataSetChanged();
  }

  /** Shows the chosen head again, after it was chosen on another page. */
  public void refresh() {
    adapter.notifyDataSetChanged();
  }
}
