package com.tencent.ilive.base.bizmodule;

/**
 * What a page offers its modules beyond the shared context; the boot modules hand it to each one.
 */
public abstract class BizModuleBaseAdapter {
}
