package cn.jpush.proto;

public final class EnvelopeBuilder extends com.b.b.a.i {
	private int bitField0;
	private com.b.b.a.c key;
	private com.b.b.a.c value;
	private int version;

	EnvelopeBuilder() {
		key = com.b.b.a.c.a;
		value = com.b.b.a.c.a;
	}

	static EnvelopeBuilder create() {
		return new EnvelopeBuilder();
	}

	private EnvelopeBuilder copy() {
		return new EnvelopeBuilder().mergeFrom(buildPartial());
	}

	public final EnvelopeBuilder setKey(com.b.b.a.c key) {
		if (key == null)
			throw new NullPointerException();
		bitField0 = 0x1 | bitField0;
		this.key = key;
		return this;
	}

	public final EnvelopeBuilder setValue(com.b.b.a.c value) {
		if (value == null) {
			throw new NullPointerException();
		}
		bitField0 = 0x2 | bitField0;
		this.value = value;
		return this;
	}

	public final EnvelopeBuilder setVersion(int version) {
		bitField0 = 0x4 | bitField0;
		this.version = version;
		return this;
	}

	public final Envelope buildPartial() {
		Envelope envelope = new Envelope(this, (byte) 0);
		int i = bitField0;
		int j = 0;
		if ((i & 0x1) == 1) {
			j = 1;
		}
		envelope.key = key;
		if ((i & 0x2) == 2) {
			j |= 2;
		}
		envelope.value = value;
		if ((i & 0x4) == 4) {
			j |= 4;
		}
		envelope.version = version;
		envelope.bitField0 = j;
		return envelope;
	}

	@Override
	public final Object clone() {
		return copy();
	}

	public final Envelope build() {
		Envelope envelope = buildPartial();
		if (!envelope.isInitialized()) {
			throw new com.b.b.a.m();
		} else {
			return envelope;
		}
	}

	public final EnvelopeBuilder mergeFrom(Envelope envelope) {
		if (envelope == Envelope.getDefaultInstance())
			return this;
		if (envelope.hasKey())
			setKey(envelope.getKey());
		if (envelope.hasValue())
			setValue(envelope.getValue());
		if (envelope.hasVersion())
			setVersion(envelope.getVersion());
		return this;
	}

	private EnvelopeBuilder mergeFromStream(com.b.b.a.d codedinputstream,
			com.b.b.a.g eregistry) {
		do {
			int i = codedinputstream.a();
			switch (i) {
			case 0: // '\0'
				return this;

			case 10: // '\n'
				bitField0 = 0x1 | bitField0;
				key = codedinputstream.d();
				break;

			case 18: // '\022'
				bitField0 = 0x2 | bitField0;
				value = codedinputstream.d();
				break;

			case 24: // '\030'
				bitField0 = 0x4 | bitField0;
				version = codedinputstream.c();
				break;

			default:
				if (!codedinputstream.b(i)) {
					return this;
				}
				break;
			}
		} while (true);
	}

	@Override
	public final com.b.b.a.b a(com.b.b.a.d codedinputstream,
			com.b.b.a.g eregistry) {
		return mergeFromStream(codedinputstream, eregistry);
	}

	@Override
	public final com.b.b.a.l b(com.b.b.a.d codedinputstream,
			com.b.b.a.g eregistry) {
		return mergeFromStream(codedinputstream, eregistry);
	}

	@Override
	public final com.b.b.a.i b() {
		return copy();
	}

	@Override
	public final com.b.b.a.b c() {
		return copy();
	}
}
