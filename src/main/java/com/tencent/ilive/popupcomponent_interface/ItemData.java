/*
 * Holds one option's icon, label text and an integer code.
 */
package com.tencent.ilive.popupcomponent_interface;

import android.graphics.drawable.Drawable;

public class ItemData {

    public Drawable icon;
    public String wording;
    public int code;
}
