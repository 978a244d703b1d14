/*
 * Empty interface; it declares no download priority members.
 */
package com.tencent.falco.base.libapi.downloader;

public interface IDownLoaderPriority {
}
