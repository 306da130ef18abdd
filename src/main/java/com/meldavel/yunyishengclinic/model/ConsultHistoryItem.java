package com.meldavel.yunyishengclinic.model;

/**
 * One consultation question as listed by the home screen and the consult history. The screens
 * set and read the same fields under several names: name is the asker (user) or the doctor,
 * questionId is also the id, and isRead is also the read status and the reply flag ("0" = not
 * read yet).
 */
public class ConsultHistoryItem {
	private String name;
	private String type;
	private String question;
	private String questionId;
	private String isRead = "";
	private String status;
	private String time;

	public void setUser(String user) {
		this.name = user;
	}

	public void setDoctor(String doctor) {
		this.name = doctor;
	}

	public String getName() {
		return name;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getType() {
		return type;
	}

	public void setQuestion(String question) {
		this.question = question;
	}

	public String getQuestion() {
		return question;
	}

	public void setQuestionId(String questionId) {
		this.questionId = questionId;
	}

	public void setId(String id) {
		this.questionId = id;
	}

	public String getQuestionId() {
		return questionId;
	}

	public void setIsRead(String isRead) {
		this.isRead = isRead;
	}

	public String getIsRead() {
		return isRead;
	}

	public String getReadStatus() {
		return isRead;
	}

	public String getReplyFlag() {
		return isRead;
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
}
