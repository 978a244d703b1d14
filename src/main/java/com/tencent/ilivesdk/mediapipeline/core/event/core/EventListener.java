package com.tencent.ilivesdk.mediapipeline.core.event.core;

/**
 * Hears the media pipeline's events of the type it was registered for.
 */
public interface EventListener {
    void onEvent(Object event);
}
