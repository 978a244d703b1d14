/*
 * Holds ShareMode, an empty annotation kept only in source, not in class files.
 */
package com.tencent.ilive.sharecomponent.constant;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public interface ShareConstants {

    @Retention(RetentionPolicy.SOURCE)
    @interface ShareMode {
    }
}
