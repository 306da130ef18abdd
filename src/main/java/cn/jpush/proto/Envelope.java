/*
 * Protocol Buffers lite message with three optional fields: bytes key (field 1), bytes value
 * (field 2) and int32 version (field 3). bitField0 records which fields were set, and
 * getSerializedSize and writeTo emit only those. An unset field is therefore absent on the wire
 * even if its Java field holds a value. Instances come from EnvelopeBuilder.buildPartial, which
 * fills the package-private fields directly.
 */
package cn.jpush.proto;

import java.io.IOException;

public final class Envelope extends com.google.protobuf.GeneratedMessageLite {
	private static final Envelope defaultInstance = new Envelope();
	com.google.protobuf.ByteString key;
	com.google.protobuf.ByteString value;
	int version;
	/**
	 * Presence bits: 0x1 key, 0x2 value, 0x4 version.
	 */
	int bitField0;
	/**
	 * -1 means not yet computed, for both cached values.
	 */
	private byte memoizedIsInitialized;
	private int memoizedSerializedSize;

	static {
		defaultInstance.key = com.google.protobuf.ByteString.EMPTY;
		defaultInstance.value = com.google.protobuf.ByteString.EMPTY;
		defaultInstance.version = 0;
	}

	private Envelope() {
		memoizedIsInitialized = -1;
		memoizedSerializedSize = -1;
	}

	private Envelope(EnvelopeBuilder envelopeBuilder) {
		super(envelopeBuilder);
		memoizedIsInitialized = (byte) -1;
		memoizedSerializedSize = -1;
	}

	Envelope(EnvelopeBuilder envelopeBuilder, byte ignored) {
		this(envelopeBuilder);
	}

	@Override
	public final int getSerializedSize() {
		int size = memoizedSerializedSize;
		// Cached after the first call, so the fields must not change afterwards or the cache and
		// writeTo disagree.
		if (size == -1) {
			size = 0;
			if ((bitField0 & 0x1) == 1) {
				// Plain assignment works because size is still 0 here. Example: a 3-byte key costs
				// 1 tag byte, 1 length byte and 3 data bytes, 5 in total.
				size = com.google.protobuf.CodedOutputStream.computeBytesSize(1, key);
			}
			if ((bitField0 & 0x2) == 2) {
				size += com.google.protobuf.CodedOutputStream.computeBytesSize(2, value);
			}
			if ((bitField0 & 0x4) == 4) {
				size += com.google.protobuf.CodedOutputStream.computeInt32Size(3, version);
			}
			memoizedSerializedSize = size;
		}
		return size;
	}

	@Override
	public final void writeTo(com.google.protobuf.CodedOutputStream output) throws IOException {
		// Fills the size cache before any field is written.
		getSerializedSize();
		if ((bitField0 & 0x1) == 1) {
			output.writeBytes(1, key);
		}
		if ((bitField0 & 0x2) == 2) {
			output.writeBytes(2, value);
		}
		if ((bitField0 & 0x4) == 4) {
			output.writeInt32(3, version);
		}
	}

	public final boolean isInitialized() {
		byte b = memoizedIsInitialized;
		if (b != -1) {
			return b == 1;
		} else {
			// The message has no required fields, so the check always passes and the result is
			// cached as 1.
			memoizedIsInitialized = 1;
			return true;
		}
	}

	public static EnvelopeBuilder newBuilder() {
		return EnvelopeBuilder.create();
	}

	public static EnvelopeBuilder toBuilder(Envelope envelope) {
		// mergeFrom copies only the fields whose presence bits are set.
		return EnvelopeBuilder.create().mergeFrom(envelope);
	}

	public static Envelope getDefaultInstance() {
		return defaultInstance;
	}

	public final Envelope getDefaultInstanceForType() {
		return defaultInstance;
	}

	public final EnvelopeBuilder newBuilderForType() {
		return newBuilder();
	}

	public final EnvelopeBuilder toBuilder() {
		return toBuilder(this);
	}

	public final boolean hasKey() {
		return (bitField0 & 0x1) == 1;
	}

	public final com.google.protobuf.ByteString getKey() {
		return key;
	}

	public final boolean hasValue() {
		return (bitField0 & 0x2) == 2;
	}

	public final com.google.protobuf.ByteString getValue() {
		return value;
	}

	public final boolean hasVersion() {
		return (bitField0 & 0x4) == 4;
	}

	public final int getVersion() {
		return version;
	}
}
