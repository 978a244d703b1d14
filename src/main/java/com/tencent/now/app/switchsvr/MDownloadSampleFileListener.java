package com.tencent.now.app.switchsvr;

/**
 * Told how fetching the media test's sample file went: a plain file is reported downloaded, a zip
 * is reported once unpacked, with the folder and the files in it.
 */
public interface MDownloadSampleFileListener {
	void onDownloadSuccess(int aRet, String aFileName);

	void onDownloadFail(int aRet, String aMsg);

	void onUnzipSuccess(int aRet, String aPath, String[] aFiles);
}
