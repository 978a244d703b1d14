/*
 * Hands out the beauty-filter init object, the filter processor and the resource loader. Each is
 * created on its first request and then cached in a public field, so later calls return the same
 * instance. The stored context is used only to build the resource loader.
 */
package com.tencent.ilivesdk.beautyfilterservice;

import android.content.Context;

import com.tencent.ilive.beautyfilter.imp.BeautyFilterInterface;
import com.tencent.ilive.beautyfilter.imp.BeautyFilterSDKInitInterface;
import com.tencent.ilive.beautyfilter.imp.LiveBeautyFilterInit;
import com.tencent.ilive.beautyfilter.imp.LiveBeautyFilterProcess;
import com.tencent.ilive.beautyfilter.resloader.ResLoader;
import com.tencent.ilivesdk.beautyfilterservice_interface.BeautyFilterServiceInterface;

public class BeautyFilterService implements BeautyFilterServiceInterface {


    public BeautyFilterSDKInitInterface beautyFilterInit;
    public BeautyFilterInterface beautyFilter;
    public ResLoader resLoader;
    public Context context;


    @Override
    public BeautyFilterSDKInitInterface getBeautyFilterInit() {
        // Built lazily: the first call creates it, and every later call returns that same object
        // unless the field is reassigned.
        if (beautyFilterInit == null) {
            beautyFilterInit = new LiveBeautyFilterInit();
        }
        return beautyFilterInit;
    }

    @Override
    public void attachContext(Context context) {
        this.context = context;
    }

    @Override
    public void onDestroy() {

    }


    @Override
    public BeautyFilterInterface getBeautyFilter() {
        if (beautyFilter == null) {
            beautyFilter = new LiveBeautyFilterProcess();
        }
        return beautyFilter;
    }

    @Override
    public ResLoader getResLoader() {
        // The context is read only here, at first creation, so attachContext must run before the
        // first getResLoader call; a later context change does not reach the cached loader.
        if (resLoader == null) {
            resLoader = new ResLoader(context);
        }
        return resLoader;
    }
}
