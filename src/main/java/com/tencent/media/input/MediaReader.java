/*
 * Base reader whose methods return empty defaults: a null format, a null frame, size 0, and a
 * close that does nothing.
 */
package com.tencent.media.input;

import android.media.MediaFormat;

import com.tencent.video.util.FrameBuffer;

public class MediaReader
{
	public MediaReader(Object param)
	{
	}
	
	public MediaFormat getFormat()
	{
		return null;
	}
	
	public FrameBuffer readFrame()
	{
		return null;
	}
	
	public int readFrameSize()
	{
		return 0;
	}
	
	public void close()
	{
		
	}
}
