/*
 * Base pipeline holding a mutable, ordered list of steps and its own EventManger, whose handler is
 * bound to the main looper.
 */
package com.tencent.ilivesdk.mediapipeline.core.pipeline;

import com.tencent.ilivesdk.mediapipeline.core.event.EventManger;
import com.tencent.ilivesdk.mediapipeline.core.step.MediaPipelineStep;

import java.util.ArrayList;
import java.util.List;

/**
 * 媒体流程基础类
 */
public class BaseMediaPipeline implements MediaPipeline {

    public List<MediaPipelineStep> steps = new ArrayList<>();
    public EventManger eventManager = new EventManger();

}
