/*
 * Beauty filter stage that takes raw camera frames through draw. It applies mode, cosmetics level,
 * filter and face settings, and uses an IStreamPacket set as its output listener. onResume and
 * onPause bracket the period in which it is active.
 */
package com.tencent.mediasdk.interfaces;

public interface IBeautyRender {


    boolean IsSupportPtuBeautyRender();

    boolean IsUsePtuBeautyRender();

    void ChangeBeautyMode( int mode);

    void setupCosmeticsLevel(int mask,int value);

    boolean setBeautyFace(float value);

    void setOnOutputListener(IStreamPacket output);

    boolean changeVideoFilter(String filterName);

    boolean setClearFace(float value);

    void onResume();

    boolean draw(IAVFrame rawCameraData);

    void onPause();

    void cut();

}
