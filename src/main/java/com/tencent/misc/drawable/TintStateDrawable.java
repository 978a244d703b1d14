package com.tencent.misc.drawable;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.view.View;

/**
 * A drawable that darkens while its view is pressed, so a plain picture works as a button face.
 */
public class TintStateDrawable extends LayerDrawable {

    private static final PorterDuffColorFilter PRESSED_TINT =
            new PorterDuffColorFilter(Color.argb(0x33, 0, 0, 0), PorterDuff.Mode.SRC_ATOP);

    public TintStateDrawable(Drawable drawable) {
        super(new Drawable[]{drawable});
    }

    /**
     * Data binding: the view's background becomes the drawable of that name, tinted while pressed.
     * A name with no drawable leaves the background as it is.
     */
    public static void setTintBackground(View view, String drawableName) {
        int id = view.getResources().getIdentifier(drawableName, "drawable", view.getContext().getPackageName());
        if (id == 0) {
            return;
        }
        view.setBackground(new TintStateDrawable(view.getContext().getResources().getDrawable(id)));
    }

    @Override
    public boolean isStateful() {
        return true;
    }

    @Override
    protected boolean onStateChange(int[] state) {
        boolean pressed = false;
        for (int s : state) {
            if (s == android.R.attr.state_pressed) {
                pressed = true;
                break;
            }
        }
        setColorFilter(pressed ? PRESSED_TINT : null);
        super.onStateChange(state);
        return true;
    }
}
