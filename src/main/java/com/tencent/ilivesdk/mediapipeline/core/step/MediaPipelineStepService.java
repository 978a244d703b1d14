package com.tencent.ilivesdk.mediapipeline.core.step;

/**
 * 某一个流程步骤的能力Service
 */
public class MediaPipelineStepService extends BaseMediaPipelineStep {
}
