/*
 * A menu row whose label is shown; the whole item is passed back to the click listener.
 */
package com.tencent.ilive.supervisionmenucomponent_interface.widget;

public class SlidingMenuItem {
    public String label;
    public int type;

    public SlidingMenuItem(int type, String label) {
        this.type = type;
        this.label = label;
    }
}
