package com.tencent.okweb.framework.binding;

import com.tencent.okweb.framework.core.adapter.BaseWebAdapter;

/**
 * Gives the page host's binding proxy for the adapter a web client made; null binds nothing.
 */
public interface BindingProxyCreator {
    IBindingProxy createBindingProxy(BaseWebAdapter adapter);
}
