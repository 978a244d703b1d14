/*
 * Narrows ISender to a video-specific type without adding methods.
 */
package com.tencent.interfaces;

public abstract interface IVideoSender extends ISender
{
}
