package com.tencent.misc.loader;

import com.nostra13.universalimageloader.core.assist.FailReason;

/**
 * Told of each network image download: a(uri) when it succeeds, a(uri, reason) when it fails,
 * b(uri) when it is cancelled.
 */
public interface ImageOnLoadingLogListener {

    void a(String uri);

    void a(String uri, FailReason failReason);

    void b(String uri);
}
