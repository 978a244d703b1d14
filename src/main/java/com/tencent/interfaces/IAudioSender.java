/*
 * An ISender for audio; it adds no methods of its own.
 */
package com.tencent.interfaces;

public interface IAudioSender extends ISender {
}
