package com.tencent.interfaces;

/**
 * Marks the capture and config parameter types of CommonParam that a video source takes.
 */
public interface IParam {
}
