// Stand-in for the 9game payment SDK's answer: its type, its data and the message set on it.
package com.ninegame.payment.sdk;

public class Response {

	private final int type;
	private final String data;
	private String message;

	public Response(int type, String data) {
		this.type = type;
		this.data = data;
	}

	public int getType() {
		return type;
	}

	public String getData() {
		return data;
	}

	public void setMessage(String message) {
		this.message = message;
	}
}
