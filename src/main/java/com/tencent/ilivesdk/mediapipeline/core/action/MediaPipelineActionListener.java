/*
 * Empty interface; it declares no callback methods for implementers.
 */
package com.tencent.ilivesdk.mediapipeline.core.action;

public interface MediaPipelineActionListener {
}
