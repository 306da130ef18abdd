package com.meldavel.yunyishengclinic.model;

/**
 * One feedback form in a record's feedback list; its symptom text is shown as the description.
 */
public class FeedbackRecord {
	private String id;
	private String symptom;
	private String time;

	public void setId(String id) {
		this.id = id;
	}

	public String getId() {
		return id;
	}

	public void setSymptom(String symptom) {
		this.symptom = symptom;
	}

	public String getDescribe() {
		return symptom;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getTime() {
		return time;
	}
}
