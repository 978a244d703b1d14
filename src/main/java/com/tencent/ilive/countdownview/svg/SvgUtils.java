/*
 * Loads an SVG resource with AndroidSVG and renders it fitted and centred into a width × height
 * area. The target is either a real Canvas or a recording Canvas that captures each drawn path.
 * Both routes go through drawScaled, which translates and scales the canvas before rendering;
 * until load succeeds, drawing does nothing. Captured paths are transformed into pixel space,
 * wrapped in SvgPath objects that hold their length and bounds, and accumulated in svgPaths.
 */
package com.tencent.ilive.countdownview.svg;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;
import android.util.Log;

import com.caverock.androidsvg.PreserveAspectRatio;
import com.caverock.androidsvg.SVG;
import com.caverock.androidsvg.SVGParseException;

import java.util.ArrayList;
import java.util.List;

public class SvgUtils {
    /**
     * Its stroke width pads the fit computation in drawScaled.
     */
    public final Paint paint;
    public SVG svg;
    /**
     * Filled by getSvgPaths and never cleared here, so each call appends another full set of
     * paths.
     */
    public final List<SvgPath> svgPaths = new ArrayList<>();

    public SvgUtils(Paint paint) {
        this.paint = paint;
    }

    /**
     * Returns the live list held in the field.
     */
    public static List getPaths(SvgUtils utils) {
        return utils.svgPaths;
    }

    public void load(Context context, int resourceId) {
        try {
            // On a parse error svg keeps its previous value (null on the first load) and the error
            // is only logged.
            svg = SVG.getFromResource(context, resourceId);
            // UNSCALED keeps the library from fitting the document itself, so drawScaled's
            // transform is the only scaling applied.
            svg.setDocumentPreserveAspectRatio(PreserveAspectRatio.UNSCALED);
        } catch (SVGParseException e) {
            Log.e("SVGUtils", "Could not load specified SVG resource", e);
        }
    }

    public void draw(Canvas canvas, int width, int height) {
        drawScaled(width, height, paint.getStrokeWidth(), canvas);
    }

    public List<SvgPath> getSvgPaths(final int width, final int height) {
        final float strokeWidth = paint.getStrokeWidth();

        // The recording Canvas has no bitmap. It reports the requested size and intercepts
        // drawPath, so the renderer's paths are captured instead of drawn.
        drawScaled(width, height, strokeWidth, new Canvas() {
            public final Matrix matrix = new Matrix();

            @Override
            public int getWidth() {
                return width;
            }

            @Override
            public int getHeight() {
                return height;
            }

            @Override
            public void drawPath(Path path, Paint paint) {
                Path dst = new Path();

                // Reads the canvas's current matrix. That matrix includes drawScaled's translate
                // and scale plus any transforms the renderer has applied, so dst ends up in the
                // pixel coordinates of the width × height area.
                getMatrix(matrix);

                path.transform(matrix, dst);

                // Mutates the paint the renderer supplied, forcing stroke style and the source
                // paint's stroke width, and then stores it with the path.
                paint.setAntiAlias(true);
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeWidth(strokeWidth);

                svgPaths.add(new SvgPath(dst, paint));

            }
        });
        // Nothing is added when no SVG is loaded, since drawScaled returns early.
        return svgPaths;
    }

    public final void drawScaled(int width, int height, float strokeWidth, Canvas canvas) {
        if (svg == null) {
            return;
        }
        // Bounds of the SVG document.
        RectF bounds = svg.getDocumentViewBox();

        // Set translate and scale transformations to the SVG file
        float scale = Math.min(
                width / (bounds.width() + strokeWidth),
                height / (bounds.height() + strokeWidth));

        // Find the center of the Canvas using width and height,
        // then find the top left coordinates of the SVG file given scaled height and width.
        float left = (width - bounds.width() * scale) / 2;
        float top = (height - bounds.height() * scale) / 2;
        // Example: viewBox 100 × 50, stroke 4, area 208 × 208 gives scale = min(208/104, 208/54) =
        // 2, left = (208 − 200)/2 = 4, top = (208 − 100)/2 = 54. The stroke padding affects only
        // the scale, not the offsets. Translating before scaling keeps left and top in unscaled
        // canvas pixels.
        canvas.translate(left, top);

        // Scale the SVG file.
        canvas.scale(scale, scale);

        // Render the SVG file on the Canvas.
        svg.renderToCanvas(canvas);
    }

    public static class SvgPath {
        /**
         * Shared by every SvgPath to compute bounds, so each construction reuses one Region.
         */
        public static final Region scratchRegion = new Region();
        /**
         * Covers the whole int range, so setPath never clips the path.
         */
        public static final Region clipRegion = new Region(
                Integer.MIN_VALUE, Integer.MIN_VALUE, Integer.MAX_VALUE, Integer.MAX_VALUE);
        public final Rect bounds;
        public final Paint paint;
        public final Path path;
        /**
         * PathMeasure.getLength measures only the current contour, so for a path with several
         * contours this is the length of the first one.
         */
        public final float length;
        public final PathMeasure measure;

        public SvgPath(Path path, Paint paint) {
            this.path = path;
            this.paint = paint;
            // With forceClosed false, open contours are measured as drawn, without an added
            // closing segment.
            this.measure = new PathMeasure(path, false);
            this.length = measure.getLength();

            scratchRegion.setPath(path, clipRegion);
            // Integer bounds of the area the path covers when filled.
            bounds = scratchRegion.getBounds();
        }

    }


}
