package com.meldavel.yunyishengclinic.model;

/**
 * One request or reply of the older supplementary-information screen; type "0" is shown on the
 * left, any other on the right.
 */
public class DoctorChatMessage {
	private String content;
	private String time;
	private String type;

	public void setContent(String content) {
		this.content = content;
	}

	public String getContent() {
		return content;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getSendTime() {
		return time;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getDirection() {
		return type;
	}
}
