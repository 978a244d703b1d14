/*
 * Applies the mirror flag for one identifier to the current video view when one exists; the fields
 * are read when run executes, so they must be assigned before it runs.
 */
package com.tencent.impl;

import com.tencent.base.LogUtils;
import com.tencent.impl.videorender.VideoViewHelper;

public class VideoRender$1 implements Runnable
{
    public boolean mirror;
    public String identifier;

    @Override
    public void run()
    {
        if (VideoViewHelper.getVideoView() != null)
        {
            LogUtils.getLogger().info("OpenSdk|VideoRender","videoRender draw setMirror=" + mirror + " identifier=" + identifier);
            VideoViewHelper.getVideoView().setMirror(mirror, identifier);
        }
    }
}
