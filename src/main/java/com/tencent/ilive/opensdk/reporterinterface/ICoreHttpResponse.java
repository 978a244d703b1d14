/*
 * Declares an empty interface that SimpleCoreHttpResponse and ICoreUploadCallback build on.
 */
package com.tencent.ilive.opensdk.reporterinterface;

public interface ICoreHttpResponse {

}
