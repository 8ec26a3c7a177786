/*
 * Immutable holder of six strings, set once in the constructor and read back through getters.
 * RssAtomReader fills a part the entry lacks with "", and a missing duration with "0".
 */
package com.example.minecraft.ui.model;

/**
 * One video entry of an Atom feed. timeDuration is the length in seconds as a decimal string.
 */
public class RssAtomItem {

	private final String title;
	private final String link;
	private final String image;
	private final String time;
	private final String timeDuration;
	private final String description;

	/**
	 * The order is title, link, image, time, timeDuration, description; callers pass positionally,
	 * so swapping two strings compiles unnoticed.
	 */
	public RssAtomItem(String title, String link, String image, String time,
			String timeDuration, String description) {
		this.title = title;
		this.link = link;
		this.image = image;
		this.time = time;
		this.timeDuration = timeDuration;
		this.description = description;
	}

	public String getTitle() {
		return title;
	}

	public String getLink() {
		return link;
	}

	public String getImage() {
		return image;
	}

	public String getTime() {
		return time;
	}

	public String getTimeDuration() {
		return timeDuration;
	}

	public String getDescription() {
		return description;
	}
}
