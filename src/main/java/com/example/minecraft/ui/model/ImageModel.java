package com.example.minecraft.ui.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One image search result: the full picture and its thumbnail.
 */
public class ImageModel {

	private final String url;
	private final String thumbUrl;

	private ImageModel(String url, String thumbUrl) {
		this.url = url;
		this.thumbUrl = thumbUrl;
	}

	/**
	 * Reads "url" and "tbUrl"; throws when either is missing.
	 */
	public static ImageModel create(JSONObject result) throws JSONException {
		return new ImageModel(result.getString("url"), result.getString("tbUrl"));
	}

	public String getUrl() {
		return url;
	}

	public String getThumbUrl() {
		return thumbUrl;
	}
}
