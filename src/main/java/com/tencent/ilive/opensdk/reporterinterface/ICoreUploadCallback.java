/*
 * Extends ICoreHttpResponse without adding methods; SimpleCoreUploadCallback implements it.
 */
package com.tencent.ilive.opensdk.reporterinterface;

public interface ICoreUploadCallback extends ICoreHttpResponse {

}
