/*
 * Implements ICoreHttpInterface with a sendRequest taking a URL and response object.
 */
package com.tencent.ilive.opensdk.reporterinterface;

public class SimpleCoreHttpImpl implements ICoreHttpInterface {

    public void sendRequest(String url, SimpleCoreHttpResponse httpResponse) {
    }
}
