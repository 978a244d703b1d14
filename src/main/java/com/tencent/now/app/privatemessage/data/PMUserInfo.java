package com.tencent.now.app.privatemessage.data;

import com.tencent.hy.kernel.account.VipInfo;

/**
 * The name, avatar and identity of a chat partner, as the server returns them.
 */
public class PMUserInfo {
  public long uid;
  public String nickName;
  public String avatarUrl;
  public VipInfo vipInfo;
}
