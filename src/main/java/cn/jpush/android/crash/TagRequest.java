/*
 * Holds an alias, a tag set and the callback to notify, with a toString for display. The fields
 * are public and set directly by callers, and nothing here checks them.
 */
package cn.jpush.android.crash;

import java.util.Set;

public final class TagRequest {
	private static final String[] strings;
	public String alias;
	public Set tags;
	public TagCallback callback;

	// Builds the string table used by this class.
	static {
		String[] target = new String[2];
		String encoded = "";
		int stage = -1;
		String[] table = target;
		int slot = 0;
		decode: while (true) {
			char[] chars = encoded.toCharArray();
			int length = chars.length;
			int pos;
			int done;
			if (length <= 1) {
				pos = 0;
				done = 0;
			} else {
				pos = 0;
				done = 1;
			}
			while (true) {
				if (done == 0) {
					int keyIndex = pos;
					char[] buffer = chars;
					while (true) {
						char ch = buffer[pos];
						int key;
						switch (keyIndex % 5) {
							case 0:
								key = 35;
								break;
							case 1:
								key = 17;
								break;
							case 2:
								key = 27;
								break;
							case 3:
								key = 69;
								break;
							default:
								key = 9;
								break;
						}
						buffer[pos] = (char) (key ^ ch);
						pos = keyIndex + 1;
						if (length != 0) {
							break;
						}
						buffer = chars;
						keyIndex = pos;
						pos = length;
					}
					done = 1;
					continue;
				}
				if (length <= pos) {
					String decoded = new String(chars).intern();
					// Stages run -1 then 0, filling slot 0 and then slot 1; strings is assigned
					// only after both are set.
					switch (stage) {
						case 0:
							target[slot] = decoded;
							strings = table;
							break decode;
						default:
							target[slot] = decoded;
							encoded = "";
							slot = 1;
							target = table;
							stage = 0;
							continue decode;
					}
				}
				done = 0;
			}
		}
	}

	@Override
	public final String toString() {
		// Built as strings[1], alias, strings[0], tags; an unset alias or tag set shows as "null"
		// because StringBuilder.append renders null that way.
		return new StringBuilder(strings[1]).append(alias).append(strings[0]).append(tags).toString();
	}
}
