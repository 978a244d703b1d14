/*
 * Serves one proxied video request, or prefetches the start of a video when there is no client
 * socket. With a socket, run() writes HTTP headers and then either streams a cache file named .mp4
 * from the requested offset, or replays the cached prefix and resumes from the network, copying
 * each chunk both to the client and into the cache. Without a socket, it appends network data to
 * the .download file until 1048576 bytes are cached. Outcomes reach the Handler as messages: what
 * 0 for a closed task, 1 for a saved file, 2 for an error and 3 for progress. The inherited
 * stopped flag, set by terminate2 or close2, ends every copy loop, and each serving path ends in
 * close2.
 */
package com.danikula.videocache.http;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.danikula.videocache.cachefile.FileCache;
import com.danikula.videocache.http.source.GetRequest;
import com.danikula.videocache.http.source.HttpUrlSource;
import com.danikula.videocache.manager.BaseCacheTask;
import com.danikula.videocache.util.ProxyCacheException;
import com.danikula.videocache.util.ProxyCacheUtils;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.tencent.component.core.log.LogUtil;
import com.tencent.now.app.misc.StatisticsUtil;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.Socket;

/**
 * 代理缓存任务
 */
public class HttpCacheTask extends BaseCacheTask {
    /**
     * Appends the instance's toString so log lines from concurrent tasks can be told apart.
     */
    private final String logTag = "video_cache_CacheTask " + this.toString();
    private final HttpUrlSource source;
    private final FileCache cache;
    private final Handler handler;
    /**
     * request and socket are both null for a task built by the prefetch constructor, and run()
     * picks its mode from the socket.
     */
    private final GetRequest request;
    private final Socket socket;
    /**
     * Bytes already cached when serving began. The network copy resumes here, and completion is
     * measured from it. On the cache-only path it is set only when the prefetch resumes, else 0.
     */
    private volatile long startLength;
    //当前任务的id
    public final int taskId;

    /**
     * 根据请求的地址创建 Source。
     */
    public HttpCacheTask(GetRequest request, FileCache cache, Socket socket, Handler handler, int taskId) {
        this.request = request;
        this.source = new HttpUrlSource(request.url);
        this.cache = cache;
        this.socket = socket;
        this.handler = handler;
        this.taskId = taskId;
    }

    /**
     * Prefetch constructor: with no socket or request, run() takes the cache-only path.
     */
    public HttpCacheTask(HttpUrlSource source, FileCache cache, Handler handler, int taskId) {
        this.cache = cache;
        this.source = source;
        this.socket = null;
        this.request = null;
        this.handler = handler;
        this.taskId = taskId;
    }

    /**
     * 主动结束任务
     */
    public void terminate2() {
        LogUtil.info(logTag, "terminate() this task: " + this.toString());
        // Only raises the flag; the running loop exits at its next chunk, and the socket and files
        // stay open until that method reaches close2.
        this.stopped = true;
    }

    /**
     * 关闭连接并结束任务
     */
    public void close2() {
        LogUtil.info(logTag, "close()");
        // The flag is set first so that any loop still copying stops after its current chunk.
        this.stopped = true;
        try {
            if (socket != null) {
                socket.close();
            }
            source.close();
            cache.close();
        } catch (ProxyCacheException e) {
            ThrowableExtension.printStackTrace(e);
        } catch (IOException e) {
            ThrowableExtension.printStackTrace(e);
        } finally {
            // Sent from finally, so the handler receives what 0 with this task even when closing a
            // stream failed.
            Message message = handler.obtainMessage();
            message.obj = this;
            message.what = 0;
            handler.sendMessage(message);
        }
    }

    /**
     * what 2 carries the exception itself as obj.
     */
    private void notifyError(Exception e) {
        Message message = handler.obtainMessage();
        message.obj = e;
        message.what = 2;
        handler.sendMessage(message);
    }

