// Stand-in for com.github.sahasbhop.apngview.ApngImageLoader, an Universal-Image-Loader for APNG
// files. It hands on to Universal-Image-Loader, which decodes an APNG's default image (an APNG is a
// valid PNG); the animation frames are not played.
package com.github.sahasbhop.apngview;

import android.content.Context;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

public class ApngImageLoader extends ImageLoader {
    private static volatile ApngImageLoader instance;

    protected ApngImageLoader() {
    }

    public static ApngImageLoader getInstance() {
        if (instance == null) {
            synchronized (ApngImageLoader.class) {
                if (instance == null) {
                    instance = new ApngImageLoader();
                }
            }
        }
        return instance;
    }

    public synchronized void init(Context context) {
        if (!isInited()) {
            init(ImageLoaderConfiguration.createDefault(context.getApplicationContext()));
        }
    }

    public synchronized void init(Context context, ImageLoaderConfiguration generalConfiguration,
                                  ImageLoaderConfiguration apngConfiguration) {
        if (!ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().init(generalConfiguration);
        }
        if (!isInited()) {
            init(apngConfiguration);
        }
    }

    /**
     * The config is ignored here, unlike the library, which applies its play count, autoplay and
     * last-frame settings to the animation.
     */
    public void displayApng(String uri, ImageView imageView, ApngConfig config) {
        displayImage(uri, imageView);
    }

    public void displayImage(String uri, ImageView imageView, ApngConfig config) {
        displayImage(uri, imageView);
    }

    public static class ApngConfig {
        /**
         * Keeps none of its arguments.
         */
        public ApngConfig(int numPlays, boolean autoPlay, boolean showLastFrameOnStop) {
        }
    }
}
