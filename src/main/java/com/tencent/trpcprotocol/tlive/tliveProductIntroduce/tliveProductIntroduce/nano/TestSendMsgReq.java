/*
 * Carries a room id and an embedded PushMsg as a two-field protobuf message. writeTo and
 * computeSerializedSize leave out roomId when it is 0 and msg when it is null, using matching
 * conditions, and mergeFrom maps tag 8 to roomId and tag 18 to msg.
 */
package com.tencent.trpcprotocol.tlive.tliveProductIntroduce.tliveProductIntroduce.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class TestSendMsgReq extends MessageNano
{

	public TestSendMsgReq()
	{
		clear();
	}

	public static TestSendMsgReq[] emptyArray()
	{

		if (_emptyArray == null)
		{
			synchronized (InternalNano.LAZY_INIT_LOCK)
			{

				if (_emptyArray == null)
				{
					_emptyArray = new TestSendMsgReq[0];
				}
			}
		}
		return _emptyArray;
	}

	public static volatile TestSendMsgReq[] _emptyArray;
	public long roomId;
	public PushMsg msg;

	/**
	 * Resets both fields and marks the cached size stale; msg goes back to null, meaning absent.
	 */
	public TestSendMsgReq clear()
	{
		roomId = 0L;
		msg = null;
		cachedSize = -1;
		return this;
	}

	@Override
	public void writeTo(CodedOutputByteBufferNano output)
			throws IOException
	{
		if (this.roomId != 0L)
		{
			// roomId is encoded as unsigned, so a negative long becomes a 10-byte varint and
			// readUInt64 in mergeFrom returns the same bits.
			output.writeUInt64(1, this.roomId);
		}
		if (this.msg != null)
		{
			output.writeMessage(2, this.msg);
		}
		super.writeTo(output);
	}

	@Override
	public int computeSerializedSize()
	{
		int size = super.computeSerializedSize();
		if (this.roomId != 0L)
		{
			size += CodedOutputByteBufferNano.computeUInt64Size(1, this.roomId);
		}
		if (this.msg != null)
		{
			size += CodedOutputByteBufferNano.computeMessageSize(2, this.msg);
		}
		return size;
	}

	@Override
	public TestSendMsgReq mergeFrom(CodedInputByteBufferNano input)
			throws IOException
	{
		while (true)
		{
			int tag = input.readTag();
			switch (tag)
			{
				case 0:
					return this;
				default:
				{
					if (!WireFormatNano.parseUnknownField(input, tag))
					{
						return this;
					}
					break;
				}
				case 8:
				{
					this.roomId = input.readUInt64();
					break;
				}
				case 18:
				{
					// Repeated occurrences of field 2 merge into one PushMsg rather than replacing
					// it.
					if (this.msg == null)
					{
						this.msg = new PushMsg();
					}
					input.readMessage(this.msg);
					break;
				}
			}
		}
	}

	/**
	 * Builds a fresh request from the whole byte array.
	 */
	public static TestSendMsgReq parseFrom(byte[] data)
			throws InvalidProtocolBufferNanoException
	{
		return MessageNano.mergeFrom(new TestSendMsgReq(), data);
	}

	public static TestSendMsgReq parseFrom(CodedInputByteBufferNano input)
			throws IOException
	{
		return new TestSendMsgReq().mergeFrom(input);
	}
}
