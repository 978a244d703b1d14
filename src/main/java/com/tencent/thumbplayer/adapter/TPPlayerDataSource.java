/*
 * Holds one playback source: a URL string, a file descriptor, a media asset or a URL data source,
 * plus a header map. Each source setter records a sourceType code from 0 to 3 and clears only some
 * of the other fields, and hasSource reports whether any of the four is present.
 */
package com.tencent.thumbplayer.adapter;

import android.os.ParcelFileDescriptor;
import android.text.TextUtils;

import com.tencent.thumbplayer.adapter.player.TPUrlDataSource;
import com.tencent.thumbplayer.api.composition.ITPMediaAsset;

import java.util.HashMap;
import java.util.Map;

public class TPPlayerDataSource {
    public ParcelFileDescriptor fileDescriptor;
    public String sourceUrl;
    public ITPMediaAsset mediaAsset = null;
    /**
     * Created once and never reassigned; the setters clear and refill it, so getHeaders returns
     * this live map.
     */
    public Map<String, String> headers = new HashMap<>();
    public int sourceType;
    public TPUrlDataSource urlDataSource = null;

    /**
     * An empty URL string counts as absent. Setters leave some earlier sources in place, so one of
     * those can still make this true.
     */
    public boolean hasSource() {
        return !TextUtils.isEmpty(this.sourceUrl) || this.fileDescriptor != null || this.mediaAsset != null || this.urlDataSource != null;
    }

    public int getSourceType() {
        return this.sourceType;
    }

    public String getSourceUrl() {
        return this.sourceUrl;
    }

    public ParcelFileDescriptor getFileDescriptor() {
        return this.fileDescriptor;
    }

    public Map<String, String> getHeaders() {
        return this.headers;
    }

    public ITPMediaAsset getMediaAsset() {
        return this.mediaAsset;
    }

    public TPUrlDataSource getUrlDataSource() {
        return this.urlDataSource;
    }

    /**
     * Keeps headers, mediaAsset and urlDataSource and drops only the descriptor. Example:
     * setMediaAsset(x) then setSourceUrl(u) gives sourceType 0 with mediaAsset still x.
     */
    public void setSourceUrl(String sourceUrl) {
        this.sourceUrl = sourceUrl;
        this.sourceType = 0;
        this.fileDescriptor = null;
    }

    /**
     * Clears the URL and headers but leaves mediaAsset and urlDataSource as they were.
     */
    public void setFileDescriptor(ParcelFileDescriptor fileDescriptor) {
        this.sourceUrl = null;
        this.sourceType = 1;
        this.headers.clear();
        this.fileDescriptor = fileDescriptor;
    }

    /**
     * Copies the entries into the owned map instead of keeping the caller's map; null yields an
     * empty header set.
     */
    public void setHeaders(Map<String, String> headers) {
        this.headers.clear();
        if (headers == null) {
            headers = new HashMap<>(0);
        }
        this.headers.putAll(headers);
    }

    public void setMediaAsset(ITPMediaAsset mediaAsset) {
        this.sourceUrl = null;
        this.sourceType = 2;
        this.headers.clear();
        this.fileDescriptor = null;
        this.mediaAsset = mediaAsset;
    }

    /**
     * Keeps headers and any media asset while clearing the URL and descriptor.
     */
    public void setUrlDataSource(TPUrlDataSource urlDataSource) {
        this.sourceUrl = null;
        this.sourceType = 3;
        this.fileDescriptor = null;
        this.urlDataSource = urlDataSource;
    }
}
