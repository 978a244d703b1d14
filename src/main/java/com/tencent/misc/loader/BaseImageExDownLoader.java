package com.tencent.misc.loader;

import android.content.Context;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.tencent.component.core.log.LogUtil;

import java.io.IOException;
import java.io.InputStream;

/**
 * Logs each network image URL under the "FreeFlow" tag, then downloads as the base class does,
 * telling the log listener set by setLogListener whether the download succeeded.
 */
public class BaseImageExDownLoader extends BaseImageDownloader {

    private static volatile ImageOnLoadingLogListener sLogListener;

    public static void setLogListener(ImageOnLoadingLogListener listener) {
        sLogListener = listener;
    }

    public BaseImageExDownLoader(Context context) {
        super(context);
    }

    @Override
    protected InputStream getStreamFromNetwork(String imageUri, Object extra) throws IOException {
        LogUtil.info("FreeFlow", "image url:" + imageUri);
        ImageOnLoadingLogListener listener = sLogListener;
        try {
            InputStream in = super.getStreamFromNetwork(imageUri, extra);
            if (listener != null) {
                listener.logSuccess(imageUri);
            }
            return in;
        } catch (IOException e) {
            if (listener != null) {
                listener.logFailure(imageUri, new FailReason(FailReason.FailType.IO_ERROR, e));
            }
            throw e;
        }
    }
}
