/*
 * Callback through which the cover tool reports either the edited cover or a failure code with a
 * message.
 */
package com.tencent.tencentlive.uicomponents.coverphototool;

import com.tencent.tencentlive.uicomponents.coverphototool.covercrop.CoverInfo;

public interface CoverPhotoFileListener {
    void onPhotoStoreSuccess(CoverInfo coverInfo);

    void onPhotoStoreFailed(int errorCode, String errorMSG);
}
