/*
 * Looks up the processor for a tcall URI by the key authority#path and runs it with the URI's
 * query parameters and the extras, or an empty Bundle when none are given. The config resource is
 * read only once, on the first key not found in the processor map. Each processor is built by
 * reflection through its public no-argument constructor on first use and then reused for later
 * calls.
 */
package com.tencent.now.framework.callproto;

import android.content.res.XmlResourceParser;
import android.net.Uri;
import android.os.Bundle;

import com.tencent.component.core.log.LogUtil;
import com.tencent.now.R;
import com.tencent.now.app.AppRuntime;
import com.tencent.now.framework.pseudoproto.UriParser;

import org.xmlpull.v1.XmlPullParser;

import java.util.HashMap;
import java.util.Map;

/**
 * Calls tcall:// URIs: each {@code <call cmd="authority" subcmd="path">class name</call>} of
 * res/xml/uri_config.xml names the ICallProcessor for authority#path; call runs it with the URI's
 * query parameters and returns its result. One processor is made per key.
 */
public class TCallHandler {

  static final String TAG = "TCallHandler";

  /**
   * Maps each key to a class name from uri_config. It stays null until the first lookup needs it,
   * and is kept after that even when empty.
   */
  private Map<String, String> classNames;

  private final Map<String, ICallProcessor> processors = new HashMap<>();

  /**
   * Null when the URI is no tcall URI, no processor is configured for it, or the processor made
   * nothing.
   */
  public Object call(Uri uri, Bundle extras) {
    UriParser parser = new UriParser(uri);
    if (!parser.isValid() || !"tcall".equals(uri.getScheme())) {
      LogUtil.error(TAG, "not a tcall uri: " + uri);
      return null;
    }
    // The key must equal the cmd#subcmd string that loadConfig stored.
    ICallProcessor processor = getProcessor(parser.getAuthority() + "#" + parser.getPath());
    if (processor == null) {
      return null;
    }
    return processor.process(parser.getParams(), extras == null ? new Bundle() : extras);
  }

  private ICallProcessor getProcessor(String key) {
    ICallProcessor processor = processors.get(key);
    if (processor != null) {
      return processor;
    }
    if (classNames == null) {
      classNames = loadConfig();
    }
    String className = classNames.get(key);
    if (className == null) {
      LogUtil.error(TAG, "no processor for " + key);
      return null;
    }
    // A class that fails to load, lacks the constructor or is no ICallProcessor is logged and not
    // stored. Each later call with this key therefore tries again and returns null.
    try {
      processor = (ICallProcessor) Class.forName(className).getConstructor().newInstance();
      processors.put(key, processor);
    } catch (Exception e) {
      LogUtil.error(TAG, "can not create " + className + ": " + e);
    }
    return processor;
  }

  private Map<String, String> loadConfig() {
    Map<String, String> names = new HashMap<>();
    XmlResourceParser parser = AppRuntime.getContext().getResources().getXml(R.xml.uri_config);
    try {
      // A read error ends the loop, but the pairs read before it are still returned. nextText
      // takes the element's text, which is trimmed before it is stored.
      for (int type = parser.getEventType(); type != XmlPullParser.END_DOCUMENT; type = parser.next()) {
        if (type == XmlPullParser.START_TAG && "call".equals(parser.getName())) {
          String cmd = parser.getAttributeValue(null, "cmd");
          String subcmd = parser.getAttributeValue(null, "subcmd");
          String className = parser.nextText();
          if (cmd != null && subcmd != null && className != null) {
            names.put(cmd + "#" + subcmd, className.trim());
          }
        }
      }
    } catch (Exception e) {
      LogUtil.error(TAG, "read uri_config: " + e);
    } finally {
      parser.close();
    }
    return names;
  }
}
