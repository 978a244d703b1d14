/*
 * Shows a picture feed's images in a three-column grid. setData copies each picture's UTF-8 url
 * into urls and notifies the adapter. The adapter then builds one center-cropped ImageView per url
 * and hands the loading to Universal Image Loader.
 */
package com.tencent.now.app.mainpage.widget.homepage;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.tencent.ilive_feeds.ilive_feeds_read;

import java.util.ArrayList;
import java.util.List;

/** The pictures of a picture feed, three a row; the owner listens to taps on gridView. */
public class FollowPicGridView extends FrameLayout {
    public final GridView gridView;
    private final List<String> urls = new ArrayList<>();
    private final BaseAdapter adapter = new BaseAdapter() {
        @Override
        public int getCount() {
            return urls.size();
        }

        @Override
        public Object getItem(int position) {
            return urls.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses a recycled ImageView when the grid passes one in, so scrolling does not
            // create a new view for each picture.
            ImageView imageView = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(parent.getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // Each cell is as tall as a third of the grid's width to match the three columns: a
            // grid 300 px wide gives cells 100 px tall.
            imageView.setLayoutParams(new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, parent.getWidth() / 3));
            ImageLoader.getInstance().displayImage(urls.get(position), imageView);
            return imageView;
        }
    };

    public FollowPicGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        gridView = new GridView(context);
        gridView.setNumColumns(3);
        gridView.setAdapter(adapter);
        addView(gridView);
    }

    public void setData(ilive_feeds_read.PicInfo picInfo) {
        // Clearing first means a rebound view shows only the new feed's pictures, not the old ones
        // with the new appended.
        urls.clear();
        for (ilive_feeds_read.PicItem item : picInfo.infos.get()) {
            urls.add(item.url.get().toStringUtf8());
        }
        // Without this the grid keeps its old count and cells after the urls change.
        adapter.notifyDataSetChanged();
    }
}
