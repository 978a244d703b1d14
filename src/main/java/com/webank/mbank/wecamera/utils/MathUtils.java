/*
 * Scales a source size to a target size while keeping the source aspect ratio, in two ways:
 * center-crop covers the target, and fit-inside fits within it. Both first match the target width.
 * If the scaled height falls on the wrong side of the target height, they match the height
 * instead.
 */
package com.webank.mbank.wecamera.utils;

import com.webank.mbank.wecamera.config.feature.Size;

public class MathUtils {

    public static final Size getCenterCropSize(Size sizeOfSource, Size sizeOfTarget) {
        float scale = (float) sizeOfSource.width / (float) sizeOfTarget.width;
        int scaledWidth = sizeOfTarget.width;
        int scaledHeight = (int) ((float) sizeOfSource.height / scale);
        if (scaledHeight >= sizeOfTarget.height) {
            return new Size(scaledWidth, scaledHeight);
        } else {
            // Example: source 1920x1080 with target 1080x1920 gives height 607. So r is about
            // 0.316, and the width grows to about 3416, which covers the full 1920 height.
            float r = (float) scaledHeight / (float) sizeOfTarget.height;
            scaledWidth = (int) ((float) sizeOfTarget.width / r);
            scaledHeight = sizeOfTarget.height;
            return new Size(scaledWidth, scaledHeight);
        }
    }

    public static final Size getFitInsideSize(Size sizeOfSource, Size sizeOfTarget) {
        float scale = (float) sizeOfSource.width / (float) sizeOfTarget.width;
        int scaledWidth = sizeOfTarget.width;
        int scaledHeight = (int) ((float) sizeOfSource.height / scale);
        if (scaledHeight <= sizeOfTarget.height) {
            return new Size(scaledWidth, scaledHeight);
        } else {
            float r = (float) scaledHeight / (float) sizeOfTarget.height;
            scaledWidth = (int) ((float) sizeOfTarget.width / r);
            scaledHeight = sizeOfTarget.height;
            return new Size(scaledWidth, scaledHeight);
        }
    }
}
