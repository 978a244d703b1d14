/*
 * Declares an empty base interface with no methods, which IVideoSender extends.
 */
package com.tencent.interfaces;

public abstract interface ISender
{
}
