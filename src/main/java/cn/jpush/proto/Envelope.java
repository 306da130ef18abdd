package cn.jpush.proto;

import java.io.IOException;

public final class Envelope extends com.b.b.a.h {
	private static final Envelope defaultInstance = new Envelope();
	com.b.b.a.c key;
	com.b.b.a.c value;
	int version;
	int bitField0;
	private byte memoizedIsInitialized;
	private int memoizedSerializedSize;

	static {
		defaultInstance.key = com.b.b.a.c.a;
		defaultInstance.value = com.b.b.a.c.a;
		defaultInstance.version = 0;
	}

	private Envelope() {
		memoizedIsInitialized = -1;
		memoizedSerializedSize = -1;
	}

	private Envelope(EnvelopeBuilder envelopeBuilder) {
		super((byte) 0);
		memoizedIsInitialized = (byte) -1;
		memoizedSerializedSize = -1;
	}

	Envelope(EnvelopeBuilder envelopeBuilder, byte ignored) {
		this(envelopeBuilder);
	}

	@Override
	public final int O() {
		int i = memoizedSerializedSize;
		if (i == -1) {
			i = 0;
			if ((bitField0 & 0x1) == 1) {
				i = 0 + com.b.b.a.e.b(1, key);
			}
			if ((bitField0 & 0x2) == 2) {
				i += com.b.b.a.e.b(2, value);
			}
			if ((bitField0 & 0x4) == 4) {
				i += com.b.b.a.e.c(3, version);
			}
			memoizedSerializedSize = i;
		}
		return i;
	}

	@Override
	public final void a(com.b.b.a.e output) throws IOException {
		O();
		if ((bitField0 & 0x1) == 1) {
			output.a(1, key);
		}
		if ((bitField0 & 0x2) == 2) {
			output.a(2, value);
		}
		if ((bitField0 & 0x4) == 4) {
			output.a(3, version);
		}
	}

	public final boolean isInitialized() {
		byte b = memoizedIsInitialized;
		if (b != -1) {
			return b == 1;
		} else {
			memoizedIsInitialized = 1;
			return true;
		}
	}

	public static EnvelopeBuilder newBuilder() {
		return EnvelopeBuilder.create();
	}

	public static EnvelopeBuilder toBuilder(Envelope envelope) {
		return EnvelopeBuilder.create().mergeFrom(envelope);
	}

	public static Envelope getDefaultInstance() {
		return defaultInstance;
	}

	public final boolean hasKey() {
		return (bitField0 & 0x1) == 1;
	}

	public final com.b.b.a.c getKey() {
		return key;
	}

	public final boolean hasValue() {
		return (bitField0 & 0x2) == 2;
	}

	public final com.b.b.a.c getValue() {
		return value;
	}

	public final boolean hasVersion() {
		return (bitField0 & 0x4) == 4;
	}

	public final int getVersion() {
		return version;
	}
}
