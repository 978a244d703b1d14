/*
 * Declares an empty base interface with no methods, which IVideoReceiver extends.
 */
package com.tencent.interfaces;

public abstract interface IReceiver
{
}
