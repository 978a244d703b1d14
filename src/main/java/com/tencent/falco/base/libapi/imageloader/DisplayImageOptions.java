package com.tencent.falco.base.libapi.imageloader;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;

/**
 * Every field is final and copied from a Builder when build runs. decodingOptions is the exception
 * in practice: the constructor copies the reference, so the same mutable Options object is shared
 * with the builder and returned directly by getDecodingOptions.
 */
public final class DisplayImageOptions {
    public final int imageEmptyResId;
    public final Drawable imageEmptyDrawable;
    public final int imageOnLoadingResId;
    public final Drawable imageOnLoadingDrawable;

    public final int imageOnFailResId;
    public final Drawable imageOnFailDrawable;

    public final boolean cacheInMemory;
    public final boolean cacheOnDisk;

    public final BitmapFactory.Options decodingOptions;
    public final boolean resetViewBeforeLoading;
    public final boolean considerExifParams;

    public final BitmapDisplayer displayer;
    public final OptionBitmapProcessor preProcessor;

    /**
     * A resource id of 0 means unset. A nonzero id always wins over the drawable field. When the
     * id is 0, the drawable field is returned as it is and may be null. getFailDrawable and
     * getEmptyDrawable follow the same rule.
     */
    public Drawable getLoadingDrawable(Resources resources) {
        if (imageOnLoadingResId != 0)
            return resources.getDrawable(imageOnLoadingResId);
        else
            return imageOnLoadingDrawable;
    }

    public Drawable getFailDrawable(Resources resources) {
        if (imageOnFailResId != 0)
            return resources.getDrawable(imageOnFailResId);
        else
            return imageOnFailDrawable;
    }

    public int getLoadingResId() {
        return imageOnLoadingResId;
    }

    public int getFailResId() {
        return imageOnFailResId;
    }

    public int getEmptyResId() {
        return imageEmptyResId;
    }

    public OptionBitmapProcessor getPreProcessor() {
        return preProcessor;
    }

    public boolean isCacheInMemory() {
        return cacheInMemory;
    }

    public boolean isCacheOnDisk() {
        return cacheOnDisk;
    }

    public boolean shouldResetView() {
        return resetViewBeforeLoading;
    }

    /**
     * Private, so instances come only from Builder.build. Setter calls made after a build don't
     * change options already built, because the ints, booleans and references are copied. Changes
     * to the shared decodingOptions object are the exception.
     */
    private DisplayImageOptions(Builder builder) {
        imageEmptyResId = builder.imageEmptyResId;
        imageOnLoadingResId = builder.imageOnLoadingResId;
        imageOnFailResId = builder.imageOnFailResId;
        imageEmptyDrawable = builder.imageEmptyDrawable;
        imageOnLoadingDrawable = builder.imageOnFailDrawableHolder;
        imageOnFailDrawable = builder.imageOnFailDrawable;
        cacheInMemory = builder.cacheInMemory;
        cacheOnDisk = builder.cacheOnDisk;

        decodingOptions = builder.decodingOptions;
        resetViewBeforeLoading = builder.resetViewBeforeLoading;
        considerExifParams = builder.considerExifParams;

        displayer = builder.displayer;
        preProcessor = builder.preProcessor;
    }

    /**
     * Builder for {@link DisplayImageOptions}
     */
    public static class Builder {
        /**
         * Zero is the unset value that the get*Drawable methods test for. Leaving an id at 0 makes
         * that getter fall back to the matching drawable field.
         */
        public int imageEmptyResId = 0;
        public int imageOnLoadingResId = 0;
        public int imageOnFailResId = 0;

        public Drawable imageEmptyDrawable = null;
        public Drawable imageOnFailDrawableHolder = null;
        public Drawable imageOnFailDrawable = null;

        public boolean cacheInMemory = false;
        public boolean cacheOnDisk = false;

        /**
         * One Options object per builder. setBitmapConfig changes it in place, so every instance
         * built from this builder sees config changes made later.
         */
        public BitmapFactory.Options decodingOptions = new BitmapFactory.Options();
        public boolean resetViewBeforeLoading = false;
        public boolean considerExifParams = false;

        /**
         * Both stay null unless set, so callers of getDisplayer and getPreProcessor must handle
         * null.
         */
        public BitmapDisplayer displayer;
        public OptionBitmapProcessor preProcessor;

