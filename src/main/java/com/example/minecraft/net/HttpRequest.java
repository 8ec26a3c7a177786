/*
 * Describes one HTTP call for NetworkUtils.execute. Subclasses supply the method code and the raw
 * body, and may add headers through setHttpRequestParams. The base class encodes the body and
 * carries the URL, id, priority, cancellation and display flags. execute reads getPostBody,
 * getContentType, getUrl, getMethod and isMultipart; the other flags are only stored and returned
 * here.
 */
package com.example.minecraft.net;

import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.util.Hashtable;

public abstract class HttpRequest {

	private String url = "";
	private int requestId = -1;
	private boolean isCancel = false;
	private boolean isHighPriority = true;
	private boolean showProgressDialog = true;
	private String progressText = "";
	private boolean makeNetworkRequest = true;
	private boolean popScreen = true;
	private boolean isMultipart = false;
	private boolean showLogo = true;
	private Object object = null;
	/**
	 * Method codes returned by getMethod; NetworkUtils.execute sends POST and DELETE as such and
	 * treats every other value as GET.
	 */
	public static final int HTTP_GET = 0;
	public static final int HTTP_POST = 1;
	public static final int HTTP_DELETE = 2;
	/**
	 * Scratch buffer that subclasses can use to build request text.
	 */
	protected StringBuffer buffer = new StringBuffer();
	private boolean showPercentage = false;
	private boolean isImageRequest = false;
	private boolean isRefreshRequest = false;
	/**
	 * Set when the object is constructed, unless it is overwritten with setTimestamp.
	 */
	private long timestamp = System.currentTimeMillis();
	private boolean isIniitialRequest = false;

	public long getTimestamp() {
		return timestamp;
	}

	public void setTimestamp(long timestamp) {
		this.timestamp = timestamp;
	}

	public boolean isRefreshRequest() {
		return isRefreshRequest;
	}

	public void setRefreshRequest(boolean isRefreshRequest) {
		this.isRefreshRequest = isRefreshRequest;
	}

	public boolean isImageRequest() {
		return isImageRequest;
	}

	public void setImageRequest(boolean isImageRequest) {
		this.isImageRequest = isImageRequest;
	}

	public boolean isIniitialRequest() {
		return isIniitialRequest;
	}

	public void setIniitialRequest(boolean isIniitialRequest) {
		this.isIniitialRequest = isIniitialRequest;
	}

	public boolean isShowPercentage() {
		return showPercentage;
	}

	public void setShowPercentage(boolean showPErcentage) {
		this.showPercentage = showPErcentage;
	}

	public boolean isMultipart() {
		return isMultipart;
	}

	public void setMultipart(boolean isMultipart) {
		this.isMultipart = isMultipart;
	}

	public boolean isShowLogo() {
		return showLogo;
	}

	public void setShowLogo(boolean showLogo) {
		this.showLogo = showLogo;
	}

	public Object getObject() {
		return object;
	}

	/**
	 * Always true in the base class; subclasses may override it.
	 */
	public boolean isZip() {
		return true;
	}

	public void setObject(Object object) {
		this.object = object;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	/**
	 * Multipart bodies pass through unchanged. Other bodies are decoded with the platform default
	 * charset and re-encoded as UTF-8, so text written in the default encoding reaches the server
	 * as UTF-8. If re-encoding throws, the original bytes are returned.
	 */
	public byte[] getPostBody() {
		byte[] body;
		if (isMultipart()) {
			body = getBody();
		} else {
			// make sure we encode it as utf-8
			body = getBody();
			try {
				body = new String(body).getBytes("UTF-8");
			} catch (UnsupportedEncodingException e) {
			}
		}

		return body;
	}

	/**
	 * Raw body bytes. For GET and DELETE, execute still calls getPostBody but does not send the
	 * result.
	 */
	public abstract byte[] getBody();

	protected void appendAuthCredentials() {
	}

	public void print(){
		//Have not implemented it yet.
	}

	/**
	 * Sent as the POST Content-Type header; a header of the same name added through
	 * setHttpRequestParams replaces it.
	 */
	public String getContentType(){
		return "application/x-www-form-urlencoded";
	}
	public int write(OutputStream out) throws Exception {
		return 0;
	}

	/**
	 * Hook that execute calls with an empty table before the request is built. Entries added here
	 * become headers, and keys and values must be Strings because the helpers cast them.
	 */
	public void setHttpRequestParams(Hashtable params) {
	}

	/**
	 * Must return HTTP_GET, HTTP_POST or HTTP_DELETE.
	 */
	public abstract int getMethod();

	public boolean isCancel() {
		return isCancel;
	}

	public void setCancel(boolean isCancel) {
		this.isCancel = isCancel;
	}

	public boolean isHighPriority() {
		return isHighPriority;
	}

	public void setHighPriority(boolean isHighPriority) {
		this.isHighPriority = isHighPriority;
	}

	public boolean isShowProgressDialog() {
		return showProgressDialog;
	}

	public void setShowProgressDialog(boolean showProgressDialog) {
		this.showProgressDialog = showProgressDialog;
	}

	public String getProgressText() {
		return progressText;
	}

	public void setProgressText(String progressText) {
		this.progressText = progressText;
	}

	public int getRequestId() {
		return requestId;
	}

	public void setRequestId(int requestId) {
		this.requestId = requestId;
	}

	public boolean isMakeNetworkRequest() {
		return makeNetworkRequest;
	}

	public void setMakeNetworkRequest(boolean makeNetworkRequest) {
		this.makeNetworkRequest = makeNetworkRequest;
	}

	public boolean isPopScreen() {
		return popScreen;
	}

	public void setPopScreen(boolean popScreen) {
		this.popScreen = popScreen;
	}

	public boolean printResponse(){
		return true;
	}
}
