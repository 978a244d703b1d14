/*
 * Holds up to two anchors for one two-column row: addAnchor appends only while isFull is false, so
 * a third anchor is dropped and the caller must start a new row.
 */
package com.tencent.now.app.mainpage.data;

import java.util.ArrayList;
import java.util.List;

/** A row of two anchors side by side (double-column mode). */
public class AnchorMulData extends BaseHomepageData {
    private static final int ROW_SIZE = 2;
    public List<AnchorData> anchors = new ArrayList<>();

    public AnchorMulData() {
        viewType = 25;
    }

    public boolean isFull() {
        return anchors.size() >= ROW_SIZE;
    }

    public void addAnchor(AnchorData anchor) {
        if (!isFull()) {
            anchors.add(anchor);
        }
    }
}
