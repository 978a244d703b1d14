/*
 * Holds one goods record as a flat protobuf message and converts it to and from the wire format
 * through the nano runtime. clear sets every field to its default, writeTo emits only the fields
 * that differ from that default, computeSerializedSize sums the bytes of exactly that same set,
 * and mergeFrom reads tags back into the fields until the input ends. grouponInfo is the only
 * message-typed field and travels as an embedded length-delimited message. writeTo and
 * computeSerializedSize must keep identical conditions and field numbers, or the length prefix
 * that an enclosing message writes will not match the bytes that follow it.
 */
package com.tencent.trpcprotocol.tlive.tliveProductIntroduce.tliveProductIntroduce.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class ShopGoodsInfo extends MessageNano
{

	public ShopGoodsInfo()
	{
		// Running clear here makes every string field start as "" rather than null, which writeTo
		// and computeSerializedSize depend on because they call equals on those fields.
		clear();
	}

	public static ShopGoodsInfo[] emptyArray()
	{

		// Double-checked lazy initialisation. The outer check skips the lock once the array
		// exists, and the inner check stops two threads that both saw null from each creating an
		// array. The lock is the one shared by the nano runtime.
		if (_emptyArray == null)
		{
			synchronized (InternalNano.LAZY_INIT_LOCK)
			{

				if (_emptyArray == null)
				{
					_emptyArray = new ShopGoodsInfo[0];
				}
			}
		}
		return _emptyArray;
	}

	/**
	 * Shared zero-length array handed out by emptyArray; volatile is what lets the unlocked outer
	 * read there see a fully published array.
	 */
	public static volatile ShopGoodsInfo[] _emptyArray;
	public String id;
	public String appid;
	public int state;
	public String image;
	public double price;
	public double commissionShare;
	public long quantity;
	public String skuid;
	public int isOnsale;
	public long updateTime;
	public long auditState;
	public String url;
	public long sales;
	public String name;
	public long goodsCreateTime;
	public double commission;
	public double discountPrice;
	public String couponUrl;
	public String cid1Name;
	public String cid2Name;
	public String cid3Name;
	/**
	 * null means the field is absent; it is written and sized only when non-null.
	 */
	public Groupon grouponInfo;
	public String originImageUrl;
	public long isFansItem;
	public String jumpUrl;
	public String shopGoodsId;
	public long createTime;
	public int exist;
	public long productId;
	public String point;

	/**
	 * Resets every field to its default so an instance can be reused; returns this so calls can be
	 * chained.
	 */
	public ShopGoodsInfo clear()
	{
		id = "";
		appid = "";
		state = 0;
		image = "";
		price = 0.0;
		commissionShare = 0.0;
		quantity = 0L;
		skuid = "";
		isOnsale = 0;
		updateTime = 0L;
		auditState = 0L;
		url = "";
		sales = 0L;
		name = "";
		goodsCreateTime = 0L;
		commission = 0.0;
		discountPrice = 0.0;
		couponUrl = "";
		cid1Name = "";
		cid2Name = "";
		cid3Name = "";
		grouponInfo = null;
		originImageUrl = "";
		isFansItem = 0L;
		jumpUrl = "";
		shopGoodsId = "";
		createTime = 0L;
		exist = 0;
		productId = 0L;
		point = "";
		// -1 marks the cached size as stale, so the next size request recomputes it instead of
		// reusing a value from before the reset.
		cachedSize = -1;
		return this;
	}

	@Override
	public void writeTo(CodedOutputByteBufferNano output)
			throws IOException
	{
		// Each field is written only when it differs from its default, so a field set back to ""
		// or 0 reads back the same as one never set. A string field set to null makes equals throw
		// NullPointerException here.
		if (!this.id.equals(""))
		{
			output.writeString(1, this.id);
		}
		if (!this.appid.equals(""))
		{
			output.writeString(2, this.appid);
		}
		if (this.state != 0)
		{
			output.writeInt32(3, this.state);
		}
		if (!this.image.equals(""))
		{
			output.writeString(5, this.image);
		}
		// Bit patterns are compared rather than using ==: -0.0 == 0.0 is true, but their bits
		// differ, so -0.0 is still written and survives a round trip.
		if (Double.doubleToLongBits(this.price) != Double.doubleToLongBits(
				0.0))
		{
			output.writeDouble(6, this.price);
		}
		if (Double.doubleToLongBits(this.commissionShare) != Double.doubleToLongBits(
				0.0))
		{
			output.writeDouble(7, this.commissionShare);
		}
		if (this.quantity != 0L)
		{
			output.writeInt64(8, this.quantity);
		}
		if (!this.skuid.equals(""))
		{
			output.writeString(9, this.skuid);
		}
		if (this.isOnsale != 0)
		{
			output.writeInt32(10, this.isOnsale);
		}
		if (this.updateTime != 0L)
		{
			output.writeInt64(11, this.updateTime);
		}
		if (this.auditState != 0L)
		{
			output.writeInt64(12, this.auditState);
		}
		if (!this.url.equals(""))
		{
			output.writeString(13, this.url);
		}
		if (this.sales != 0L)
		{
			output.writeInt64(14, this.sales);
		}
		if (!this.name.equals(""))
		{
			output.writeString(15, this.name);
		}
		if (this.goodsCreateTime != 0L)
		{
			output.writeInt64(16, this.goodsCreateTime);
		}
		if (Double.doubleToLongBits(this.commission) != Double.doubleToLongBits(
				0.0))
		{
			output.writeDouble(17, this.commission);
		}
		if (Double.doubleToLongBits(this.discountPrice) != Double.doubleToLongBits(
				0.0))
		{
			output.writeDouble(18, this.discountPrice);
		}
		if (!this.couponUrl.equals(""))
		{
			output.writeString(19, this.couponUrl);
		}
		if (!this.cid1Name.equals(""))
		{
			output.writeString(20, this.cid1Name);
		}
		if (!this.cid2Name.equals(""))
		{
			output.writeString(21, this.cid2Name);
		}
		if (!this.cid3Name.equals(""))
		{
			output.writeString(22, this.cid3Name);
		}
		// A non-null grouponInfo is written even when all its own fields are defaults, as an
		// embedded message of length zero.
		if (this.grouponInfo != null)
		{
			output.writeMessage(23, this.grouponInfo);
		}
		if (!this.originImageUrl.equals(""))
		{
			output.writeString(24, this.originImageUrl);
		}
		if (this.isFansItem != 0L)
		{
			output.writeInt64(25, this.isFansItem);
		}
		if (!this.jumpUrl.equals(""))
		{
			// Field numbers from 100 up need a two-byte tag, so each of these fields costs one
			// byte more than the lower-numbered ones.
			output.writeString(100, this.jumpUrl);
		}
		if (!this.shopGoodsId.equals(""))
		{
			output.writeString(102, this.shopGoodsId);
		}
		if (this.createTime != 0L)
		{
			output.writeInt64(104, this.createTime);
		}
		if (this.exist != 0)
		{
			output.writeInt32(105, this.exist);
		}
		if (this.productId != 0L)
		{
			output.writeInt64(107, this.productId);
		}
		if (!this.point.equals(""))
		{
			output.writeString(108, this.point);
		}
		// Lets the base class append its own output after the known fields.
		super.writeTo(output);
	}

	@Override
	public int computeSerializedSize()
	{
		// Starts from the base class's share; every branch below must mirror the matching
		// condition in writeTo.
		int size = super.computeSerializedSize();
		if (!this.id.equals(""))
		{
			size += CodedOutputByteBufferNano.computeStringSize(1, this.id);
		}
		if (!this.appid.equals(""))
		{
			size += CodedOutputByteBufferNano.computeStringSize(2, this.appid);
		}
		if (this.state != 0)
		{
			size += CodedOutputByteBufferNano.computeInt32Size(3, this.state);
		}
		if (!this.image.equals(""))
		{
			size += CodedOutputByteBufferNano.computeStringSize(5, this.image);
		}
		if (Double.doubleToLongBits(this.price) != Double.doubleToLongBits(
				0.0))
		{
			size += CodedOutputByteBufferNano.computeDoubleSize(6, this.price);
		}
		if (Double.doubleToLongBits(this.commissionShare) != Double.doubleToLongBits(
				0.0))
		{
			size += CodedOutputByteBufferNano.computeDoubleSize(7, this.commissionShare);
		}
		if (this.quantity != 0L)
		{
			size += CodedOutputByteBufferNano.computeInt64Size(8, this.quantity);
		}
		if (!this.skuid.equals(""))
		{
			size += CodedOutputByteBufferNano.computeStringSize(9, this.skuid);
		}
		if (this.isOnsale != 0)
		{
			size += CodedOutputByteBufferNano.computeInt32Size(10, this.isOnsale);
		}
		if (this.updateTime != 0L)
		{
			size += CodedOutputByteBufferNano.computeInt64Size(11, this.updateTime);
		}
		if (this.auditState != 0L)
		{
			size += CodedOutputByteBufferNano.computeInt64Size(12, this.auditState);
		}
		if (!this.url.equals(""))
		{
			size += CodedOutputByteBufferNano.computeStringSize(13, this.url);
		}
		if (this.sales != 0L)
		{
			size += CodedOutputByteBufferNano.computeInt64Size(14, this.sales);
		}
		if (!this.name.equals(""))
		{
			size += CodedOutputByteBufferNano.computeStringSize(15, this.name);
		}
		if (this.goodsCreateTime != 0L)
		{
			size += CodedOutputByteBufferNano.computeInt64Size(16, this.goodsCreateTime);
		}
		if (Double.doubleToLongBits(this.commission) != Double.doubleToLongBits(
				0.0))
		{
			size += CodedOutputByteBufferNano.computeDoubleSize(17, this.commission);
		}
		if (Double.doubleToLongBits(this.discountPrice) != Double.doubleToLongBits(
				0.0))
		{
			size += CodedOutputByteBufferNano.computeDoubleSize(18, this.discountPrice);
		}
		if (!this.couponUrl.equals(""))
		{
			size += CodedOutputByteBufferNano.computeStringSize(19, this.couponUrl);
		}
		if (!this.cid1Name.equals(""))
		{
			size += CodedOutputByteBufferNano.computeStringSize(20, this.cid1Name);
		}
		if (!this.cid2Name.equals(""))
		{
			size += CodedOutputByteBufferNano.computeStringSize(21, this.cid2Name);
		}
		if (!this.cid3Name.equals(""))
		{
			size += CodedOutputByteBufferNano.computeStringSize(22, this.cid3Name);
		}
		if (this.grouponInfo != null)
		{
			size += CodedOutputByteBufferNano.computeMessageSize(23, this.grouponInfo);
		}
		if (!this.originImageUrl.equals(""))
		{
			size += CodedOutputByteBufferNano.computeStringSize(24, this.originImageUrl);
		}
		if (this.isFansItem != 0L)
		{
			size += CodedOutputByteBufferNano.computeInt64Size(25, this.isFansItem);
		}
		if (!this.jumpUrl.equals(""))
		{
			// Example: with jumpUrl "ab", computeStringSize(100, "ab") gives 2 tag bytes + 1
			// length byte + 2 data bytes = 5.
			size += CodedOutputByteBufferNano.computeStringSize(100, this.jumpUrl);
		}
		if (!this.shopGoodsId.equals(""))
		{
			size += CodedOutputByteBufferNano.computeStringSize(102, this.shopGoodsId);
		}
		if (this.createTime != 0L)
		{
			size += CodedOutputByteBufferNano.computeInt64Size(104, this.createTime);
		}
		if (this.exist != 0)
		{
			size += CodedOutputByteBufferNano.computeInt32Size(105, this.exist);
		}
		if (this.productId != 0L)
		{
			size += CodedOutputByteBufferNano.computeInt64Size(107, this.productId);
		}
		if (!this.point.equals(""))
		{
			size += CodedOutputByteBufferNano.computeStringSize(108, this.point);
		}
		return size;
	}

	@Override
	public ShopGoodsInfo mergeFrom(CodedInputByteBufferNano input)
			throws IOException
	{
		while (true)
		{
			// A tag is the field number shifted left by 3 and combined with the wire type: 10 =
			// 1<<3|2 (length-delimited string), 49 = 6<<3|1 (64-bit double), 128 = 16<<3|0
			// (varint).
			int tag = input.readTag();
			switch (tag)
			{
				// readTag returns 0 at the end of the input, which ends a normal parse.
				case 0:
					return this;
				default:
				{
					// Covers unknown field numbers and known numbers arriving with an unexpected
					// wire type; both are skipped. parseUnknownField returns false on an end-group
					// tag, which ends this message.
					if (!WireFormatNano.parseUnknownField(input, tag))
					{
						return this;
					}
					break;
				}
				case 10:
				{
					// If the same field appears twice, the later value overwrites the earlier one.
					this.id = input.readString();
					break;
				}
				case 18:
				{
					this.appid = input.readString();
					break;
				}
				case 24:
				{
					this.state = input.readInt32();
					break;
				}
				case 42:
				{
					this.image = input.readString();
					break;
				}
				case 49:
				{
					this.price = input.readDouble();
					break;
				}
				case 57:
				{
					this.commissionShare = input.readDouble();
					break;
				}
				case 64:
				{
					this.quantity = input.readInt64();
					break;
				}
				case 74:
				{
					this.skuid = input.readString();
					break;
				}
				case 80:
				{
					this.isOnsale = input.readInt32();
					break;
				}
				case 88:
				{
					this.updateTime = input.readInt64();
					break;
				}
				case 96:
				{
					this.auditState = input.readInt64();
					break;
				}
				case 106:
				{
					this.url = input.readString();
					break;
				}
				case 112:
				{
					this.sales = input.readInt64();
					break;
				}
				case 122:
				{
					this.name = input.readString();
					break;
				}
				case 128:
				{
					this.goodsCreateTime = input.readInt64();
					break;
				}
				case 137:
				{
					this.commission = input.readDouble();
					break;
				}
				case 145:
				{
					this.discountPrice = input.readDouble();
					break;
				}
				case 154:
				{
					this.couponUrl = input.readString();
					break;
				}
				case 162:
				{
					this.cid1Name = input.readString();
					break;
				}
				case 170:
				{
					this.cid2Name = input.readString();
					break;
				}
				case 178:
				{
					this.cid3Name = input.readString();
					break;
				}
				case 186:
				{
					// A second occurrence of field 23 is merged into the existing Groupon instead
					// of replacing it, so fields from both occurrences combine.
					if (this.grouponInfo == null)
					{
						this.grouponInfo = new Groupon();
					}
					input.readMessage(this.grouponInfo);
					break;
				}
				case 194:
				{
					this.originImageUrl = input.readString();
					break;
				}
				case 200:
				{
					this.isFansItem = input.readInt64();
					break;
				}
				// 802 = 100<<3|2, a length-delimited field 100.
				case 802:
				{
					this.jumpUrl = input.readString();
					break;
				}
				case 818:
				{
					this.shopGoodsId = input.readString();
					break;
				}
				case 832:
				{
					this.createTime = input.readInt64();
					break;
				}
				case 840:
				{
					this.exist = input.readInt32();
					break;
				}
				case 856:
				{
					this.productId = input.readInt64();
					break;
				}
				// 866 = 108<<3|2; the last known field.
				case 866:
				{
					this.point = input.readString();
					break;
				}
			}
		}
	}

	/**
	 * Parses the whole array into a fresh instance; malformed bytes surface as
	 * InvalidProtocolBufferNanoException.
	 */
	public static ShopGoodsInfo parseFrom(byte[] data)
			throws InvalidProtocolBufferNanoException
	{
		return MessageNano.mergeFrom(new ShopGoodsInfo(), data);
	}

	/**
	 * Reads from the stream until tag 0 or an end-group tag, leaving the stream positioned just
	 * after what was consumed.
	 */
	public static ShopGoodsInfo parseFrom(CodedInputByteBufferNano input)
			throws IOException
	{
		return new ShopGoodsInfo().mergeFrom(input);
	}
}
