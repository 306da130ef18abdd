/*
 * Notification style that also renders a custom RemoteViews layout, whose layout id, three view
 * ids and image resource are read from a delimited record. parseFields extends the parent's record
 * with positions 5 to 9, and toFieldString writes the same five values back in that order after
 * the parent's fields. buildRemoteViews fills the layout with the title stored by build, the image
 * and the message content.
 */
package cn.jpush.android.crash;

import android.content.Context;
import android.widget.RemoteViews;

import cn.jpush.android.JPushConstants;

public class CustomViewStyle extends NotificationStyle {

	private static final String[] strings;

	/**
	 * Starts as the shared default icon until parseFields replaces it from position 9.
	 */
	public int layoutIcon = JPushConstants.defaultIcon;
	/**
	 * These resource ids stay 0 until parseFields runs, and buildRemoteViews uses them as they
	 * are.
	 */
	public int layoutId;
	public int imageViewId;
	public int titleViewId;
	public int contentViewId;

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
								key = 127;
								break;
							case 1:
								key = 72;
								break;
							case 2:
								key = 81;
								break;
							case 3:
								key = 19;
								break;
							default:
								key = 11;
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

	CustomViewStyle(Context context) {
		super(context);
	}
	
	@Override
	final void parseFields(final String[] parts) {
		super.parseFields(parts);
		// Needs at least ten parts: a shorter record throws ArrayIndexOutOfBoundsException, and a
		// non-numeric part throws NumberFormatException. The order here must match toFieldString.
		this.layoutId = Integer.parseInt(parts[5]);
		this.imageViewId = Integer.parseInt(parts[6]);
		this.titleViewId = Integer.parseInt(parts[7]);
		this.contentViewId = Integer.parseInt(parts[8]);
		this.layoutIcon = Integer.parseInt(parts[9]);
	}
	
	@Override
	final RemoteViews buildRemoteViews(final String content) {
		// The layout is resolved in the host application's package, so layoutId must name a layout
		// resource there.
		final RemoteViews rv = new RemoteViews(this.context.getPackageName(), this.layoutId);
        rv.setTextViewText(this.titleViewId, this.title);
        rv.setImageViewResource(this.imageViewId, this.layoutIcon);
        rv.setTextViewText(this.contentViewId, content);
        return rv;
	}

	@Override
	String toFieldString() {
		// Appends layoutId, imageViewId, titleViewId, contentViewId and layoutIcon after the
		// parent's fields, each preceded by strings[0], in the order parseFields reads them.
		return (new StringBuilder()).append(super.toFieldString()).append(strings[0]).append(layoutId).append(strings[0]).append(imageViewId).append(strings[0]).append(titleViewId).append(strings[0]).append(contentViewId).append(strings[0]).append(layoutIcon).toString();
	}

	@Override
	public String toString() {
		return (new StringBuilder(strings[1])).append(toFieldString()).toString();
	}

}
