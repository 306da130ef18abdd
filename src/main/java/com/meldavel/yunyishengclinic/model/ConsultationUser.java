package com.meldavel.yunyishengclinic.model;

/**
 * The user who placed a health-care order: name and avatar address.
 */
public class ConsultationUser {
	private String name;
	private String avatar;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getAvatarUrl() {
		return avatar;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}
}
