package com.tencent.misc.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

/** Image loading options and bitmap helpers. */
public class ImageUtil {

    /** Options that show the given picture while loading, on failure and for an empty address, and cache in memory and on disk. */
    public static DisplayImageOptions getDisplayImageOptions(int defaultRes) {
        return new DisplayImageOptions.Builder()
                .showImageOnLoading(defaultRes)
                .showImageOnFail(defaultRes)
                .showImageForEmptyUri(defaultRes)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .build();
    }

    /** A copy of the bitmap with corners rounded by the radius (in pixels). */
    public static Bitmap getRoundedCornerBitmap(Bitmap bitmap, float radius) {
        Bitmap out = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(out);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        canvas.drawRoundRect(new RectF(rect), radius, radius, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, rect, rect, paint);
        return out;
    }
}
