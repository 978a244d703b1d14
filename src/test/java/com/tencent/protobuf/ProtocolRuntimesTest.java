/*
 * Checks that the app's serialization runtimes encode and decode their generated messages: nano,
 * lite protobuf-java, micro and JCE, plus the UniAttribute name-to-value map. Each test builds a
 * message, serializes it, parses the bytes into a fresh object and compares fields. Most tests
 * then feed a shortened or malformed copy of the bytes and expect that runtime's own decode
 * exception. The tests share no state and run under Robolectric with a plain Application.
 */
package com.tencent.protobuf;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.qq.jce.wup.UniAttribute;
import com.qq.taf.jce.JceDecodeException;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.tencent.facematch.FaceMatch;
import com.tencent.ilive_start_live_opensdk.ilive_start_live_opensdk;
import com.tencent.mobileqq.pb.InvalidProtocolBufferMicroException;
import com.tencent.protobuf.tliveCodeSvr.nano.KvPair;
import com.tencent.trpcprotocol.ilive.iliveMetricsSvr.iliveMetricsSvr.DataItem;
import com.tencent.trpcprotocol.ilive.iliveMetricsSvr.iliveMetricsSvr.IliveInfo;
import com.tencent.trpcprotocol.pendant.ilivePendantSvr.ilivePendantSvr.IlivePendantSvr;
import com.tencent.wns.jce.QMF_PROTOCAL.QmfLinkTrackSdk;
import java.io.ByteArrayOutputStream;
import java.util.Arrays;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A message of each runtime (nano, lite, micro, JCE) written, read back, and a damaged buffer refused. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ProtocolRuntimesTest {

    @Test
    public void nanoMessageRoundTripsAndRefusesTruncatedBuffer() throws Exception {
        // Nano messages are plain objects with public fields; MessageNano.toByteArray writes them
        // and the static parseFrom builds a new instance from the bytes.
        KvPair pair = new KvPair();
        pair.key = "room";
        pair.value = "7";
        byte[] data = MessageNano.toByteArray(pair);
        KvPair back = KvPair.parseFrom(data);
        assertEquals("room", back.key);
        assertEquals("7", back.value);
        try {
            // Both fields are strings, so the last bytes belong to a length-delimited field; with
            // one byte cut, that field claims one more byte than the buffer holds, and parseFrom
            // must throw instead of returning.
            KvPair.parseFrom(Arrays.copyOf(data, data.length - 1));
            fail("truncated buffer accepted");
        } catch (InvalidProtocolBufferNanoException expected) {
        }
    }

    @Test
    public void liteMessageRoundTripsAndRefusesTruncatedBuffer() throws Exception {
        // 123456789012 is larger than any int, so the assertion fails if roomid is narrowed to 32
        // bits on either side.
        IlivePendantSvr.PullViewInfoReq req = IlivePendantSvr.PullViewInfoReq.newBuilder().setRoomid(123456789012L).build();
        byte[] data = req.toByteArray();
        assertEquals(123456789012L, IlivePendantSvr.PullViewInfoReq.parseFrom(data).getRoomid());
        try {
            // roomid is the only field set, so cutting the final byte leaves its value incomplete,
            // which the lite parser reports as InvalidProtocolBufferException.
            IlivePendantSvr.PullViewInfoReq.parseFrom(Arrays.copyOf(data, data.length - 1));
            fail("truncated buffer accepted");
        } catch (InvalidProtocolBufferException expected) {
        }
    }

    @Test
    public void pushedMetricsAreReadFieldForField() throws Exception {
        // The IliveInfo bytes are built by hand with CodedOutputStream rather than by the
        // generated builder, so the parser is checked against an independent encoding: one
        // DataItem with fields 1 to 4 holding enum 3, a name, a 64-bit unsigned value and a bool.
        ByteArrayOutputStream item = new ByteArrayOutputStream();
        CodedOutputStream itemOut = CodedOutputStream.newInstance(item);
        itemOut.writeEnum(1, 3);
        itemOut.writeString(2, "viewers");
        itemOut.writeUInt64(3, 12345678901L);
        itemOut.writeBool(4, true);
        // CodedOutputStream buffers internally; without flush, item.toByteArray() could come back
        // short or empty.
        itemOut.flush();
        ByteArrayOutputStream info = new ByteArrayOutputStream();
        CodedOutputStream infoOut = CodedOutputStream.newInstance(info);
        // The same encoded item is written twice under field 1, and a repeated message field
        // parses that as two list entries, hence the size of 2 below.
        infoOut.writeByteArray(1, item.toByteArray());
        infoOut.writeByteArray(1, item.toByteArray());
        infoOut.flush();
        byte[] data = info.toByteArray();

        IliveInfo back = IliveInfo.parseFrom(data);
        assertEquals(2, back.getMetricsDataList().size());
        DataItem first = back.getMetricsDataList().get(0);
        assertEquals(3, first.getTypeValue());
        assertEquals("viewers", first.getName());
        assertEquals(12345678901L, first.getValue());
        assertTrue(first.getIsShow());
        try {
            // Three bytes cut from the end fall inside the second embedded item, which is then
            // shorter than its length prefix says.
            IliveInfo.parseFrom(Arrays.copyOf(data, data.length - 3));
            fail("truncated buffer accepted");
        } catch (InvalidProtocolBufferException expected) {
        }
    }

    @Test
    public void microMessageRoundTripsFieldForField() throws Exception {
        // Micro messages hold one field object per field, set with set or add and read with get or
        // has; mergeFrom fills an empty message from bytes. The negative values -5 and -1 check
        // that signs survive the encoding.
        FaceMatch.Userinfo user = new FaceMatch.Userinfo();
        user.uid.set(-5L);
        user.nick.set("nick");
        user.age.set(30);
        FaceMatch.InterestTag tag = new FaceMatch.InterestTag();
        tag.type.set(2);
        tag.tag_values.add("music");
        tag.tag_values.add("film");
        user.interest.add(tag);
        FaceMatch.ReadPageListRsp rsp = new FaceMatch.ReadPageListRsp();
        rsp.result.set(-1);
        rsp.appearance_list.add(user);
        rsp.is_end.set(1);

        FaceMatch.ReadPageListRsp back = new FaceMatch.ReadPageListRsp();
        back.mergeFrom(rsp.toByteArray());
        assertEquals(-1, back.result.get());
        assertEquals(1, back.is_end.get());
        // err_msg and level were never set, so after the round trip has() must still be false:
        // unset fields are not carried over as defaults.
        assertFalse(back.err_msg.has());
        assertEquals(1, back.appearance_list.size());
        FaceMatch.Userinfo u = back.appearance_list.get(0);
        assertEquals(-5L, u.uid.get());
        assertEquals("nick", u.nick.get());
        assertEquals(30, u.age.get());
        assertFalse(u.level.has());
        // The repeated strings must come back in the order they were added.
        assertEquals(Arrays.asList("music", "film"), u.interest.get(0).tag_values.get());
        assertEquals(2, u.interest.get(0).type.get());
    }

    @Test
    public void microNestedMessageIsWrittenOnlyWhenSet() throws Exception {
        ilive_start_live_opensdk.ChangeAnchorStatusReq req = new ilive_start_live_opensdk.ChangeAnchorStatusReq();
        req.roomid.set(42);
        assertFalse(req.extinfo.has());
        // The size with only roomid set is taken before extinfo is set, so the later length
        // comparison shows the nested message adds bytes only once it has been set.
        int sizeWithoutExt = req.toByteArray().length;
        ilive_start_live_opensdk.Extinfo ext = new ilive_start_live_opensdk.Extinfo();
        ilive_start_live_opensdk.Resolution resolution = new ilive_start_live_opensdk.Resolution();
        resolution.width.set(540);
        resolution.height.set(960);
        ext.resolution.set(resolution);
        ext.phone_type.set("phone");
        req.extinfo.set(ext);

        byte[] data = req.toByteArray();
        assertTrue(data.length > sizeWithoutExt);
        ilive_start_live_opensdk.ChangeAnchorStatusReq back = new ilive_start_live_opensdk.ChangeAnchorStatusReq();
        back.mergeFrom(data);
        assertEquals(42, back.roomid.get());
        assertTrue(back.extinfo.has());
        assertEquals("phone", back.extinfo.phone_type.get());
        assertEquals(540, back.extinfo.resolution.width.get());
        assertEquals(960, back.extinfo.resolution.height.get());
        // av_type was never set and must stay unset after decoding.
        assertFalse(back.av_type.has());
    }

    @Test
    public void microMessageRefusesDamagedBuffer() {
        FaceMatch.Userinfo user = new FaceMatch.Userinfo();
        user.nick.set("somebody");
        byte[] data = user.toByteArray();
        try {
            // Two bytes cut from the end leave the nick string shorter than its stated length.
            new FaceMatch.Userinfo().mergeFrom(Arrays.copyOf(data, data.length - 2));
            fail("truncated buffer accepted");
        } catch (InvalidProtocolBufferMicroException expected) {
        }
        // Field 2 (nick) sent as a varint instead of a string.
        try {
            // The tag byte 16 is (2 << 3) | 0, followed by the varint value 1; mergeFrom must
            // reject this rather than accept it.
            new FaceMatch.Userinfo().mergeFrom(new byte[] {16, 1});
            fail("wrong wire type accepted");
        } catch (InvalidProtocolBufferMicroException expected) {
        }
    }

    @Test
    public void jceStructRoundTripsAndRequiresItsTags() {
        // 1L << 40 is 1099511627776, a value that needs more than 32 bits; 300 is the accCost
        // checked below and -2 checks that a negative value survives.
        QmfLinkTrackSdk sdk = new QmfLinkTrackSdk(1L << 40, 300, -2);
        JceOutputStream out = new JceOutputStream();
        sdk.writeTo(out);
        byte[] data = out.toByteArray();
        QmfLinkTrackSdk back = new QmfLinkTrackSdk();
        back.readFrom(new JceInputStream(data));
        // Equality relies on the struct's own equals, so accCost is also checked directly.
        assertTrue(sdk.equals(back));
        assertEquals(300, back.accCost);
        try {
            // With two bytes gone, the final tagged value cannot be read in full, and readFrom
            // must throw JceDecodeException.
            new QmfLinkTrackSdk().readFrom(new JceInputStream(Arrays.copyOf(data, data.length - 2)));
            fail("damaged buffer accepted");
        } catch (JceDecodeException expected) {
        }
    }

    @Test
    public void uniAttributeKeepsStructsAndValuesByName() {
        // Values are stored under string keys; a() encodes the whole map to bytes, and decode on a
        // fresh instance restores an int, a byte array and a JCE struct.
        UniAttribute attr = new UniAttribute();
        attr.put("reconnect", 1);
        attr.put("body", new byte[] {1, 2, 3});
        attr.put("track", new QmfLinkTrackSdk(9L, 8, 7));
        UniAttribute back = new UniAttribute();
        back.decode(attr.a());
        assertTrue(back.containsKey("reconnect"));
        assertFalse(back.containsKey("other"));
        // get returns each value with its original type: Integer 1, the byte array, and a
        // QmfLinkTrackSdk whose sdkCost is the third constructor argument, 7.
        assertEquals(1, back.get("reconnect"));
        assertArrayEquals(new byte[] {1, 2, 3}, (byte[]) back.get("body"));
        assertEquals(7, ((QmfLinkTrackSdk) back.get("track")).sdkCost);
    }
}
