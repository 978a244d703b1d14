package com.tencent.misc.loader;

import com.nostra13.universalimageloader.core.assist.FailReason;

/**
 * Told of each network image download: logSuccess(uri) when it succeeds, logFailure(uri, reason)
 * when it fails, logCancel(uri) when it is cancelled.
 */
public interface ImageOnLoadingLogListener {

    void logSuccess(String uri);

    void logFailure(String uri, FailReason failReason);

    void logCancel(String uri);
}
