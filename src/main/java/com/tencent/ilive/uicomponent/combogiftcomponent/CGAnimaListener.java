/*
 * Callback fired when a combo gift animation has ended.
 */
package com.tencent.ilive.uicomponent.combogiftcomponent;

public interface CGAnimaListener {

    void onAnimationEnd();
}
