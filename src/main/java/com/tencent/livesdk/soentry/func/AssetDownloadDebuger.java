/*
 * Implements the downloader interface by copying a file from the app's assets to the requested
 * path, driving the same listener callbacks a network download would. attachContext must be called
 * before download, because the asset manager comes from the stored context. The lifecycle and
 * adapter hooks do nothing.
 */
package com.tencent.livesdk.soentry.func;

import android.content.Context;

import com.tencent.falco.base.libapi.downloader.DownLoaderInterface;
import com.tencent.falco.base.libapi.downloader.IDownLoaderListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class AssetDownloadDebuger implements DownLoaderInterface {

    public Context context;

    @Override
    public void download(String url, String path, int i, int i1, IDownLoaderListener iDownLoaderListener) {
        //模拟从assets拷文件
        String fileName = url.substring(url.lastIndexOf("/") + 1);

        try {
            InputStream is = context.getAssets().open(fileName);
            // The value from available is used as the total size for computing progress.
            int length = is.available();
            //创建输出流
            File file = new File(path);
            FileOutputStream fos;
            // If the output file cannot be opened, the input is closed before rethrowing.
            try {
                fos = new FileOutputStream(file);
            } catch (IOException e) {
                is.close();
                throw e;
            }
            //创建字节
            byte[] buffer = new byte[2048];
            float total = 0;
            try {
                // onRetry with state 0 is sent once, before any bytes are copied.
                iDownLoaderListener.onRetry(0, url, path, 0);
                int len;
                while ((len = is.read(buffer)) != -1) {
                    fos.write(buffer, 0, len);
                    total += len;
                    // The percentage is bytes copied so far over the total, times 100, e.g. 2048
                    // of 4096 gives 50. Because total is a float, the division does not truncate
                    // to zero.
                    iDownLoaderListener.onProgress(url, length, (int) (total / length * 100), 10);
                }
                iDownLoaderListener.onSuccess(url, path);
            } finally {
                //关闭输入输出流
                is.close();
                fos.close();
            }
        } catch (IOException e) {
            // An IOException ends here after printing and is not passed on to the listener.
            e.printStackTrace();
        }
    }

    @Override
    public void attachContext(Context context) {
        this.context = context;
    }

    @Override
    public void setComponentAdapter(DownLoaderComponentAdapter downLoaderComponentAdapter) {

    }

    @Override
    public void onDestroy() {

    }

}
