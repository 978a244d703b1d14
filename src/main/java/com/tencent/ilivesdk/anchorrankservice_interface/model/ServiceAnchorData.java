/*
 * Holds the anchor's rank entries, starting as an empty list.
 */
package com.tencent.ilivesdk.anchorrankservice_interface.model;

import java.util.ArrayList;
import java.util.List;

public class ServiceAnchorData {
    public List<RankData> rankList = new ArrayList<>();
}
