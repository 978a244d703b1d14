package com.tencent.ilivesdk.livestartcustomerconfigservice;

import android.content.Context;

import com.tencent.ilivesdk.livestartcustomerconfigservice_interface.LiveStartCusConfServiceAdapter;
import com.tencent.ilivesdk.livestartcustomerconfigservice_interface.LiveStartCusConfServiceInterface;

/**
 * The SDK's own prepare-page settings: the host gives it none, so adding goods stays off and there
 * is no goods page. A host that sells goods registers its own builder for this interface.
 */
public class LiveStartCusConfService implements LiveStartCusConfServiceInterface {

    public LiveStartCusConfServiceAdapter adapter;

    @Override
    public void init(LiveStartCusConfServiceAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public boolean isCommodityEnabled() {
        return false;
    }

    @Override
    public String getCommodityUrl() {
        return null;
    }

    @Override
    public void attachContext(Context c) {
    }

    @Override
    public void onDestroy() {
    }
}
