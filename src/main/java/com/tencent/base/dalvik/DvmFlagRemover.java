/*
 * Declares an empty public class with no fields or methods.
 */
package com.tencent.base.dalvik;

public class DvmFlagRemover {
}
