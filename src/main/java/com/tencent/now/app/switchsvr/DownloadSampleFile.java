/*
 * download creates dir and starts a DownLoaderClient that writes to dir/filename. The listener is
 * told the outcome from the state callback. In the done state a name ending in ".zip" is unpacked
 * into the same dir; any other file is reported with its path. The failed state passes the
 * downloader's error code. Progress and all other states are ignored.
 */
package com.tencent.now.app.switchsvr;

import com.tencent.component.core.log.LogUtil;
import com.tencent.offline.utils.ZipUtils;
import com.tencent.txdownloader.client.DownLoaderClient;
import com.tencent.txdownloader.core.IDownLoaderListener;

import java.io.File;

/**
 * Fetches the media test's sample file into a folder; a zip is unpacked into that folder.
 */
public class DownloadSampleFile {

	/**
	 * Compared against the state values onStateChanged receives from the downloader.
	 */
	private static final int STATE_DONE = 3;
	private static final int STATE_FAILED = 4;

	public static void download(String url, final String dir, final String filename,
			final MDownloadSampleFileListener listener) {
		new File(dir).mkdirs();
		final String path = dir + File.separator + filename;
		DownLoaderClient client = new DownLoaderClient();
		client.setListener(new IDownLoaderListener() {
			@Override
			public void onProgress(String key, long length, int per, int extra) {
			}

			@Override
			public void onStateChanged(int state, String key, String filePath, int err) {
				if (state == STATE_DONE) {
					if (filename.endsWith(".zip")) {
						// The zip sits in dir itself, so the list passed on success holds the zip
						// file as well as everything it unpacked.
						int ret = ZipUtils.unzip(path, dir);
						LogUtil.info("DownloadSampleFile", "unzip " + path + " ret=" + ret);
						if (ret == 0) {
							listener.onUnzipSuccess(ret, dir, new File(dir).list());
						} else {
							// A nonzero unzip result is reported through the download-failure
							// callback, with that result as the code.
							listener.onDownloadFail(ret, "unzip failed");
						}
					} else {
						listener.onDownloadSuccess(0, path);
					}
				} else if (state == STATE_FAILED) {
					listener.onDownloadFail(err, "download failed");
				}
			}
		});
		client.download(url, path, 0, 0);
	}
}
