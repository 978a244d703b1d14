package com.tencent.od.app.util;

import android.graphics.BitmapFactory;
import android.graphics.Point;

/** Facts about picture files read without loading the pixels. */
public class BitmapUtils {
    /** The picture's width and height (x, y); null when the file is no picture. */
    public static Point decodeImageSize(String path) {
        BitmapFactory.Options o = new BitmapFactory.Options();
        o.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, o);
        return o.outWidth <= 0 ? null : new Point(o.outWidth, o.outHeight);
    }
}
