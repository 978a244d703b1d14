// Stand-in for the X5 WebView SDK (com.tencent.smtt.export.external.interfaces.WebResourceRequest): a resource the page asks for.
package com.tencent.smtt.export.external.interfaces;

import android.net.Uri;

public interface WebResourceRequest {
    Uri getUrl();
}
