/*
 * Callbacks for close, share and follow taps, registered with setClickListener.
 */
package com.tencent.ilive.anchorfinishpagecomponentinterface;

public interface UiClickListener {
    void onCloseClick();

    void onShareClick();

    void onFollowClick();
}
