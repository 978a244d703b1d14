/*
 * Empty interface; it declares no downloader error code members.
 */
package com.tencent.falco.base.libapi.downloader;

public interface IDownLoaderErrorCode {
}
