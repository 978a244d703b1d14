/*
 * Event holding a share title and share content as public fields; describeContents reports 0 and
 * writeToParcel writes nothing.
 */
package com.tencent.tencentlive.pages.obsprepare;

import android.annotation.SuppressLint;
import android.os.Parcel;

import com.tencent.ilive.base.event.ModuleEventInterface;

@SuppressLint("ParcelCreator")
public class ObsInfoShareEvent implements ModuleEventInterface {

    public String shareTitle;
    public String shareContent;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

    }
}
