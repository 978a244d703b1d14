// Stand-in for the video cache library's (com.danikula:videocache fork) origin of a video: reads its bytes
// over HttpURLConnection from a given offset, optionally no more than a given count.
package com.danikula.videocache.http.source;

import com.danikula.videocache.util.ProxyCacheException;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpUrlSource {

    private final String url;
    private HttpURLConnection connection;
    private InputStream inputStream;
    private String mime;
    /** Content-Length of the last response: the bytes from the opened offset to the end. */
    public long httpContentLength = -1;
    private long totalLength = -1;

    public HttpUrlSource(String url) {
        this.url = url;
    }

    public void open(long offset) throws ProxyCacheException {
        open(offset, -1);
    }

    /**
     * Opens the source at offset; a positive maxLength asks for bytes up to that position only.
     */
    public void open(long offset, long maxLength) throws ProxyCacheException {
        try {
            // Redirects are left to HttpURLConnection, which does not follow one between http and
            // https; the library's source follows redirects itself.
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            if (maxLength > 0) {
                connection.setRequestProperty("Range", "bytes=" + offset + "-" + (maxLength - 1));
            } else if (offset > 0) {
                connection.setRequestProperty("Range", "bytes=" + offset + "-");
            }
            int code = connection.getResponseCode();
            mime = connection.getContentType();
            httpContentLength = connection.getContentLength();
            if (code == HttpURLConnection.HTTP_OK) {
                totalLength = httpContentLength;
            } else if (code == HttpURLConnection.HTTP_PARTIAL) {
                String range = connection.getHeaderField("Content-Range");
                if (range != null && range.lastIndexOf('/') >= 0) {
                    String total = range.substring(range.lastIndexOf('/') + 1).trim();
                    totalLength = "*".equals(total) ? -1 : Long.parseLong(total);
                }
            }
            inputStream = new BufferedInputStream(connection.getInputStream(), 8192);
        } catch (IOException e) {
            throw new ProxyCacheException("Error opening connection for " + url + " with offset " + offset, e);
        }
    }

    public int read(byte[] buffer) throws ProxyCacheException {
        if (inputStream == null) {
            throw new ProxyCacheException("Error reading data from " + url + ": connection is absent!");
        }
        try {
            return inputStream.read(buffer, 0, buffer.length);
        } catch (IOException e) {
            throw new ProxyCacheException("Error reading data from " + url, e);
        }
    }

    public void close() throws ProxyCacheException {
        if (connection != null) {
            connection.disconnect();
        }
    }

    /**
     * The whole length of the video, asking the origin for it when no response has told it yet.
     */
    public long length() {
        if (totalLength < 0) {
            try {
                fetchContentInfo();
            } catch (ProxyCacheException e) {
                return -1;
            }
        }
        return totalLength;
    }

    public String getMime() throws ProxyCacheException {
        if (mime == null) {
            fetchContentInfo();
        }
        return mime;
    }

    public String getUrl() {
        return url;
    }

    private void fetchContentInfo() throws ProxyCacheException {
        HttpURLConnection head = null;
        try {
            head = (HttpURLConnection) new URL(url).openConnection();
            head.setRequestMethod("HEAD");
            head.setConnectTimeout(10000);
            head.setReadTimeout(10000);
            head.getResponseCode();
            totalLength = head.getContentLength();
            mime = head.getContentType();
        } catch (IOException e) {
            throw new ProxyCacheException("Error fetching info from " + url, e);
        } finally {
            if (head != null) {
                head.disconnect();
            }
        }
    }
}
