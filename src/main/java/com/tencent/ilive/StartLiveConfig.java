/*
 * Declares an empty public class holding no fields or methods.
 */
package com.tencent.ilive;

public class StartLiveConfig {
}
