package com.tencent.ilive.beautyfilter.imp;

/**
 * The live SDK's beauty SDK setup; the filter process sets the SDK up itself when created.
 */
public class LiveBeautyFilterInit implements BeautyFilterSDKInitInterface {
}
