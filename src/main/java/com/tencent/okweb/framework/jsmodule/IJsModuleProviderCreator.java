package com.tencent.okweb.framework.jsmodule;

import com.tencent.okweb.framework.core.client.BaseWebClient;

/**
 * Lets the host give web clients its own module provider.
 */
public interface IJsModuleProviderCreator {
    IJsModuleProvider createJsModuleProvider(BaseWebClient webClient);
}
