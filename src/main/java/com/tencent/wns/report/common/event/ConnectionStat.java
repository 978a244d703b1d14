/*
 * Empty public class that declares no fields or methods.
 */
package com.tencent.wns.report.common.event;

public class ConnectionStat {
}
