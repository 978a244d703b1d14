package com.tencent.tencentlive.uicomponents.coverphototool.covercrop;

import android.graphics.Bitmap;
import android.os.AsyncTask;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Writes a cropped cover to a JPEG file off the main thread, then tells the callback on it.
 */
public class StoreFileTask extends AsyncTask<Void, Void, String> {
    public static final int QUALITY = 90;

    public Bitmap bitmap;
    public String filePath;
    public OnStorePhotoCallback callback;
    public String errorInfo;

    public StoreFileTask(Bitmap bitmap, String filePath) {
        this.bitmap = bitmap;
        this.filePath = filePath;
    }

    public void store(OnStorePhotoCallback callback) {
        this.callback = callback;
        execute();
    }

    @Override
    public String doInBackground(Void... params) {
        if (bitmap == null) {
            errorInfo = "图片为空";
            return null;
        }
        File file = new File(filePath);
        File dir = file.getParentFile();
        if (dir != null && !dir.exists() && !dir.mkdirs()) {
            errorInfo = "保存失败";
            return null;
        }
        FileOutputStream stream = null;
        try {
            stream = new FileOutputStream(file);
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, QUALITY, stream)) {
                errorInfo = "保存失败";
                return null;
            }
            return filePath;
        } catch (IOException e) {
            errorInfo = "保存失败";
            return null;
        } finally {
            if (stream != null) {
                try {
                    stream.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    @Override
    public void onPostExecute(String result) {
        if (callback == null) {
            return;
        }
        if (result == null) {
            callback.onFail(errorInfo);
        } else {
            callback.onSuccess(result);
        }
    }

    public interface OnStorePhotoCallback {
        void onSuccess(String filePath);

        void onFail(String err);
    }
}
