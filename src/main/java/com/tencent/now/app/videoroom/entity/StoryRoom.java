/*
 * A minimal pair of room id and title for one story room.
 */
package com.tencent.now.app.videoroom.entity;

public class StoryRoom
{
    //房间id
    public long roomId;
    //房间标题
    public String title;
}
