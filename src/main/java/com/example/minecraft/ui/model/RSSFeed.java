package com.example.minecraft.ui.model;

/**
 * One item of an RSS channel. imgsrc is the first picture of its description, "" when it has none.
 */
public class RSSFeed {

	private final String title;
	private final String link;
	private final String pubDate;
	private final String imgsrc;

	public RSSFeed(String title, String link, String pubDate, String imgsrc) {
		this.title = title;
		this.link = link;
		this.pubDate = pubDate;
		this.imgsrc = imgsrc;
	}

	public String getTitle() {
		return title;
	}

	public String getLink() {
		return link;
	}

	public String getPubDate() {
		return pubDate;
	}

	public String getImgsrc() {
		return imgsrc;
	}
}
