/*
 * Declares a source-retained ShareMode annotation with no members, nested in a constants
 * interface.
 */
package com.tencent.tencentlive.uicomponents.ecsharecomponent.constant;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public interface EcShareConstants {

    @Retention(RetentionPolicy.SOURCE)
    @interface ShareMode {
    }

}
