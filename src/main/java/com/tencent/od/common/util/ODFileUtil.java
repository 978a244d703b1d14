package com.tencent.od.common.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Environment;

import com.tencent.base.Global;

import java.io.File;

/** Where the photo screens put the camera's picture and the cropped picture. */
public class ODFileUtil {

    static File photoDir() {
        Context context = Global.getContext();
        File base = context.getExternalCacheDir() != null ? context.getExternalCacheDir() : context.getCacheDir();
        File dir = new File(base, "photo");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    public static String getCameraPhotoPath() {
        return new File(photoDir(), "camera_photo.jpg").getPath();
    }

    public static String getCropPhotoPath() {
        return new File(photoDir(), "crop_photo.jpg").getPath();
    }

    /** A camera to take the picture with and mounted storage to keep it. */
    public static boolean isCameraAvailable() {
        PackageManager pm = Global.getContext().getPackageManager();
        return pm.hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY)
                && Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }
}
