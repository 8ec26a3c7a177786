package com.example.minecraft.handler;

import com.example.minecraft.net.HttpResponse;
import com.example.minecraft.net.LinkRequest;
import com.example.minecraft.net.NetworkUtils;
import com.example.minecraft.ui.model.RSSFeed;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Loads an RSS 2.0 news feed and reads its items.
 */
public class NewsFeedParser {

	private static final Pattern IMG_SRC = Pattern.compile(
			"<img[^>]*\\ssrc\\s*=\\s*[\"']([^\"']*)[\"']", Pattern.CASE_INSENSITIVE);

	private final String url;

	public NewsFeedParser(String url) {
		this.url = url;
	}

	/**
	 * Returns null when the feed could not be loaded, and throws when it cannot be parsed.
	 */
	public List<RSSFeed> parse() throws Exception {
		HttpResponse response = new NetworkUtils().execute(new LinkRequest(url));
		if (response.getResponseCode() != HttpResponse.OK) {
			return null;
		}
		NodeList items = DocumentBuilderFactory.newInstance().newDocumentBuilder()
				.parse(new ByteArrayInputStream(response.getData()))
				.getElementsByTagName("item");
		List<RSSFeed> feeds = new ArrayList<RSSFeed>();
		for (int i = 0; i < items.getLength(); i++) {
			Element item = (Element) items.item(i);
			// The description is HTML; its first picture, if any, is the story's picture.
			Matcher img = IMG_SRC.matcher(text(item, "description"));
			feeds.add(new RSSFeed(text(item, "title"), text(item, "link"),
					text(item, "pubDate"), img.find() ? img.group(1) : ""));
		}
		return feeds;
	}

	private static String text(Element parent, String name) {
		NodeList nodes = parent.getElementsByTagName(name);
		return nodes.getLength() == 0 ? "" : nodes.item(0).getTextContent().trim();
	}
}
