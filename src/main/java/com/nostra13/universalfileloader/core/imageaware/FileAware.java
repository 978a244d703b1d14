package com.nostra13.universalfileloader.core.imageaware;

import android.graphics.drawable.Drawable;
import android.view.View;

import java.io.File;

/** What a loaded file is shown on (a view, or nothing), for the file loader. */
public interface FileAware {
	int getId();

	View getView();

	boolean isViewCollected();

	boolean setImageFile(File file);

	boolean setImageDrawable(Drawable drawable);
}
