/*
 * Receives either the tapped menu item or a cancel tap.
 */
package com.tencent.ilive.supervisionmenucomponent_interface.widget;

public interface SlidingMenuClickListener {
    void onItemClick(SlidingMenuItem item);

    void onCancel();
}
