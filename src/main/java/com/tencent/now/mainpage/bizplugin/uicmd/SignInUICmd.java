package com.tencent.now.mainpage.bizplugin.uicmd;

/**
 * Command for the main page's sign-in button.
 */
public class SignInUICmd {

  public int cmd;
}
