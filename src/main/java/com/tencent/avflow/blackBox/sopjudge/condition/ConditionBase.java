/*
 * Builds singly linked chains of conditions that are evaluated left to right. Each node runs its
 * own check and combines the result with the rest of the chain by its link type: 0 is AND, 1 is
 * OR, and any other value is XOR. Every node owns a TraceException. evaluate first resets the
 * traces across the chain, check then marks each one OK or error, and mergeTrace folds them into
 * the head's trace, so mergeTrace tells something only after evaluate. Chains round-trip through
 * JSON, with each node rebuilt reflectively from its class name and linked through a nested
 * nextcond object.
 */
package com.tencent.avflow.blackBox.sopjudge.condition;

import android.text.TextUtils;

import com.tencent.avflow.blackBox.sopjudge.TraceException;
import com.tencent.avflow.utils.StringUtils;

import org.json.JSONObject;

/**
 * Description: 条件基类 <br>
 */
public class ConditionBase implements ICondition
{
    public String className = getClass().getSimpleName();
    public DependInfo                           depend;
    /**
     * Link type to next: 0 is AND, 1 is OR, and other values are XOR; it is ignored while next is
     * null.
     */
    public int                                  connType = 0;
    public ConditionBase                        next;
    public TraceException trace = null;

    public String desName = "";

    public ConditionBase()
    {
        // This runs before any desName is assigned, so the first description is only "->unkown";
        // the name shows up once markUnknown, markOk or recordError rewrites it.
        trace = new TraceException(4,
                                      0,
                                      desName + "->unkown");
    }

    public ConditionBase(String desName)
    {
        this();
        this.desName = desName;
    }

    public void recordError(int level, int code, String msg)
    {
        // The description is fixed to the name plus "->Error:", and the message goes into the
        // detail; the subclasses here pass level 6 with code -1 or -5.
        trace.setLevel(level).setCode(code).setDesc(desName + "->Error:").setDetail(msg);
    }

    public ConditionBase setDepend(DependInfo depends)
    {
        this.depend = depends;
        return this;
    }

    public boolean check(Object... aParams)
    {
        // The base check always marks OK and returns true except under OR, so a plain node lets an
        // AND link continue, leaves an OR decision to the next node, and under XOR inverts the
        // rest.
        markOk();
        // connection type 1 means OR
        return connType != 1;
    }

    public ConditionBase append(ConditionBase nCondition)
    {
        // Walks recursively to the tail, resets the tail's link to AND before attaching, and
        // returns the appended node rather than the head.
        if (next != null)
        {
            return next.append(nCondition);
        }
        else
        {
            setConnType(0);
            return setNext(nCondition);
        }
    }

    public ConditionBase setNext(ConditionBase nCondition)
    {
        this.next = nCondition;
        return next;
    }

    public ConditionBase removeNext()
    {
        // Recurses to the node before the tail, detaches the tail and resets that node's link to
        // AND; on a single node it only resets the link and returns itself.
        if (next != null && next.next != null)
        {
            return next.removeNext();
        }
        else
        {
            setConnType(0);
            this.next = null;
            return this;
        }
    }

    public void setDesName(String nDesName)
    {
        this.desName = nDesName;
    }

    public void setConnType(int connType)
    {
        this.connType = connType;
    }

    public boolean evaluate(Object... aParams)
    {
        // Marks this node and every later one unknown before checking, so nodes skipped by
        // short-circuit show unknown instead of an earlier result.
        markUnknown();
        boolean foo = check(aParams);
        if (next == null) { return foo; }

        // 0 = AND, 1 = OR, otherwise XOR
        if (connType == 0)
        {
            // AND and OR short-circuit, so later nodes are not checked once the outcome is fixed;
            // the chain folds to the right, so A(AND) B(OR) C means A AND (B OR C).
            if (foo)
            {
                return next.evaluate(aParams);
            }
            return false;
        }
        else if (connType == 1)
        {
            if (foo)
            {
                return true;
            }
            return next.evaluate(aParams);
        }
        // Any link type other than 0 or 1 is handled as XOR, which always evaluates the rest of
        // the chain.
        return foo ^ next.evaluate(aParams);
    }

