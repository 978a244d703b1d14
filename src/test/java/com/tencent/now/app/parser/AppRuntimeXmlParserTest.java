/*
 * Feeds XML strings to AppRuntimeXmlParser through a pull parser and checks its two outputs. The
 * first is a list of instances of the component classes listed under process, in document order;
 * the second is the class names listed under account, kept as strings without being loaded. The
 * second test shows that a component outside either section is ignored. It also shows that a
 * process class which cannot be loaded is dropped rather than failing the read.
 */
package com.tencent.now.app.parser;

import android.content.Context;
import android.util.Xml;

import com.tencent.component.core.runtime.impl.RuntimeComponent;
import com.tencent.now.app.start.location.TLocationManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.xmlpull.v1.XmlPullParser;

import java.io.StringReader;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AppRuntimeXmlParserTest {

    /**
     * A do-nothing RuntimeComponent with an implicit public no-argument constructor, so the parser
     * can create it from its binary name with the $ separator.
     */
    public static class Probe implements RuntimeComponent {
        @Override
        public void onCreate(Context context) {
        }

        @Override
        public void onDestroy() {
        }
    }

    /**
     * Wraps the XML in a StringReader-backed XmlPullParser and runs read once; the parser is
     * returned so its getters can be checked.
     */
    private static AppRuntimeXmlParser read(String xml) throws Exception {
        XmlPullParser pull = Xml.newPullParser();
        pull.setInput(new StringReader(xml));
        AppRuntimeXmlParser parser = new AppRuntimeXmlParser();
        parser.read(pull);
        return parser;
    }

    @Test
    public void processComponentsAreBuiltInOrderAndAccountOnesKeptByName() throws Exception {
        AppRuntimeXmlParser parser = read("<appruntime>"
                + "<process>"
                + "<component class=\"com.tencent.now.app.start.location.TLocationManager\"/>"
                + "<component class=\"com.tencent.now.app.parser.AppRuntimeXmlParserTest$Probe\"/>"
                + "</process>"
                + "<account>"
                + "<component class=\"com.example.AfterLogin\"/>"
                + "</account>"
                + "</appruntime>");

        List<RuntimeComponent> process = parser.getProcessComponents();
        assertEquals(2, process.size());
        assertTrue(process.get(0) instanceof TLocationManager);
        assertTrue(process.get(1) instanceof Probe);
        // com.example.AfterLogin is not on the classpath, yet it is still listed, because account
        // entries stay plain names.
        assertEquals(Arrays.asList("com.example.AfterLogin"), parser.getAccountComponentNames());
    }

    @Test
    public void componentsOutsideASectionOrOfMissingClassesAreSkipped() throws Exception {
        AppRuntimeXmlParser parser = read("<appruntime>"
                + "<component class=\"com.tencent.now.app.parser.AppRuntimeXmlParserTest$Probe\"/>"
                + "<process><component class=\"com.example.Missing\"/></process>"
                + "</appruntime>");

        assertTrue(parser.getProcessComponents().isEmpty());
        assertTrue(parser.getAccountComponentNames().isEmpty());
    }
}
