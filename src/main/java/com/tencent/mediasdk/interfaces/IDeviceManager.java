/*
 * Single access point that returns each media device: speaker, microphone, camera, flat and 360
 * renderers, beauty renderer, music dub and recorder.
 */
package com.tencent.mediasdk.interfaces;

public interface IDeviceManager {

    ISpeaker getSpeaker();

    IMicrophone getMicrophone();

    ICameraCapture getCapture();

    IRender getRender();

    IRender getRender360();

    IBeautyRender getBeautyRender();

    IMusicDubBase getMusicDub();

    IRecorder getRecorder();
}
