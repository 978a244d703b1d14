/*
 * Sends one blocking HTTP POST with a byte body through Apache's DefaultHttpClient and reports to
 * a listener. A 200 response body is read fully and handed to onSuccess as a string, any exception
 * goes to onFailure, and other status codes call neither. A new client is made for each post and
 * its connection manager shut down at the end.
 */
package com.tencent.now.framework.report;

import com.tencent.component.core.log.LogUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.impl.client.DefaultHttpClient;

public class HttpChannel {

    public interface OnResponseListner {
        void onSuccess(String data);
        void onFailure(String data);
    }

    public String tag = getClass().getSimpleName();
    /**
     * Sent as the Content-type header on every post; empty until setContentType is called.
     */
    private String contentType = "";

    public HttpChannel setContentType(String type) {
        contentType = type;
        return this;
    }

    /**
     * Blocks the calling thread until the request ends and returns true in every case, so the
     * outcome reaches callers only through the listener.
     */
    public boolean post(String url, byte[] postData, final OnResponseListner listner) {
        LogUtil.verbose(tag, url);

        HttpClient httpclient = null;
        try {
            httpclient = new DefaultHttpClient();
            HttpPost httppost = new HttpPost(url);

            httppost.setEntity(new ByteArrayEntity(postData));

            httppost.setHeader("Content-type", contentType);
            HttpResponse responseHttpResponse = httpclient.execute(httppost);
            int responseCode = responseHttpResponse.getStatusLine().getStatusCode();
            // Non-200 responses are neither read nor passed to the listener.
            if (responseCode == 200) {
                readResponse(responseHttpResponse, listner);
            }

            long Content_Length = 0;
            LogUtil.info(tag, "postRequest.ResponseCode." + Content_Length);

        } catch (Exception e) {
            // Also catches IO errors while reading the body and exceptions thrown by onSuccess
            // itself, which then lead to onFailure.
            notifyError(listner, e);
        } finally {
            if (httpclient != null) {
                // Runs after success or failure, releasing the client's connections.
                httpclient.getConnectionManager().shutdown();
            }
        }

        return true;
    }

    private void notifyError(OnResponseListner listner, Exception e) {
        listner.onFailure(e.toString());
    }

    /**
     * Copies the stream in 1024-byte chunks and decodes it with the platform default charset; a
     * null content stream produces no callback at all.
     */
    private void readResponse(HttpResponse responseHttpResponse, OnResponseListner listner) throws IOException {
        InputStream input = responseHttpResponse.getEntity().getContent();
        ByteArrayOutputStream arrayoutputstream = new ByteArrayOutputStream();
        byte[] data = new byte[1024];
        int i;

        if (input != null) {
            try {
                while ((i = input.read(data)) != -1) {
                    arrayoutputstream.write(data, 0, i);
                }
            } finally {
                input.close();
            }

            listner.onSuccess(new String(arrayoutputstream.toByteArray()));
        }
    }
}
