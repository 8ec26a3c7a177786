/*
 * Checks how NewsFeedParser turns an RSS reply into RSSFeed items. The test sets the HTTP reply
 * with useServerAnswering before it builds the parser. parse() then returns one item per item
 * element, in document order. The description holds HTML escaped as entities, and the picture is
 * taken from the markup inside it.
 */
package com.example.minecraft.handler;

import static com.example.minecraft.TestSupport.useServerAnswering;
import static org.junit.Assert.assertEquals;

import com.example.minecraft.ui.model.RSSFeed;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NewsFeedParserTest {

	@Test
	public void takesTheFirstPictureOfTheDescriptionOrNone() throws Exception {
		// The first item's description has two img tags, and the first of them sits inside a link
		// and carries an attribute before src. Expecting a.png therefore shows that the first
		// picture wins and that attributes before src are skipped. The second item has no pubDate
		// and no img.
		useServerAnswering(200, "<rss version='2.0'><channel><title>News</title>"
				+ "<item><title>With</title><link>https://example.com/a</link><pubDate>Tue, 21 May 2013 09:00:00 GMT</pubDate>"
				+ "<description>&lt;a href=\"x\"&gt;&lt;img border=\"1\" src=\"http://127.0.0.1/img/a.png\"&gt;&lt;/a&gt;"
				+ "&lt;img src=\"http://127.0.0.1/img/b.png\"&gt;</description></item>"
				+ "<item><title>Without</title><link>https://example.com/b</link>"
				+ "<description>&lt;p&gt;No picture&lt;/p&gt;</description></item></channel></rss>");

		List<RSSFeed> feeds = new NewsFeedParser("https://news.google.com/news/feeds?q=x").parse();

		assertEquals(2, feeds.size());
		assertEquals("With", feeds.get(0).getTitle());
		assertEquals("https://example.com/a", feeds.get(0).getLink());
		assertEquals("Tue, 21 May 2013 09:00:00 GMT", feeds.get(0).getPubDate());
		assertEquals("http://127.0.0.1/img/a.png", feeds.get(0).getImgsrc());
		// A description with no img gives an empty string rather than null.
		assertEquals("", feeds.get(1).getImgsrc());
	}
}