    public ConditionBase findByName(String nDesName)
    {
        // A node with an empty desName ends the search with null, even if a later node carries the
        // wanted name.
        if (!TextUtils.isEmpty(desName))
        {
            if (desName.equals(nDesName))
            {
                return this;
            }

            if (next != null)
            {
                return next.findByName(nDesName);
            }
        }

        return null;
    }

    public static ConditionBase fromJson(JSONObject obj)
    {
        try
        {
            String className = StringUtils.getJsonString(obj, "class");
            // Needs a public no-argument constructor on the named class; a missing class or a
            // failed cast falls into the catch and yields null.
            ConditionBase nCond = (ConditionBase) Class.forName(className).newInstance();
            nCond.setDesName(StringUtils.getJsonString(obj, "desname"));
            Object ndepend = StringUtils.getJsonValue(obj, "depend");
            if (ndepend != null && ndepend instanceof JSONObject)
            {
                nCond.setDepend(DependInfo.fromJson((JSONObject) ndepend));
            }
            // -1 stands for an absent conn key and keeps the default AND link.
            int cType = StringUtils.getJsonInt(obj, "conn", -1);
            if (cType >= 0)
            {
                nCond.setConnType(cType);
            }

            Object nextObj = StringUtils.getJsonValue(obj, "nextcond");
            if (nextObj != null && nextObj instanceof JSONObject)
            {
                // A nested node that fails to parse comes back as null, which just ends the chain
                // here and does not fail the outer parse.
                nCond.setNext(fromJson((JSONObject) nextObj));
            }

            return nCond;
        }
        catch (Exception e)
        {
            return null;
        }
    }

    public JSONObject toJson()
    {
        try
        {
            JSONObject jobj = new JSONObject();
            jobj.put("desname", desName);
            jobj.put("class", getClass().getName());
            if (depend != null)
            {
                jobj.put("depend", depend.toJson());
            }
            // conn is written only together with nextcond, which matches fromJson, where a missing
            // conn keeps link type 0.
            if (next != null)
            {
                jobj.put("conn", connType);
                jobj.put("nextcond", next.toJson());
            }

            return jobj;
        }
        catch (Exception e)
        {
            return null;
        }
    }

    public String describe()
    {
        String log = "";
        if (this instanceof InTimeCondition)
        {
            log = "执行时序条件：[" + desName + "]";
        }
        else if (this instanceof RunTimeCondition)
        {
            log = "执行断言条件：[" + desName + "]";
        }
        else if (this instanceof OnlyOneCondition)
        {
            log = "执行单例条件：[" + desName + "]";
        }
        else if (this instanceof TimesCondition)
        {
            log = "执行多例条件：[" + desName + "]";
        }
        else
        {
            log = "执行未知条件：[" + desName + "]";
        }

        if (next != null)
        {
            if (connType == 0)
            {
                log += " 并且 ";
            }
            else if (connType == 1)
            {
                log += " 或者 ";
            }
            else if (connType == 2)
            {
                log += " 异或 ";
            }
            else
            {
                log += " XX ";
            }
        }

        return log;
    }

    public String describeChain()
    {
        if (next != null)
        {
            return describe() + next.describeChain();
        }

        return describe();
    }

    public TraceException mergeTrace()
    {
        if (next != null)
        {
            // Each node gets the merged trace of everything after it appended, so the head's trace
            // covers the whole chain.
            trace.append(next.mergeTrace());
        }
        return trace;
    }

    public void markUnknown()
    {
        trace.setLevel(4)
                .setCode(0)
                .setDesc(desName + "->unkown");
        trace.reset();
        if (next != null)
        {
            next.markUnknown();
        }
    }

    public void markOk()
    {
        // Unlike markUnknown, this clears the detail, does not call reset and leaves later nodes
        // untouched.
        trace.setLevel(4)
                .setCode(0)
                .setDesc(desName + "->OK").setDetail("");
    }
}
