/*
 * Carries a panel type from its constructor to the handler, stored exactly as given and not
 * checked against the two codes.
 */
package com.tencent.ilive.pages.room.events;

import android.annotation.SuppressLint;
import android.os.Parcel;

import com.tencent.ilive.base.event.ModuleEventInterface;

/**
 * Opens the beauty (1) or filter (2) panel.
 */
@SuppressLint("ParcelCreator")
public class FaceFilterPanelShowEvent implements ModuleEventInterface {
    public int panelType;

    public FaceFilterPanelShowEvent(int panelType) {
        this.panelType = panelType;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
