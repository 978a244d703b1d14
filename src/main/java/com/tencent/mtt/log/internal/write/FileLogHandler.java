/*
 * Turns batches of log records into an encrypted log file on the handler's looper thread. Records
 * are rendered into a text buffer. When the buffer passes 512 characters, or a flush message
 * arrives, it is compressed, run through CipherUtils.crypt with a per-file random seed and
 * appended as one encoded line. Each new file starts with a line holding the encoded seed, and the
 * seed is also kept in memory by file name for later writes. A file older than an hour, judged by
 * the timestamp in its name, is replaced by a new one. When writing fails with a permission-denied
 * IOException, the unwritten records are parked in pendingLogs and retried with the next batch.
 */
package com.tencent.mtt.log.internal.write;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.tencent.mtt.log.internal.debug.Logger;
import com.tencent.mtt.log.internal.files.LogFileHelper;
import com.tencent.mtt.log.utils.CipherUtils;
import com.tencent.mtt.log.utils.DateFormatter;
import com.tencent.mtt.log.utils.KeyEncoder;
import com.tencent.mtt.log.utils.LogSwitch;
import com.tencent.mtt.log.utils.RandomUtils;
import com.tencent.mtt.log.utils.TextEncoder;
import com.tencent.mtt.log.utils.ZipUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.atomic.AtomicInteger;

public class FileLogHandler extends Handler {
    /**
     * Rendered text not yet written; zipAndDesLog clears it only after a successful write.
     */
    public final StringBuffer buffer = new StringBuffer();
    public static final byte[] NEWLINE = "\n".getBytes();
    public File logFile;
    public LogWriter writer = null;
    /**
     * Cached switch read once from LogSwitch; null means it has not been read yet. It is static,
     * so all handlers share it.
     */
    public static volatile Boolean logEnabled = null;
    /**
     * Append stream on logFile; getLogFile reopens it and zipAndDesLog closes it after each write.
     */
    public FileOutputStream outputStream;
    /**
     * Maps a log file's name to the random seed written on its first line; getZipAndDesLog needs
     * an entry for the current file.
     */
    public Map fileKeys = new HashMap();
    /**
     * Records left unwritten after a permission-denied failure; handleMessage puts them ahead of
     * the next incoming batch.
     */
    public final List pendingLogs = new LinkedList();
    public final LogConfig config;
    /**
     * Permission-denied IOExceptions counted since the last reset and shared by all instances; any
     * value above zero stops writeToL2Cache from appending more records.
     */
    public static final AtomicInteger permissionDeniedCount = new AtomicInteger(0);
    /**
     * Counts how often the backlog hit the 10000 cap; after more than ten such rounds the logging
     * manager is reset.
     */
    public static int rollCount = 0;

    public FileLogHandler(Looper looper, LogConfig config) {
        super(looper);
        this.config = config;
    }

    public void setWriter(LogWriter writer2) {
        this.writer = writer2;
    }

    /**
     * Appends each record's text to the buffer and removes the record from logBuffer, so the
     * collection holds only unwritten records. Before each append, a buffer over 512 characters is
     * written out. If that write is denied, the next pass sees a nonzero count and moves the rest
     * of logBuffer to pendingLogs. Text still under the threshold waits for the next batch or a
     * flush message.
     */
    public final void writeToL2Cache(Collection logBuffer) {
        // Each batch starts with a fresh count so an earlier failure does not block it.
        permissionDeniedCount.set(0);
        try {
            Iterator it = logBuffer.iterator();
            while (it.hasNext()) {
                if (permissionDeniedCount.get() > 0) {
                    this.pendingLogs.addAll(logBuffer);
                    return;
                }
                LogData log = (LogData) it.next();
                if (this.buffer.length() > 512) {
                    zipAndDesLog();
                }
                if (permissionDeniedCount.get() == 0) {
                    this.buffer.append(log.getPrintableText());
                    it.remove();
                }
            }
        } catch (Throwable t) {
            Logger.exception("LOGSDK_FileLogHandler", "writeToL2Cache\tseq=7986;exception=", t);
        }
    }

    /**
     * Takes the text between the last underscore and the last dot and parses it with
     * DateFormatter; for a name a_b_T.ext it parses T. A parse failure is logged and yields 0,
     * which makes the file look older than an hour. A name with no dot makes substring throw.
     */
    public static long getTimeFromFileName(String fileName) {
        String dateStr = fileName.substring(fileName.lastIndexOf("_") + 1, fileName.lastIndexOf("."));
        long time = 0;
        try {
            time = DateFormatter.parse(dateStr).getTime();
        } catch (Exception e) {
            Logger.exception("LOGSDK_FileLogHandler", "getTimeFromLogFileName\tseq=4544; filename: " + fileName + ", timeStr: " + dateStr + ", exception: ", e);
        }
        return time;
    }

