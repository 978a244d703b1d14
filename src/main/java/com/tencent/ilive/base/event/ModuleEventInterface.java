package com.tencent.ilive.base.event;

import android.os.Parcelable;

/**
 * An event posted on a page's ModuleEvent.
 */
public interface ModuleEventInterface extends Parcelable {
}
