/*
 * Protocol buffer message classes for the manual control push decoded by AVMediaPushMgr. A
 * ManualCtrl wrapper holds optional beauty, bitrate and cut sub-messages, each with unsigned
 * 32-bit fields. Every class declares field numbers and a MessageMicro field map that ties wire
 * tags to field names and default values for parsing.
 */
package com.tencent.ilivesdk.avmediaservice.push;

import com.tencent.mobileqq.pb.MessageMicro;
import com.tencent.mobileqq.pb.PBField;
import com.tencent.mobileqq.pb.PBUInt32Field;

public final class AudioVideoManualCtrl
{
    public final static class ManualCtrl extends MessageMicro<ManualCtrl>
    {
        public static final int BEAUTY_FIELD_NUMBER = 1;
        public static final int BITRATE_FIELD_NUMBER = 2;
        public static final int CUT_FIELD_NUMBER = 3;

        public BeautyManualCtrl beauty = new BeautyManualCtrl();
        public BitrateManualCtrl bitrate = new BitrateManualCtrl();
        public CutManualCtrl cut = new CutManualCtrl();

        /**
         * Tags 10, 18 and 26 are field numbers 1 to 3 shifted left by three with wire type 2,
         * marking length-delimited sub-messages; their defaults are null.
         */
        public static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(
                new int[] {
                        10, 18, 26
                },
                new java.lang.String[] {
                        "beauty", "bitrate", "cut"
                },
                new java.lang.Object[] {
                        null, null, null
                },
                ManualCtrl.class);
    }


    public final static class BeautyManualCtrl extends MessageMicro<BeautyManualCtrl>
    {
        public static final int UINT32_BEAUTY_FIELD_NUMBER = 1;
        public static final int UINT32_CLEAR_FIELD_NUMBER = 2;

        public final PBUInt32Field uint32_beauty = PBField.initUInt32(0);
        public final PBUInt32Field uint32_clear = PBField.initUInt32(0);

        /**
         * Tags 8 and 16 are field numbers 1 and 2 with varint wire type 0; both default to 0, so
         * an absent value reads as 0.
         */
        public static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(
                new int[] {
                        8, 16
                },
                new java.lang.String[] {
                        "uint32_beauty", "uint32_clear"
                },
                new java.lang.Object[] {
                        0, 0
                },
                BeautyManualCtrl.class);
    }


    public final static class BitrateManualCtrl extends MessageMicro<BitrateManualCtrl>
    {
        public static final int UINT32_BITRATE_FIELD_NUMBER = 1;

        public final PBUInt32Field uint32_bitrate = PBField.initUInt32(0);

        /**
         * Tag 8 is field 1 as a varint, with a default of 0.
         */
        public static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(
                new int[] {
                        8
                },
                new java.lang.String[] {
                        "uint32_bitrate"
                },
                new java.lang.Object[] {
                        0
                },
                BitrateManualCtrl.class);
    }


    public final static class CutManualCtrl extends MessageMicro<CutManualCtrl>
    {
        public static final int UINT32_CUT_PICTURE_FIELD_NUMBER = 1;

        public final PBUInt32Field uint32_cut_picture = PBField.initUInt32(0);

        /**
         * Same single-varint layout as the bitrate message; AVMediaPushMgr treats values 1 and 2
         * differently and ignores the rest.
         */
        public static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(
                new int[] {
                        8
                },
                new java.lang.String[] {
                        "uint32_cut_picture"
                },
                new java.lang.Object[] {
                        0
                },
                CutManualCtrl.class);
    }

}
