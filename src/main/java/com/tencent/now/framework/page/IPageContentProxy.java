package com.tencent.now.framework.page;

import android.support.v4.app.Fragment;

/**
 * A page section backed by a Fragment. The host shows, hides and releases it, and getPageType
 * identifies it by an integer.
 */
public interface IPageContentProxy {
    /**
     * 可见性变更
     *
     * @param isShown 是否可见
     */
    void setVisible (boolean isShown);

    /**
     * 进行新的展示
     */
    void onShow ();

    /**
     * 获取页面片段类型
     *
     * @return 整型类型id
     */
    int getPageType ();

    /**
     * 获取本页面片段的界面实现
     *
     * @return a {@link Fragment} instance.
     */
    Fragment getFragment ();

    /**
     * 释放本片段的资源
     */
    void release ();

    /**
     * 设置{@link IPageContentProxyListener}监听
     *
     * @param listener A {@link IPageContentProxyListener} instance.
     */
    void setListener (IPageContentProxyListener listener);
}
