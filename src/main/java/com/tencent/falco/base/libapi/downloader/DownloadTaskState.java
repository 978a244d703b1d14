/*
 * Empty interface; it declares no download task state members.
 */
package com.tencent.falco.base.libapi.downloader;

public interface DownloadTaskState {
}
