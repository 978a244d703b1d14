/*
 * Holds the identity and display details of one anchor in a link-mic exchange. It gives a
 * multi-line string for logging and a field-by-field copy.
 */
package com.tencent.tencentlive.services.linkmic.model;

public class LinkMicAnchorInfo {
    public long uid;
    public long roomId;
    public long explicitId;
    public String headUrl;
    public String nick;

    @Override
    public String toString() {
        return "LinkMicAnchorInfo {"
                + "uid=" + uid
                + "\nnick=" + nick
                + "\nroomId=" + roomId
                + "\nexplicitId=" + explicitId
                + "\nheadUrl=" + headUrl
                + "\n}";
    }

    @Override
    public LinkMicAnchorInfo clone() {
        LinkMicAnchorInfo linkMicAnchor = new LinkMicAnchorInfo();
        linkMicAnchor.uid = uid;
        linkMicAnchor.roomId = roomId;
        linkMicAnchor.explicitId = explicitId;
        linkMicAnchor.headUrl = headUrl;
        linkMicAnchor.nick = nick;

        return linkMicAnchor;
    }
}
