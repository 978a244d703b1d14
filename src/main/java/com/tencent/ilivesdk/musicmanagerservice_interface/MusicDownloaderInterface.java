/*
 * Declares a MusicItem download reported through a listener whose onProgress does nothing by
 * default, so implementers need only onFinished, which receives the result code, message and both
 * local file paths.
 */
package com.tencent.ilivesdk.musicmanagerservice_interface;

import com.tencent.falco.base.libapi.music.MusicItem;

public interface MusicDownloaderInterface {

    void download(MusicItem musicItem, MusicDownloadListener downloadListener);

    interface MusicDownloadListener {
        default void onProgress(MusicItem item, int percentage) {
        }

        void onFinished(MusicItem item, String retCode, String msg, String localOrgFilePath, String localAccompanyFilePath);
    }
}
