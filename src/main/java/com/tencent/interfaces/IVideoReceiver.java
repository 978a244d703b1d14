/*
 * Narrows IReceiver to a video-specific type without adding methods.
 */
package com.tencent.interfaces;

public abstract interface IVideoReceiver extends IReceiver
{
}
