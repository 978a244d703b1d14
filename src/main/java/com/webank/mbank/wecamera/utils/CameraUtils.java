package com.webank.mbank.wecamera.utils;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.Point;
import android.util.Log;
import android.view.Display;
import android.view.Surface;
import android.view.WindowManager;

import com.webank.mbank.wecamera.config.feature.CameraFacing;
import com.webank.mbank.wecamera.config.feature.Size;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Utility methods for Camera.
 */
public class CameraUtils {

    /**
     * Picks a preview size for the view, returned as the camera's own width and height, never
     * flipped. Returns null when the list is null or nothing fits. viewSize must not be null.
     */
    public static Point choosePreviewResolution(List<Size> supportedPreviewResolutions,
            Size viewSize, int videoOrientation, int currentOrientation) {
        if (supportedPreviewResolutions == null) {
            return null;
        }

        // Works on a copy, so removals below never change the caller's list, which the 640x480
        // fallback reads again.
        List<Size> supportedPreviewResolutions2 = new ArrayList<>(supportedPreviewResolutions);

        // True when the two orientations are a quarter turn apart, so width and height swap.
        boolean compatible = ((videoOrientation % 180) != (currentOrientation % 180));

        double screenAspectRatio = (double) viewSize.width / viewSize.height;

        // Remove resolutions that are too small.
        Iterator<Size> it = supportedPreviewResolutions2.iterator();
        while (it.hasNext()) {
            Size supportedPreviewResolution = it.next();
            int realWidth = supportedPreviewResolution.getWidth();
            int realHeight = supportedPreviewResolution.getHeight();
            // 320 * 480 is 153,600 pixels, and only area counts. For example, 640x240 (153,600)
            // stays and 400x360 (144,000) is dropped.
            if (realWidth * realHeight < 320 * 480) {
                it.remove();
                continue;
            }

            // Do not use a resolution that is very different than the screen aspect ratio.
            final double MAX_ASPECT_DISTORTION = 0.16;
            // Compare in the view's orientation: when compatible is true, a 1280x720 camera size
            // is compared as 720x1280.
            int maybeFlippedWidth = compatible ? realHeight : realWidth;
            int maybeFlippedHeight = compatible ? realWidth : realHeight;
            double aspectRatio = (double) maybeFlippedWidth / maybeFlippedHeight;
            // Example: a 1080x1920 view has ratio 0.5625. A flipped 720x1280 gives 0.5625 and
            // stays, while 480x640 gives 0.75, off by 0.1875, and is removed.
            if (Math.abs(aspectRatio - screenAspectRatio) > MAX_ASPECT_DISTORTION) {
                it.remove();
                continue;
            }

            // Exact match with the view size.
            if (maybeFlippedWidth == viewSize.width
                    && maybeFlippedHeight == viewSize.height) {
                // Returns the unflipped camera size, as the other return paths do.
                Point exactPoint = new Point(realWidth, realHeight);
                Log.d("CameraUtils", "found preview resolution exactly matching screen resolutions: "
                        + exactPoint);
                return exactPoint;
            }
        }

        // If no exact match, use the first remaining preview size.
        if (!supportedPreviewResolutions2.isEmpty()) {
            // The first size left in the caller's order is used. Nothing here sorts by area.
            Size largestPreview = supportedPreviewResolutions2.get(0);
            Point largestSize = new Point(largestPreview.width, largestPreview.height);
            Log.d("CameraUtils", "using largest suitable preview resolution: " + largestSize);
            return largestSize;
        }

        // If there is nothing at all suitable, fall back to 640x480 when it is supported.
        if (supportedPreviewResolutions2.isEmpty()) {
            for (Size s : supportedPreviewResolutions) {
                if (s.width == 640 && s.height == 480) {
                    return new Point(s.width, s.height);
                }
            }
        }

        // Nothing passed the filters and no 640x480 entry exists.
        return null;
    }

    /**
     * @param context The context used to get the default display.
     * @return the rotation constant of the default display.
     */
    public static int getDisplayRotation(Context context) {
        return getDefaultDisplay(context).getOrientation();
    }

    public static int getRotationDegrees(Context context) {
        return orientationToDegrees(getDisplayRotation(context));
    }

    /**
     * @return The clockwise rotation, in degrees, of the given {@code orientation}, which should
     * be one of the Surface.ROTATION_ constants.
     */
    public static int orientationToDegrees(int orientation) {
        switch (orientation) {
            case Surface.ROTATION_0:
                return 0;
            case Surface.ROTATION_90:
                return 90;
            case Surface.ROTATION_180:
                return 180;
            case Surface.ROTATION_270:
                return 270;
            default:
                break;
        }
        // If it appears we're not in one of the recognized rotations, assume 0.
        return 0;
    }

