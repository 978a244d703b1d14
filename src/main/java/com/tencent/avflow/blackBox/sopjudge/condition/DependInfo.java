/*
 * Holds the parameters a condition compares against: a tag naming another item, a type that
 * selects the comparison mode, a value, and optional extras, all written to and read from a flat
 * JSON object.
 */
package com.tencent.avflow.blackBox.sopjudge.condition;

import com.tencent.avflow.utils.MapUtils;
import com.tencent.avflow.utils.StringUtils;

import java.util.HashMap;

import org.json.JSONObject;

public class DependInfo
{
    public String tag = "";
    public int type = -1;
    /**
     * Its meaning depends on the condition: an index, an expected value or a count; the int
     * constructor stores it boxed as an Integer.
     */
    public Object value = -1;
    public HashMap<String, Object> extras = new HashMap<String, Object>();

    public DependInfo()
    {

    }

    public DependInfo(String tag, int type, Object value)
    {
        this.tag = tag;
        this.type = type;
        this.value = value;
    }

    public DependInfo(String tag, int type, int value)
    {
        this.tag = tag;
        this.type = type;
        this.value = value;
    }

    public void setTag(String tag)
    {
        this.tag = tag;
    }

    public void setType(int type)
    {
        this.type = type;
    }

    public Object getValue()
    {
        return value;
    }

    public void setValue(Object nValue)
    {
        this.value = nValue;
    }

    public JSONObject toJson()
    {
        try
        {
            JSONObject jobj = new JSONObject();
            jobj.put("tag", tag);
            jobj.put("type", type);
            jobj.put("value", value);
            // Extras are written under the map key only when non-empty, so an empty map leaves no
            // key.
            if (extras != null && extras.size() > 0)
            {
                MapUtils.putMapToJson(extras, "map", jobj, null);
            }

            return jobj;
        }
        catch (Exception e)
        {
            return null;
        }
    }

    public static DependInfo fromJson(JSONObject obj)
    {
        try
        {
            DependInfo depend = new DependInfo();
            depend.setTag(StringUtils.getJsonString(obj, "tag"));
            // A missing type falls back to -1, and extras are replaced by whatever map parsing
            // returns for the same map key.
            depend.setType(StringUtils.getJsonInt(obj, "type", -1));
            depend.setValue(StringUtils.getJsonValue(obj, "value"));

            depend.extras = MapUtils.getMapFromJson(String.class, Object.class, obj, "map");

            return depend;
        }
        catch (Exception e)
        {
            return null;
        }
    }
}
