package com.tencent.ilive.base.bizmodule;

/**
 * The state a page shares between its modules.
 */
public interface BizModuleContext {
}
