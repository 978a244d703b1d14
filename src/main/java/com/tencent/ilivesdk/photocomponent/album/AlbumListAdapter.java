/*
 * Supplies the album list's rows from albumList. Each row is a horizontal layout built once and
 * then reused: a square cover image followed by a title that takes the rest of the width.
 */
package com.tencent.ilivesdk.photocomponent.album;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.ilivesdk.photocomponent.PhotoComponentManager;

import java.util.ArrayList;
import java.util.List;

/**
 * The rows of the album list: each album's cover, name and photo count.
 */
public class AlbumListAdapter extends BaseAdapter {
    public Context context;
    public List<AlbumInfo> albumList = new ArrayList<>();

    public AlbumListAdapter(Context context) {
        this.context = context;
    }

    public void setAlbumList(List<AlbumInfo> list) {
        // A null list is stored as an empty one so getCount never has to check; this call does not
        // refresh the views.
        albumList = (list == null) ? new ArrayList<AlbumInfo>() : list;
    }

    @Override
    public int getCount() {
        return albumList.size();
    }

    /**
     * Null for a position outside the list.
     */
    @Override
    public AlbumInfo getItem(int position) {
        return (position >= 0 && position < albumList.size()) ? albumList.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LinearLayout row = (LinearLayout) convertView;
        if (row == null) {
            // 72 density-independent pixels: at a density of 2.0 the cover is 144 px square and
            // the title gets 36 px of left padding.
            int size = (int) (72 * context.getResources().getDisplayMetrics().density);
            row = new LinearLayout(context);
            row.setOrientation(LinearLayout.HORIZONTAL);
            row.setGravity(Gravity.CENTER_VERTICAL);
            ImageView cover = new ImageView(context);
            cover.setScaleType(ImageView.ScaleType.CENTER_CROP);
            row.addView(cover, new LinearLayout.LayoutParams(size, size));
            TextView title = new TextView(context);
            title.setPadding(size / 4, 0, 0, 0);
            // Weight 1 with zero width lets the title fill the space after the cover.
            row.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
        AlbumInfo album = getItem(position);
        // Children are found by index, so the cover must stay the first view added above and the
        // title the second.
        ImageView cover = (ImageView) row.getChildAt(0);
        TextView title = (TextView) row.getChildAt(1);
        title.setText(album.name + " (" + album.photoCount + ")");
        // The cover is requested only when the album has a path and an image adapter is set on the
        // component manager.
        if (album.coverPath != null && PhotoComponentManager.getInstance().adapter != null) {
            PhotoComponentManager.getInstance().getImageLoader().displayImage("file://" + album.coverPath, cover);
        }
        return row;
    }
}
