/*
 * Forwards image work to the process-wide Universal Image Loader singleton. attachContext
 * initialises it once with the library's default configuration, and every display and load call
 * then goes straight to ImageLoader.getInstance(). On each call, toLibraryOptions and
 * toLibraryListener translate the SDK's option and listener types into the library's. They copy
 * fields across and wrap the SDK's displayer, preprocessor and listener in the library's
 * interfaces. attachContext therefore has to run before the other calls, because the library
 * expects to be initialised before use.
 */
package com.tencent.falco.base.imageloader;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.LoadedFrom;
import com.nostra13.universalimageloader.core.display.BitmapDisplayer;
import com.nostra13.universalimageloader.core.imageaware.ImageAware;
import com.nostra13.universalimageloader.core.process.BitmapProcessor;
import com.tencent.falco.base.libapi.imageloader.DisplayImageOptions;
import com.tencent.falco.base.libapi.imageloader.ImageLoaderInterface;
import com.tencent.falco.base.libapi.imageloader.ImageLoadingListener;

import java.io.File;

/**
 * The SDK's image loader, handing the work on to Universal Image Loader: the SDK's display options
 * and listeners are turned into that library's.
 */
public class ImageLoaderComponent implements ImageLoaderInterface {

    @Override
    public void attachContext(Context c) {
        // The singleton is shared by the whole process, so a configuration set earlier elsewhere
        // is kept, and repeat calls do nothing.
        if (!ImageLoader.getInstance().isInited()) {
            // Passing the application context rather than c keeps the library's configuration from
            // holding on to an Activity.
            ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(c.getApplicationContext()));
        }
    }

    @Override
    public void onDestroy() {
    }

    @Override
    public void displayImage(String url, ImageView imageview, DisplayImageOptions options, ImageLoadingListener listener) {
        // Null options or a null listener pass through the converters as null.
        ImageLoader.getInstance().displayImage(url, imageview, toLibraryOptions(options), toLibraryListener(listener));
    }

    @Override
    public void displayImage(String url, ImageView imageview) {
        // Uses the library's default options, with no listener.
        ImageLoader.getInstance().displayImage(url, imageview);
    }

    @Override
    public void displayImage(String url, ImageView imageview, DisplayImageOptions options) {
        ImageLoader.getInstance().displayImage(url, imageview, toLibraryOptions(options));
    }

    @Override
    public void loadImage(String url, DisplayImageOptions options, ImageLoadingListener listener) {
        ImageLoader.getInstance().loadImage(url, toLibraryOptions(options), toLibraryListener(listener));
    }

    @Override
    public void loadImage(String url, ImageLoadingListener listener) {
        ImageLoader.getInstance().loadImage(url, toLibraryListener(listener));
    }

    /**
     * loadImageSync blocks the calling thread until the image is loaded and decoded.
     */
    @Override
    public Bitmap loadBitmap(String url) {
        return ImageLoader.getInstance().loadImageSync(url);
    }

    @Override
    public File getDiskCacheFile(String url) {
        // Only asks the library's disk cache about the url; this method loads nothing itself.
        return ImageLoader.getInstance().getDiskCache().get(url);
    }

    /**
     * Null stays null, so the library uses its default options.
     */
    public static com.nostra13.universalimageloader.core.DisplayImageOptions toLibraryOptions(final DisplayImageOptions options) {
        if (options == null) {
            return null;
        }
        // The four boolean flags are copied across unchanged.
        com.nostra13.universalimageloader.core.DisplayImageOptions.Builder builder =
                new com.nostra13.universalimageloader.core.DisplayImageOptions.Builder()
                        .cacheInMemory(options.cacheInMemory)
                        .cacheOnDisk(options.cacheOnDisk)
                        .resetViewBeforeLoading(options.resetViewBeforeLoading)
                        .considerExifParams(options.considerExifParams);
        // A nonzero resource id wins over the drawable; with id 0 the drawable is passed, even if
        // it is null. For example, id 0 with drawable d sends d.
        if (options.imageOnLoadingResId != 0) {
            builder.showImageOnLoading(options.imageOnLoadingResId);
        } else {
            builder.showImageOnLoading(options.imageOnLoadingDrawable);
        }
        // The empty-uri image and the failure image below follow the same precedence.
        if (options.imageEmptyResId != 0) {
            builder.showImageForEmptyUri(options.imageEmptyResId);
        } else {
            builder.showImageForEmptyUri(options.imageEmptyDrawable);
        }
        if (options.imageOnFailResId != 0) {
            builder.showImageOnFail(options.imageOnFailResId);
        } else {
            builder.showImageOnFail(options.imageOnFailDrawable);
        }
        // The library's default decoding options are replaced only when the SDK set its own.
        if (options.decodingOptions != null) {
            builder.decodingOptions(options.decodingOptions);
        }
        if (options.displayer != null) {
            // Adapts the library's displayer to the SDK's displayer, which only knows ImageViews.
            builder.displayer(new BitmapDisplayer() {
                @Override
                public void display(Bitmap bitmap, ImageAware imageAware, LoadedFrom loadedFrom) {
                    View view = imageAware.getWrappedView();
                    // When the wrapped view is not an ImageView, or is missing, the bitmap is set
                    // through the ImageAware directly and the SDK displayer is skipped.
                    if (view instanceof ImageView) {
                        options.displayer.display((ImageView) view, bitmap);
                    } else {
                        imageAware.setImageBitmap(bitmap);
                    }
                }
            });
        }
        if (options.preProcessor != null) {
            builder.preProcessor(new BitmapProcessor() {
                @Override
                public Bitmap process(Bitmap bitmap) {
                    // Whatever bitmap the SDK preprocessor returns takes the place of the decoded
                    // one.
                    return options.preProcessor.process(bitmap);
                }
            });
        }
        return builder.build();
    }

    /**
     * Null stays null; a failure's reason reaches the SDK's listener as its type's name.
     */
    public static com.nostra13.universalimageloader.core.listener.ImageLoadingListener toLibraryListener(final ImageLoadingListener listener) {
        if (listener == null) {
            return null;
        }
        // Every callback is forwarded with its arguments unchanged, except the failure reason.
        return new com.nostra13.universalimageloader.core.listener.ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String imageUri, View view) {
                listener.onLoadingStarted(imageUri, view);
            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                // A FailReason of type IO_ERROR, for example, reaches the SDK listener as the
                // string "IO_ERROR".
                listener.onLoadingFailed(imageUri, view, failReason == null ? null : String.valueOf(failReason.getType()));
            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                listener.onLoadingComplete(imageUri, view, loadedImage);
            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {
                listener.onLoadingCancelled(imageUri, view);
            }
        };
    }
}
