/*
 * Event object carrying a type plus an optional string or long payload; OperatorLogic's event
 * handler acts only on type 14.
 */
package com.tencent.now.app.room.bizplugin.operatorplugin;

public class OperatorEvent
{
    public int eventType;
    /**
     * Only the long constructor sets this, so the other two constructors leave Integer.MAX_VALUE.
     */
    public long longValue = Integer.MAX_VALUE;
    public String stringValue;

    public OperatorEvent(int eventType, String stringValue)
    {
        this.stringValue = stringValue;
        this.eventType = eventType;
    }

    public OperatorEvent(int eventType)
    {
        this.eventType = eventType;
    }

    public OperatorEvent(int typeInt, long value)
    {
        eventType = typeInt;
        longValue = value;
    }
}
