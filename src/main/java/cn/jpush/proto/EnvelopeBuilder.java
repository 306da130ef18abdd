/*
 * Mutable builder for Envelope that tracks set fields in its own bitField0 and copies them into a
 * new message on buildPartial. Setters mark a bit and store the value, and mergeFrom copies only
 * marked fields from another message. mergeFromStream reads wire tags until the end of input.
 * build differs from buildPartial only by the initialization check, which always passes for this
 * message.
 */
package cn.jpush.proto;

public final class EnvelopeBuilder extends com.google.protobuf.GeneratedMessageLite.Builder<Envelope, EnvelopeBuilder> {
	private int bitField0;
	private com.google.protobuf.ByteString key;
	private com.google.protobuf.ByteString value;
	private int version;

	EnvelopeBuilder() {
		// Empty defaults mean buildPartial copies non-null values even for fields that were never
		// set.
		key = com.google.protobuf.ByteString.EMPTY;
		value = com.google.protobuf.ByteString.EMPTY;
	}

	static EnvelopeBuilder create() {
		return new EnvelopeBuilder();
	}

	private EnvelopeBuilder copy() {
		return new EnvelopeBuilder().mergeFrom(buildPartial());
	}

	public final EnvelopeBuilder setKey(com.google.protobuf.ByteString key) {
		// Null is rejected before the bit is set, so a failed call leaves the builder unchanged.
		if (key == null)
			throw new NullPointerException();
		bitField0 = 0x1 | bitField0;
		this.key = key;
		return this;
	}

	public final EnvelopeBuilder setValue(com.google.protobuf.ByteString value) {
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
		int fromBitField0 = bitField0;
		int toBitField0 = 0;
		// Values are always copied, but only marked bits carry over, so unset fields are skipped
		// by the message's writeTo.
		if ((fromBitField0 & 0x1) == 1) {
			toBitField0 = 1;
		}
		envelope.key = key;
		if ((fromBitField0 & 0x2) == 2) {
			toBitField0 |= 2;
		}
		envelope.value = value;
		if ((fromBitField0 & 0x4) == 4) {
			toBitField0 |= 4;
		}
		envelope.version = version;
		envelope.bitField0 = toBitField0;
		return envelope;
	}

	@Override
	public final EnvelopeBuilder clone() {
		return copy();
	}

	public final Envelope build() {
		Envelope envelope = buildPartial();
		if (!envelope.isInitialized()) {
			throw newUninitializedMessageException(envelope);
		} else {
			return envelope;
		}
	}

	public final EnvelopeBuilder mergeFrom(Envelope envelope) {
		// Merging the shared default instance changes nothing; for any other message, each set
		// field overwrites this builder's value.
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

	private EnvelopeBuilder mergeFromStream(com.google.protobuf.CodedInputStream codedinputstream,
			com.google.protobuf.ExtensionRegistryLite eregistry) throws java.io.IOException {
		do {
			int tag = codedinputstream.readTag();
			switch (tag) {
			// A tag of 0 means the input has ended.
			case 0: // '\0'
				return this;

			// A tag is the field number shifted left 3 bits plus the wire type: 10 is field 1
			// length-delimited, 18 is field 2 length-delimited, 24 is field 3 varint.
			case 10: // '\n'
				bitField0 = 0x1 | bitField0;
				key = codedinputstream.readBytes();
				break;

			case 18: // '\022'
				bitField0 = 0x2 | bitField0;
				value = codedinputstream.readBytes();
				break;

			case 24: // '\030'
				bitField0 = 0x4 | bitField0;
				version = codedinputstream.readInt32();
				break;

			default:
				// Unknown fields are skipped and dropped; skipField returns false on an end-group
				// tag, which ends this message.
				if (!codedinputstream.skipField(tag)) {
					return this;
				}
				break;
			}
		} while (true);
	}

	@Override
	public final EnvelopeBuilder mergeFrom(com.google.protobuf.CodedInputStream codedinputstream,
			com.google.protobuf.ExtensionRegistryLite eregistry) throws java.io.IOException {
		// The extension registry is passed along but not read.
		return mergeFromStream(codedinputstream, eregistry);
	}

	public final Envelope getDefaultInstanceForType() {
		return Envelope.getDefaultInstance();
	}

	public final boolean isInitialized() {
		return true;
	}
}
