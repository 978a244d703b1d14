/*
 * Typed, failure-tolerant readers over the nested maps produced by JsonUtils. Each getter
 * lowercases the key before lookup to match JsonUtils' lowercased keys, and exceptions are printed
 * and replaced by a fallback instead of propagating.
 */
package com.tencent.pe.utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class MapUtils {


    /**
     * Parses the value's string form, so both 5 and "5" give 5, while "5.0", a non-numeric string,
     * a null value or a missing key return aDefineValue.
     */
    public static  int getInt(Map<String, Object> aConfig, String aKey, int aDefineValue)
    {
        int nValue = aDefineValue;
        try {
            if (aConfig.containsKey(aKey.toLowerCase())) {
                try {
                    nValue = Integer.valueOf(aConfig.get(aKey.toLowerCase()).toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return nValue;
    }


    public static Object getObject(Map<String, Object> aConfig,String aKey)
    {
        Object nObj = null;
        try {
            if (aConfig.containsKey(aKey.toLowerCase())) {
                nObj = aConfig.get(aKey.toLowerCase());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return nObj;
    }

    /**
     * Returns "" when the key is missing or its value is null, otherwise the value's toString.
     */
    public static String getString(Map<String, Object> aConfig,String aKey)
    {
        String nValue = "";
        try {
            if (aConfig.containsKey(aKey.toLowerCase())) {
                nValue = aConfig.get(aKey.toLowerCase()).toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return nValue;
    }


    /**
     * Returns the value only if it is a non-empty ArrayList; a missing key, another type or an
     * empty list all give null, so callers treat empty as absent. Elements are not checked to be
     * maps.
     */
    public static  ArrayList<HashMap<String, Object>> getList(Map<String, Object> aConfig,String aKey)
    {
        try {
            Object nObject = getObject(aConfig,aKey);
            if(nObject instanceof ArrayList){
                ArrayList tmp = (ArrayList)nObject;
               if(tmp != null && tmp.size()>0)
               {
                   return tmp;
               }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }






    /**
     * Collects toString of each value in keySet order, which for a HashMap is not insertion order;
     * a null value ends the loop and returns null instead of a list.
     */
    public static ArrayList<String> getValues(Map<String, Object> aConfig) {
        try {

            ArrayList<String> nValues = new ArrayList<>();
            Set<String> keys = aConfig.keySet();

            for (String key : keys) {
                nValues.add(aConfig.get(key).toString());
            }

            return nValues;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;

    }








}
