/*
 * Fetches an image URL and decodes it on AsyncTask's background thread. onPostExecute then runs on
 * the UI thread and calls either onSuccess with the bitmap or onError with the error recorded in
 * the background.
 */
package com.tencent.falco.base.wxsdk.request;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads one image off the UI thread and hands the bitmap, or the failure, back on it.
 */
public class BitmapAsyncTask extends AsyncTask<Void, Void, Bitmap> {

    public interface OnBitmapListener {
        void onSuccess(Bitmap bitmap);

        void onError(Exception e);
    }

    public final String url;
    public final OnBitmapListener listener;
    /**
     * Written in doInBackground and read in onPostExecute. It is set on each path that returns
     * null, so onError does not get null from these paths.
     */
    public Exception error;

    public BitmapAsyncTask(String url, OnBitmapListener listener) {
        this.url = url;
        this.listener = listener;
    }

    @Override
    protected Bitmap doInBackground(Void... voids) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            // Connecting and reading each give up after 10 seconds with an IOException, which the
            // catch below turns into onError.
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            InputStream in = connection.getInputStream();
            try {
                Bitmap bitmap = BitmapFactory.decodeStream(in);
                if (bitmap == null) {
                    // decodeStream returns null for bytes it cannot decode as an image. Recording
                    // an error here keeps onError from receiving null.
                    error = new IOException("not an image: " + url);
                }
                return bitmap;
            } finally {
                in.close();
                connection.disconnect();
            }
        } catch (IOException e) {
            error = e;
            return null;
        }
    }

    @Override
    protected void onPostExecute(Bitmap bitmap) {
        if (bitmap != null) {
            listener.onSuccess(bitmap);
        } else {
            listener.onError(error);
        }
    }
}
