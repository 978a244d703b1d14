/*
 * Supplies a record's text; JsonLog wraps one as its content.
 */
package com.tencent.mtt.log.internal.write;

public interface LogContent {
    String getContent();
}
