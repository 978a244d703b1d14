package com.tencent.ilive.focuscomponent_interface;

import android.graphics.Rect;

import com.tencent.ilive.uicomponent.UIOuter;

/**
 * Turns the anchor's taps on the picture into camera focus requests.
 */
public interface FocusComponent extends UIOuter {

    void setFocusEnabled(boolean enabled);

    void setOnRequestFocusListener(OnRequestFocusListener listener);

    interface OnRequestFocusListener {
        /**
         * The area around the tap, in the view's coordinates.
         */
        void onRequestFocus(Rect contentArea);
    }
}
