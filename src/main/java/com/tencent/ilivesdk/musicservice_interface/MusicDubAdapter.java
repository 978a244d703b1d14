package com.tencent.ilivesdk.musicservice_interface;

import com.tencent.falco.base.libapi.log.LogInterface;

/**
 * What the host gives the music dub service: its logger.
 */
public interface MusicDubAdapter {
    LogInterface getLogger();
}
