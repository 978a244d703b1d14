/*
 * One name and number pair, both strings, held in FinishData.items.
 */
package com.tencent.ilive.anchorfinishpagecomponentinterface;

public class NameNumItem {
    public String name;
    public String num;
}
