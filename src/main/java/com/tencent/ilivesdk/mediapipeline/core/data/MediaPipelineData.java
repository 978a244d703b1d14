/*
 * Empty interface extended by MediaPipeline and MediaPipelineStep, adding no data accessors.
 */
package com.tencent.ilivesdk.mediapipeline.core.data;

public interface MediaPipelineData {
}
