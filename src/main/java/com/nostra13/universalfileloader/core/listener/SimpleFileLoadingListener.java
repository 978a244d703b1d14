/*
 * Implements every FileLoadingListener callback with an empty body, so a subclass need override
 * only the events it uses. Each callback gets the URI and view, plus the loaded File, the failure
 * reason or the source where the event has one.
 */
package com.nostra13.universalfileloader.core.listener;

import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.LoadedFrom;

import java.io.File;

/**
 * Empty implementation of {@link FileLoadingListener}
 */
public class SimpleFileLoadingListener implements FileLoadingListener {

	@Override
	public void onLoadingStarted(String imageUri, View view) {
	}

	@Override
	public void onLoadingFailed(String imageUri, View view, FailReason failReason, LoadedFrom loadedFrom) {
	}

	@Override
	public void onLoadingComplete(String imageUri, View view, File loadedImage, LoadedFrom loadedFrom) {
	}

	@Override
	public void onLoadingCancelled(String imageUri, View view, LoadedFrom loadedFrom) {
	}
}
