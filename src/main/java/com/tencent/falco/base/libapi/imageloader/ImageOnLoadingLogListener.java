/*
 * Receives log hooks for an image load's start, failure with reason, and cancellation.
 */
package com.tencent.falco.base.libapi.imageloader;

public interface ImageOnLoadingLogListener {

    void logLoading(String uri);

    void logFailure(String imageUri, String reason);

    void logCancel(String imageUri);
}
