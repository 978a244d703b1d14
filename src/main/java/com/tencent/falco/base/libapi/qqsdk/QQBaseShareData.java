package com.tencent.falco.base.libapi.qqsdk;

import android.os.Bundle;

/**
 * The share request as the QQ SDK takes it.
 */
public interface QQBaseShareData {
    Bundle getBundle();
}
