/*
 * Fetches one url asynchronously through a single OkHttpClient shared by all instances and streams
 * the body into mLocalPath, creating missing parent folders. start() builds the request and
 * enqueues it. A bad url, a network failure, a non-2xx reply or a write error each end in one
 * onDownloadFinished(false, ...) call, and a complete body ends in onDownloadFinished(true, ...).
 * onProgress fires after every chunk is written. Enqueued callbacks run on okhttp's worker thread,
 * not on the caller's.
 */
package com.tencent.litelive.module.ApkDownload;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Downloads one url to a local file over okhttp, telling the listener the progress and the end.
 */
public class FileDownloader {

    public interface DownloaderListener {
        void onProgress(long soFar, long total);

        void onDownloadFinished(boolean bSucceeded, int code, String msg);
    }

    /**
     * One client serves every download, so all downloads share its connection pool and threads.
     */
    private static final OkHttpClient sClient = new OkHttpClient();

    private final String mUrl;
    private final String mLocalPath;
    private final DownloaderListener mListener;

    public FileDownloader(Context context, String url, String localPath, DownloaderListener listener) {
        mUrl = url;
        mLocalPath = localPath;
        mListener = listener;
    }

    public void start() {
        Request request;
        try {
            request = new Request.Builder().url(mUrl).build();
        } catch (IllegalArgumentException e) {
            // A url okhttp can't parse fails at once, on the caller's thread, with code -1.
            mListener.onDownloadFinished(false, -1, e.getMessage());
            return;
        }
        sClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mListener.onDownloadFinished(false, -1, e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    if (!response.isSuccessful()) {
                        mListener.onDownloadFinished(false, response.code(), response.message());
                        return;
                    }
                    save(response.body());
                    mListener.onDownloadFinished(true, response.code(), "");
                } catch (IOException e) {
                    // Removes the partly written file so a half download is not left at the path.
                    new File(mLocalPath).delete();
                    mListener.onDownloadFinished(false, response.code(), e.getMessage());
                } finally {
                    // Closing in finally releases the connection however the body was handled.
                    response.close();
                }
            }
        });
    }

    private void save(ResponseBody body) throws IOException {
        File file = new File(mLocalPath);
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        // contentLength() is -1 when the server sends no length, so total can be -1 in onProgress.
        long total = body.contentLength();
        long soFar = 0;
        byte[] buf = new byte[8192];
        try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
            int n;
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
                soFar += n;
                mListener.onProgress(soFar, total);
            }
        }
    }
}
