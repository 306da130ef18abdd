/*
 * Writes the generated protobuf messages Envelope and IdList to bytes and reads them back,
 * checking that fields and encodings survive unchanged.
 */
package cn.jpush.proto;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.google.protobuf.ByteString;

import org.junit.Test;

public class ProtoMessagesTest {

	@Test
	public void envelopeWrittenToBytesReadsBackEqual() throws Exception {
		Envelope sent = Envelope.newBuilder().setKey(ByteString.copyFromUtf8("key"))
				.setValue(ByteString.copyFrom(new byte[] { 1, 0, (byte) 200 })).setVersion(3).build();
		Envelope read = Envelope.newBuilder().mergeFrom(sent.toByteArray()).build();
		assertEquals(sent.getKey(), read.getKey());
		assertEquals(sent.getValue(), read.getValue());
		assertEquals(3, read.getVersion());
		assertArrayEquals(sent.toByteArray(), read.toByteArray());
	}

	@Test
	public void idListWrittenAsRepeatedVarintsAndReadBack() throws Exception {
		byte[] bytes = IdList.newBuilder().addValues(1).addValues(300).build().toByteArray();
		// Each value gets its own tag 8 (field 1, varint). 1 is encoded as 01, and 300 as ac 02:
		// its low seven bits 0x2c plus the continuation bit, then 2.
		assertArrayEquals(new byte[] { 8, 1, 8, (byte) 0xac, 2 }, bytes);
		IdList read = IdList.newBuilder().mergeFrom(bytes).build();
		assertArrayEquals(bytes, IdList.toBuilder(read).build().toByteArray());
	}
}
