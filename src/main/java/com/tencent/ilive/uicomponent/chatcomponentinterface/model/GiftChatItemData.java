/*
 * Describes a gift chat line as an ordered list of text and image pieces, built with chainable
 * setters.
 */
package com.tencent.ilive.uicomponent.chatcomponentinterface.model;

import android.graphics.Bitmap;

import java.util.ArrayList;

public class GiftChatItemData {

    public interface Item {
    }

    public static class TextItem implements Item {

        public String text;
        public int textSize;
        public boolean sizeSpecified;
        public boolean bold;
        public boolean underlined;

        public TextItem setText(String text) {
            this.text = text;
            return this;
        }

        public TextItem setTextSize(int textSize) {
            this.textSize = textSize;
            // Marks the size as explicit, so a caller can tell a size that was set from the
            // default of 0.
            sizeSpecified = true;
            return this;
        }
    }

    public static class ImageItem implements Item {

        public Bitmap bitmap;

        public ImageItem setBitmap(Bitmap bitmap) {
            this.bitmap = bitmap;
            return this;
        }
    }

    public ArrayList<Item> items = new ArrayList();

    /**
     * Appends in order and returns the live items list itself, not a copy.
     */
    public ArrayList<Item> addItem(Item item) {
        items.add(item);
        return items;
    }


}
