package com.tencent.ilivesdk.mediapipeline.core.pipeline;

import com.tencent.ilivesdk.mediapipeline.core.MediaPipelineLifecycle;
import com.tencent.ilivesdk.mediapipeline.core.action.MediaPipelineAction;
import com.tencent.ilivesdk.mediapipeline.core.data.MediaPipelineData;

/**
 * 媒体流程管理类
 */
public interface MediaPipeline extends MediaPipelineLifecycle, MediaPipelineData, MediaPipelineAction {
}