    @Override
    public void run() {
        if (socket != null) {
            LogUtil.info(logTag, "run() mSocket != null mSocket.isConnected() is: "
                    + socket.isConnected()
                    + " \n mSocket is: " + socket.toString());
            respond(request, socket);
        } else {
            responseUseOnlyCache();
        }
    }

    /**
     * 缓存到文件,直接可以读取
     */
    public class FileObj {
        /**
         * Payload of what 1 messages: the source url and the saved cache file.
         */
        public String url;
        public File file;


        public FileObj(String url, File file) {
            this.url = url;
            this.file = file;
        }
    }

    /**
     * 缓存百分比
     */
    public class TaskObj {
        /**
         * Payload of what 3 messages; percent is offset as a percentage of source.length(), and
         * totalLength is that same length.
         */
        public String url;
        public double percent;
        public long totalLength;

        public TaskObj(String url, double percent, long totalLength) {
            this.url = url;
            this.percent = percent;
            this.totalLength = totalLength;
        }
    }

    public void respond(GetRequest request, Socket socket) {
        // Set once headers are written and a body method is about to run; those methods close the
        // task themselves, so finally closes only when setup failed first.
        boolean served = false;
        try {
            OutputStream out = new BufferedOutputStream((socket.getOutputStream()));
            out.write(this.buildResponseHeaders(request).getBytes("UTF-8"));
            // Used only by the .mp4 branch; responseWithHttp2 recomputes its own offset and
            // re-reads startLength.
            long offset = request.rangeOffset;
            startLength = cache.available();
            LogUtil.info(logTag, "cache.file.getName() is : " + cache.file.getName());
            served = true;
            // A current cache file named *.mp4 is served from disk alone; any other name goes
            // through the network path that also fills the cache.
            if (this.isMp4Cache()) {
                LogUtil.info(logTag, " responseWithCache(out, offset)");
                responseWithCache2(out, offset);
            } else {
                LogUtil.info(logTag, " responseWithHttp(out)");
                responseWithHttp2(out);
            }
        } catch (UnsupportedEncodingException e) {
            notifyError(e);
            ThrowableExtension.printStackTrace(e);
        } catch (IOException e) {
            notifyError(e);
            ThrowableExtension.printStackTrace(e);
        } catch (ProxyCacheException e) {
            notifyError(e);
            ThrowableExtension.printStackTrace(e);
        } finally {
            if (!served) {
                close2();
            }
        }
    }

    /**
     * 判断缓存文件名是否以 .mp4 结尾
     */
    private boolean isMp4Cache() {
        return cache.getCurrentFile().getName().endsWith(".mp4");
    }

    /**
     * source.getMime() only feeds the log; the Content-Type line is written with an empty value.
     */
    private String buildResponseHeaders(GetRequest request) throws IOException, ProxyCacheException {
        String mime = source.getMime();
        LogUtil.info(logTag, "newResponseHeaders mime is: " + mime);
        boolean mimeKnown = !TextUtils.isEmpty(mime);
        LogUtil.info(logTag, "newResponseHeaders mimeKnown is: " + mimeKnown);
        boolean addRange = request.partial;
        LogUtil.info(logTag, "newResponseHeaders addRange is: " + addRange
                + " request.partial is: " + request.partial);
        //回复请求
        StringBuilder headers = new StringBuilder();
        // A ranged request gets 206 and an open-ended Content-Range, e.g. rangeOffset 5000 yields
        // "Content-Range: bytes 5000-".
        headers.append(request.partial ? "HTTP/1.1 206 PARTIAL CONTENT\n" : "HTTP/1.1 200 OK\n");
        headers.append("Accept-Ranges: bytes\n");
        headers.append(addRange ?
                String.format("Content-Range: bytes %d-\n", request.rangeOffset) :
                "");
        headers.append(String.format("Content-Type: %s\n", ""));
        // Lines end in "\n", and this blank line ends the header block.
        headers.append("\n"); // headers end
        LogUtil.info(logTag, "response header is: \n" + headers.toString());
        return headers.toString();
    }

