package com.meldavel.yunyishengclinic.model;

/**
 * One message of a consult thread: the patient's question and additions (type "Q", shown on the
 * left) or the doctor's replies (type "A", on the right), with text, pictures or both. The screens
 * set and read the same fields under several names: time is the send time, avatar the avatar URL,
 * and photos the image URLs.
 */
public class ChatMessage {
	private String content;
	private String sendTime;
	private String type;
	private String avatarUrl;
	private String[] imageUrls;

	public ChatMessage() {
	}

	/** The user name and the sending flag are not shown by the thread. */
	public ChatMessage(String content, String sendTime, String userName, String type, boolean sending) {
		this.content = content;
		this.sendTime = sendTime;
		this.type = type;
	}

	public boolean isLeft() {
		return "Q".equalsIgnoreCase(type);
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getContent() {
		return content;
	}

	public void setTime(String time) {
		this.sendTime = time;
	}

	public String getSendTime() {
		return sendTime;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setAvatar(String avatar) {
		this.avatarUrl = avatar;
	}

	public String getAvatarUrl() {
		return avatarUrl;
	}

	public void setPhotos(String[] photos) {
		this.imageUrls = photos;
	}

	public void setImages(String[] images) {
		this.imageUrls = images;
	}

	public String[] getImageUrls() {
		return imageUrls;
	}
}
