/*
 * Image downloader that behaves like the library's BaseImageDownloader, except that each network
 * fetch first logs its URI under the FreeFlow tag.
 */
package com.tencent.misc.loader;

import android.content.Context;

import com.nostra13.universalfileloader.core.download.BaseImageDownloader;
import com.tencent.component.core.log.LogUtil;

import java.io.IOException;
import java.io.InputStream;

public class FileLoaderExDownLoader extends BaseImageDownloader {

    public FileLoaderExDownLoader(Context context) {
        super(context);
    }

    public FileLoaderExDownLoader(Context context, int connectTimeout, int readTimeout) {
        super(context, connectTimeout, readTimeout);
    }

    @Override
    protected InputStream getStreamFromNetwork(String imageUri, Object extra) throws IOException {
        // The URI is logged before delegating, so URIs whose fetch then throws an IOException
        // still appear in the log.
        LogUtil.info("FreeFlow", "shortVideo url:" + imageUri);
        return super.getStreamFromNetwork(imageUri, extra);
    }
}
