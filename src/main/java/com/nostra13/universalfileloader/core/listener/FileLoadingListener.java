/*
 * Receives the stages of one file load, each with its URI and view: the loaded File on completion,
 * a FailReason on failure, and a LoadedFrom telling the source.
 */
package com.nostra13.universalfileloader.core.listener;

import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.LoadedFrom;

import java.io.File;

/** Hears how the loading of one file goes. */
public interface FileLoadingListener {
	void onLoadingStarted(String imageUri, View view);

	void onLoadingFailed(String imageUri, View view, FailReason failReason, LoadedFrom loadedFrom);

	void onLoadingComplete(String imageUri, View view, File loadedImage, LoadedFrom loadedFrom);

	void onLoadingCancelled(String imageUri, View view, LoadedFrom loadedFrom);
}
