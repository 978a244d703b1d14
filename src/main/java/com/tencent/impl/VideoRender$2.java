/*
 * Applies the mirror flag for one identifier to the current video view when one exists, the same
 * as VideoRender$1 except for the log text; the fields are read when run executes.
 */
package com.tencent.impl;

import com.tencent.base.LogUtils;
import com.tencent.impl.videorender.VideoViewHelper;

public final class VideoRender$2
  implements Runnable
{
    public boolean mirror;
    public String identifier;

    @Override
    public void run()
    {
        if (VideoViewHelper.getVideoView() != null)
        {
            LogUtils.getLogger().info("OpenSdk|VideoRender","videoRender GLDrawAVFrame setMirror=" + this.mirror + " identifier=" + this.identifier);
            VideoViewHelper.getVideoView().setMirror(this.mirror, this.identifier);
        }
    }
}
