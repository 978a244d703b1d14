/*
 * Queries the external images table for the albums or for one album's photos. Both queries sort by
 * modification date, newest first, and take their selection and arguments from the same
 * MediaFileFilter, so a filter that drops gifs drops them from album counts and photo lists alike.
 * A null cursor gives an empty list, and each cursor is closed even if reading throws.
 */
package com.tencent.ilivesdk.photocomponent.album;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * Reads the device's albums and their photos from the media store, newest first, through a
 * filter.
 */
public class AlbumListHelper {
    public Context context;
    public MediaFileFilter filter;

    public AlbumListHelper(Context context, MediaFileFilter filter) {
        this.context = context;
        this.filter = filter;
    }

    /**
     * One entry per album (bucket), in the order of its newest photo, with its photo count and
     * that newest photo as cover. At most maxAlbums albums.
     */
    public List<AlbumInfo> queryAlbums(int maxAlbums) {
        LinkedHashMap<String, AlbumInfo> albums = new LinkedHashMap<>();
        Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.BUCKET_ID, MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
                        MediaStore.Images.Media.DATA},
                filter.selection(null), filter.selectionArgs(null), MediaStore.Images.Media.DATE_MODIFIED + " DESC");
        if (cursor != null) {
            try {
                // Rows arrive newest first, so the first row of each bucket supplies its name and
                // cover, and the map's insertion order becomes the order of each album's newest
                // photo.
                while (cursor.moveToNext()) {
                    String bucketId = cursor.getString(0);
                    AlbumInfo album = albums.get(bucketId);
                    if (album == null) {
                        // Once maxAlbums albums exist, rows of new buckets are skipped while the
                        // albums already found keep counting; maxAlbums 0 gives an empty list.
                        if (albums.size() >= maxAlbums) {
                            continue;
                        }
                        album = new AlbumInfo();
                        album.id = bucketId;
                        album.name = cursor.getString(1);
                        album.coverPath = cursor.getString(2);
                        albums.put(bucketId, album);
                    }
                    album.photoCount++;
                }
            } finally {
                cursor.close();
            }
        }
        return new ArrayList<>(albums.values());
    }

    /**
     * The file paths of one album's photos, newest first.
     */
    public List<String> queryPhotos(String albumId) {
        List<String> paths = new ArrayList<>();
        // A null albumId makes the filter select no bucket, so every matching photo is returned.
        Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, filter.selection(albumId), filter.selectionArgs(albumId),
                MediaStore.Images.Media.DATE_MODIFIED + " DESC");
        if (cursor != null) {
            try {
                while (cursor.moveToNext()) {
                    paths.add(cursor.getString(0));
                }
            } finally {
                cursor.close();
            }
        }
        return paths;
    }
}
