/*
 * Groups the audio, video, recording, music-dub and beauty objects into one object that serves as
 * receiver manager, sender manager and device manager at once. Every component is created when a
 * Wrapper is constructed and kept in a public field. The two getters return those same field
 * objects, so the recorder and video source they hand out are the ones held by this Wrapper.
 */
package com.tencent.impl;

import com.tencent.common.recorder.MovieRecorder;
import com.tencent.ilive.opensdk.bridgeinterface.SimpleVideoRender360;
import com.tencent.impl.musicdub.MusicDubOpenSDK;
import com.tencent.impl.videobeauty.BeautyWrapper;
import com.tencent.impl.videosource.VideoSourceInterface;
import com.tencent.impl.videosource.VideoSourceManager;
import com.tencent.interfaces.IAudioReceiver;
import com.tencent.interfaces.IAudioSender;
import com.tencent.interfaces.IDeviceManager;
import com.tencent.interfaces.IMusicDubBase;
import com.tencent.interfaces.IReceiverManager;
import com.tencent.interfaces.IRecorder;
import com.tencent.interfaces.ISenderManager;
import com.tencent.interfaces.IVideoReceiver;
import com.tencent.interfaces.IVideoSender;

public class Wrapper implements IReceiverManager, ISenderManager, IDeviceManager {
  public AudioCapture audioCapture = new AudioCapture();
  public AudioRender audioRender = new AudioRender();
  public VideoSourceManager videoSourceManager = new VideoSourceManager();
  public VideoSenderWrapper videoSenderWrapper = new VideoSenderWrapper();
  public VideoRender videoRender = new VideoRender();
  /**
   * Built by casting whatever the shared GL render factory creates. Constructing a Wrapper fails
   * with ClassCastException if that render is not a SimpleVideoRender360.
   */
  public SimpleVideoRender360 video360Render = (SimpleVideoRender360) GLRenderFactory.getFactory().createRender();
  public IRecorder recorder = new MovieRecorder();
  public IMusicDubBase musicDubBase = new MusicDubOpenSDK();
  public BeautyWrapper beautyWrapper = BeautyWrapper.getInstance();

  public AudioReceiveWrapper audioReceiveWrapper = new AudioReceiveWrapper();
  public VideoReceiveWrapper videoReceiveWrapper = new VideoReceiveWrapper();

  public AudioSenderWrapper audioSenderWrapper = new AudioSenderWrapper();



  public class VideoSenderWrapper implements IVideoSender {

  }

  public class VideoReceiveWrapper implements IVideoReceiver {

  }

  public class AudioSenderWrapper implements IAudioSender {

  }

  public class AudioReceiveWrapper implements IAudioReceiver {

  }

  @Override
  public IRecorder getRecorder() {
    // Returns the public field itself, so reassigning recorder changes what later calls return.
    return recorder;
  }

  @Override
  public VideoSourceInterface getVideoSource() {
    // The VideoSourceManager is handed out only through its VideoSourceInterface type.
    return videoSourceManager;
  }
}
