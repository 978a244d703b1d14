package com.tencent.misc.loader;

import android.content.Context;

import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.tencent.component.core.log.LogUtil;

import java.io.IOException;
import java.io.InputStream;

/**
 * Logs each network image URL under the "FreeFlow" tag, then downloads exactly as the base class
 * does.
 */
public class BaseImageExDownLoader extends BaseImageDownloader {

    public BaseImageExDownLoader(Context context) {
        super(context);
    }

    @Override
    protected InputStream getStreamFromNetwork(String imageUri, Object extra) throws IOException {
        LogUtil.info("FreeFlow", "image url:" + imageUri);
        return super.getStreamFromNetwork(imageUri, extra);
    }
}
