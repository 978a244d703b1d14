package com.tencent.ilivesdk.balanceservice;

import android.content.Context;

import com.tencent.ilivesdk.balanceservice_interface.BalanceServiceAdapter;
import com.tencent.ilivesdk.balanceservice_interface.BalanceServiceInterface;

/**
 * The SDK's balance service: it holds its adapter; the interface offers no query of its own.
 */
public class BalanceService implements BalanceServiceInterface {

    public BalanceServiceAdapter adapter;

    @Override
    public void setAdapter(BalanceServiceAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void attachContext(Context c) {
    }

    @Override
    public void onDestroy() {
    }
}
