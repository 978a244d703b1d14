/*
 * Declares a public class with no fields or methods.
 */
package com.tencent.impl;

public class AVSdkCoreError
{
}
