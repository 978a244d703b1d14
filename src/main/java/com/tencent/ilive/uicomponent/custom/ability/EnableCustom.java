/*
 * Subclass whose protected constructor leaves the tag and UI class null.
 */
package com.tencent.ilive.uicomponent.custom.ability;

public class EnableCustom extends BaseUICustom {

    protected EnableCustom() {
        super(null, null);
    }

}
