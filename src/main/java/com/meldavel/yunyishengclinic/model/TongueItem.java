package com.meldavel.yunyishengclinic.model;

/**
 * One set of a patient's tongue photos, taken at one time.
 */
public class TongueItem {
	private String time;
	private String[] urls;

	public void setTime(String time) {
		this.time = time;
	}

	public String getTime() {
		return time;
	}

	public void setUrls(String[] urls) {
		this.urls = urls;
	}

	public String[] getImages() {
		return urls;
	}
}
