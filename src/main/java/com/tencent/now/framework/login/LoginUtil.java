/*
 * Holds plain result types for platform login and QQ authorization, along with a helper that turns
 * bytes into lowercase hex text.
 */
package com.tencent.now.framework.login;

import java.util.HashMap;
import java.util.Map;

public class LoginUtil
{

  /**
   * 登录平台信息结构
   */
  public static class PlatformRetInfo
  {
    /**
     * Every field starts at zero or an empty map until a login result fills it.
     */
    public long expireTime = 0;
    public long userId = 0;
    public Map<String, Long> extras = new HashMap<String, Long>();
  }

  public static class WxLoginRetInfo extends PlatformRetInfo
  {

  }

  public static class QQLoginRetInfo extends PlatformRetInfo
  {

  }

  public static class QQAuthRsp
  {
    public int requestCode;
    public int resultCode;
    public int subResultCode;
    public Object extraData;
    public android.content.Intent data;
  }

  public static class NetAddress
  {

  }

  public interface ImageCheckListener
  {

  }

  // 把raw转16进制
  public static String toHexString(byte[] raw)
  {
    // A null array gives an empty string instead of throwing.
    String result = "";
    if (raw == null)
    {
      return result;
    }
    final String HEXES = "0123456789abcdef";
    final StringBuilder hex = new StringBuilder(2 * raw.length);
    for (final byte b : raw)
    {
      // Each byte becomes two digits, high nibble first, and the masks drop sign extension. For
      // example, byte -1 gives (0xF0)>>4 = 15 and 0x0F = 15, which yields "ff".
      hex.append(HEXES.charAt((b & 0xF0) >> 4)).append(HEXES.charAt((b & 0x0F)));
    }
    result = hex.toString();
    return result;
  }


}
