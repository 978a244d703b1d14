/*
 * Contract for the link-mic mask component, carrying MaskData, a plain record of one mask
 * rectangle and its options.
 */
package com.tencent.ilive.linkmicmaskcomponent_interface;

import com.tencent.ilive.uicomponent.UIOuter;

public interface LinkMicMaskComponent extends UIOuter {

    class MaskData {
        public int x;
        public int y;
        public int width;
        public int height;
        public boolean showText;
        public long uin;

        public String toString() {
            // Labels width and height as w1 and h1 in the output.
            return "MaskData{x=" + x + ", y=" + y + ", w1=" + width + ", h1=" + height + ", showText=" + showText + ", uin=" + uin + '}';
        }
    }

}
