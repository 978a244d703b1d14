package com.tencent.okweb.offline;

import com.tencent.smtt.export.external.interfaces.WebResourceResponse;

/**
 * The offline package of one web view: answers its requests from the package on disk and loads
 * its pages from there when the package has them.
 */
public interface IOfflinePackage {
    /** The package's copy of the resource, or null to fetch it from the network. */
    WebResourceResponse interceptRequest(String url);

    void loadUrl(String url);

    void reset();

    void destroy();
}
