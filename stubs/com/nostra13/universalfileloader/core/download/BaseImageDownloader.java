// Stand-in for the downloader of the file loader fork of Universal Image Loader
// (com.nostra13.universalfileloader.core.download.BaseImageDownloader): hands on to the served
// Universal Image Loader's BaseImageDownloader, which fetches http(s), file, content, assets and
// drawable URIs alike.
package com.nostra13.universalfileloader.core.download;

import android.content.Context;

public class BaseImageDownloader extends com.nostra13.universalimageloader.core.download.BaseImageDownloader {

    public BaseImageDownloader(Context context) {
        super(context);
    }

    public BaseImageDownloader(Context context, int connectTimeout, int readTimeout) {
        super(context, connectTimeout, readTimeout);
    }
}