    /**
     * Creates a new file in the log directory, named by LogFileHelper.buildFileName from the
     * config prefix, and returns it, or returns null when the directory is missing. Only a newly
     * created file gets an 8-character random seed, which is stored in fileKeys and written in
     * encoded form as the first line. An exception is passed to countPermissionDenied and the File
     * is still returned.
     */
    public File createLogFile() {
        File logDir = LogFileHelper.getLogDir();
        FileOutputStream output = null;
        if (logDir == null || !logDir.exists()) {
            return null;
        }
        String filename = LogFileHelper.buildFileName(this.config.prefix, "1.3");
        File logFile3 = new File(logDir, filename);
        try {
            if (logFile3.createNewFile()) {
                String seed = RandomUtils.randomString(8);
                this.fileKeys.put(filename, seed);
                String firstLine = KeyEncoder.encode(seed.getBytes("utf-8"));
                if (firstLine != null) {
                    output = new FileOutputStream(logFile3);
                    output.write(firstLine.getBytes("utf-8"));
                    // Byte 10 is the newline that ends the key line.
                    output.write(10);
                }
            } else {
                Logger.warn("LOGSDK_FileLogHandler", "createLogFile, create failed, maybe file already exist: " + filename);
            }
        } catch (Exception e) {
            countPermissionDenied(e);
            e.printStackTrace();
        } catch (Throwable th) {
            if (output != null) {
                try {
                    output.close();
                } catch (Throwable t) {
                    Logger.exception("LOGSDK_FileLogHandler", "createLogFile\tseq=4610;exception=", t);
                }
            }
            throw th;
        }
        if (output != null) {
            try {
                output.close();
            } catch (Throwable t2) {
                Logger.exception("LOGSDK_FileLogHandler", "createLogFile\tseq=4610;exception=", t2);
            }
        }
        return logFile3;
    }

    /**
     * Writes content to a standalone file at path: the encoded random seed on the first line, then
     * the compressed content run through CipherUtils.crypt with that seed and encoded as one line,
     * then an extra empty line. Returns null for an empty path or content, when encoding or
     * compression gives null, or on any exception. When compression gives null, the file stays on
     * disk with only its key line.
     */
    public static File createCustomLogFile(String path, String content) {
        File file = null;
        FileOutputStream stream = null;
        if (!TextUtils.isEmpty(path) && !TextUtils.isEmpty(content)) {
            try {
                file = new File(path);
                file.createNewFile();
                String aesKey = RandomUtils.randomString(8);
                String aesKeyBase64 = KeyEncoder.encode(aesKey.getBytes("utf-8"));
                if (aesKeyBase64 != null) {
                    stream = new FileOutputStream(file);
                    stream.write(aesKeyBase64.getBytes("utf-8"));
                    stream.write(10);
                    byte[] contentGzipBytes = ZipUtils.compress(content);
                    if (contentGzipBytes != null) {
                        String encodedLogStr = TextEncoder.encode(CipherUtils.crypt(aesKey.getBytes(), contentGzipBytes, 1));
                        byte[] logBytes = encodedLogStr.getBytes();
                        byte[] output = new byte[(logBytes.length + NEWLINE.length)];
                        System.arraycopy(logBytes, 0, output, 0, logBytes.length);
                        System.arraycopy(NEWLINE, 0, output, logBytes.length, NEWLINE.length);
                        stream.write(output);
                        stream.write(10);
                    } else {
                        file = null;
                    }
                    try {
                        stream.close();
                    } catch (Throwable t) {
                        Logger.exception("LOGSDK_FileLogHandler", "createCustomLogFile", t);
                    }
                } else {
                    file = null;
                }
            } catch (Exception e) {
                Logger.exception("LOGSDK_FileLogHandler", "createCustomLogFile", e);
                file = null;
                if (stream != null) {
                    try {
                        stream.close();
                    } catch (Throwable t2) {
                        Logger.exception("LOGSDK_FileLogHandler", "createCustomLogFile", t2);
                    }
                }
            } catch (Throwable th) {
                if (stream != null) {
                    try {
                        stream.close();
                    } catch (Throwable t3) {
                        Logger.exception("LOGSDK_FileLogHandler", "createCustomLogFile", t3);
                    }
                }
                throw th;
            }
        }
        return file;
    }

