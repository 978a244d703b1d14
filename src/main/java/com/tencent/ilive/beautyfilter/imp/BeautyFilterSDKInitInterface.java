package com.tencent.ilive.beautyfilter.imp;

/**
 * The beauty SDK's one-time setup, as the beauty filter service hands it out.
 */
public interface BeautyFilterSDKInitInterface {
}
