package com.tencent.wns.data.protocol;

/**
 * QMF协议中的版本号
 */
public final class QmfVersion {
}