    /**
     * Counts only IOExceptions whose message contains the text Permission denied; null and every
     * other throwable are ignored.
     */
    public static void countPermissionDenied(Throwable t) {
        if (t != null && (t instanceof IOException)) {
            if (t.getMessage() != null && t.getMessage().contains("Permission denied")) {
                permissionDeniedCount.incrementAndGet();
            }
        }
    }

    /**
     * Compresses the buffer text, runs it through CipherUtils.crypt keyed by the seed stored for
     * fileName, encodes it as text and appends a newline. Returns null when compression fails or
     * anything in the cipher step throws. A file name with no seed in fileKeys, such as a file
     * this instance did not create, is one such case.
     */
    public final byte[] getZipAndDesLog(StringBuffer logStr, String fileName) {
        byte[] logBytes;
        byte[] logDataBytes = ZipUtils.compress(logStr.toString());
        if (logDataBytes == null) {
            return null;
        }
        try {
            logBytes = TextEncoder.encode(CipherUtils.crypt(((String) this.fileKeys.get(fileName)).getBytes(), logDataBytes, 1)).getBytes();
        } catch (Throwable th) {
            return null;
        }
        if (logBytes == null) {
            Logger.info("LOGSDK_FileLogHandler", "getZipAndDesLog\tseq=2507;return=null");
            return null;
        }
        byte[] output2 = new byte[(logBytes.length + NEWLINE.length)];
        System.arraycopy(logBytes, 0, output2, 0, logBytes.length);
        System.arraycopy(NEWLINE, 0, output2, logBytes.length, NEWLINE.length);
        return output2;
    }

    public void closeOutputStream() {
        try {
            if (this.outputStream != null) {
                this.outputStream.close();
            }
        } catch (Exception e) {
            Logger.exception("LOGSDK_FileLogHandler", "closeOutputStream\tseq=1430;exception=", e);
        }
    }

