package com.tencent.now.mainpage.bizplugin.uicmd;

/**
 * Main page red dot command: cmd 1 shows or hides the dot of a type (2 and 6 follow tab, 3 task,
 * 5 message tab), cmd 2 the message count (type 5).
 */
public class RedDotUICmd {

  public int cmd;

  public int type;

  public boolean show;

  public long count;
}
