/*
 * Protocol Buffers lite message holding a repeated int64 list as field 1, with its size cached
 * after the first computation. Values are kept as boxed Long in an untyped List, which is empty
 * for the default instance. Builders come from IdListBuilder.
 */
package cn.jpush.proto;

import java.io.IOException;
import java.util.Collections;
import java.util.List;

public final class IdList extends com.google.protobuf.GeneratedMessageLite {
	private static final IdList defaultInstance = new IdList();
	List values;
	private byte memoizedIsInitialized;
	private int memoizedSerializedSize;

	static {
		defaultInstance.values = Collections.emptyList();
	}

	private IdList() {
		memoizedIsInitialized = -1;
		memoizedSerializedSize = -1;
	}

	private IdList(IdListBuilder idListBuilder) {
		super(idListBuilder);
		memoizedIsInitialized = -1;
		memoizedSerializedSize = -1;
	}

	IdList(IdListBuilder idListBuilder, byte ignored) {
		this(idListBuilder);
	}

	@Override
	public final int getSerializedSize() {
		int size = memoizedSerializedSize;
		if (size == -1) {
			int dataSize = 0;
			// Each value costs its varint size, and a negative value always takes 10 bytes.
			for (int i = 0; i < values.size(); i++) {
				dataSize += com.google.protobuf.CodedOutputStream.computeInt64SizeNoTag(((Long) values.get(i)).longValue());
			}
			// Adds one tag byte per element, since field 1 with varint type encodes as a single
			// byte. Example: values 1 and 300 take 1 + 2 data bytes plus 2 tag bytes, 5 in total.
			dataSize += values.size();
			memoizedSerializedSize = size = dataSize;
		}
		return size;
	}

	@Override
	public final void writeTo(com.google.protobuf.CodedOutputStream codedoutputstream) throws IOException {
		getSerializedSize();
		for (int i = 0; i < values.size(); i++) {
			// Written unpacked, one tag per element, which matches the size counted above.
			codedoutputstream.writeInt64(1, ((Long) values.get(i)).longValue());
		}
	}

	public final boolean isInitialized() {
		byte isInitialized = memoizedIsInitialized;
		if (isInitialized != -1)
			return isInitialized == 1;
		memoizedIsInitialized = 1;
		return true;
	}

	public static IdListBuilder newBuilder() {
		return IdListBuilder.create();
	}

	public static IdListBuilder toBuilder(IdList idlist)
    {
        return IdListBuilder.create().mergeFrom(idlist);
    }

	public static IdList getDefaultInstance() {
		return defaultInstance;
	}

	public final IdList getDefaultInstanceForType() {
		return defaultInstance;
	}

	public final IdListBuilder newBuilderForType() {
		return newBuilder();
	}

	public final IdListBuilder toBuilder() {
		return toBuilder(this);
	}
}
