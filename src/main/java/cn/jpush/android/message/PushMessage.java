/*
 * Holds the fields of one push message, with a process-wide map from a message ID to the first
 * instance seen for that ID.
 */
package cn.jpush.android.message;

import android.content.Context;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

public class PushMessage implements Serializable {
	private static final HashMap<String, PushMessage> cache = new HashMap<String, PushMessage>();

	public String messageId;
	public String alias;
	public String title;
	public String contentText;
	public String extra;
	public String targetPackage;
	public String iconUrl;
	public String pictureUrl;
	public String bigPictureUrl;
	public String bigPicturePath;
	public String bannerUrl;
	public String bannerPath;
	public int type;
	public int smallIcon;
	public int defaultsType;
	public int notificationFlags;
	public int sourceType;
	public int style = -1;
	public boolean useDefaults;
	public boolean richPush;
	public boolean isProcessed;
	public boolean bigPictureDownloaded;
	public List actions;

	/**
	 * A base message never opens an activity; RichPushMessage overrides this.
	 */
	public boolean opensActivity() {
		return false;
	}

	// the copy of this message kept since it first arrived
	public static synchronized PushMessage findCached(Context context, PushMessage pushMessage) {
		// The map is keyed by messageId, so a later message with the same ID gets the first object
		// back and its own fields are not used. Entries are never removed, and HashMap accepts a
		// null ID as a key.
		PushMessage cached = cache.get(pushMessage.messageId);
		if (cached == null) {
			cached = pushMessage;
			cache.put(pushMessage.messageId, pushMessage);
		}
		return cached;
	}
}
