package com.meldavel.yunyishengclinic.model;

/**
 * One special-need order (a patient's medical record) as listed by the order and record lists.
 * The screens read the same fields under several names: id is the record id, and name, avatar,
 * gender and age are the patient's.
 */
public class ExpertOrder {
	private String id;
	private String name;
	private String gender;
	private String age;
	private String avatar;
	private String price;
	private String complaint;
	private String status;
	private String time;
	private String replyFlag;

	public void setId(String id) {
		this.id = id;
	}

	public String getRecordId() {
		return id;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public String getUserName() {
		return name;
	}

	public void setGender(String gender) {
		this.gender = gender;
	}

	public String getGender() {
		return gender;
	}

	public String getUserGender() {
		return gender;
	}

	public void setAge(String age) {
		this.age = age;
	}

	public String getAge() {
		return age;
	}

	public String getUserAge() {
		return age;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public String getAvatar() {
		return avatar;
	}

	public String getAvatarUrl() {
		return avatar;
	}

	public String getUserAvatar() {
		return avatar;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getPrice() {
		return price;
	}

	public void setComplaint(String complaint) {
		this.complaint = complaint;
	}

	public String getComplaint() {
		return complaint;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getStatus() {
		return status;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getTime() {
		return time;
	}

	public String getReplyFlag() {
		return replyFlag;
	}
}