        /**
         * Stub image will be displayed in {@link ImageView} during image loading
         *
         * @param imageRes Stub image resource
         * @return {@link Builder}
         */
        public Builder setImageLoadingResId(int imageRes) {
            imageOnLoadingResId = imageRes;
            return this;
        }

        /**
         * Incoming image will be displayed in {@link ImageView} if error occurs during requested image loading/decoding.
         *
         * @param imageRes Image resource
         * @return {@link Builder}
         */
        public Builder setImageFailResId(int imageRes) {
            imageOnFailResId = imageRes;
            return this;
        }

        /**
         * Incoming image will be displayed in {@link ImageView} if the URI is empty
         *
         * @param imageRes Image resource
         * @return {@link Builder}
         */
        public Builder setImageEmptyResId(int imageRes) {
            imageEmptyResId = imageRes;
            return this;
        }

        /**
         * Sets whether the loaded image will be cached in memory
         *
         * @param cacheInMemory true - cache image in memory; false - not cache
         * @return {@link Builder}
         */
        public Builder setCacheInMemory(boolean cacheInMemory) {
            this.cacheInMemory = cacheInMemory;
            return this;
        }

        /**
         * Sets whether the loaded image will be cached on disk
         *
         * @param cacheOnDisk true - set disk cache strategy
         * @return {@link Builder}
         */
        public Builder setCacheOnDisk(boolean cacheOnDisk) {
            this.cacheOnDisk = cacheOnDisk;
            return this;
        }

        /**
         * Sets whether {@link ImageView} will be reset before image loading
         *
         * @param resetViewBeforeLoading true - reset imageview before loading
         * @return {@link Builder}
         */
        public Builder setResetViewBeforeLoading(boolean resetViewBeforeLoading) {
            this.resetViewBeforeLoading = resetViewBeforeLoading;
            return this;
        }

        /**
         * Sets whether the image is turned as its EXIF orientation says
         *
         * @param considerExifParams true - turn the image by its EXIF orientation
         * @return {@link Builder}
         */
        public Builder setConsiderExifParams(boolean considerExifParams) {
            this.considerExifParams = considerExifParams;
            return this;
        }

        /**
         * Sets bitmap config for image decoding. {@link Config#ARGB_8888} is used by default.
         *
         * @param bitmapConfig {@link Config}
         * @return {@link Builder}
         */
        public Builder setBitmapConfig(Bitmap.Config bitmapConfig) {
            // Rejects null instead of storing it, so this setter never leaves inPreferredConfig
            // null.
            if (bitmapConfig == null)
                throw new IllegalArgumentException("bitmapConfig can't be null");
            decodingOptions.inPreferredConfig = bitmapConfig;
            return this;
        }

        /**
         * Sets custom {@link BitmapDisplayer displayer} for image loading task.
         *
         * @param displayer
         * @return {@link Builder}
         */
        public Builder setDisplayer(BitmapDisplayer displayer) {
            this.displayer = displayer;
            return this;
        }

        /**
         * Sets custom {@link OptionBitmapProcessor bitmap processor} to process image to compress, resize
         *
         * @param processor
         * @return {@link Builder}
         */
        public Builder setPreProcessor(OptionBitmapProcessor processor) {
            this.preProcessor = processor;
            return this;
        }

        /**
         * Builds {@link DisplayImageOptions} from the options set on this builder
         *
         * @return {@link DisplayImageOptions}
         */
        public DisplayImageOptions build() {
            // Can be called more than once; each call returns a new instance holding the builder's
            // values at that moment.
            return new DisplayImageOptions(this);
        }
    }

    public BitmapDisplayer getDisplayer() {
        return displayer;
    }

    public BitmapFactory.Options getDecodingOptions() {
        return decodingOptions;
    }

    public Drawable getEmptyDrawable(Resources resources) {
        if (imageEmptyResId != 0)
            return resources.getDrawable(imageEmptyResId);
        else
            return imageEmptyDrawable;
    }

    /**
     * Kept as preProcessor; it takes one bitmap and returns the bitmap to use.
     */
    public interface OptionBitmapProcessor {
        public Bitmap process(Bitmap bitmap);
    }
}
