package com.meldavel.yunyishengclinic.model;

/**
 * One saved prescription template in the doctor's list. Its id is read back as the pid.
 */
public class PartyItem {
	private String name;
	private String time;
	private String id;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getPid() {
		return id;
	}
}
