package com.tencent.now.mainpage.bizplugin.actplugin.data;

/**
 * One activity shown in the main page's activity widget.
 */
public class ActData {

  public long actId;
}
