// Stand-in for the QQ camera kit's (com.tencent.qqcamerakit) focus helper: maps view coordinates
// to the camera's focus space (-1000..1000 on both axes).
package com.tencent.qqcamerakit.capture.cameraextend;

import android.graphics.Matrix;

public class FocusOperator {
    public Matrix a(int previewWidth, int previewHeight, int viewWidth, int viewHeight, int cameraId) {
        Matrix matrix = new Matrix();
        if (viewWidth <= 0 || viewHeight <= 0) {
            return matrix;
        }
        matrix.setScale(2000f / viewWidth, 2000f / viewHeight);
        matrix.postTranslate(-1000f, -1000f);
        return matrix;
    }
}
