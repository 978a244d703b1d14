package com.tencent.falco.base.libapi.beautyfilter;

/**
 * 资源加载结果回调
 */
public interface IResLoadListener {
}
