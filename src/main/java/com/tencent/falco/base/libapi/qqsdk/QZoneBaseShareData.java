package com.tencent.falco.base.libapi.qqsdk;

import android.os.Bundle;

/**
 * The share request as the QQ SDK takes it for Qzone.
 */
public interface QZoneBaseShareData {
    Bundle getBundle();
}
