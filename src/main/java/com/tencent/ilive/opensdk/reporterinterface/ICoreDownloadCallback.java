/*
 * Declares an empty marker interface that SimpleCoreDownloadCallback implements.
 */
package com.tencent.ilive.opensdk.reporterinterface;

public interface ICoreDownloadCallback {

}
