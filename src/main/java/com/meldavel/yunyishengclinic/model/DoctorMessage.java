package com.meldavel.yunyishengclinic.model;

/**
 * One message of a record's supplementary-information thread: type "0" is the patient's, "1" the
 * doctor's; url is an optional picture.
 */
public class DoctorMessage {
	private String avatar;
	private String content;
	private String time;
	private String type;
	private String url;

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public String getHeadUrl() {
		return avatar;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getContent() {
		return content;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getTalkTime() {
		return time;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getSenderType() {
		return type;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getPicUrl() {
		return url;
	}
}
