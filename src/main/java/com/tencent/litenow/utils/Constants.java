/*
 * Declares an empty class with no fields or methods.
 */
package com.tencent.litenow.utils;

public class Constants {
}
