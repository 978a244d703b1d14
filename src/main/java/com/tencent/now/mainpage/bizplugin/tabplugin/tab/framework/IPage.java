/*
 * Single show() contract, implemented by Page and BasePageGroup.
 */
package com.tencent.now.mainpage.bizplugin.tabplugin.tab.framework;

public interface IPage {
  void show();
}
