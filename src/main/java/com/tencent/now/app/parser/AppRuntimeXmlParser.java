package com.tencent.now.app.parser;

import android.content.Context;
import android.content.res.XmlResourceParser;

import com.tencent.component.core.log.LogUtil;
import com.tencent.component.core.runtime.impl.RuntimeComponent;

import org.xmlpull.v1.XmlPullParser;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads res/xml/appruntime.xml:
 * <pre>
 * &lt;appruntime&gt;
 *     &lt;process&gt;
 *         &lt;component class="..."/&gt;   created for the life of the process
 *     &lt;/process&gt;
 *     &lt;account&gt;
 *         &lt;component class="..."/&gt;   created once an account is signed in
 *     &lt;/account&gt;
 * &lt;/appruntime&gt;
 * </pre>
 * Process components are created while parsing, in file order; account components are kept as
 * class names for Kernel.initAccount.
 */
public class AppRuntimeXmlParser {

    private static final String TAG = "AppRuntimeXmlParser";

    private final List<RuntimeComponent> processComponents = new ArrayList<>();
    private final List<String> accountComponentNames = new ArrayList<>();

    public void parse(Context context, int xmlResId) {
        XmlResourceParser parser = context.getResources().getXml(xmlResId);
        try {
            read(parser);
        } catch (Exception e) {
            LogUtil.error(TAG, "parse appruntime xml failed: " + e.getLocalizedMessage());
        } finally {
            parser.close();
        }
    }

    void read(XmlPullParser parser) throws Exception {
        String section = null;
        int type = parser.getEventType();
        while (type != XmlPullParser.END_DOCUMENT) {
            if (type == XmlPullParser.START_TAG) {
                String name = parser.getName();
                if ("process".equals(name) || "account".equals(name)) {
                    section = name;
                } else if ("component".equals(name) && section != null) {
                    String cls = parser.getAttributeValue(null, "class");
                    if ("process".equals(section)) {
                        RuntimeComponent component = createComponent(cls);
                        if (component != null) {
                            processComponents.add(component);
                        }
                    } else {
                        accountComponentNames.add(cls);
                    }
                }
            } else if (type == XmlPullParser.END_TAG
                    && ("process".equals(parser.getName()) || "account".equals(parser.getName()))) {
                section = null;
            }
            type = parser.next();
        }
    }

    public List<RuntimeComponent> getProcessComponents() {
        return processComponents;
    }

    public List<String> getAccountComponentNames() {
        return accountComponentNames;
    }

    /**
     * Builds a component by its class name with its public no-argument constructor; null when the
     * class is absent or can't be built.
     */
    public static RuntimeComponent createComponent(String className) {
        try {
            return (RuntimeComponent) Class.forName(className).getConstructor().newInstance();
        } catch (Throwable e) {
            LogUtil.error(TAG, "create component " + className + " failed: " + e);
            return null;
        }
    }
}
