/*
 * A push message with a link and rich content; it opens an activity only when openUrl is
 * non-empty.
 */
package cn.jpush.android.message;

import java.util.ArrayList;

import cn.jpush.android.http.StringUtils;

public class RichPushMessage extends PushMessage {
	public String openUrl;
	public ArrayList<String> contents;
	public String richText;

	@Override
	public boolean opensActivity() {
		return !StringUtils.isEmpty(openUrl);
	}
}
