/*
 * Notification style whose defaults, flags, icon and text come from a delimited record and are
 * written onto each built notification. parseStyle splits a record, picks this class or
 * CustomViewStyle from the first part, and lets parseFields read the remaining positions.
 * toFieldString and toString turn the values back into record form. applyTo is the hook that
 * BaseNotification.build calls last, so these values override the builder's own.
 */
package cn.jpush.android.crash;

import android.app.Notification;
import android.content.Context;

import cn.jpush.android.JPushConstants;

public class NotificationStyle extends BaseNotification {

	private static final String[] strings;

	/**
	 * -1 sets every default bit (sound, vibration, lights) when written to Notification.defaults.
	 */
	public int defaults = -1;
	/**
	 * Auto-cancel by default, so tapping the notification dismisses it.
	 */
	public int flags = Notification.FLAG_AUTO_CANCEL;
	public int icon = JPushConstants.defaultIcon;
	public String text = "";

	/**
	 * Required by the constructor; CustomViewStyle uses its package name to create RemoteViews.
	 */
	protected Context context;

	// Builds the string table used by this class.
	static {
		String[] target = new String[5];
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
								key = 111;
								break;
							case 1:
								key = 50;
								break;
							case 2:
								key = 77;
								break;
							case 3:
								key = 43;
								break;
							default:
								key = 96;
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
					// Stages run -1, 0, 1, 2, 3 and fill slots 0 to 4 in order; strings is
					// assigned only after the last slot is filled.
					switch (stage) {
						case 0:
							target[slot] = decoded;
							encoded = "";
							slot = 2;
							target = table;
							stage = 1;
							continue decode;
						case 1:
							target[slot] = decoded;
							encoded = "";
							slot = 3;
							target = table;
							stage = 2;
							continue decode;
						case 2:
							target[slot] = decoded;
							slot = 4;
							target = table;
							encoded = "";
							stage = 3;
							continue decode;
						case 3:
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

	public NotificationStyle(Context context) {
		// A null context is rejected at once, so later code can use context without checking it.
		if (context == null)
			throw new IllegalArgumentException(strings[4]);
		this.context = context;
	}
	
	static NotificationSource parseStyle(final String source) {
		// The limit of -1 keeps trailing empty parts, so an empty text field still yields part 4
		// instead of a shorter array.
		String[] parts = source.split(strings[2], -1);
        NotificationStyle obj = null;
		final String type = parts[0];
		// The first part selects the class, and an unmatched value falls back to the plain style.
		// Both branches use the shared application context, which must be set before this runs.
		if (strings[1].equals(type)) {
            obj = new NotificationStyle(JPushConstants.applicationContext);
        } else if (strings[0].equals(type)) {
            obj = new CustomViewStyle(JPushConstants.applicationContext);
        } else {
            obj = new NotificationStyle(JPushConstants.applicationContext);
        }
        // Each class reads its own positions, so a record too short for the chosen class throws
        // here.
        obj.parseFields(parts);
        return obj;
	}

	@Override
	public final String getText() {
		return text;
	}
	
	@Override
	final void applyTo(Notification notification) {
		notification.defaults = defaults;
		notification.flags = flags;
		notification.icon = icon;
	}
	
	void parseFields(final String[] parts) {
		// Positions 1 to 4 follow the selector at position 0, and the first three must parse as
		// integers.
		this.defaults = Integer.parseInt(parts[1]);
		this.flags = Integer.parseInt(parts[2]);
		this.icon = Integer.parseInt(parts[3]);
		this.text = parts[4];
	}

	String toFieldString()
    {
        // Leaves out the selector part; toString puts strings[3] in front of this string.
        return (new StringBuilder()).append(defaults).append(strings[2]).append(flags).append(strings[2]).append(icon).append(strings[2]).append(text).toString();
    }

    @Override
    public String toString()
    {
        return (new StringBuilder(strings[3])).append(toFieldString()).toString();
    }
}
