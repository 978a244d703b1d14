/*
 * Global registry for the music decoder factory, kept under the single key 1 and seeded at class
 * load with SimpleMusicDecoder's default factory.
 */
package com.tencent.impl.musicdub;

import com.tencent.ilive.opensdk.bridgeinterface.SimpleMusicDecoder;
import com.tencent.ilive.opensdk.coreinterface.IMusicDecoderFactory;

import java.util.concurrent.ConcurrentHashMap;

public class MusicDecoderFactory {
    public static ConcurrentHashMap<Integer, IMusicDecoderFactory<? extends SimpleMusicDecoder>> factories = new ConcurrentHashMap<>();
    static {
        factories.put(1, new SimpleMusicDecoder.CreateMusicDecoder());
    }

    /**
     * Replaces the factory that later getFactory calls return. Passing null throws, because
     * ConcurrentHashMap rejects null values.
     */
    public static void setFactory(IMusicDecoderFactory<? extends SimpleMusicDecoder> factory) {
        factories.put(1, factory);
    }

    public static IMusicDecoderFactory<? extends SimpleMusicDecoder> getFactory() {
        return factories.get(1);
    }
}
