package com.tencent.tencentlive.uicomponents.coverphototool.covercrop;

/**
 * Crop settings of the cover crop page.
 */
public class PhotoCropConfig {
    /** Crop types: 0 = 1:1, 3 = 3:4, 5 = 16:9, 6 = all three. */
    public static int getDefaultCropType() {
        return 6;
    }
}
