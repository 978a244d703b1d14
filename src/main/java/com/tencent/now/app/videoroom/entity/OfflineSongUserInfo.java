/*
 * Describes one user in an offline song list by uid, stage flag, nickname and avatar, with mutable
 * selected and ready flags. Equality and hashing use the uid alone, so the same user matches in
 * lists and hash sets whatever its flags or profile text.
 */
package com.tencent.now.app.videoroom.entity;

public class OfflineSongUserInfo
{
    private long uid;
    private int onStage;
    private String nick;
    private String logo;
    private boolean selected;
    private boolean ready;

    public OfflineSongUserInfo(long uid,
                               int onStage,
                               String nick,
                               String logo)
    {
        this.uid = uid;
        this.onStage = onStage;
        this.nick = nick;
        this.logo = logo;
    }

    public long getUid()
    {
        return uid;
    }

    public String getNick()
    {
        return nick;
    }

    public String getLogo()
    {
        return logo;
    }

    public void setSelected(boolean selected)
    {
        this.selected = selected;
    }

    public boolean isReady()
    {
        return ready;
    }

    public void setReady(boolean ready)
    {
        this.ready = ready;
    }

    @Override
    public boolean equals(Object obj)
    {
        if (this == obj)
            return true;

        if (obj == null || getClass() != obj.getClass())
            return false;

        OfflineSongUserInfo other = (OfflineSongUserInfo) obj;
        // Only uid is compared; nick, logo, onStage and the selected and ready flags are ignored.
        if (this.uid != other.uid)
        {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode()
    {
        // Folds the 64-bit uid into an int the same way Long.hashCode does, which keeps it
        // consistent with equals.
        return (int) (uid ^ (uid >>> 32));
    }

    @Override
    public String toString()
    {
        return "OfflineSongUserInfo{" +
                "uid=" + uid +
                ", is_on_stage=" + onStage +
                ", nick='" + nick + '\'' +
                ", logo='" + logo + '\'' +
                '}';
    }
}
