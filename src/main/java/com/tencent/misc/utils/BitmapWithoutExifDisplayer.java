/*
 * Displays the image stored at a file path with its EXIF orientation applied. On a background
 * thread it decodes the file, reads the orientation tag, builds a matrix and, if the tag calls for
 * it, creates a transformed copy, then posts the result to the UI thread for the target
 * ImageAware. The decoded bitmap is kept in a field so the UI-thread tasks and the error path can
 * still reach it after the background work ends.
 */
package com.tencent.misc.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;

import com.nostra13.universalimageloader.core.assist.LoadedFrom;
import com.nostra13.universalimageloader.core.display.BitmapDisplayer;
import com.nostra13.universalimageloader.core.imageaware.ImageAware;
import com.tencent.component.core.log.LogUtil;
import com.tencent.component.core.thread.ThreadCenter;

public class BitmapWithoutExifDisplayer implements BitmapDisplayer {

    String bitmapPath;
    /**
     * Written by the background task and read by the tasks it posts to the UI thread; each display
     * call overwrites it.
     */
    Bitmap bitmap;

    public BitmapWithoutExifDisplayer(String bitmapPath) {
        this.bitmapPath = bitmapPath;
    }

    @Override
    public void display(final Bitmap srcBitmap, final ImageAware imageAware, LoadedFrom loadedFrom) {
        ThreadCenter.postBackgroundTask(new Runnable() {
            @Override
            public void run() {
                try {

                    bitmap = BitmapFactory.decodeFile(bitmapPath);
                    ExifInterface exif = new ExifInterface(bitmapPath);
                    // A file without the tag yields the default 0, which, like ORIENTATION_NORMAL,
                    // falls to the default branch and shows the decoded bitmap untouched.
                    int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, 0);
                    Matrix matrix = new Matrix();

                    switch (orientation) {
                        case ExifInterface.ORIENTATION_FLIP_HORIZONTAL:
                            matrix.postScale(-1, 1);
                            break;
                        case ExifInterface.ORIENTATION_ROTATE_180:
                            matrix.postRotate(180);
                            break;
                        case ExifInterface.ORIENTATION_FLIP_VERTICAL:
                            matrix.postRotate(180);
                            matrix.postScale(-1, 1);
                            break;
                        case ExifInterface.ORIENTATION_TRANSPOSE:
                            matrix.postRotate(90);
                            matrix.postScale(-1, 1);
                            break;
                        // For example, a 400 by 300 image tagged ROTATE_90 comes out 300 by 400,
                        // because createBitmap sizes its result to the transformed bounds.
                        case ExifInterface.ORIENTATION_ROTATE_90:
                            matrix.postRotate(90);
                            break;
                        case ExifInterface.ORIENTATION_TRANSVERSE:
                            matrix.postRotate(270);
                            matrix.postScale(-1, 1);
                            break;
                        case ExifInterface.ORIENTATION_ROTATE_270:
                            matrix.postRotate(270);
                            break;
                        default:
                            ThreadCenter.postUITask(new Runnable() {
                                @Override
                                public void run() {
                                    imageAware.setImageBitmap(bitmap);
                                }
                            });
                            return;
                    }

                    // If decodeFile returned null, reading its width throws a
                    // NullPointerException, which the catch below handles; the final true asks for
                    // filtering while transforming.
                    final Bitmap rotatedBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);

                    ThreadCenter.postUITask(new Runnable() {
                        @Override
                        public void run() {
                            imageAware.setImageBitmap(rotatedBitmap);
                        }
                    });

                } catch (Exception e) {
                    LogUtil.error("BitmapWithoutExifDisplayer", "Exception " + e);
                    ThreadCenter.postUITask(new Runnable() {
                        @Override
                        public void run() {
                            // Covers an EXIF read or transform failure after a successful decode
                            // by showing the unrotated bitmap; when decoding itself failed,
                            // nothing is shown.
                            if (bitmap != null) {
                                imageAware.setImageBitmap(bitmap);
                            }
                        }
                    });
                } catch (OutOfMemoryError e) {
                    // OutOfMemoryError is not an Exception, so it needs its own catch; in that
                    // case nothing is posted and the target keeps whatever it already showed.
                    LogUtil.error("BitmapWithoutExifDisplayer", "OutOfMemoryError");
                }
            }
        });
    }
}
