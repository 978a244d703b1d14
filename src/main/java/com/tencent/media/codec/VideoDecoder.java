/*
 * Decodes compressed video frames with an Android MediaCodec decoder that renders straight to a
 * caller-supplied Surface. Call configure or configureVideo first, then call decodeFrame once per
 * frame, then release. Each decodeFrame queues one input buffer and then drains at most one output
 * buffer, so frames are rendered in step with input. Shared counters watch for a decoder that
 * takes input but renders nothing for two seconds, and report it once with -8. Calls to the codec
 * inside decodeFrame and configure are serialized on the codec object.
 */
package com.tencent.media.codec;

import android.media.MediaCodec;
import android.media.MediaFormat;
import android.view.Surface;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.tencent.video.util.Logger2;

import java.nio.ByteBuffer;

public class VideoDecoder
{
	private MediaCodec codec;
	private MediaFormat outputFormat;
	
	private ByteBuffer[] inputBuffers;
	private ByteBuffer[] outputBuffers;
	
	private MediaCodec.BufferInfo bufferInfo = null;
	
	private long startTime = 0;
	/**
	 * Milliseconds. It is used both as the stall-detection window and as the longest time
	 * decodeFrame keeps retrying to get a free input buffer.
	 */
	private final long timeoutMs = 2000;
	
	/**
	 * Counts decodeFrame calls since timing began. The stall check compares it with the number of
	 * input buffers, so at least one full round of buffers has been submitted before a stall is
	 * reported.
	 */
	private int inputFrameCount = 1;
	/**
	 * Turned off after the stall check fires once. That stops both further checks and the counting
	 * of rendered frames in drainOutput.
	 */
	private boolean stallCheckEnabled = true;
	private int renderFrameCount = 0;
	
	public int getInputBufferCount()
	{
		// Returns -1 until configure has succeeded.
		return inputBuffers!=null ? inputBuffers.length : -1;
	}
	
	public int configure(MediaFormat nFormat, Object nSurface)
	{
		int ret;
		
		synchronized (this)
		{

			Logger2.debug("AVCHardwareDecoder","create.in.");

			// The same BufferInfo instance is reused by every dequeueOutputBuffer call in
			// drainOutput.
			bufferInfo = new MediaCodec.BufferInfo();
			
			try
			{
				ret = 0;
				// The decoder type comes from the format's "mime" entry. If it is missing or
				// unsupported, the exception path below returns -1.
				codec = MediaCodec.createDecoderByType(nFormat.getString("mime"));
				synchronized (codec)
				{
					codec.configure(nFormat, (Surface) nSurface, null, 0);
					codec.start();
					// The buffer arrays are cached here, and decodeFrame indexes inputBuffers
					// directly by the index that dequeueInputBuffer returns.
					inputBuffers = codec.getInputBuffers();
					outputBuffers = codec.getOutputBuffers();

				}
				
				// Resetting startTime to 0 makes the next decodeFrame restart stall timing and the
				// frame count.
				startTime = 0;
				renderFrameCount = 0;
				stallCheckEnabled = true;
			}
			catch (Exception ex)
			{
				ret = -1;
				Logger2.error("AVCHardwareDecoder","AVCHardwareDecode.  create" + ex.getMessage());
				ThrowableExtension.printStackTrace(ex);
			}
			catch (Throwable e)
			{
				// Non-Exception throwables also map to -1, but they are not logged.
				ret = -1;
			}
			
			return ret;
		}
	}
	
	public int configureVideo(String mime, int width, int height, Object surface)
	{

		MediaFormat nFormat = MediaFormat.createVideoFormat(mime, width, height);

		if (width!=0 && height != 0)
		{
			// Multiplication binds before the shift, so this is (width*height)/2. For example,
			// 1280x720 gives 921600>>1 = 460800 bytes. A zero dimension leaves the codec default
			// in place.
			nFormat.setInteger(MediaFormat.KEY_MAX_INPUT_SIZE, width*height>>1);
		}

		return configure(nFormat, surface);
	}
	