    /**
     * @param cameraOrientationDegrees The orientation of camera, either 0, 90, 180, or 270.
     * @param currentActivityDegrees   The current rotation degrees of the activity.
     * @return The orientation which the camera should draw images (clockwise, in degrees, and a
     * multiple of 90).
     */
    public static int calculateDisplayOrientation(CameraFacing facing,
            int cameraOrientationDegrees,
            int currentActivityDegrees) {
        // We need to apply additional transformation to front-facing camera image
        if (facing == CameraFacing.FRONT) {
            // Front example: activity 90 with camera 270 gives (360 - 0) % 360 = 0, and activity 0
            // with camera 270 gives 90. The outer % 360 turns 360 into 0. Back example: activity 0
            // with camera 90 gives (90 - 0 + 360) % 360 = 90. Adding 360 keeps the result
            // non-negative for inputs 0..359.
            return (360 - (currentActivityDegrees + cameraOrientationDegrees) % 360) % 360;
        } else {
            // Back-facing
            return (cameraOrientationDegrees - currentActivityDegrees + 360) % 360;
        }
    }

    @SuppressWarnings("deprecation")
    public static Display getDefaultDisplay(Context context) {
        return ((WindowManager)context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
    }

    /**
     * @param previewSizes available system preview sizes, used instead of filterSizes when not null
     * @param filterSizes  the resolution list which user would like to choose from
     * @param maxWidth     the largest allowed size; bigger sizes are removed
     * @param base         the size whose aspect ratio and height are matched
     * @return the best match size of preview
     */
    public static Size chooseBestSize(List<Size> previewSizes,
            List<Size> filterSizes, Size maxWidth, Size base) {
        // base must have a non-zero height. For example, 1280x720 gives an origin of about 1.7778.
        double origin = (double) base.width / base.height;
        // The chosen list is filtered in place, so the caller's list loses its oversize entries
        // and must support remove().
        List<Size> sizes = previewSizes == null ? filterSizes : previewSizes;
        int reqHeight = base.height;

        // Remove too big size
        for (Iterator<Size> iterator = sizes.iterator(); iterator.hasNext(); ) {
            Size next = iterator.next();
            // Only area is compared. A limit of 1920x1080 (2,073,600) removes 2560x1440 but keeps
            // 1080x1920.
            if (next.area() > maxWidth.area()) {
                iterator.remove();
            }
        }

        double diffRatio = Double.MAX_VALUE;
        Size bigEnough = null;
        // Find exactly match size
        for (Size option : sizes) {
            // Find a size with the same aspect ratio whose height is closest to the requested one.
            double ratio = (double) option.width / option.height;
            // Ratios within 0.001 count as equal. 1280x720 matches a 1920x1080 base, but 854x480
            // (about 1.7792) does not.
            if (Math.abs(ratio - origin) > 0.001) {
                continue;
            }
            // same aspect ratio
            if (Math.abs(option.height - reqHeight) < diffRatio && filterSizes
                    .contains(option)) {  // least difference
                // diffRatio holds a height gap in pixels. Strict < keeps the first of equally
                // close sizes. When previewSizes is null, sizes is filterSizes and the contains
                // check always passes.
                diffRatio = Math.abs(option.height - reqHeight);
                bigEnough = option;
            }
        }

        // If we cannot find the one with the same aspect ratio, use the closest size.
        if (bigEnough == null) {
            // Aspect ratio is ignored here: the height closest to base.height wins among sizes
            // also in filterSizes. Returns null if none qualify.
            diffRatio = Double.MAX_VALUE;
            for (Size option : sizes) {
                if (Math.abs(option.height - reqHeight) < diffRatio && filterSizes.contains(option)) {
                    diffRatio = Math.abs(option.height - reqHeight);
                    bigEnough = option;
                }
            }
        }
        return bigEnough;
    }

    public static Matrix createTransformMatrix(CameraFacing facing, int orientation) {
        Matrix matrix = new Matrix();
        if (facing ==
                CameraFacing.FRONT) {
            // The mirror is set first and the rotation is appended after, so the mirrored image is
            // what gets rotated.
            matrix.setScale(-1f, 1f);
        }
        matrix.postRotate(orientation);
        return matrix;
    }
}
