/*
 * Empty interface that MediaPipeline and MediaPipelineStep both extend, adding no methods.
 */
package com.tencent.ilivesdk.mediapipeline.core;

public interface MediaPipelineLifecycle {
}
