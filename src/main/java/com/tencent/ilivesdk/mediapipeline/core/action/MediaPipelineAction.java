/*
 * Empty interface extended by MediaPipeline and MediaPipelineStep; it requires no methods.
 */
package com.tencent.ilivesdk.mediapipeline.core.action;

public interface MediaPipelineAction {
}
