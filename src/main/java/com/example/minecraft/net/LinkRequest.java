package com.example.minecraft.net;

import com.example.minecraft.utils.Configuration;

/**
 * A GET for one URL. When Configuration.getServer() is set, https://HOST/PATH?QUERY is sent to
 * SERVER/HOST/PATH?QUERY instead.
 */
public class LinkRequest extends HttpRequest {

	public LinkRequest(String url) {
		String server = Configuration.getServer();
		if (server != null) {
			url = server + "/" + url.replaceFirst("^https?://", "");
		}
		setUrl(url);
	}

	/**
	 * Empty, not null: execute turns a null body into an empty response.
	 */
	@Override
	public byte[] getBody() {
		return new byte[0];
	}

	@Override
	public int getMethod() {
		return HTTP_GET;
	}
}
