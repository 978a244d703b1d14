package com.tencent.ilive.uicomponent.luxurygiftcomponent_interface;

import android.view.View;

/**
 * A view a host supplies to play lottie effects in; the component adds it to its layout.
 */
public interface LottieViewInterface {
    View getView();
}
