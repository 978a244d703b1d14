package com.tencent.ilivesdk.avplayerbuilderservice_interface;

/**
 * The host's part in building players; the SDK's builder asks nothing of it.
 */
public interface AVPlayerServiceBuilderAdapter {
}
