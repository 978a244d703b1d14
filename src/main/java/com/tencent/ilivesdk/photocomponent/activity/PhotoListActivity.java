/*
 * Shows one album's photos in a four-column grid and returns the paths the user picks. The album
 * id, name and selection limit come from the starting intent. The paths load off the main thread,
 * and the grid adapter reads photoPaths whenever the grid redraws. Each tap toggles a path in
 * selectedPaths, and once the limit is reached the selection is returned as the result and the
 * screen finishes.
 */
package com.tencent.ilivesdk.photocomponent.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.tencent.ilive.actionbar.CommonTitleActivity;
import com.tencent.ilivesdk.photocomponent.PhotoComponentManager;
import com.tencent.ilivesdk.photocomponent.album.AlbumListHelper;
import com.tencent.ilivesdk.photocomponent.album.MediaFileFilter;

import java.util.ArrayList;
import java.util.List;

/**
 * The photos of the album picked in AlbumListActivity (ALBUM_ID, ALBUM_NAME), newest first. Tapping
 * photos selects them up to MAX_SELECT_PHOTO (1 by default); when that many are picked the screen
 * ends with RESULT_OK and their paths in "PhotoConst.PHOTO_PATHS".
 */
public class PhotoListActivity extends CommonTitleActivity {
    public List<String> photoPaths = new ArrayList<>();
    public ArrayList<String> selectedPaths = new ArrayList<>();
    public int maxSelect = 1;
    public GridView photoGrid;
    public PhotoGridAdapter gridAdapter = new PhotoGridAdapter();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing, zero or negative limit becomes 1, so a single tap ends the screen.
        maxSelect = Math.max(1, getIntent().getIntExtra("MAX_SELECT_PHOTO", 1));
        photoGrid = new GridView(this);
        photoGrid.setNumColumns(4);
        photoGrid.setAdapter(gridAdapter);
        photoGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Until the load finishes photoPaths is empty, so the grid has no cells to tap.
                onPhotoPicked(photoPaths.get(position));
            }
        });
        setContentView(photoGrid);
        setTitleText(getIntent().getStringExtra("ALBUM_NAME"));
        final String albumId = getIntent().getStringExtra("ALBUM_ID");
        new AsyncTask<Object, Object, List<String>>() {
            @Override
            public List<String> doInBackground(Object... params) {
                // Ordinal 1 is STILL_IMAGES, so animated gifs are left out; the query runs on a
                // background thread because it reads the media store.
                return new AlbumListHelper(PhotoListActivity.this, MediaFileFilter.filterOfOrdinal(1)).queryPhotos(albumId);
            }

            @Override
            public void onPostExecute(List<String> paths) {
                // This runs on the main thread, so replacing the list and notifying the adapter
                // here does not race with the grid reading it.
                photoPaths = paths;
                gridAdapter.notifyDataSetChanged();
            }
        }.execute();
    }

    /**
     * A second tap on a picked photo drops it again.
     */
    public final void onPhotoPicked(String path) {
        // remove returns false when the path was not picked yet, so one call both detects a second
        // tap and undoes the pick.
        if (!selectedPaths.remove(path)) {
            selectedPaths.add(path);
        }
        // Only an addition can reach the limit: with maxSelect 3, picking A and B and then tapping
        // A again leaves 1 path, and the screen stays open.
        if (selectedPaths.size() >= maxSelect) {
            Intent data = new Intent();
            data.putStringArrayListExtra("PhotoConst.PHOTO_PATHS", selectedPaths);
            setResult(RESULT_OK, data);
            finish();
        }
    }

    public class PhotoGridAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return photoPaths.size();
        }

        @Override
        public String getItem(int position) {
            return photoPaths.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ImageView image = (ImageView) convertView;
            if (image == null) {
                // A quarter of the screen width matches the four columns and gives roughly square
                // cells.
                int size = getResources().getDisplayMetrics().widthPixels / 4;
                image = new ImageView(PhotoListActivity.this);
                image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                image.setLayoutParams(new GridView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, size));
            }
            // Images load only when an adapter is set on the component manager, and the path is
            // turned into a file URI for the image loader.
            if (PhotoComponentManager.getInstance().adapter != null) {
                PhotoComponentManager.getInstance().getImageLoader().displayImage("file://" + getItem(position), image);
            }
            return image;
        }
    }
}
