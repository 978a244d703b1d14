/*
 * Empty public class that declares no fields or methods and holds no state.
 */
package com.tencent.wns.report.common;

public class PlatformCode {
}
