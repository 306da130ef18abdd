package com.meldavel.yunyishengclinic.model;

/**
 * One entry of a health-care chat: its sender (role "U" user, "D" doctor), its kind (type "1" text,
 * "2" picture, "3" questionnaire, "4" programme), the text or picture address, and the sender's
 * avatar.
 */
public class HealthCareChatMessage {
	private String role;
	private String type;
	private String content;
	private String url;
	private String time;
	private String avatar;

	public String getSender() {
		return role;
	}

	public void setRole(String role) {
		this.role = role;
	}

	public String getKind() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getImageUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getHeadUrl() {
		return avatar;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}
}
