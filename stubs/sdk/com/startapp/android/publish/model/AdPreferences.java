// Stand-in for the StartApp SDK, which Maven Central does not serve: holds the ids it is given.
package com.startapp.android.publish.model;

public class AdPreferences {

	private final String devId;
	private final String appId;
	private final String type;

	public AdPreferences(String devId, String appId, String type) {
		this.devId = devId;
		this.appId = appId;
		this.type = type;
	}
}
