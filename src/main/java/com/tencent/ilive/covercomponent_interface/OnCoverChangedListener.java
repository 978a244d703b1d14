/*
 * Single callback that receives a CoverInfo when a cover change is reported.
 */
package com.tencent.ilive.covercomponent_interface;

import com.tencent.ilive.covercomponent_interface.model.CoverInfo;

public interface OnCoverChangedListener {
    void onCoverChanged(CoverInfo coverInfo);
}
