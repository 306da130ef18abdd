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
			int i, j;
			for (j = 0, i = 0; i < values.size(); i++) {
				j += com.google.protobuf.CodedOutputStream.computeInt64SizeNoTag(((Long) values.get(i)).longValue());
			}
			j = j + 0 + values.size() * 1;
			memoizedSerializedSize = size = j;
		}
		return size;
	}

	@Override
	public final void writeTo(com.google.protobuf.CodedOutputStream codedoutputstream) throws IOException {
		getSerializedSize();
		int j;
		for (int i = 0; i < values.size(); i++) {
			j = 1;
			long l = ((Long) values.get(i)).longValue();
			codedoutputstream.writeInt64(j, l);
		}
	}

	public final boolean isInitialized() {
		byte byte0 = memoizedIsInitialized;
		if (byte0 != -1)
			return byte0 == 1;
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
