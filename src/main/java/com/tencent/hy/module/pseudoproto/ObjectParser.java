/*
 * Maps "cmd#subcmd" keys to Processor implementations. loadConfig must run first, reading item
 * elements from the uri_config XML resource into classNameMap. getProcessor then builds the named
 * class by reflection through its no-argument constructor and caches the instance, so each key
 * shares one processor from then on.
 */
package com.tencent.hy.module.pseudoproto;

import android.content.Context;
import android.content.res.XmlResourceParser;

import com.tencent.component.core.log.LogUtil;
import com.tencent.now.R;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class ObjectParser
{
  final String logTag = "xmlparser_log";
  /**
   * Holds only processors that were built successfully; the FinalProcessorImpl fallback is never
   * stored here, so a failing key is retried on each call.
   */
  Map<String, Processor> processorCache = new HashMap<>();
  Map<String, String> classNameMap = new HashMap<>();
  
  public void loadConfig(Context context)
  {
    XmlResourceParser localXmlResourceParser = context.getResources().getXml(R.xml.uri_config);
    if (localXmlResourceParser != null) {
      try
      {
        // nextText() leaves the parser on the end tag, and next() then moves past it.
        for (int i = localXmlResourceParser.getEventType(); i != XmlPullParser.END_DOCUMENT; i = localXmlResourceParser.getEventType())
        {
          // An item needs a cmd attribute, a subcmd attribute and text content, or it is skipped;
          // a later item with the same pair replaces the earlier class name.
          if ((i == XmlPullParser.START_TAG) && (localXmlResourceParser.getName().equalsIgnoreCase("item")))
          {
            String cmd = localXmlResourceParser.getAttributeValue(null, "cmd");
            String subCmd = localXmlResourceParser.getAttributeValue(null, "subcmd");
            String className = localXmlResourceParser.nextText();
            if ((cmd != null) && (subCmd != null) && (className != null))
            {
              this.classNameMap.put(cmd + "#" + subCmd, className);
              LogUtil.debug("xmlparser_log", cmd + "/" + subCmd + "\n" + className);
            }
          }
          localXmlResourceParser.next();
        }
        return;
      }
      catch (XmlPullParserException localXmlPullParserException)
      {
        // A parse error stops reading, but entries stored before it stay in classNameMap, and the
        // finally block still closes the parser.
        LogUtil.error("xmlparser_log", localXmlPullParserException.getMessage());
        return;
      }
      catch (IOException localIOException)
      {
        LogUtil.error("xmlparser_log", localIOException.getMessage());
      }
      finally
      {
        localXmlResourceParser.close();
      }
    }
  }
  
  public Processor getProcessor(String cmd, String subCmd)
  {
    Processor localProcessor = null;
    // A null cmd or subCmd returns null rather than the fallback.
    if ((cmd != null) && (subCmd != null))
    {
      String str = cmd + "#" + subCmd;
      if (this.processorCache.containsKey(str))
      {
        LogUtil.info("xmlparser_log", "get object " + str);
        localProcessor = this.processorCache.get(str);
      }
      else
      {
        String className = this.classNameMap.get(str);
        try
        {
          // A key missing from classNameMap passes null to Class.forName, which throws. That case,
          // a missing class, a failing constructor and a class that is not a Processor all land in
          // the catch and yield FinalProcessorImpl.
          Class<?> localClass = Class.forName(className);
          if (localClass != null)
          {
            Object instance = localClass.getConstructor(new Class[0]).newInstance(new Object[0]);
            localProcessor = null;
            if (instance != null)
            {
              localProcessor = (Processor)instance;
              this.processorCache.put(str, localProcessor);
            }
          }
        }
        catch (Exception localException)
        {
          LogUtil.error("xmlparser_log", localException.getMessage());
          localProcessor = null;
        }
        if (localProcessor == null) {
          localProcessor = new FinalProcessorImpl();
        }
      }
    }
    return localProcessor;
  }
}
