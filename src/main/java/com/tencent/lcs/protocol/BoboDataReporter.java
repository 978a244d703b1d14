/*
 * Declares three nested micro protobuf messages. ReportData holds device and account strings and a
 * repeated list of ReportItem, and each ReportItem holds a repeated list of ReportValue. Each
 * class's field map pairs wire tags with field names and defaults in declaration order.
 */
package com.tencent.lcs.protocol;

import com.tencent.mobileqq.pb.MessageMicro;
import com.tencent.mobileqq.pb.PBField;
import com.tencent.mobileqq.pb.PBRepeatMessageField;
import com.tencent.mobileqq.pb.PBStringField;
import com.tencent.mobileqq.pb.PBUInt32Field;

/**
 * Micro protobuf messages of the data report: the device and account (ReportData), report items by
 * bid/tid, and their named values (valueType 1 uint_value, 2 string_value).
 */
public final class BoboDataReporter {

    public static final class ReportValue extends MessageMicro<ReportValue> {
        public final PBStringField string_fieldName = PBField.initString("");
        public final PBUInt32Field valueType = PBField.initUInt32(0);
        public final PBUInt32Field uint_value = PBField.initUInt32(0);
        public final PBStringField string_value = PBField.initString("");
        /**
         * A wire tag is the field number times eight plus the wire type: 10 is field 1
         * length-delimited, 16 is field 2 varint, 24 is field 3 varint, and 34 is field 4
         * length-delimited.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{10, 16, 24, 34}, new String[]{"string_fieldName", "valueType", "uint_value", "string_value"}, new Object[]{"", 0, 0, ""}, ReportValue.class);
    }

    public static final class ReportItem extends MessageMicro<ReportItem> {
        public final PBStringField string_bid = PBField.initString("");
        public final PBStringField string_tid = PBField.initString("");
        public final PBUInt32Field networkType = PBField.initUInt32(0);
        public final PBRepeatMessageField<ReportValue> list_reportValue = PBField.initRepeatMessage(ReportValue.class);
        /**
         * list_reportValue is length-delimited field 4 (34), and its field-map default is null,
         * not an empty value.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{10, 18, 24, 34}, new String[]{"string_bid", "string_tid", "networkType", "list_reportValue"}, new Object[]{"", "", 0, null}, ReportItem.class);
    }

    public static final class ReportData extends MessageMicro<ReportData> {
        public final PBStringField string_uid = PBField.initString("");
        public final PBStringField string_clientVersion = PBField.initString("");
        public final PBStringField string_device = PBField.initString("");
        public final PBStringField string_osVersion = PBField.initString("");
        public final PBStringField string_deviceID = PBField.initString("");
        public final PBUInt32Field terminalType = PBField.initUInt32(0);
        public final PBRepeatMessageField<ReportItem> list_reportItem = PBField.initRepeatMessage(ReportItem.class);
        /**
         * Tags 10 through 42 are fields 1 to 5, all strings. Tag 48 is field 6, a varint, and tag
         * 58 is field 7, the length-delimited repeated report items.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{10, 18, 26, 34, 42, 48, 58}, new String[]{"string_uid", "string_clientVersion", "string_device", "string_osVersion", "string_deviceID", "terminalType", "list_reportItem"}, new Object[]{"", "", "", "", "", 0, null}, ReportData.class);
    }
}
