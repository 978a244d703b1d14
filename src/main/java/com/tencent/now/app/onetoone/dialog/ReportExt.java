/*
 * Extension entry point: each process call creates a new ReportDialog and shows it with the given
 * data, and the create and destroy hooks do nothing.
 */
package com.tencent.now.app.onetoone.dialog;

import android.content.Context;

import com.tencent.component.core.extension.ExtensionData;
import com.tencent.component.core.extension.IExtension;

public class ReportExt implements IExtension {

	@Override
	public void onCreate(Context context) {
	}

	@Override
	public void onDestroy() {
	}

	@Override
	public void process(ExtensionData extensionData) {
		new ReportDialog().show(extensionData);
	}
}
