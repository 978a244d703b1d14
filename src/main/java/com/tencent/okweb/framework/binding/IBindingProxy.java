package com.tencent.okweb.framework.binding;

/**
 * Binds an adapter's web instance to the page host; each adapter kind has its own sub-interface.
 */
public interface IBindingProxy {
}
