package com.tencent.litenow.offline.component;

/**
 * 组件化接口
 */

public interface IComponent {

}
