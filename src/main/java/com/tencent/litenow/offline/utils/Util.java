/*
 * Declares an empty class with no fields or methods.
 */
package com.tencent.litenow.offline.utils;

public class Util {
}
