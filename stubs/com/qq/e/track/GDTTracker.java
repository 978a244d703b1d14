// Stand-in for the GDT ad conversion tracker (com.qq.e.track.GDTTracker). Ads are a service that
// can't be had here: the tracker is initialised and its activation report goes nowhere.
package com.qq.e.track;

import android.content.Context;

public final class GDTTracker {
    private GDTTracker() {
    }

    public static void a(Context context, String platform) {
    }

    public static void a(Context context) {
    }
}
