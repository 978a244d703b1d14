/*
 * Receives the tapped option's row position together with its ItemData.
 */
package com.tencent.ilive.popupcomponent_interface;

public interface OnClickItemListener {

    void onItemClick(int position, ItemData data);

}
