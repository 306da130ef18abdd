package com.meldavel.yunyishengclinic.model;

/**
 * One health-care order of the doctor: its id, the user's request, the user, its status ("3" once
 * a programme is written), price, time and order number.
 */
public class Consultation {
	private String id;
	private String content;
	private ConsultationUser user;
	private String status;
	private String price;
	private String time;
	private String orderNo;

	public String getHcId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getDescription() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public ConsultationUser getUser() {
		return user;
	}

	public void setUser(ConsultationUser user) {
		this.user = user;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getOrderNumber() {
		return orderNo;
	}

	public void setOrderNo(String orderNo) {
		this.orderNo = orderNo;
	}
}
