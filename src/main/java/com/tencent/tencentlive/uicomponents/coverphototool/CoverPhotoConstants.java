/*
 * Groups two empty marker interfaces, one for the photo source type and one for the crop ratio
 * type.
 */
package com.tencent.tencentlive.uicomponents.coverphototool;

public interface CoverPhotoConstants {

    interface SelectPhotoType {
    }

    interface SelectRatioType {
    }
}
