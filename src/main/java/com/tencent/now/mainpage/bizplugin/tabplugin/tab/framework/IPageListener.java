/*
 * Marker interface adding nothing to ViewPager.OnPageChangeListener.
 */
package com.tencent.now.mainpage.bizplugin.tabplugin.tab.framework;

import android.support.v4.view.ViewPager;

public interface IPageListener extends ViewPager.OnPageChangeListener{
}
