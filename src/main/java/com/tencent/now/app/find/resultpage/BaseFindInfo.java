package com.tencent.now.app.find.resultpage;

/**
 * One row of the find results. type picks the row's view: 0 user, 1 room, 2 section title,
 * 3 "more", 5 feed.
 */
class BaseFindInfo {
    int type;
}