    /**
     * Reads 8192-byte chunks from offset until readFromCache returns -1 or stopped is set, sending
     * progress after each chunk; exceptions propagate to respond, which reports them.
     */
    private void responseWithCache2(OutputStream out, long offset) throws ProxyCacheException, IOException {
        LogUtil.info(logTag, "responseWithCache");
        byte[] buffer = new byte[8192];
        int readBytes;
        try {
            LogUtil.info(logTag, "responseWithCache readFromCache");
            while ((readBytes = readFromCache(buffer, offset, buffer.length)) != -1 && !this.stopped) {
                out.write(buffer, 0, readBytes);
                offset += readBytes;
                notifyProgress(offset);
            }
            // Reached whether the loop hit end of data or was stopped.
            notifySaveComplete(cache.file);
            out.flush();
        } finally {
            // close2 runs even if a write to the client fails.
            close2();
        }
    }

    private void responseWithHttp2(OutputStream out) {
        // A ranged request starts at its rangeOffset, anything else at 0.
        long offset = request != null && request.partial ? request.rangeOffset : 0;
        try {
            LogUtil.info(logTag, "responseWithHttp this.source.open()"
                    + " cache.available() is " + cache.available() + " \n"
                    + " start file length is: " + startLength);
            startLength = cache.available();
            // A range start other than the cached length means the client has seeked. For example,
            // with 2000000 bytes cached and a range at 5000000 the data is streamed straight from
            // the network at the range and nothing is cached. A range of 0 with 300 bytes cached
            // also takes this path.
            if (request != null
                    && request.partial
                    && startLength != request.rangeOffset) {
                //说明已经拖动了
                responseWithPartialRequest(out);
                // The finally block below still runs its completion check and close2.
                return;
            }
            byte[] buffer2 = new byte[8192];
            int readBytes2;
            LogUtil.info(logTag, "responseWithHttp readFromCache"
                    + " cache.available() is: " + cache.available() + " \n"
                    + " start file length is: " + startLength);
            //按已缓存长度记录统计类型，并先回复已缓存的数据
            if (startLength > 0) {
                // The band 1048476–1048676 is 1048576 ± 100. For example, 1048576 cached gives
                // type 2, 2000000 gives 3 and 500000 gives 4; an empty cache gives type 1.
                if (startLength >= 1048476 && startLength <= 1048676) {
                    StatisticsUtil.cacheType = 2;
                } else if (startLength > 1048676) {
                    StatisticsUtil.cacheType = 3;
                } else if (startLength < 1048476) {
                    StatisticsUtil.cacheType = 4;
                }
                // Replays the cached bytes from offset up to startLength. For a ranged request
                // starting exactly at startLength, offset already equals startLength, so the first
                // read breaks out and nothing is replayed.
                while ((readBytes2 = readFromCache(buffer2, offset, buffer2.length)) != -1 && !stopped) {
                    if (offset >= startLength) {
                        break;
                    }
                    out.write(buffer2, 0, readBytes2);
                    offset += readBytes2;
                    notifyProgress(offset);
                    // Pins offset to startLength, the position source.open resumes from, so the
                    // network bytes below are written into the cache at the matching position.
                    if (offset > startLength) {
                        offset = startLength;
                    }
                }
            } else {
                StatisticsUtil.cacheType = 1;
            }
            // Resumes the download at the end of what the cache held when serving began.
            source.open(startLength);
            LogUtil.info(logTag, "this.source.read(buffer)) stopped is: " + stopped);
            LogUtil.info(logTag, "this.source.read(buffer))"
                    + " mSocket.isOutputShutdown() : " + socket.isOutputShutdown()
                    + "\n mSocket.isConnected() : " + socket.isConnected()
                    + " \n  mSocket.isClosed(): " + socket.isClosed());
            LogUtil.info(logTag, " cache file name is: " + cache.file.getName()
                    + " file size is: " + cache.available());
            if (startLength < cache.available()) {
                LogUtil.info(logTag, "responseWithHttp file length changed!");
            }
            int readBytes3 = 0;
            //这里从服务器读取数据，并写入缓存
            LogUtil.info(logTag, "before source read");
            // Each network chunk goes to the client first and then into the cache at offset; the
            // loop ends at end of stream or on stop.
            while ((readBytes3 = this.source.read(buffer2)) != -1 && !this.stopped) {
                out.write(buffer2, 0, readBytes3);
                cache.write(buffer2, offset, readBytes3, ".mp4");
                offset += readBytes3;
            }
            LogUtil.info(logTag, "responseWithHttp while complete");
            out.flush();
            out.close();
        } catch (ProxyCacheException e) {
            // Errors are reported, but the finally block still checks completion and closes.
            notifyError(e);
            LogUtil.info(logTag, "exception: " + (e.getCause() != null ? e.getCause().getMessage() : e.getMessage()));
            ThrowableExtension.printStackTrace(e);
        } catch (IOException e) {
            notifyError(e);
            LogUtil.info(logTag, "exception: " + (e.getCause() != null ? e.getCause().getMessage() : e.getMessage()));
            ThrowableExtension.printStackTrace(e);
        } finally {
            LogUtil.info(logTag, "finally close stopped is: " + stopped);
            try {
                LogUtil.info(logTag, "(cache.available() is: " + cache.available()
                        + " \n"
                        + "fileStartLengh is: " + startLength + "\n"
                        + "source.httpContentLenth is: " + source.httpContentLength + " \n"
                        + "(cache.available() - fileStartLengh) == source.httpContentLenth is: "
                        + ((cache.available() - startLength) == source.httpContentLength));
                //如果全部下载完毕了，则完成缓存文件
                if ((cache.available() - startLength) == source.httpContentLength) {
                    // Completion holds when the bytes gained in this session equal the content
                    // length of the resumed response. For example, startLength 300000 and a
                    // 700000-byte response: available reaching 1000000 gives 700000 == 700000. The
                    // listener is installed before complete so its callback can send what 1.
                    cache.setFileSaveCompleteListener(new FileCache.FileSaveCompleteListener() {
                        @Override
                        public void onSaveComplete(File file) {
                            notifySaveComplete(file);
                        }
                    });
                    cache.complete(".mp4");
                }
            } catch (ProxyCacheException e) {
                notifyError(e);
                ThrowableExtension.printStackTrace(e);
            }
            // Runs after the completion check, which reads cache.available() and must do so before
            // the cache is closed.
            close2();
        }
    }

