/*
 * Public, unvalidated fields that callers fill in and pass to showFinishPage or updateFinishPage
 * in AnchorFinishPageComponent.
 */
package com.tencent.ilive.anchorfinishpagecomponentinterface;

import java.util.ArrayList;

public class FinishData {
    public String title;
    public String subtitle;

    public String summary;
    public String footer;
    public ArrayList<NameNumItem> items;
    public String headUrl;
    public String nickName;
    public String coverUrl;
    public String duration;
}
