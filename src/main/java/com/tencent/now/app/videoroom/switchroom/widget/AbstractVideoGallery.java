package com.tencent.now.app.videoroom.switchroom.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Scroller;

import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * Three room-sized pages in a row behind the room: the previous room, the current one and the next.
 * Swiping scrolls the row; the subclass lays the pages out vertically or horizontally. The previous
 * and next pages show those rooms' pictures.
 */
public abstract class AbstractVideoGallery extends LinearLayout {
    protected int pageWidth;
    protected int pageHeight;
    protected Scroller scroller;
    private final ImageView[] pages = new ImageView[3];
    private String previousUrl;
    private String nextUrl;

    public AbstractVideoGallery(Context context) {
        this(context, null);
    }

    public AbstractVideoGallery(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AbstractVideoGallery(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        scroller = new Scroller(context);
        for (int i = 0; i < pages.length; i++) {
            pages[i] = new ImageView(context);
            pages[i].setScaleType(ImageView.ScaleType.CENTER_CROP);
            addView(pages[i]);
        }
    }

    /** Each page takes the given room size. */
    public void setDimensions(int w, int h) {
        pageWidth = w;
        pageHeight = h;
        for (ImageView page : pages) {
            page.setLayoutParams(new LayoutParams(w, h));
        }
    }

    /** The pictures of the previous and the next room. */
    public void setTwoImage(String previous, String next) {
        previousUrl = previous;
        nextUrl = next;
        ImageLoader.getInstance().displayImage(previous, pages[0]);
        ImageLoader.getInstance().displayImage(next, pages[2]);
    }

    /** Placeholder pictures while the neighbours are not known. */
    public void setTwoImage(int previousRes, int nextRes) {
        previousUrl = null;
        nextUrl = null;
        pages[0].setImageResource(previousRes);
        pages[2].setImageResource(nextRes);
    }

    public String getPreviousUrl() {
        return previousUrl;
    }

    public String getNextUrl() {
        return nextUrl;
    }

    public boolean isMoving() {
        return !scroller.isFinished();
    }

    /** Stops a running scroll where it is. */
    public void resetPosition() {
        scroller.forceFinished(true);
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), scroller.getCurrY());
            postInvalidate();
        }
    }
}
