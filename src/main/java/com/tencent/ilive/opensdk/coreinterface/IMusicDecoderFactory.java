/*
 * Generic factory whose createDecoder returns a new decoder of type T.
 */
package com.tencent.ilive.opensdk.coreinterface;

public interface IMusicDecoderFactory<T> {
    T createDecoder();
}
