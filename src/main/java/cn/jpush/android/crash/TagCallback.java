/*
 * Callback that receives a result code together with the alias and tag set it concerns.
 */
package cn.jpush.android.crash;

import java.util.Set;

public interface TagCallback {
	public void updateTags(final int code, final String alias, final Set tags);
}
