package com.meldavel.yunyishengclinic.model;

import java.net.HttpURLConnection;

/**
 * The answer to an upload: its HTTP status code (0 when no answer came), and the connection it
 * came on, let go by release().
 */
public class HttpResponse {
	private final int statusCode;
	private final HttpURLConnection connection;

	public HttpResponse(int statusCode, HttpURLConnection connection) {
		this.statusCode = statusCode;
		this.connection = connection;
	}

	public int getStatusCode() {
		return statusCode;
	}

	public void release() {
		if (connection != null) {
			connection.disconnect();
		}
	}
}
