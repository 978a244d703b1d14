package com.tencent.now.mainpage.bizplugin.uicmd;

/**
 * Main page tab command. Types: 2 asks the current tab id, 3 the current page id (the answer is
 * written into the command), 4 selects tabId/pageId, 5 tells a page was selected, 6 a tab was
 * selected.
 */
public class TabUICmd {

  public int type;

  public int tabId;

  public int pageId;

  public static TabUICmd create(int type) {
    TabUICmd cmd = new TabUICmd();
    cmd.type = type;
    return cmd;
  }

  public static TabUICmd newTabSelectedCmd(int tabId, int pageId) {
    TabUICmd cmd = create(6);
    cmd.tabId = tabId;
    cmd.pageId = pageId;
    return cmd;
  }

  public static TabUICmd newPageSelectedCmd(int tabId, int pageId) {
    TabUICmd cmd = create(5);
    cmd.tabId = tabId;
    cmd.pageId = pageId;
    return cmd;
  }
}
