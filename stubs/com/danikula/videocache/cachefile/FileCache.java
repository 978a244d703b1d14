// Stand-in for the video cache library's (com.danikula:videocache fork) cache file of one video. Bytes of an
// unfinished download live in "<name>.download"; complete(ext) gives the file its final suffix, and a
// file ending ".mp4" is a whole video.
package com.danikula.videocache.cachefile;

import com.danikula.videocache.cachefile.diskUsage.DiskUsage;
import com.danikula.videocache.util.ProxyCacheException;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

public class FileCache {

    private static final String TEMP_POSTFIX = ".download";

    public interface FileSaveCompleteListener {
        void onSaveComplete(File file);
    }

    private final File directory;
    private final String name;
    private final DiskUsage diskUsage;
    public File file;
    private RandomAccessFile dataFile;
    private boolean completed;
    private FileSaveCompleteListener fileSaveCompleteListener;

    /**
     * The cache of one video under directory, its files named name plus a suffix.
     */
    public FileCache(File directory, String name, DiskUsage diskUsage) throws ProxyCacheException {
        this.directory = directory;
        this.name = name;
        this.diskUsage = diskUsage;
        try {
            if (!directory.exists() && !directory.mkdirs()) {
                throw new IOException("Directory " + directory + " can't be created");
            }
            File complete = new File(directory, name + ".mp4");
            completed = complete.exists();
            file = completed ? complete : new File(directory, name + TEMP_POSTFIX);
            dataFile = new RandomAccessFile(file, completed ? "r" : "rw");
        } catch (IOException e) {
            throw new ProxyCacheException("Error using file " + name + " as disc cache", e);
        }
    }

    public File getCurrentFile() {
        return file;
    }

    public synchronized long available() throws ProxyCacheException {
        try {
            return dataFile.length();
        } catch (IOException e) {
            throw new ProxyCacheException("Error reading length of file " + file, e);
        }
    }

    public synchronized int read(byte[] buffer, long offset, int length) throws ProxyCacheException {
        try {
            dataFile.seek(offset);
            return dataFile.read(buffer, 0, length);
        } catch (IOException e) {
            throw new ProxyCacheException("Error reading " + length + " bytes at " + offset + " from " + file, e);
        }
    }

    /**
     * Writes at offset of the unfinished file; ext is the suffix complete() will give it.
     */
    public synchronized void write(byte[] data, long offset, int length, String ext) throws ProxyCacheException {
        if (isCompleted()) {
            throw new ProxyCacheException("Error writing to " + file + ": cache is completed (" + ext + ")");
        }
        try {
            dataFile.seek(offset);
            dataFile.write(data, 0, length);
        } catch (IOException e) {
            throw new ProxyCacheException("Error writing " + length + " bytes at " + offset + " to " + file, e);
        }
    }

    public synchronized void append(byte[] data, int length, String ext) throws ProxyCacheException {
        write(data, available(), length, ext);
    }

    public synchronized boolean isCompleted() {
        return completed;
    }

    public void setFileSaveCompleteListener(FileSaveCompleteListener listener) {
        this.fileSaveCompleteListener = listener;
    }

    /**
     * Closes the unfinished file under its final name, name plus ext, and tells the listener.
     */
    public synchronized void complete(String ext) throws ProxyCacheException {
        if (isCompleted()) {
            return;
        }
        close();
        File completedFile = new File(directory, name + ext);
        if (!completedFile.equals(file) && !file.renameTo(completedFile)) {
            throw new ProxyCacheException("Error renaming file " + file + " to " + completedFile);
        }
        file = completedFile;
        completed = true;
        try {
            dataFile = new RandomAccessFile(file, "r");
            diskUsage.touch(file);
        } catch (IOException e) {
            throw new ProxyCacheException("Error opening " + file + " as disc cache", e);
        }
        if (fileSaveCompleteListener != null) {
            fileSaveCompleteListener.onSaveComplete(file);
        }
    }

    public synchronized void close() throws ProxyCacheException {
        try {
            dataFile.close();
            diskUsage.touch(file);
        } catch (IOException e) {
            throw new ProxyCacheException("Error closing file " + file, e);
        }
    }
}
