package com.tencent.ilivesdk.musicservice_interface;

import com.tencent.falco.base.libapi.ServiceBaseInterface;
import com.tencent.falco.base.libapi.music.MusicDubInterface;

/**
 * The music dub player as a live SDK service: the music manager looks it up under this key and
 * plays through it as a MusicDubInterface.
 */
public interface MusicServiceInterface extends MusicDubInterface, ServiceBaseInterface {
    void setAdapter(MusicDubAdapter adapter);
}
