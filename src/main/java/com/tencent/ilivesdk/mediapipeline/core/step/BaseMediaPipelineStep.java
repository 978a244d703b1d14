/*
 * Abstract step that keeps a mutable list of child steps, empty at creation.
 */
package com.tencent.ilivesdk.mediapipeline.core.step;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseMediaPipelineStep implements MediaPipelineStep {

    public List<MediaPipelineStep> children =  new ArrayList<>();


}
