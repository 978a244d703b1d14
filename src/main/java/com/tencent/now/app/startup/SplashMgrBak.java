/*
 * Declares an empty, deprecated class with no fields or methods.
 */
package com.tencent.now.app.startup;

@Deprecated
public class SplashMgrBak {
}