    /**
     * what 1 carries a FileObj pairing the source url with the saved file.
     */
    private void notifySaveComplete(File file) {
        Message message = handler.obtainMessage();
        message.what = 1;
        message.obj = new FileObj(source.getUrl(), file);
        handler.sendMessage(message);
    }


    /**
     * Seek path: it streams from rangeOffset with no cache writes and records cacheType 1. Its
     * exceptions are only printed, not sent to the handler.
     */
    private void responseWithPartialRequest(OutputStream out) {
        LogUtil.info(logTag, "responseWithPatialRequest");
        try {
            StatisticsUtil.cacheType = 1;
            this.source.open(request.rangeOffset);
            LogUtil.info(logTag, "responseWithPatialRequest before source read");
            int readBytes3 = 0;
            byte[] buffer2 = new byte[8192];
            while ((readBytes3 = this.source.read(buffer2)) != -1 && !this.stopped) {
                out.write(buffer2, 0, readBytes3);
            }
            LogUtil.info(logTag, "responseWithPatialRequest while complete");
            out.flush();
            out.close();
        } catch (ProxyCacheException e) {
            ThrowableExtension.printStackTrace(e);
        } catch (IOException e) {
            ThrowableExtension.printStackTrace(e);
        } finally {
            LogUtil.info(logTag, "responseWithPatialRequest finaly close()");
            close2();
        }
    }

