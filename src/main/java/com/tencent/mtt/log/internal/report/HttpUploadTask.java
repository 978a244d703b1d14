/*
 * POSTs a file's raw bytes and sends each entry of the parameter map as a request header. It turns
 * the outcome into a state byte and a "rspCode=<code>&rspMsg=<text>" string. run calls doUpload on
 * the worker thread, then gives the callback the state as the result code and the string as the
 * message. ResponseParser can split that string back into code and message.
 */
package com.tencent.mtt.log.internal.report;

import com.tencent.mtt.log.internal.logging.Logger;
import com.tencent.mtt.log.internal.task.BaseTask;
import com.tencent.mtt.log.internal.task.TaskCallback;
import com.tencent.mtt.log.util.Preconditions;

import java.io.BufferedInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

/**
 * 上传文件的任务类
 */

public class HttpUploadTask extends BaseTask {
    public final String url;
    public final File file;
    public final Map params;
    public final TaskCallback callback;

    /**
     * Read only at the end of doUpload; when it is set, state 5 replaces whatever outcome the
     * upload had.
     */
    public volatile boolean cancelled = false;
    public volatile HttpURLConnection connection;

    /**
     * @param someUrl
     * @param someFile
     * @param someParams 包含和上传文件相关的信息
     * @param someCallback
     */
    public HttpUploadTask(String someUrl, File someFile, Map someParams, TaskCallback someCallback) {
        url = someUrl;
        file = someFile;
        Preconditions.checkNotNull(someParams);
        params = someParams;
        callback = someCallback;
    }

    public final String doUpload() {
        Logger.debug("LOGSDK_HttpUploadTask", "doUpload, url:"  + url +
                ", mFile: " + file);

        String result = "";
        state = 1;

        DataOutputStream dos = null;
        int responseCode = 0; // 肯定不能返回200
        connection = null;
        InputStream responseStream = null;
        BufferedInputStream stream = null;

        try {
            URL urlObj = new URL(url);
            connection = (HttpURLConnection) urlObj.openConnection();
            // Headers and timeouts must be set before getOutputStream or getResponseCode connects.
            // A parameter value that is not a String throws ClassCastException here, which ends in
            // the catch with state 3.
            applyHeaders(connection);

            // set request method
            connection.setRequestMethod("POST");

            // A null or missing file sends the POST with no body; the reply is still read and
            // judged.
            if (file != null && file.exists()) {
                Logger.debug("LOGSDK_HttpUploadTask", "upload file size: " + file.length());
                dos = new DataOutputStream(connection.getOutputStream());
                stream = new BufferedInputStream(new FileInputStream(file));
                byte[] chunk = new byte[8192];
                // Copies in 8192-byte chunks, and only readLen bytes are written, so a shorter
                // last chunk is handled.
                for (int readLen; (readLen = stream.read(chunk, 0, 8192)) != -1;) {
                    dos.write(chunk, 0, readLen);
                }
            }

            // getResponseCode sends the request and waits for the reply. For codes of 400 and
            // above getInputStream throws, so the catch reports, for example,
            // "rspCode=404&rspMsg=<exception text>" with state 3.
            responseCode = connection.getResponseCode();
            responseStream = connection.getInputStream();

            StringBuilder builder = new StringBuilder();
            // Each byte is cast to one char with a code point from 0 to 255, so multi-byte UTF-8
            // replies are not decoded.
            for (int readLen; (readLen = responseStream.read()) != -1; ) {
                builder.append((char) readLen);
            }
            String rsp = builder.toString();
            state = resolveState(responseCode, rsp);
            result = "rspCode=" + responseCode + "&rspMsg=" + rsp;
        } catch (Throwable e) {
            Logger.error("LOGSDK_HttpUploadTask", "doUpload", e);
            state = 3;
            result = "rspCode=" + responseCode + "&rspMsg=" + e.getMessage();
        } finally {
            if (stream != null) {
                try {
                    stream.close();
                } catch (IOException e) {
                    Logger.error("LOGSDK_HttpUploadTask", "doUpload, stream.close(): ", e);
                }
            }
            if (dos != null) {
                try {
                    dos.close();
                } catch (IOException e) {
                    Logger.error("LOGSDK_HttpUploadTask", "doUpload, dos.close(): ", e);
                }
            }
            if (responseStream != null) {
                try {
                    responseStream.close();
                } catch (IOException e) {
                    Logger.error("LOGSDK_HttpUploadTask", "doUpload, responseStream.close(): ", e);
                }
            }
            if (connection != null) {
                connection.disconnect();
            }
        }
        if (cancelled) {
            state = 5;
        }
        Logger.info("LOGSDK_HttpUploadTask", "doUpload, result: " + result +
                ", mFile: " + file);
        return result;
    }

    /**
     * 200 gives 2. 253 with a body starting "error: drop data for" gives 6. Any other reply gives
     * 3, so 253 with "error: not debug" gives 3.
     */
    public static byte resolveState(int responseCode, String errMsg) {
        byte state;
        if (responseCode != 200) {
            if ((responseCode == 253) && errMsg.startsWith("error: drop data for") ) {
                state = 6;
            } else {
                state = 3;
            }
        } else {
            state = 2;
        }
        return state;
    }

    /**
     * Uses 5-second connect and read timeouts. setRequestProperty replaces a header of the same
     * key, so a "Content-Type" entry in params would override the one set here.
     */
    public final void applyHeaders(HttpURLConnection connection) {
        //set some config
        connection.setReadTimeout(5000);
        connection.setConnectTimeout(5000);
        connection.setDoInput(true);
        connection.setDoOutput(true);
        connection.setUseCaches(false);

        // set request header
        connection.setRequestProperty("Charset", "utf-8");
        connection.setRequestProperty("connection", "keep-alive");
        connection.setRequestProperty("Content-Type", "multipart/form-data");

        if (params == null) {
            return;
        }
        for (Object entry : params.entrySet()) {
            Map.Entry<String, String> param = (Map.Entry<String, String>) entry;
            String key = param.getKey();
            connection.setRequestProperty(key, param.getValue());
        }
    }

    @Override
    public void run() {
        // The listener receives the state byte (2, 3, 5 or 6) as resultCode, not the HTTP code.
        String errOrSuccess = doUpload();
        BaseTask.notifyCallback(callback, this, state, errOrSuccess);
    }
}
