package com.tencent.now.app.pushsetting.model;

import com.tencent.hy.kernel.account.VipInfo;

/**
 * One followed anchor of the push settings list and whether the user gets pushes of its lives.
 */
public class PushAnthorInfo {
    public long uin;
    public String name;
    public String avatarUrl;
    /** The medal the anchor's picture is framed with. */
    public VipInfo avatarVersion;
    public int gender;
    public boolean pushEnabled;
}
