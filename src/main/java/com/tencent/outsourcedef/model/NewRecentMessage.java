package com.tencent.outsourcedef.model;

/** The latest message of a conversation, as the face value module hands it out. */
public class NewRecentMessage {
}
