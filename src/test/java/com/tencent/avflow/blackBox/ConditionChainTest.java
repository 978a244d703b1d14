/*
 * Checks that condition objects linked into a chain judge a JudgeItem's run records against the
 * other items, the runtime status map and each other. It also checks that a chain survives a JSON
 * round trip. The item helper builds a JudgeItem whose run list holds one RunTimeItem per given
 * time. The first test flips one condition's depend value, then the encoder's run count, then its
 * status, to show each link turning the whole result. The second serializes a TimesCondition with
 * an appended link and checks that the rebuilt object keeps its type, fields and verdicts.
 */
package com.tencent.avflow.blackBox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.tencent.avflow.blackBox.sopjudge.JudgeItem;
import com.tencent.avflow.blackBox.sopjudge.RunTimeStatus;
import com.tencent.avflow.blackBox.sopjudge.condition.ConditionBase;
import com.tencent.avflow.blackBox.sopjudge.condition.InTimeCondition;
import com.tencent.avflow.blackBox.sopjudge.condition.OnlyOneCondition;
import com.tencent.avflow.blackBox.sopjudge.condition.RunTimeCondition;
import com.tencent.avflow.blackBox.sopjudge.condition.TimesCondition;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;

@RunWith(RobolectricTestRunner.class)
public class ConditionChainTest {

    /**
     * Each time in the varargs becomes one RunTimeItem, in order, so item("record", 100, 300) has
     * record's first run at index 0 and its latest run at 300.
     */
    private static JudgeItem item(String name, long... times) {
        JudgeItem item = new JudgeItem();
        item.name = name;
        for (long t : times) {
            JudgeItem.RunTimeItem run = new JudgeItem.RunTimeItem();
            run.time = t;
            item.runTimeItems.add(run);
        }
        return item;
    }

    @Test
    public void chainJudgesRunCountsOrderAndRuntimeStatus() {
        JudgeItem encoder = item("encoder", 200);
        JudgeItem record = item("record", 100, 300);
        HashMap<String, JudgeItem> items = new HashMap<>();
        items.put("encoder", encoder);
        items.put("record", record);
        RunTimeStatus status = new RunTimeStatus();
        status.statuses.put("encoderState", "started");

        ConditionBase chain = new OnlyOneCondition();
        chain.setDesName("once");
        // encoder must have run after record's first run (index 0)
        chain.append(new InTimeCondition("afterRecord", 0, "record", 0));
        chain.append(new RunTimeCondition("encoderState", "started"));
        // Encoder's single run at 200 comes after record's first run at 100, encoder has run once,
        // and encoderState is "started", so all three links pass.
        assertTrue(chain.evaluate(encoder, items, null, status));

        // after record's latest run (300) fails
        chain.findByName("afterRecord").depend.value = -1;
        assertFalse(chain.evaluate(encoder, items, null, status));
        // Restores the depend value so the later checks compare against record's first run again.
        chain.findByName("afterRecord").depend.value = 0;

        // run twice: the only-once rule fails and AND stops there
        encoder.runTimeItems.add(new JudgeItem.RunTimeItem());
        assertFalse(chain.evaluate(encoder, items, null, status));
        // an OR link lets "at least twice" carry it instead
        ConditionBase either = new OnlyOneCondition();
        either.setDesName("once");
        // setNext links the TimesCondition directly, so this chain weighs run counts only, and
        // evaluate is called with nothing but the item.
        either.setConnType(1);
        either.setNext(new TimesCondition("twice", 1, 2));
        assertTrue(either.evaluate(encoder));

        // Once the added run is removed the count is back to one and the order check still passes
        // with value 0, so the false result comes only from the status no longer matching
        // "started".
        status.statuses.put("encoderState", "stopped");
        encoder.runTimeItems.remove(1);
        assertFalse(chain.evaluate(encoder, items, null, status));
    }

    @Test
    public void chainSurvivesJsonRoundTrip() throws Exception {
        // Type -1 with value 3 is the rule the test names "atMost3": one run passes it and four
        // runs fail, as the checks below show.
        TimesCondition times = new TimesCondition("atMost3", -1, 3);
        times.depend.extras.put("note", "limit");
        times.append(new OnlyOneCondition());
        JSONObject json = times.toJson();

        // Parsing the text form again makes the rebuilt chain come from plain JSON text rather
        // than the same JSONObject instance.
        ConditionBase back = ConditionBase.fromJson(new JSONObject(json.toString()));
        assertTrue(back instanceof TimesCondition);
        assertEquals("atMost3", back.desName);
        assertEquals(-1, back.depend.type);
        assertEquals("limit", back.depend.extras.get("note"));
        assertTrue(back.next instanceof OnlyOneCondition);
        // One run satisfies both the limit and the appended only-once link, while four runs make
        // the rebuilt chain fail.
        assertTrue(back.evaluate(item("x", 1)));
        assertFalse(back.evaluate(item("x", 1, 2, 3, 4)));
    }
}
