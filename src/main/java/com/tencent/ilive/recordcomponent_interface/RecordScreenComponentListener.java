/*
 * Receives the MediaProjection once screen capture has been granted.
 */
package com.tencent.ilive.recordcomponent_interface;

import android.media.projection.MediaProjection;

public interface RecordScreenComponentListener {
    void onProjectionReady(MediaProjection mediaProjection);
}
