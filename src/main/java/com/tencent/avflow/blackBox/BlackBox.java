/*
 * Writes a debugging trail of a handler chain to files under ConfigConst.blackBoxDir, through a
 * process-wide singleton. Each record method goes through log(), which lazily opens flow.log in
 * append mode and writes one line: the elapsed time and the values, separated by '|'.
 * recordBuffer() opens one dump file per handler tag, and write() appends to it. recordRelease()
 * writes its line, then closes every file, after which the next record reopens flow.log. File
 * opening and writing errors are logged, not thrown.
 */
package com.tencent.avflow.blackBox;

import android.os.SystemClock;
import android.util.Log;

import com.tencent.avflow.data.ConfigConst;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;

/**
 * 黑匣子：打开时把handler链的流转（启动、输入、输出、消息、异常、buffer的复用）逐行记到
 * {@link ConfigConst#blackBoxDir}下的flow.log，把各handler输出的数据原样存到"tag.dump"。
 * 默认关闭，关闭时调用方都会先看{@link #isEnabled()}而不记录。
 */
public class BlackBox {

    public static BlackBox instance = null;

    /**
     * Android log tag for failures of this class's own file operations.
     */
    public String tag = "AVPE|BlackBox";
    public boolean enabled = false;
    public FileOutputStream flowStream = null;
    /**
     * Open dump files by handler tag; an entry exists only while that handler is being recorded.
     */
    public HashMap<String, FileOutputStream> dumps = new HashMap<String, FileOutputStream>();

    public static synchronized BlackBox getInstance() {
        if (instance == null) {
            instance = new BlackBox();
        }
        return instance;
    }

    public boolean isEnabled() {
        return enabled;
    }

    /**
     * 记下链的状态，取值同IHandler：-1空闲 0初始化 1运行 2停止
     */
    public void setStatus(int status) {
        log("status", status);
    }

    public void recordStart(int ret, String handlerTag, boolean outputEnabled, boolean isLast, int priority) {
        log("start", handlerTag, ret, outputEnabled, isLast, priority);
    }

    public void recordStop(int ret) {
        log("stop", ret);
    }

    /**
     * 链释放后关闭所有文件
     */
    public synchronized void recordRelease(int ret) {
        log("release", ret);
        // Closed after the release line is written, so that line still reaches flow.log.
        for (FileOutputStream stream : dumps.values()) {
            close(stream);
        }
        dumps.clear();
        close(flowStream);
        // Reset so that a later record opens flow.log again, appending to it.
        flowStream = null;
    }

    public void recordFeed(String handlerTag, boolean outputEnabled, boolean isLast, long pts, int ret) {
        log("feed", handlerTag, ret, outputEnabled, isLast, pts);
    }

    public void recordOutput(String handlerTag, boolean outputEnabled, boolean isLast, long pts, int ret) {
        log("output", handlerTag, ret, outputEnabled, isLast, pts);
    }

    public void recordProduceError(String handlerTag, boolean outputEnabled, boolean isLast, long pts, int ret) {
        log("noOutput", handlerTag, ret, outputEnabled, isLast, pts);
    }

    public void recordMessage(String handlerTag, String message, boolean flag) {
        log("message", handlerTag, message, flag);
    }

    public void recordTransition(String handlerTag, String pre, String next, boolean flag) {
        log("transition", handlerTag, pre + "==>" + next, flag);
    }

    public void recordTransitionMap(String handlerTag, String pre, String next, HashMap<String, Object> map, boolean flag) {
        log("transition", handlerTag, pre + "==>" + next, map, flag);
    }

    public void recordException(String handlerTag, String report, String title, Throwable e, boolean flag) {
        // The stack trace is appended to the title, so this record can span several lines of
        // flow.log.
        log("exception", handlerTag, report, title + Log.getStackTraceString(e), flag);
    }

    /**
     * 记录buffer的复用：op 0=新建 1=取出 2=回收 3=释放
     */
    public void trace(Integer op, Integer bufferNo, String extra) {
        log("buffer", op, bufferNo, extra);
    }

    /**
     * 该handler的数据是否正在存盘
     */
    public synchronized boolean isRecording(String handlerTag) {
        return dumps.containsKey(handlerTag);
    }

    /**
     * 存下handler输出的数据，第一次时打开该handler的存盘文件
     */
    public synchronized void recordBuffer(String handlerTag, byte[] data, int offset, int size) {
        // Null data or a non-positive size records nothing and opens no file.
        if (data == null || size <= 0) {
            return;
        }
        if (!dumps.containsKey(handlerTag)) {
            FileOutputStream stream = open(handlerTag + ".dump");
            // If the file can't be opened, nothing is stored and the next call tries again.
            if (stream == null) {
                return;
            }
            dumps.put(handlerTag, stream);
        }
        write(handlerTag, data, offset, size);
    }

    /**
     * 往正在存盘的handler文件里追加数据（如帧头）
     */
    public synchronized void write(String handlerTag, byte[] data, int offset, int size) {
        FileOutputStream stream = dumps.get(handlerTag);
        // Nothing is written for a handler that recordBuffer() hasn't opened, so headers only
        // follow its first buffer.
        if (stream == null) {
            return;
        }
        try {
            stream.write(data, offset, size);
        } catch (Exception e) {
            Log.e(tag, "write " + handlerTag + " Exception:" + e.getLocalizedMessage());
        }
    }

    private synchronized void log(Object... parts) {
        if (flowStream == null) {
            flowStream = open("flow.log");
            if (flowStream == null) {
                return;
            }
        }
        // Example: log("stop", 0) at 12345 ms since boot writes 12345|stop|0 and a newline.
        StringBuilder sb = new StringBuilder().append(SystemClock.elapsedRealtime());
        for (Object part : parts) {
            sb.append('|').append(part);
        }
        sb.append('\n');
        try {
            // Write errors are only logged, so a failure here never reaches the handler chain.
            flowStream.write(sb.toString().getBytes("UTF-8"));
        } catch (Exception e) {
            Log.e(tag, "record Exception:" + e.getLocalizedMessage());
        }
    }

    private FileOutputStream open(String name) {
        try {
            File dir = new File(ConfigConst.blackBoxDir);
            dir.mkdirs();
            // true opens the file in append mode, so records from earlier runs are kept; the
            // result of mkdirs is ignored, and a failure shows up as an exception here.
            return new FileOutputStream(new File(dir, name), true);
        } catch (Exception e) {
            Log.e(tag, "open " + name + " Exception:" + e.getLocalizedMessage());
            return null;
        }
    }

    private void close(FileOutputStream stream) {
        try {
            if (stream != null) {
                stream.close();
            }
        } catch (Exception e) {
            Log.e(tag, "close Exception:" + e.getLocalizedMessage());
        }
    }
}
