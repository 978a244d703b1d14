package com.tencent.now.framework.leaktest;

/**
 * 处理Activity泄漏
 */
public class ActivityLeakSolution {
}
