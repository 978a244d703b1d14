package com.nostra13.universalfileloader.core.imageaware;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;

import java.io.File;

/**
 * {@link FileAware} without a view. Its id comes from the URI; setting a file or drawable always succeeds.
 */
public class NonViewAware implements FileAware {

	protected String imageUri;

	public NonViewAware(String imageUri) {
		this.imageUri = imageUri;
	}

	@Override
	public int getId() {
		// A null or empty URI falls back to Object's identity hash, so such instances don't share
		// a single id.
		return TextUtils.isEmpty(imageUri) ? super.hashCode() : imageUri.hashCode(); 
	}

	@Override
	public View getView() {
		return null;
	}

	@Override
	public boolean isViewCollected() {
		return false;
	}
	
	@Override
	public boolean setImageFile(File bitmap) {
		return true;
	}

	@Override
	public boolean setImageDrawable(@SuppressWarnings("unused") Drawable drawable) {
		return true;
	}
}
