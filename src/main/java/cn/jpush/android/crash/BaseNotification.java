/*
 * Turns message text plus an extras map into an Android Notification, with two hooks that
 * subclasses override. build takes the title from the extras map or a shared default and builds
 * through Notification.Builder with the shared application context and default icon. It then asks
 * buildRemoteViews for a custom layout and finally lets applyTo adjust the finished notification.
 * In this class both hooks do nothing, so a plain instance yields a standard title-and-text
 * notification.
 */
package cn.jpush.android.crash;

import android.app.Notification;
import android.widget.RemoteViews;

import cn.jpush.android.JPushConstants;
import cn.jpush.android.http.Logger;
import cn.jpush.android.http.StringUtils;

import java.util.Map;

public class BaseNotification implements NotificationSource {

	private static final String[] strings;

	/**
	 * Set on each build call before buildRemoteViews runs, so subclasses read the current title
	 * from their layout hook.
	 */
	protected String title;

	// Builds the string table used by this class.
	static {
		String[] target = new String[3];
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
								key = 68;
								break;
							case 1:
								key = 97;
								break;
							case 2:
								key = 58;
								break;
							case 3:
								key = 33;
								break;
							default:
								key = 113;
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
							slot = 2;
							target = table;
							encoded = "";
							stage = 1;
							continue decode;
						case 1:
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
	public final Notification build(final String content, final Map extra) {
		Notification n = null;
		// Empty content returns null after a debug log, so callers must handle a null
		// notification.
		if (StringUtils.isEmpty(content)) {
			Logger.debug(strings[0], strings[2]);
        } else {
        	// extra must be non-null or this line throws; a missing title entry falls back to the
        	// shared default title.
        	this.title = (String)extra.get(strings[1]);
    		if (title == null) {
    			title = JPushConstants.defaultTitle;
    		}

        	Notification.Builder builder = new Notification.Builder(JPushConstants.applicationContext)
        		.setContentTitle(this.title)
        		.setContentText(content)
        		.setSmallIcon(JPushConstants.defaultIcon);

        	// The hook runs after the title is stored, so it sees this call's title; a null result
        	// keeps the builder's standard layout.
        	RemoteViews rv = this.buildRemoteViews(content);
        	if(rv != null) {
        		builder.setContent(rv);
        	} else {
        		Logger.warn();
        	}

        	// applyTo runs after the builder finishes, so any values it writes override what the
        	// builder set.
        	n = builder.getNotification();
        	this.applyTo(n);
        }
        return n;
	}
	
	@Override
	public String getText() {
		// Instances of this class carry no text; NotificationStyle returns its stored text
		// instead.
		return null;
	}
	
    void applyTo(Notification notification) {
    }
    
    RemoteViews buildRemoteViews(final String content) {
    	return null;
    }
}
