/*
 * Combines the lifecycle, data, action and step-event interfaces into one step type; since all
 * four are empty, implementers need no methods.
 */
package com.tencent.ilivesdk.mediapipeline.core.step;

import com.tencent.ilivesdk.mediapipeline.core.MediaPipelineLifecycle;
import com.tencent.ilivesdk.mediapipeline.core.action.MediaPipelineAction;
import com.tencent.ilivesdk.mediapipeline.core.data.MediaPipelineData;

public interface MediaPipelineStep extends MediaPipelineLifecycle, MediaPipelineData, MediaPipelineAction,
        MediaPipelineStepEvent {}
