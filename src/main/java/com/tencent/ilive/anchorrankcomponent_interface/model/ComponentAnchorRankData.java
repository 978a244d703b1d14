package com.tencent.ilive.anchorrankcomponent_interface.model;

import java.util.ArrayList;

/**
 * The entries the rank strip scrolls through.
 */
public class ComponentAnchorRankData {
    public ArrayList<ComponentRankData> rankList = new ArrayList<>();
}
