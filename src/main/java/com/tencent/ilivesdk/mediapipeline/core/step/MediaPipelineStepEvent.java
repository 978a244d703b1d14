/*
 * Empty interface mixed into MediaPipelineStep; it adds no event methods.
 */
package com.tencent.ilivesdk.mediapipeline.core.step;

public interface MediaPipelineStepEvent {
}
