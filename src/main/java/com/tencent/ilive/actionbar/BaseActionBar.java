/*
 * Empty abstract base type for action bars; it declares no members.
 */
package com.tencent.ilive.actionbar;

public abstract class BaseActionBar {

}