    /**
     * 无客户端连接时，预先缓存资源的前 1M 数据。
     */
    private void responseUseOnlyCache() {
        int readBytes = 0;
        // Counts only the bytes appended in this run; the cache's own length is tracked by
        // startLength and available().
        long offset = 0;//缓存当前文件的长度
        try {
            LogUtil.info(logTag, "responseUseOnlyCache cache.available() is: "
                    + cache.available());
            //不用读取最后的整个资源长度，如果有必要，继续缓存至1M
            if (!this.cache.isCompleted() &&
                    this.cache.available() < 1048576) {
                // Runs only when the cache is incomplete and holds less than 1048576 bytes;
                // otherwise nothing is fetched and only the completion check runs.
                startLength = this.cache.available();
                // Opens the source at the current cached length, passing 1048576 as the second
                // argument.
                source.open(startLength, 1048576);
                byte[] buffer = new byte[8192];
                //继续缓存至1M
                while ((readBytes = source.read(buffer)) != -1 && !stopped) {
                    // Appends to the cache under the ".download" suffix; complete below uses that
                    // same suffix.
                    this.cache.append(buffer, readBytes, ".download");
                    offset += readBytes;
                }
            }
        } catch (Exception e) {
            // Any exception, including one from source.open, is sent as what 2 before the
            // completion check.
            notifyError(e);
            LogUtil.info(logTag, "responseUseOnlyCache: " + (e.getCause() != null ? e.getCause().getMessage() : e.getMessage()));
        } finally {
            try {
                LogUtil.info(logTag, "finally close stopped is: " + stopped);
                LogUtil.info(logTag, "(cache.available() is: " + cache.available()
                        + " \n"
                        + "fileStartLengh is: " + startLength + "\n"
                        + "source.httpContentLenth is: " + source.httpContentLength + " \n"
                        + "(cache.available() - fileStartLengh) == source.httpContentLenth is: "
                        + ((cache.available() - startLength) == source.httpContentLength));
                //如果全部下载完毕了，则完成缓存文件
                if ((cache.available() - startLength) == source.httpContentLength) {
                    // startLength is the size cached before this prefetch, so only the bytes gained
                    // here are compared with httpContentLength.
                    cache.complete(".download");
                }
            } catch (ProxyCacheException e) {
                notifyError(e);
                LogUtil.info(logTag, "ProxyCacheException responseUseOnlyCache: " + (e.getCause() != null ? e.getCause().getMessage() : e.getMessage()));
                ThrowableExtension.printStackTrace(e);
            } finally {
                // In a nested finally, so close2 runs even when the completion check throws.
                close2();
            }
        }
    }

    /**
     * 从缓存中 读取数据，分段读取的。
     */
    public int readFromCache(byte[] buffer, long offset, int length) throws ProxyCacheException {
        // A zero length returns 0 without touching the cache. Otherwise assertBuffer checks the
        // arguments, and the result of cache.read is returned as is, with -1 ending the callers'
        // loops.
        int read = length == 0 ? 0 : -1;
        if (length != 0) {
            ProxyCacheUtils.assertBuffer(buffer, offset, length);
            read = cache.read(buffer, offset, length);
        }
        return read;
    }

    private void notifyProgress(long offset) {
        Message message = handler.obtainMessage();
        message.what = 3;
        // For example, offset 524288 of a 2097152-byte source gives 25.0. A zero length gives a
        // double Infinity or NaN rather than an exception.
        TaskObj taskObj = new TaskObj(source.getUrl(), ((double) offset / (double) source.length()) * 100,
                source.length());
        message.obj = taskObj;
        handler.sendMessage(message);
    }
}
