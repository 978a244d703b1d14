package com.tencent.okweb.framework.core.adapter;

import com.tencent.okweb.framework.core.client.BaseWebClient;

/**
 * Lets the host give web clients another kind of adapter than the WebView one.
 */
public interface IFactory {
    BaseWebAdapter createWebAdapter(BaseWebClient webClient);
}
