/*
 * Empty class with no fields or methods.
 */
package com.tencent.pe.impl.opensdk;

public class HeartBeatData {
}
