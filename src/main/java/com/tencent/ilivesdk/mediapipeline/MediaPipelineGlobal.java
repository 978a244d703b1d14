/*
 * Empty class declaring no fields or methods; it holds no state.
 */
package com.tencent.ilivesdk.mediapipeline;

public class MediaPipelineGlobal {
}
