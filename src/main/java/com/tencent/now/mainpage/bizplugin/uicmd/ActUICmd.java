package com.tencent.now.mainpage.bizplugin.uicmd;

/**
 * Command for the main page's activity widget: type 1 asks whether it may show, answered in
 * result.
 */
public class ActUICmd {

  public int type;

  public boolean result;
}
