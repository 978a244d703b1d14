/*
 * Runnable that first packs the rows of layout as fully as possible and then pads each row with
 * spacers, so the spacers follow the new row grouping.
 */
package com.tencent.tencentlive.uicomponents.tencentlivechatcomponent.datastruct;

public class RelayoutOptimallyJustifiedTask implements Runnable
{
    public FlowLayout layout;

    @Override
    public void run()
    {
        FlowLayout.relayoutOptimally(layout);
        FlowLayout.relayoutJustified(layout);
    }
}
