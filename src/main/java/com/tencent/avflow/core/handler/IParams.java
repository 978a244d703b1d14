package com.tencent.avflow.core.handler;

/**
 * 初始化参数/可变参数的标记接口，各handler按自己的参数类判断
 */
public interface IParams {
}