    /**
     * Writes the whole buffer as one encrypted line to the current log file. getLogFile runs first
     * so that a stale file is replaced and an append stream is open. The permission count is
     * cleared together with the buffer only after write returns; a permission error raises the
     * count instead.
     */
    public final void zipAndDesLog() {
        File file = getLogFile();
        if (file == null) {
            Logger.error("LOGSDK_FileLogHandler", "zipAndDesLog, logFile is null");
            return;
        }
        byte[] logBytes = null;
        try {
            logBytes = getZipAndDesLog(this.buffer, file.getName());
        } catch (Throwable t) {
            Logger.exception("LOGSDK_FileLogHandler", "zipAndDesLog, ", t);
        }
        if (logBytes == null) {
            Logger.error("LOGSDK_FileLogHandler", "zipAndDesLog, encryptedLogStrBytes is null");
            return;
        }
        FileOutputStream outputStream2 = null;
        try {
            outputStream2 = getLogOutput();
            if (outputStream2 != null) {
                outputStream2.write(logBytes, 0, logBytes.length);
                permissionDeniedCount.set(0);
                this.buffer.setLength(0);
            }
            if (outputStream2 != null) {
                try {
                    outputStream2.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        } catch (Throwable t2) {
            countPermissionDenied(t2);
            t2.printStackTrace();
            if (outputStream2 != null) {
                try {
                    outputStream2.close();
                } catch (IOException e2) {
                    e2.printStackTrace();
                }
            }
        }
        // The buffer is kept when no stream could be opened or the write threw.
    }

    /**
     * Replaces the file when there is none, it was deleted, or it is over an hour old, then always
     * closes and reopens an append stream. Reopening matters because zipAndDesLog closes the
     * stream after every write, and getLogOutput would otherwise hand back a closed stream. If the
     * open fails, the stream is set to null and a permission error is counted.
     */
    public final File getLogFile() {
        if (this.logFile == null || !this.logFile.exists() || !isLogFileValid(this.logFile)) {
            this.logFile = createLogFile();
            closeOutputStream();
        }
        try {
            if (this.logFile == null) {
                Logger.info("LOGSDK_FileLogHandler", "getLogFile\tseq=5601;return=" + null);
                return null;
            }
            closeOutputStream();
            this.outputStream = new FileOutputStream(this.logFile, true);
        } catch (FileNotFoundException e) {
            Logger.exception("LOGSDK_FileLogHandler", "getLogFile\tseq=5601;exception=", e);
            countPermissionDenied(e);
            this.outputStream = null;
        }
        return this.logFile;
    }

    /**
     * Returns the open stream when the current file already existed and is within its hour.
     * Otherwise a missing file is created, and if a stream is still open, the method moves to
     * another new file and closes the old stream. It then opens an append stream on logFile.
     * Returns null when no file could be created.
     */
    public final FileOutputStream getLogOutput() {
        boolean isValid;
        boolean fileExist;
        // Here isValid ends up true when the file already existed, and fileExist is true when the
        // file had to be created.
        if (this.logFile == null || !this.logFile.exists()) {
            isValid = false;
            fileExist = true;
            this.logFile = createLogFile();
        } else {
            fileExist = false;
            isValid = true;
        }
        // True when the file had to be created or is over an hour old.
        boolean isValid2 = fileExist | (!isLogFileValid(this.logFile));
        if (this.outputStream != null && isValid && !isValid2) {
            return this.outputStream;
        }
        if (this.outputStream != null) {
            this.logFile = createLogFile();
            closeOutputStream();
        }
        try {
            if (this.logFile == null) {
                Logger.info("LOGSDK_FileLogHandler", "getLogOutput\tseq=1171;return=" + null);
                return null;
            }
            this.outputStream = new FileOutputStream(this.logFile, true);
            return this.outputStream;
        } catch (FileNotFoundException e) {
            Logger.exception("LOGSDK_FileLogHandler", "getLogOutput\tseq=8539;exception=", e);
            return this.outputStream;
        }
    }

    /**
     * A null or missing file counts as valid; otherwise the name's timestamp is checked against
     * one hour (3600000 ms). A file stamped 59 minutes ago gives 3540000, under the limit, so it
     * is valid; at 61 minutes it is not.
     */
    public static boolean isLogFileValid(File logFile2) {
        if (logFile2 == null || !logFile2.exists() || System.currentTimeMillis() - getTimeFromFileName(logFile2.getName()) < 3600000) {
            return true;
        }
        Logger.info("LOGSDK_FileLogHandler", "isValidLogTimeByHour\tseq=4841;return=false");
        return false;
    }

    /**
     * Reads LogSwitch once and reuses the cached value afterwards.
     */
    public final boolean isEnabled() {
        if (logEnabled == null) {
            logEnabled = LogSwitch.isEnabled();
        }
        return logEnabled;
    }

    /**
     * Runs on the looper thread and does nothing when logging is off or no writer is set. Message
     * 1000 is a flush: it drains the writer's current buffer into the text buffer and writes any
     * text present. Any other message carries, as element 0 of an Object array, a queue of records
     * from LogWriter.write. That queue is merged after the pending backlog and passed to
     * writeToL2Cache.
     */
    @Override
    public void handleMessage(Message msg) {
        Logger.debug("LOGSDK_FileLogHandler", "handleMessage\tmsg=" + msg.what);
        if (!isEnabled()) {
            Logger.info("LOGSDK_FileLogHandler", "handleMessage\tseq=0999;end=1;handleMsg=" + msg.what);
        } else if (this.writer != null) {
            if (msg.what == 1000) {
                try {
                    LogBuffer logs = this.writer.getBuffer();
                    if (logs != null && logs.size() > 0) {
                        Iterator it = logs.getItems().iterator();
                        while (it.hasNext()) {
                            this.buffer.append(((LogData) it.next()).getPrintableText());
                            it.remove();
                            logs.decrement();
                        }
                    }
                    if (this.buffer.length() > 0) {
                        zipAndDesLog();
                    }
                } catch (Throwable t) {
                    Logger.exception("LOGSDK_FileLogHandler", "handleMessage\tseq=3032;exception=", t);
                }
            } else {
                Queue logBuffer = (Queue) ((Object[]) msg.obj)[0];
                List allLog = new LinkedList();
                // At 10000 or more backlog entries, only the entries from index count up to 10000
                // are kept, where count is the incoming batch size capped at 10000. For a batch of
                // 300, backlog entries 300 to 9999 are kept, 9700 of them, followed by the 300 new
                // records.
                if (this.pendingLogs.size() >= 10000) {
                    int count = Math.min(logBuffer.size(), 10000);
                    allLog.addAll(this.pendingLogs.subList(count, 10000));
                    this.pendingLogs.clear();
                    rollCount++;
                    // After more than ten overflow rounds the counter restarts, LogManager.reset
                    // is called and this batch is not written.
                    if (rollCount > 10) {
                        rollCount = 0;
                        LogManager.reset();
                        return;
                    }
                } else if (this.pendingLogs.size() > 0) {
                    allLog.addAll(this.pendingLogs);
                    this.pendingLogs.clear();
                }
                allLog.addAll(logBuffer);
                writeToL2Cache(allLog);
            }
        }
    }
}
