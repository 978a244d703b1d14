package com.tencent.hy.module.room;

/** Asks the room's follow button to follow the anchor, as if the user had tapped it. */
public class AnchorSubscriClickEvent {
}
