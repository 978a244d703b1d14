/*
 * Concrete action bar type that adds nothing to BaseActionBar.
 */
package com.tencent.ilive.actionbar;

public class CommonActionBar extends BaseActionBar {
}
