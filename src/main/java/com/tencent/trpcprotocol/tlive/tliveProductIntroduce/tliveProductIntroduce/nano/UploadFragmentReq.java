/*
 * Carries a program id and a repeated list of GoodPoint messages. writeTo and
 * computeSerializedSize emit each non-null element as its own field-2 message, and mergeFrom
 * appends each run of consecutive field-2 entries to the existing array, so points grows across
 * runs rather than being replaced.
 */
package com.tencent.trpcprotocol.tlive.tliveProductIntroduce.tliveProductIntroduce.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class UploadFragmentReq extends MessageNano
{

	public UploadFragmentReq()
	{
		clear();
	}

	public static UploadFragmentReq[] emptyArray()
	{

		if (_emptyArray == null)
		{
			synchronized (InternalNano.LAZY_INIT_LOCK)
			{

				if (_emptyArray == null)
				{
					_emptyArray = new UploadFragmentReq[0];
				}
			}
		}
		return _emptyArray;
	}

	public static volatile UploadFragmentReq[] _emptyArray;
	public String programId;
	public GoodPoint[] points;

	public UploadFragmentReq clear()
	{
		programId = "";
		// Starts as the shared zero-length array, not null, so callers can read points.length
		// without a null check.
		points = GoodPoint.emptyArray();
		cachedSize = -1;
		return this;
	}

	@Override
	public void writeTo(CodedOutputByteBufferNano output)
			throws IOException
	{
		if (!this.programId.equals(""))
		{
			output.writeString(1, this.programId);
		}
		// Null elements are skipped, and the loop in computeSerializedSize skips the same ones so
		// the size stays consistent with the bytes written.
		if (this.points != null && this.points.length > 0)
		{
			for (int i = 0;
			     i < this.points.length; i++)
			{
				GoodPoint element = this.points[i];
				if (element != null)
				{
					output.writeMessage(2, element);
				}
			}
		}
		super.writeTo(output);
	}

	@Override
	public int computeSerializedSize()
	{
		int size = super.computeSerializedSize();
		if (!this.programId.equals(""))
		{
			size += CodedOutputByteBufferNano.computeStringSize(1, this.programId);
		}
		if (this.points != null && this.points.length > 0)
		{
			for (int i = 0;
			     i < this.points.length; i++)
			{
				GoodPoint element = this.points[i];
				if (element != null)
				{
					size += CodedOutputByteBufferNano.computeMessageSize(2, element);
				}
			}
		}
		return size;
	}

	@Override
	public UploadFragmentReq mergeFrom(CodedInputByteBufferNano input)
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
				case 10:
				{
					this.programId = input.readString();
					break;
				}
				case 18:
				{
					// Counts how many consecutive field-2 entries follow, starting with the
					// current one, without consuming them, so the array can be sized once for the
					// whole run.
					int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 18);
					// New elements go after any already present. Example: 2 existing points and a
					// run of 3 give a 5-slot array, with the old points copied into slots 0 and 1.
					int i = this.points == null ? 0 : this.points.length;
					GoodPoint[] newArray = new GoodPoint[i + arrayLength];
					if (i != 0)
					{
						System.arraycopy(this.points, 0, newArray, 0, i);
					}
					// Every element except the last is followed by a readTag that consumes the
					// next field-2 tag of the run.
					for (; i < newArray.length - 1; ++i)
					{
						newArray[i] = new GoodPoint();
						input.readMessage(newArray[i]);
						input.readTag();
					}
					// The last element is read without consuming a tag, so the outer loop's
					// readTag picks up whatever field follows the run.
					newArray[i] = new GoodPoint();
					input.readMessage(newArray[i]);
					this.points = newArray;
					break;
				}
			}
		}
	}

	public static UploadFragmentReq parseFrom(byte[] data)
			throws InvalidProtocolBufferNanoException
	{
		return MessageNano.mergeFrom(new UploadFragmentReq(), data);
	}

	public static UploadFragmentReq parseFrom(CodedInputByteBufferNano input)
			throws IOException
	{
		return new UploadFragmentReq().mergeFrom(input);
	}
}
