/*
 * Defines start, report, stop and release hooks whose bodies are all empty, so each call does
 * nothing.
 */
package com.tencent.ilivesdk.avmediaservice.logic;

public class MediaDataReporter
{
    public void start()
    {

    }

    public void report(String point, String msg)
    {

    }

    public void stop()
    {

    }

    public void release()
    {

    }
}
