package com.tencent.now.app.common.conditionsearch.data;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * One place of the address tree (type 1 province, 2 city, 3 district below a country) with the
 * places inside it by code, in their order.
 */
public class BaseAddress {
    public String name;
    public String code;
    public int addressType;
    public Map<String, BaseAddress> dataMap = new LinkedHashMap<>();

    public BaseAddress(String name, String code, int type) {
        this.name = name;
        this.code = code;
        this.addressType = type;
    }

    /** How many levels of places lie below this one (0 for a place with none). */
    public int getColumnNember() {
        int columns = 0;
        for (BaseAddress child : dataMap.values()) {
            columns = Math.max(columns, child.getColumnNember() + 1);
        }
        return columns;
    }

    public ArrayList<BaseAddress> getDataList() {
        return new ArrayList<>(dataMap.values());
    }
}
