package com.tencent.falco.base.floatwindow;

import android.content.Context;

import com.tencent.falco.base.libapi.floatwindow.FloatWindowConfigServiceInterface;

/**
 * The float window switch; a page turns it on before it asks for the overlay permission.
 */
public class FloatWindowConfigComponent implements FloatWindowConfigServiceInterface {
    public boolean floatWindowEnabled;

    @Override
    public void attachContext(Context c) {
    }

    @Override
    public void setFloatWindowEnabled(boolean enable) {
        floatWindowEnabled = enable;
    }

    @Override
    public void onDestroy() {
    }
}
