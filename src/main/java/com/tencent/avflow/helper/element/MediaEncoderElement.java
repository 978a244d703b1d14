/*
 * Feeds raw buffers into a MediaCodec encoder and pushes encoded frames to the out queue.
 * checkQueueOut drains ready output and reserves an input slot in inputIndex. transform drains
 * again and fills that slot, so checkQueueOut must run before it. drainEncoder turns a format
 * change into a format-carrying buffer and copies each encoded frame out, dropping frames whose
 * timestamp does not advance. The lifecycle order is initHandler, which creates and configures the
 * codec, then startHandler, stopHandler and releaseHandler.
 */
package com.tencent.avflow.helper.element;

import android.media.MediaCodec;
import android.media.MediaFormat;
import android.os.SystemClock;
import android.text.TextUtils;

import com.tencent.avflow.core.dataitem.AVBuffer;
import com.tencent.avflow.core.dataitem.PEErrCode;
import com.tencent.avflow.core.handler.ConsumerHandler;
import com.tencent.avflow.core.handler.IParams;
import com.tencent.avflow.logutils.LogWrapper;
import com.tencent.avflow.utils.byteUtils;

import java.nio.ByteBuffer;

public class MediaEncoderElement<T extends AVBuffer> extends ConsumerHandler
{
  public MediaEncoderParams params2;
  public MediaCodec mediaCodec;
  public MediaCodec.BufferInfo bufferInfo;
  /**
   * Set in initHandler from the configured MIME type; selects audio or video buffer types for
   * output.
   */
  public boolean isAudio = false;
  /**
   * Timestamp of the last frame handed on; -1 lets any non-negative first timestamp through.
   */
  public long lastPts = -1L;
  /**
   * Scratch space for the 7-byte ADTS header that is written before each recorded frame.
   */
  public byte[] adtsHeader = new byte[7];
  /**
   * Input slot reserved by checkQueueOut; a negative value means no slot, and transform then
   * queues nothing.
   */
  public int inputIndex = -1;

  @Override
  public int transform(AVBuffer inputBuffer, AVBuffer outputBuffer)
  {
    super.transform((T) inputBuffer, (T) outputBuffer);
    try
    {
      // Draining first moves finished output on before new input is queued; the EOS flag tells
      // drainEncoder whether an end of stream is expected.
      drainEncoder(inputBuffer.needsSync);
      ByteBuffer[] inputBuffers = mediaCodec.getInputBuffers();
      if (inputIndex >= 0)
      {
        ByteBuffer buffer = inputBuffers[inputIndex];
        long pts = inputBuffer.pts;
        buffer.clear();
        try
        {
          // Throws BufferOverflowException if bufferSize exceeds the slot's capacity.
          buffer.put(inputBuffer.data, inputBuffer.bufferOffset, inputBuffer.bufferSize);
        }
        catch (RuntimeException e)
        {
          // The slot goes back to the codec empty so its input buffers are not lost.
          mediaCodec.queueInputBuffer(inputIndex, 0, 0, pts, inputBuffer.needsSync ? 4 : 0);
          throw e;
        }
        if (inputBuffer.needsSync)
        {
          LogWrapper.debug(logTag, "EOS received in offerEncoder");
          // 4 = BUFFER_FLAG_END_OF_STREAM
          mediaCodec.queueInputBuffer(inputIndex, 0, inputBuffer.bufferSize, pts, 4);
        }
        else
        {
          // The size is bufferSize because put wrote from position 0 of the cleared slot.
          mediaCodec.queueInputBuffer(inputIndex, 0, inputBuffer.bufferSize, pts, 0);
        }
      }
    }
    catch (Throwable e)
    {
      // Errors are reported only while running; after stopHandler sets stopStatus they are just
      // logged.
      if (status == runningStatus)
        reportError(PEErrCode.promptErrorCode, PEErrCode.runtimeExceptionCode, tag + "->doConsumer ", e);
      else
        LogWrapper.info(logTag, "doConsumer :" + tag, "Exception:" + ((e != null) ? e.getLocalizedMessage() : ""));
    }
    return 1;
  }

