/*
 * Writes encoded samples from the pipeline into an MPEG-4 file through a single MediaMuxer track.
 * initHandler creates the muxer, but it starts only once a track is added. The track comes from a
 * format-carrying buffer or, if a sample arrives first, from the format in the params, and samples
 * are written only after that. stopHandler stops the muxer only when a track exists, and
 * releaseHandler frees it.
 */
package com.tencent.avflow.helper.element;

import android.media.MediaFormat;
import android.media.MediaMuxer;

import com.tencent.avflow.core.dataitem.AVBuffer;
import com.tencent.avflow.core.dataitem.KeyValuePair;
import com.tencent.avflow.core.dataitem.PEErrCode;
import com.tencent.avflow.core.handler.ConsumerHandler;
import com.tencent.avflow.core.handler.IParams;
import com.tencent.avflow.logutils.LogWrapper;

public class MediaMuxerElement<T extends AVBuffer> extends ConsumerHandler
{
  public MediaMuxerParams params3;
  public MediaMuxer muxer;


  /**
   * Index of the single muxer track; it is -1 until addTrack succeeds, and it gates both writing
   * and stopHandler.
   */
  public int audioTrackIndex = -1;

  public void addTrackAndStartMux(MediaFormat aMuxFormat)
  {
    String logTxt = "MuxFormat:" + aMuxFormat;
    // KeyValuePair is used through static calls, so it is cleared before each set of conditions is
    // logged.
    KeyValuePair.clear();
    KeyValuePair.put("aMuxFormat!=null", aMuxFormat != null);
    logTransitionMap(" addTrackAndStartMux", logTxt, KeyValuePair.getValues());

    // A null format leaves the muxer unstarted and the track index unchanged.
    if (aMuxFormat != null)
      try
      {

        audioTrackIndex = muxer.addTrack(aMuxFormat);
        logTxt = "mAudioTrackIndex=" + audioTrackIndex;
        KeyValuePair.clear();
        KeyValuePair.put("mAudioTrackIndex>=0", audioTrackIndex >= 0);
        logTransitionMap("addTrack", logTxt, KeyValuePair.getValues());
        // addTrack has to come before start, because MediaMuxer accepts no tracks once started.
        muxer.start();

      }
      catch (Exception e)
      {
        reportError(PEErrCode.fatalErrorCode, PEErrCode.muxerStartErrorCode, "start", e);
      }
  }

  @Override
  public int initHandler(IParams params1)
  {
    LogWrapper.debug(logTag, " initHandler  ");
    if (params1 instanceof MediaMuxerParams)
    {
      params3 = (MediaMuxerParams) params1;
      try
      {
        LogWrapper.debug(logTag, "SaveFileName:" + params3.getSaveFileName());
        // Failure is fatal and leaves muxer unset.
        muxer = new MediaMuxer(params3.getSaveFileName(), MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
      }
      catch (Exception e)
      {
        reportError(PEErrCode.fatalErrorCode, PEErrCode.muxerCreateErrorCode, "new MediaMuxer", e);
      }
    }
    return super.initHandler(params1);
  }

  @Override
  public int releaseHandler()
  {
    LogWrapper.debug(logTag, "releaseHandler-> mMuxer.release() ");
    try
    {
      if (muxer != null)
      {
        muxer.release();
        // Nulled so that a repeat release skips it.
        muxer = null;
      }
    }
    catch (Exception e)
    {
      reportError(PEErrCode.promptErrorCode, PEErrCode.runtimeExceptionCode, tag + "->release", e);
    }
    return super.releaseHandler();
  }

  @Override
  public int stopHandler()
  {
    // MediaMuxer.stop throws if the muxer never started, so stop is skipped when no track was
    // added.
    if (audioTrackIndex >= 0)
    {
      LogWrapper.info(logTag, "mMuxer stopHandler ");
      muxer.stop();
    }
    return super.stopHandler();
  }

  @Override
  public int transform(AVBuffer inputBuffer, AVBuffer outputBuffer)
  {
    super.transform((T) inputBuffer, (T) outputBuffer);
    try
    {
      // format buffers carry the track format instead of sample data
      if (inputBuffer.bufferType == 2 || inputBuffer.bufferType == 5)
      {
        addTrackAndStartMux(inputBuffer.getMediaFormat());
        // Format buffers are used here and never written as samples.
        return 0;
      }
      if (audioTrackIndex < 0)
      {
        LogWrapper.info(logTag, "mMuxer.writeSampleData but mAudioTrackIndex<0 use default mediaFormat -->addTrackAndStartMux ");
        // Example: the first buffer is a sample with no format buffer before it, so the params
        // format adds the track and starts the muxer before this sample is written.
        addTrackAndStartMux(params3.getMediaFormat());
      }
      // Samples without a byteBuffer are dropped; the bufferInfo copy supplies offset, size, pts
      // and flags.
      if (audioTrackIndex >= 0 && inputBuffer.byteBuffer != null)
        muxer.writeSampleData(audioTrackIndex, inputBuffer.byteBuffer, inputBuffer.bufferInfo);
    }
    catch (Exception e)
    {
      reportError(PEErrCode.promptErrorCode, PEErrCode.runtimeExceptionCode, tag + "->writeSampleData", e);
    }
    return 0;
  }

  public static class MediaMuxerParams implements IParams
  {
    public String saveFileName;

    public MediaFormat mediaFormat;

    public MediaFormat getMediaFormat()
    {
      return mediaFormat;
    }

    public String getSaveFileName()
    {
      return saveFileName;
    }

    @Override
    public String toString()
    {
      return "MediaMuxerParams{" +
              "saveFileName='" + saveFileName + '\'' +
              ", mediaFormat=" + mediaFormat +
              '}';
    }
  }
}
