/*
 * Pairs a user identifier string, empty by default, with a mutable list of MediaPipeline objects,
 * and takes on the lifecycle, data and action interface types without declaring any methods
 * itself.
 */
package com.tencent.ilivesdk.mediapipeline.core.user;

import com.tencent.ilivesdk.mediapipeline.core.MediaPipelineLifecycle;
import com.tencent.ilivesdk.mediapipeline.core.action.MediaPipelineAction;
import com.tencent.ilivesdk.mediapipeline.core.data.MediaPipelineData;
import com.tencent.ilivesdk.mediapipeline.core.pipeline.MediaPipeline;

import java.util.ArrayList;
import java.util.List;

public class MediaUser implements MediaPipelineLifecycle, MediaPipelineData, MediaPipelineAction {

    public String userId = "";
    public List<MediaPipeline> pipelines = new ArrayList<MediaPipeline>();
}
