/*
 * Declares an empty interface with no methods for implementers to satisfy.
 */
package com.tencent.interfaces;

public abstract interface IReceiverManager
{
}
