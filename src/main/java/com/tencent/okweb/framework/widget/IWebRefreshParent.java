package com.tencent.okweb.framework.widget;

/**
 * A pull-to-refresh layout that holds a web view.
 */
public interface IWebRefreshParent {
}
