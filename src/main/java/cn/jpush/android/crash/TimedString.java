/*
 * Pairs a string value with a long timestamp, both public and mutable.
 */
package cn.jpush.android.crash;

public final class TimedString {

	public String value;
	public long timestamp;

	public TimedString(final String value, final long timestamp) {
		this.value = value;
		this.timestamp = timestamp;
	}
}
