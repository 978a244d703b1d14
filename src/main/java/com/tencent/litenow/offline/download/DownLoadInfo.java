/*
 * One pending download's file name, full path, tag and listener, kept by OfflineDownLoader per URL
 * until the task ends.
 */
package com.tencent.litenow.offline.download;

public class DownLoadInfo {

    public String fileName;

    public String filePath;

    public String tag;

    public IDownLoadListener listener;

    public DownLoadInfo(String fileName, String filePath, String tag, IDownLoadListener listener) {
        this.fileName = fileName;
        this.filePath = filePath;
        this.tag = tag;
        this.listener = listener;
    }
}
