/*
 * Declares AppUtil as a public class with no fields or methods.
 */
package com.tencent.now.util;

public class AppUtil
{
}
