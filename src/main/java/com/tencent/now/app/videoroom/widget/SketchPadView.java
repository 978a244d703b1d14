/*
 * Drawing pad that passes touch strokes to a PathDrawer, which draws onto an offscreen bitmap
 * created on the first touch. onDraw copies that bitmap to the screen, and the PathDrawer asks for
 * a redraw after each drawn icon. After its first non-zero layout, the view's height is capped at
 * its width times 1.333. The recorded vertices can be exported scaled to a fixed grid. A listener
 * is told when each stroke starts and ends, and a pre-touch listener can take any event first.
 */
package com.tencent.now.app.videoroom.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import com.tencent.component.core.log.LogUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * sketch pad to draw like
 */

public class SketchPadView extends View {
    public interface OnOneStrokeFinishListener{
        void onStrokeStart();
        void onStrokeEnd();
    }

    private final float aspectRatio = 1.333F;   //fixed ratio
    private PathDrawer pathDrawer;
    private Bitmap strokeBitmap;
    private Canvas bitmapCanvas;
    private Context context;
    private OnOneStrokeFinishListener strokeFinishListener;
    /**
     * Static, so every pad instance shares one Paint for copying its bitmap.
     */
    private static Paint bitmapPaint= new Paint();
    private View.OnTouchListener preTouchListener;

    public SketchPadView(Context context) {
        super(context);
        this.context = context;
        setupPad();
    }

    public SketchPadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        setupPad();
    }

    public SketchPadView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        setupPad();
    }

    public void setOnOneStrokeFinishListener(OnOneStrokeFinishListener strokeFinishListener) {
        this.strokeFinishListener = strokeFinishListener;
    }

    public void setOnPreTouchListener(View.OnTouchListener listener)
    {
        this.preTouchListener = listener;
    }

    private void setupPad(){
        pathDrawer = new PathDrawer(getContext());
        // One-shot listener: it unregisters itself after the first layout with non-zero size.
        // Example: at 600 x 1000 px, 600 * 1.333 = 799 is below 1000, so the height becomes 799;
        // at 600 x 700 px the height is left alone.
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override public void onGlobalLayout()
            {
                int w = getMeasuredWidth();
                int h = getMeasuredHeight();
                if(w > 0 && h > 0)
                {
                    ViewGroup.LayoutParams lp = getLayoutParams();
                    int l = (int)(w * aspectRatio);
                    if(l < h)
                    {
                        lp.height = l;
                        setLayoutParams(lp);
                    }
                    getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            }
        });

        setOnTouchListener(touchListener);
        pathDrawer.setOnDrawedOneIconListener(new PathDrawer.OnDrawedOneIconListener() {
            @Override
            public void onDrawedOneIcon() {
                    // Redraws after each icon so onDraw copies the updated bitmap.
                    invalidate();
            }
        });

    }

    public void setIconRes(Bitmap iconRes) {
        // iconRes must be non-null; its height is read here.
        LogUtil.error("SketchPadView", " icon height=" +iconRes.getHeight());
        pathDrawer.setIcon(iconRes);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Before the first touch no bitmap exists, so only the view's own drawing appears.
        if(strokeBitmap != null)
        {
            canvas.drawBitmap(strokeBitmap, 0, 0, bitmapPaint);
        }
    }

    /** clear canvas and restart draw */
    public void clearPad()
    {
        pathDrawer.clear();
        invalidate();
    }

    public int getIconPointCount()
    {
        // The number of vertices PathDrawer has recorded, which is also the number of points
        // exported below.
        return pathDrawer.getVertexStack().size();
    }

    private OnTouchListener touchListener = new OnTouchListener()
    {
        @Override public boolean onTouch(View v, MotionEvent event)
        {
            // The pre-touch listener gets each event first; when it consumes one, the pad ignores
            // it.
            if (preTouchListener.onTouch(v, event)) {return true;}
            // An up event always passes. Down and move events within
            // three quarters of an icon height of the bottom are dropped. For example, with a 40
            // px icon and an 800 px height, y above 770 is dropped.
            if(pathDrawer != null && event.getY() + pathDrawer.getIconHeight() * 3/4 > getHeight() && MotionEvent.ACTION_UP != event.getAction())
            {//ignore move event or down event
                return false;
            }

            LogUtil.error("SketchPadView",  "  ax=" + event.getY() + "  h=" + getHeight() +  " x="+ getX());
            switch(event.getAction())
            {
                case MotionEvent.ACTION_DOWN:
                    onTouchDown(event);
                    return true;
                case MotionEvent.ACTION_MOVE:
                    onTouchMove(event);
                    return true;
                case MotionEvent.ACTION_UP:
                    onTouchUp(event);
                    return true;
                default:
                    break;
            }
            return true;
        }
    };

    /** transform path points to coordinates in a 2048*2729 area */
    public List<Point> getPathPointsWithRelativeCoordinates()
    {
        int w = getMeasuredWidth(), h;
        // The height comes from the width, matching the layout cap, and not from the measured
        // height.
        h = (int)(w*aspectRatio);

        List<Point> rtnPts = new ArrayList<>(pathDrawer.getVertexStack().size());
        Point pt;
        int x, y;
        VertexItem vi;
        for(int i = 0; i < pathDrawer.getVertexStack().size(); ++i)
        {
            vi = pathDrawer.getVertexStack().getItems()[i];
            pt = new Point();
            // The coordinate is truncated to int before scaling. Example: w = 600 and x = 300.7
            // give 300 * 2048 / 600 = 1024; with h = 799 and y = 400, 400 * 2729 / 799 gives 1366.
            x = (int)vi.getX()*2048/w;
            y = (int)vi.getY()*2729/h;
            pt.set(x, y);

            rtnPts.add(pt);
        }
        return rtnPts;
    }

    private void onTouchMove(MotionEvent event)
    {
        // Move points outside the view's bounds are dropped; down and up events are not
        // bounds-checked here.
        if(event.getY() < 0 || event.getY() > getHeight()
               || event.getX() < 0  || event.getX() > getWidth())
        {
            return;
        }

        pathDrawer.addStrokePoint(event.getX(), event.getY());
    }

    private void onTouchUp(MotionEvent event)
    {
        // The stroke is closed in PathDrawer before the listener hears of it.
        pathDrawer.endStroke();
        strokeFinishListener.onStrokeEnd();
    }

    private void onTouchDown(MotionEvent event){
        // Created on the first down at the measured size at that moment, then reused for every
        // later stroke; its canvas becomes the PathDrawer's drawing target.
        if(strokeBitmap == null)
        {
            strokeBitmap = Bitmap.createBitmap(getMeasuredWidth(), getMeasuredHeight(), Bitmap.Config.ARGB_8888);
            bitmapCanvas = new Canvas(strokeBitmap);
            pathDrawer.setCanvas(bitmapCanvas);
        }
        pathDrawer.startStroke(event.getX(), event.getY());
        strokeFinishListener.onStrokeStart();
    }
}
