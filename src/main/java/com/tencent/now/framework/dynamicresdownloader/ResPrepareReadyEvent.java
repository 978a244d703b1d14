/*
 * Empty marker event posted through EventCenter once resources are verified and unzipped.
 */
package com.tencent.now.framework.dynamicresdownloader;

public class ResPrepareReadyEvent {
}
