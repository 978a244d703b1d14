/*
 * Empty class, with no fields or methods.
 */
package com.tencent.ilivesdk.linkmicbizserviceinterface;

public class MuteAudioOption {
}
