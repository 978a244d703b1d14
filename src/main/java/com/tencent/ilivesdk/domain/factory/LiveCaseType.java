/*
 * Each type maps in LiveCaseFactory.createUseCase to its own use case class.
 */
package com.tencent.ilivesdk.domain.factory;

public enum LiveCaseType {
    GET_ANCHOR_INFO,
    REQUEST_LINKMIC_USERINFO
}
