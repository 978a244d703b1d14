/*
 * Declares an empty public class with no fields or methods.
 */
package com.tencent.now.mainpage.bizplugin.tabplugin.tab.utils;

public class Constants {
}
