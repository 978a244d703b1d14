package com.tencent.interfaces;

/**
 * Declares no members, so implementing it adds no methods.
 */
public abstract interface ISpeaker
{
}
