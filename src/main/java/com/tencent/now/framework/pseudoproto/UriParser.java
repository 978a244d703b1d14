/*
 * Parses a Uri whose scheme is one of a fixed set into a command (the authority), a subcommand
 * (the path without its leading slash) and a map of non-empty query parameters. A null Uri, a
 * missing scheme or any other scheme leaves all three fields null, which isValid then reports as
 * false.
 */
package com.tencent.now.framework.pseudoproto;

import android.net.Uri;
import android.text.TextUtils;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.tencent.component.core.log.LogUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * ltnow://go/0808xyz?k1=v1&k2=v2
 * cmd: go(指令)
 * subcmd: 0808xyz(子指令)
 * params: key-value pairs
 */
public class UriParser {

  private String authority;
  private String path;
  private Map<String, String> params;

  /**
   * True only after the constructor accepted the scheme and the Uri had an authority; path is
   * never null once a scheme is accepted.
   */
  public boolean isValid() {
    return authority != null && path != null;
  }

  /**
   * Compared with the Uri scheme by exact, case-sensitive equals.
   */
  private static String[] schemes = {"ltnow", "huayang", "tnow", "roomnow", "tnow2","tcall"};

  public UriParser(Uri uri) {
    if (uri == null) {
      return;
    }
    String scheme = uri.getScheme();
    if (scheme == null) {
      return;
    }
    boolean match = false;
    for (String s : schemes) {
      if (s.equals(scheme)) {
        match = true;
      }
    }
    if (!match) {
      return;
    }
    LogUtil.info("UriParser", uri.toString());
    params = new HashMap<String, String>();
    authority = uri.getAuthority();
    path = uri.getPath();
    // Drops the leading slash, e.g. "/0808xyz" becomes "0808xyz"; a path of just "/" is kept as
    // "/" because its length is not above 1.
    if (!TextUtils.isEmpty(path) && path.length() > 1) {
      path = path.substring(1, path.length());
    }
    if (path == null) {
      path = "";
    }

    Set<String> keys = uri.getQueryParameterNames();
    for (String key : keys) {
      try {
        String value = uri.getQueryParameter(key);
        // Keys whose value is empty are left out, e.g. "?k1=&k2=v2" yields only k2=v2.
        if (!TextUtils.isEmpty(value)) {
          params.put(key, value);
        }
      } catch (Exception e) {
        ThrowableExtension.printStackTrace(e);
      }
    }
    LogUtil.info("UriParser", toString());
  }

  @Override
  public String toString() {
    return "cmd:" + authority + "   subcmd:" + path + "   params:" + params;
  }

  public String getAuthority() {
    return authority;
  }

  public String getPath() {
    return path;
  }

  public Map<String, String> getParams() {
    return params;
  }

}
