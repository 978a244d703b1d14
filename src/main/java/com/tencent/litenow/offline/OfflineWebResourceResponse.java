/*
 * Pairs a MIME type with an InputStream of content, both passed in through the constructor.
 */
package com.tencent.litenow.offline;

import java.io.InputStream;

public class OfflineWebResourceResponse {
    public String mimeType;
    public InputStream inputStream;

    public OfflineWebResourceResponse(String mimeType, InputStream inputStream) {
        this.mimeType = mimeType;
        this.inputStream = inputStream;
    }
}
