/*
 * Holds the outcome of NetworkUtils.execute: the body bytes, an application status from the
 * constants below, and the HTTP status returned by the server.
 */
package com.example.minecraft.net;

public class HttpResponse {

	private byte[] data = null;
	/**
	 * Both codes start at NO_CONNECTION, so a call that fails before any status line arrives
	 * reports that value.
	 */
	private int responseCode = NO_CONNECTION;
	private int serverResponseCode = NO_CONNECTION;

	public static final int OK = 0x00;
	public static final int FAILED = 0x01;
	public static final int NO_RESPONSE_HEADER = 0x02;
	public static final int NO_CONNECTION = 0x03;
	public static final int WHOSAY_SERVER_DOWN = 0x04;

	public HttpResponse() {
	}
	public byte[] getData() {
		return data;
	}
	public void setData(byte[] data) {
		this.data = data;
	}
	public int getResponseCode() {
		return responseCode;
	}
	public void setResponseCode(int returnCode) {
		this.responseCode = returnCode;
	}

	private String getBody() {
		return (data==null ? "" : new String(data));
	}
	public int getServerResponseCode() {
		return serverResponseCode;
	}
	public void setServerResponseCode(int serverResponseCode) {
		this.serverResponseCode = serverResponseCode;
	}
}