  @Override
  public int initHandler(IParams params1)
  {
    LogWrapper.debug(logTag, " init ");
    // Any other parameter type leaves mediaCodec unset but still reaches super.initHandler.
    if (params1 instanceof MediaEncoderParams)
    {
      params2 = (MediaEncoderParams) params1;
      try
      {
        LogWrapper.info(logTag, "createEncoderByType:", params2.getMimeType(), " mediaformat:", params2.getMediaFormat());
        mediaCodec = MediaCodec.createEncoderByType(params2.getMimeType());
        // No surface and no crypto are used.
        mediaCodec.configure(params2.getMediaFormat(), null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
        bufferInfo = new MediaCodec.BufferInfo();
        String mimetype = params2.getMimeType();
        // For example, audio/mp4a-latm gives true and video/avc gives false; an empty type counts
        // as video.
        if (!TextUtils.isEmpty(mimetype) && mimetype.toLowerCase().startsWith("audio"))
          isAudio = true;
        else
          isAudio = false;
      }
      catch (Exception e)
      {
        // Creation or configure failure is fatal; if only configure threw, mediaCodec still holds
        // the unconfigured codec.
        reportError(PEErrCode.fatalErrorCode, PEErrCode.encoderCreateErrorCode, " createEncoderByType ", e);
      }
    }
    return super.initHandler(params1);
  }

  /**
   * Writes a 7-byte ADTS header into the black-box recording for this tag, but only while it is
   * recording. The length field counts the header too, so a 300-byte frame is announced as 307.
   */
  public void addAdtsHeader(AVBuffer outputBuffer)
  {
    if (blackBox != null && blackBox.isEnabled() && blackBox.isRecording(tag))
    {
      // Types 1 and 4 are the byte-buffer-mode outputs of drainEncoder; copyFromByteBuffer runs
      // for them before the header is written.
      if (outputBuffer.bufferType == 1 || outputBuffer.bufferType == 4)
        outputBuffer.copyFromByteBuffer();
      byteUtils.fillAdtsHeader(adtsHeader, outputBuffer.bufferSize + 7, 2, 8, 1);
      blackBox.write(tag, adtsHeader, 0, 7);
    }
  }

  @Override
  public int releaseHandler()
  {
    LogWrapper.debug(logTag, "releaseHandler-> mMediaEncoder.release() ");
    if (mediaCodec != null)
    {
      mediaCodec.release();
      mediaCodec = null;
    }
    return super.releaseHandler();
  }

  @Override
  public int startHandler()
  {
    LogWrapper.info(logTag, tag, " startHandler  mMediaEncoder.start()");
    try
    {
      // A start failure is fatal, yet super.startHandler runs regardless.
      mediaCodec.start();
    }
    catch (Exception e)
    {
      reportError(PEErrCode.fatalErrorCode, PEErrCode.encoderStartErrorCode, " start ", e);
    }
    return super.startHandler();
  }

  @Override
  public int stopHandler()
  {
    LogWrapper.debug(logTag, " stopHandler mMediaEncoder.stop()");
    // Status changes before stop, so exceptions from encoder calls that fail afterwards are
    // logged, not reported.
    status = stopStatus;
    try
    {
      mediaCodec.stop();
    }
    catch (Exception e)
    {
      reportError(PEErrCode.promptErrorCode, PEErrCode.runtimeExceptionCode, tag + "->stopHandler mMediaEncoder.stop", e);
    }
    return super.stopHandler();
  }

  @Override
  public boolean checkQueueOut()
  {
    boolean result = false;

    try
    {
      drainEncoder(false);
      // A non-negative index reserves that input slot for the next transform; the timeout is in
      // microseconds.
      inputIndex = mediaCodec.dequeueInputBuffer(params2.getReadTimeoutUs());
      if (inputIndex >= 0)
        result = true;
      else
        result = false;
    }
    catch (Exception e)
    {
      LogWrapper.warn(logTag, "checkQueueOut Exception:" + e.getLocalizedMessage());
      // Any failure, such as a stopped codec, means no input slot this round.
      return false;
    }
    return result;
  }

  /**
   * Loops pulling codec output until none is ready, the format changes, a null buffer appears or
   * the end-of-stream flag is seen. Every exit returns -1.
   */
  public int drainEncoder(boolean endOfStream)
  {
    try
    {
      ByteBuffer[] encoderOutputBuffers = mediaCodec.getOutputBuffers();
      while (true)
      {
        int encoderStatus = mediaCodec.dequeueOutputBuffer(bufferInfo, params2.getReadTimeoutUs());
        // -1: no output available yet
        if (encoderStatus == -1)
          return -1;
        // -3: output buffers changed
        else if (encoderStatus == -3)
          encoderOutputBuffers = mediaCodec.getOutputBuffers();
        // -2: output format changed
        else if (encoderStatus == -2)
        {
          MediaFormat newFormat = mediaCodec.getOutputFormat();

          // The format buffer carries no samples; its pts is elapsed time in milliseconds, unlike
          // frame pts in microseconds.
          AVBuffer outputBuffer = obtainBuffer(outQueue);
          outputBuffer.reset();
          outputBuffer.pts = SystemClock.elapsedRealtime();
          // Reset so the first frame in the new format is accepted for any non-negative timestamp.
          lastPts = -1L;
          outputBuffer.setMediaFormat(newFormat);
          String mimetype = newFormat.getString(MediaFormat.KEY_MIME);
          if (!TextUtils.isEmpty(mimetype) && mimetype.toLowerCase().startsWith("audio"))
          {
            outputBuffer.bufferType = 2;
          }
          else
          {
            outputBuffer.bufferType = 5;
          }
          if (params2 != null)
          {
            output((T) outputBuffer);
            LogWrapper.error(logTag, "MediaFormat: ", newFormat);
          }
          // Returns right after the format change, leaving further output for the next drain.
          return -1;
        }
        else if (encoderStatus < 0)
        {
          LogWrapper.debug(logTag, "unexpected result from encoder.dequeueOutputBuffer: ", encoderStatus);
        }
        else
        {
          ByteBuffer encodedData = encoderOutputBuffers[encoderStatus];
          if (encodedData == null)
          {
            LogWrapper.error(logTag, "encoderOutputBuffer encoderStatus: ", encoderStatus, "encodedData was null!");
            return -1;
          }
          // Flag 2 marks codec config data; its size is zeroed so it is released without being
          // passed on.
          if ((bufferInfo.flags & 2) != 0)
          {
            LogWrapper.debug(logTag, "ignoring BUFFER_FLAG_CODEC_CONFIG");
            bufferInfo.size = 0;
          }
          // drop frames whose timestamp does not advance
          else if (lastPts >= bufferInfo.presentationTimeUs)
          {
            // Example: with lastPts at 40000, a frame at 40000 or 39000 is released unsent, while
            // a frame at 40023 is sent and becomes lastPts.
            bufferInfo.size = 0;
            LogWrapper.info(logTag, tag + "->aabbcc skip frame  out pts:" + bufferInfo.presentationTimeUs + " mlastPts:" + lastPts);
          }
          else
          {
            lastPts = bufferInfo.presentationTimeUs;
          }
          if (bufferInfo.size != 0)
          {
            encodedData.position(bufferInfo.offset);
            encodedData.limit(bufferInfo.offset + bufferInfo.size);

            AVBuffer outputBuffer = obtainBuffer(outQueue);
            if (params2.isByteBufferMode())
            {
              if (isAudio)
                outputBuffer.bufferType = 1;
              else
                outputBuffer.bufferType = 4;

              // The bytes and bufferInfo are copied: releaseOutputBuffer below gives encodedData
              // back to the codec, and the next dequeue overwrites bufferInfo.
              outputBuffer.initBuffer(bufferInfo.size);
              // Copies into data from index 0, so the bufferInfo set below uses offset 0.
              encodedData.get(outputBuffer.data, 0, bufferInfo.size);
              outputBuffer.byteBuffer.limit(bufferInfo.size);
              outputBuffer.bufferInfo.set(0, bufferInfo.size, bufferInfo.presentationTimeUs, bufferInfo.flags);
              outputBuffer.pts = bufferInfo.presentationTimeUs;
            }
            else
            {
              if (isAudio)
                outputBuffer.bufferType = 0;
              else
                outputBuffer.bufferType = 3;

              outputBuffer.initBuffer(bufferInfo.size);
              outputBuffer.pts = bufferInfo.presentationTimeUs;
              // Only this mode carries the end-of-stream flag into needsSync.
              outputBuffer.needsSync = ((bufferInfo.flags & 4) != 0);
              outputBuffer.bufferOffset = 0;
              encodedData.get(outputBuffer.data, 0, bufferInfo.size);
              outputBuffer.byteBuffer.position(0);
              outputBuffer.byteBuffer.limit(bufferInfo.size);
              outputBuffer.bufferInfo.set(bufferInfo.offset, bufferInfo.size, bufferInfo.presentationTimeUs, bufferInfo.flags);
            }
            if (params2 != null)
            {
              addAdtsHeader(outputBuffer);
              output((T) outputBuffer);
            }
          }
          // Every dequeued output index is released, skipped and config frames included, so the
          // codec can refill it.
          mediaCodec.releaseOutputBuffer(encoderStatus, false);
          if ((bufferInfo.flags & 4) != 0)
          {
            // Draining stops in both cases; only the log message depends on whether an end of
            // stream was requested.
            if (!endOfStream)
            {
              LogWrapper.warn(logTag, "reached end of stream unexpectedly");
              return -1;
            }
            LogWrapper.info(logTag, "end of stream reached");
            return -1;
          }
        }
      }
    }
    catch (Exception e)
    {
      if (status == runningStatus)
      {
        reportError(PEErrCode.promptErrorCode, PEErrCode.runtimeExceptionCode, tag + "->drainEncoder  mStatus=" + getStatusName(), e);
      }
      else
      {
        LogWrapper.info(logTag, "mStatus=" + getStatusName() + "drainEncoder :" + tag, "Exception:" + ((e != null) ? e.getLocalizedMessage() : ""));
      }
    }
    return -1;
  }

  public static class MediaEncoderParams implements IParams
  {
    public MediaFormat mediaFormat;
    public String mimeType;
    /**
     * Timeout in microseconds for both the input and the output dequeues.
     */
    public int readTimeoutUs = 5;
    /**
     * true: a copy of the encoded output is handed on in byteBuffer and bufferInfo; false: in data.
     */
    public boolean byteBufferMode = false;

    public boolean isByteBufferMode()
    {
      return byteBufferMode;
    }

    public MediaFormat getMediaFormat()
    {
      return mediaFormat;
    }

    public String getMimeType()
    {
      return mimeType;
    }

    public int getReadTimeoutUs()
    {
      return readTimeoutUs;
    }

    @Override
    public String toString()
    {
      return "MediaEncoderParams{" +
              "mediaFormat=" + mediaFormat +
              ", mimeType='" + mimeType + '\'' +
              ", readtimeoutUs=" + readTimeoutUs +
              '}';
    }
  }
}
