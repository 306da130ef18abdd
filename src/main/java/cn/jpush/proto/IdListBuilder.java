/*
 * Builds an immutable IdList of 64-bit values, which are added one at a time, merged from another
 * list, or parsed from protobuf wire data for field 1.
 */
package cn.jpush.proto;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class IdListBuilder extends com.google.protobuf.GeneratedMessageLite.Builder<IdList, IdListBuilder> {
	private List<Long> values = new ArrayList<Long>();

	static IdListBuilder create() {
		return new IdListBuilder();
	}

	public final IdListBuilder addValues(long value) {
		values.add(value);
		return this;
	}

	public final IdList buildPartial() {
		IdList idList = new IdList(this, (byte) 0);
		// Copies the values, so later adds on this builder leave a list already built unchanged.
		idList.values = Collections.unmodifiableList(new ArrayList<Long>(values));
		return idList;
	}

	public final IdList build() {
		return buildPartial();
	}

	public final IdListBuilder mergeFrom(IdList idList) {
		values.addAll(idList.values);
		return this;
	}

	@Override
	public final IdListBuilder mergeFrom(com.google.protobuf.CodedInputStream codedinputstream,
			com.google.protobuf.ExtensionRegistryLite eregistry) throws IOException {
		// Reads tags until the end of input (tag 0) or until skipField returns false, appending
		// every field 1 value in order and skipping other fields.
		do {
			int tag = codedinputstream.readTag();
			switch (tag) {
			case 0:
				return this;

			// Tag 8 is field 1 sent as a single varint: (1 << 3) | 0.
			case 8:
				values.add(codedinputstream.readInt64());
				break;

			case 10: // packed form of field 1
				// Tag 10 = (1 << 3) | 2 is length-prefixed; the pushed limit confines reading to
				// that run's bytes, and popLimit then restores the outer limit.
				int limit = codedinputstream.pushLimit(codedinputstream.readRawVarint32());
				while (codedinputstream.getBytesUntilLimit() > 0) {
					values.add(codedinputstream.readInt64());
				}
				codedinputstream.popLimit(limit);
				break;

			default:
				if (!codedinputstream.skipField(tag)) {
					return this;
				}
				break;
			}
		} while (true);
	}

	@Override
	public final IdListBuilder clone() {
		// Builds from the current values and merges them into a fresh builder.
		return create().mergeFrom(buildPartial());
	}

	public final IdList getDefaultInstanceForType() {
		return IdList.getDefaultInstance();
	}

	public final boolean isInitialized() {
		return true;
	}
}
