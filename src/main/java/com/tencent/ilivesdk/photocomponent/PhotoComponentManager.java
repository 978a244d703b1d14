/*
 * Holds one shared adapter through which the photo component gets a toast and an image loader from
 * its host.
 */
package com.tencent.ilivesdk.photocomponent;

import com.tencent.falco.base.libapi.imageloader.ImageLoaderInterface;
import com.tencent.falco.base.libapi.toast.ToastInterface;

/**
 * 拍照组件
 */
public class PhotoComponentManager {

    public interface PhotoComponentAdapter {
        public ToastInterface getToast();

        public ImageLoaderInterface getImageLoader();
    }

    /**
     * Created eagerly, so getInstance never returns null.
     */
    public static PhotoComponentManager instance = new PhotoComponentManager();

    public PhotoComponentAdapter adapter;

    public static PhotoComponentManager getInstance() {
        return instance;
    }

    /**
     * Dereferences adapter directly, so it throws a NullPointerException before setAdapter or
     * after clearAdapter.
     */
    public ToastInterface getToast2() {
        return adapter.getToast();
    }

    public ImageLoaderInterface getImageLoader() {
        return adapter.getImageLoader();
    }

    public void clearAdapter() {
        adapter = null;
    }

    public void setAdapter(PhotoComponentAdapter a) {
        adapter = a;
    }
}
