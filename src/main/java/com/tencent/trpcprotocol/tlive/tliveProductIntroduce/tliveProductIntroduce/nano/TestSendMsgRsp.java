/*
 * Carries a status code and a text message as a two-field protobuf message. Both fields are
 * written and sized only when they differ from their defaults of 0 and "", and mergeFrom restores
 * them from tags 8 and 18.
 */
package com.tencent.trpcprotocol.tlive.tliveProductIntroduce.tliveProductIntroduce.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class TestSendMsgRsp extends MessageNano
{

	public TestSendMsgRsp()
	{
		clear();
	}

	public static TestSendMsgRsp[] emptyArray()
	{

		if (_emptyArray == null)
		{
			synchronized (InternalNano.LAZY_INIT_LOCK)
			{

				if (_emptyArray == null)
				{
					_emptyArray = new TestSendMsgRsp[0];
				}
			}
		}
		return _emptyArray;
	}

	public static volatile TestSendMsgRsp[] _emptyArray;
	public int code;
	public String msg;

	public TestSendMsgRsp clear()
	{
		// Defaults that writeTo treats as absent: code 0 and an empty msg are never written.
		code = 0;
		msg = "";
		cachedSize = -1;
		return this;
	}

	@Override
	public void writeTo(CodedOutputByteBufferNano output)
			throws IOException
	{
		if (this.code != 0)
		{
			output.writeInt32(1, this.code);
		}
		// msg must not be null, because equals is called on it here and in computeSerializedSize.
		if (!this.msg.equals(""))
		{
			output.writeString(2, this.msg);
		}
		super.writeTo(output);
	}

	@Override
	public int computeSerializedSize()
	{
		int size = super.computeSerializedSize();
		if (this.code != 0)
		{
			size += CodedOutputByteBufferNano.computeInt32Size(1, this.code);
		}
		if (!this.msg.equals(""))
		{
			size += CodedOutputByteBufferNano.computeStringSize(2, this.msg);
		}
		return size;
	}

	@Override
	public TestSendMsgRsp mergeFrom(CodedInputByteBufferNano input)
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
					// Unknown or mistyped fields are skipped; an end-group tag ends the parse.
					if (!WireFormatNano.parseUnknownField(input, tag))
					{
						return this;
					}
					break;
				}
				case 8:
				{
					this.code = input.readInt32();
					break;
				}
				case 18:
				{
					// A later occurrence of field 2 overwrites the earlier one.
					this.msg = input.readString();
					break;
				}
			}
		}
	}

	/**
	 * Parses the whole array into a fresh response.
	 */
	public static TestSendMsgRsp parseFrom(byte[] data)
			throws InvalidProtocolBufferNanoException
	{
		return MessageNano.mergeFrom(new TestSendMsgRsp(), data);
	}

	public static TestSendMsgRsp parseFrom(CodedInputByteBufferNano input)
			throws IOException
	{
		return new TestSendMsgRsp().mergeFrom(input);
	}
}
