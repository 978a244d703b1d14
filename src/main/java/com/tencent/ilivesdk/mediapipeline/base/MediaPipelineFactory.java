/*
 * Empty class declaring no fields or methods; it creates no objects.
 */
package com.tencent.ilivesdk.mediapipeline.base;

public class MediaPipelineFactory {
}
