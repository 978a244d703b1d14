/*
 * Holds a media room reference, left null until a caller assigns one.
 */
package com.tencent.pe.helper;

import com.tencent.pe.impl.opensdk.MediaRoomOpenSDK;

public class AudioMediaHelper {
    public MediaRoomOpenSDK mediaRoom = null;

    public AudioMediaHelper() {

    }
}
