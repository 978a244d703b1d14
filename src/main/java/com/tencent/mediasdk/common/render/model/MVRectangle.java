/*
 * Supplies the raw resource id of the rectangle model that Object3D.load reads.
 */
package com.tencent.mediasdk.common.render.model;

import com.tencent.qt.R;

/**
 * 长方形
 */
public class MVRectangle extends Object3D {

	@Override
	protected int getRawResId() {
		return R.raw.rectangle;
	}


}
