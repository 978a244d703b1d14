/*
 * Declares an image service that shows a URL's image in an ImageView or loads it without a view,
 * optionally with DisplayImageOptions and an ImageLoadingListener, plus a bitmap fetch and
 * disk-cache file lookup.
 */
package com.tencent.falco.base.libapi.imageloader;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.tencent.falco.base.libapi.ServiceBaseInterface;

import java.io.File;

public interface ImageLoaderInterface extends ServiceBaseInterface {

    void displayImage(String url, ImageView imageview, DisplayImageOptions options, ImageLoadingListener listener);

    void displayImage(String url, ImageView imageview);

    void displayImage(String url, ImageView imageview, DisplayImageOptions options);

    void loadImage(String url, DisplayImageOptions options, ImageLoadingListener listener);

    void loadImage(String url, ImageLoadingListener listener);

    public Bitmap loadBitmap(String url);

    File getDiskCacheFile(String url);
}