	/**
	 * Returns 1 only when a real output buffer was dequeued and rendered. It returns 0 for any
	 * INFO_* code (all negative) or an exception.
	 */
	private int drainOutput()
	{
		int outIndex = -1;
		boolean result = true;
		
		try
		{
			// The timeout is in microseconds, so this waits at most 1 ms for decoded output.
			outIndex = codec.dequeueOutputBuffer(bufferInfo, 1000);
			
			switch (outIndex)
			{
				case MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED:
					Logger2.debug("AVCHardwareDecoder","Render INFO_OUTPUT_BUFFERS_CHANGED");
					outputBuffers = codec.getOutputBuffers();
					break;
				case MediaCodec.INFO_OUTPUT_FORMAT_CHANGED:
					outputFormat = codec.getOutputFormat();
					Logger2.debug("AVCHardwareDecoder",
							"Render INFO_OUTPUT_FORMAT_CHANGED " + "AVCDecode.Reader out format" + outputFormat.toString());
					break;
				case MediaCodec.INFO_TRY_AGAIN_LATER:
					Logger2.debug("AVCHardwareDecoder","Render INFO_TRY_AGAIN_LATER dequeueOutputBuffer timed out!");
					break;
				default:

					// Only counted while the stall check is still active, since renderFrameCount
					// matters only for that check.
					if (stallCheckEnabled)
						renderFrameCount++;
					
					Logger2.debug("AVCHardwareDecoder","Render releaseOutputBuffer " + (result) + " outIndex=" + outIndex);
					Logger2.verbose("AVCHardwareDecoder","dequeueOutputBuffer " + " outIndex=" + outIndex + " out=" + outputBuffers.length + " pts=" + bufferInfo.presentationTimeUs);
					
					// result is still true at this point, so the frame is rendered to the
					// configured Surface as it is released.
					codec.releaseOutputBuffer(outIndex, result);
			}
		}
		catch (Exception ex)
		{
			outIndex = -1;
			ThrowableExtension.printStackTrace(ex);
		}
		finally
		{
			// Recomputed here so a caught exception (outIndex forced to -1) or an INFO_* code
			// yields 0.
			result = outIndex >= 0;
		}
		
		return result ? 1 : 0;
	}
	
	/**
	 * Copies `offset` bytes starting at data[start] into one input buffer, so `offset` is a
	 * length. Returns drainOutput's 1/0, or -1 if not configured, -5 if no input buffer is free
	 * within timeoutMs, -6 on IllegalStateException, -7 on other exceptions, and -8 on a detected
	 * stall.
	 */
	public int decodeFrame(byte[] data, int start, int offset, long pts)
	{
		if (codec == null)
		{
			return -1;
		}
		
		int inIndex;
		
		if (startTime == 0)
		{
			startTime = System.currentTimeMillis();
			inputFrameCount = 1;
		}
		else
		{
			inputFrameCount++;
			
			if (stallCheckEnabled)
			{
				// Example: with 4 input buffers, this fires on the first call after 2 s once
				// inputFrameCount reaches 5. It returns -8 only if nothing has been rendered yet;
				// otherwise decoding just continues.
				if (System.currentTimeMillis() - startTime > timeoutMs && inputFrameCount > inputBuffers.length)
				{
					stallCheckEnabled = false;
					
					Logger2.warn("AVCHardwareDecoder", "decode.mRenderFrameCount=" + renderFrameCount + " mInputVideoFrameCount=" + inputFrameCount + " outputBuffers=" + outputBuffers.length);
					
					if (renderFrameCount == 0)
					{
						return -8;
					}
				}
			}
		}
		
		synchronized (this.codec)
		{
			long startpts = System.currentTimeMillis();
			int drainResult;
			
			// Retries until an input buffer is obtained. Output is drained on every attempt, which
			// can free an input slot for the next try.
			while (true)
			{
				if (System.currentTimeMillis() - startpts > timeoutMs)
				{
					System.currentTimeMillis();
					
					Logger2.verbose("AVCHardwareDecoder", "AVCHardwareDecode.dequeueInputBuffer wait");
					return -5;
				}
				
				try
				{
					Logger2.verbose("AVCHardwareDecoder", "queueInputBuffer ---> ");
					
					// Waits up to 1000 µs. A negative result means no slot is free yet.
					inIndex = codec.dequeueInputBuffer(1000);
					
					if (inIndex >= 0)
					{
						ByteBuffer byteBuffer = inputBuffers[inIndex];
						byteBuffer.clear();
						byteBuffer.put(data, start, offset);
						
						Logger2.verbose("AVCHardwareDecoder", "queueInputBuffer " + " inIndex=" + inIndex + " inputBuffers=" + inputBuffers.length + " pts=" + pts);
						
						codec.queueInputBuffer(inIndex, 0, offset, pts, 0);
					}
					else
					{
						Logger2.warn("AVCHardwareDecoder", "queueInputBuffer " + "Err" + " inIndex=" + inIndex);
					}
					
					// If the loop later breaks, only the result of this last drain is returned.
					drainResult = drainOutput();
				}
				catch (IllegalStateException e)
				{
					Logger2.warn("AVCHardwareDecoder", "AVCHardwareDecode.status.exception happed.");
					ThrowableExtension.printStackTrace(e);
					return -6;
				}
				catch (Exception e)
				{
					Logger2.warn("AVCHardwareDecoder", "AVCHardwareDecode.exception happed.");
					ThrowableExtension.printStackTrace(e);
					return -7;
				}
				
				if (inIndex >= 0)
				{
					break;
				}
			}
			
			return drainResult;
		}
	}
	
	public int getOutputBufferCount()
	{
		return outputBuffers!=null ? outputBuffers.length : -1;
	}
	
	/**
	 * Nulling codec makes later decodeFrame calls return -1 instead of touching a released codec.
	 */
	public void release()
	{
		Logger2.debug("AVCHardwareDecoder","release.in.");
		
		try
		{
			if (codec != null)
			{
				codec.stop();
				codec.release();
				codec = null;
			}
		}
		catch (Exception e)
		{
			ThrowableExtension.printStackTrace(e);
		}
	}
}
