/*
 * Callbacks for a click on the recommend bubble and for its closing.
 */
package com.tencent.ilive.uicomponent.ecommercecomponent_interface;

public interface RecommendBubbleListener {
    void onBubbleClick();

    void onBubbleClose();
}
