package com.example.minecraft.ui.util;

import static com.example.minecraft.TestSupport.useServerAnswering;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.example.minecraft.ui.model.RssAtomItem;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RssAtomReaderTest {

	private static final String URL = "https://gdata.youtube.com/feeds/api/videos?q=x";

	@Test
	public void readsEveryEntryInOrderAndAMissingDurationAsZero() throws Exception {
		useServerAnswering(200, "<feed xmlns='http://www.w3.org/2005/Atom' xmlns:media='http://search.yahoo.com/mrss/'"
				+ " xmlns:yt='http://gdata.youtube.com/schemas/2007'>"
				+ "<entry><published>2013-05-02T00:00:00.000Z</published><title>First</title>"
				+ "<link rel='related' href='https://example.com/related'/>"
				+ "<link rel='alternate' href='https://example.com/1'/>"
				+ "<media:group><media:description>One &amp; only</media:description>"
				+ "<media:thumbnail url='http://127.0.0.1/img/1.png'/><yt:duration seconds='61'/></media:group></entry>"
				+ "<entry><title>Second</title><link rel='alternate' href='https://example.com/2'/></entry></feed>");

		List<RssAtomItem> items = new RssAtomReader(URL).getItems();

		assertEquals(2, items.size());
		RssAtomItem first = items.get(0);
		assertEquals("First", first.getTitle());
		assertEquals("https://example.com/1", first.getLink());
		assertEquals("http://127.0.0.1/img/1.png", first.getImage());
		assertEquals("2013-05-02T00:00:00.000Z", first.getTime());
		assertEquals("61", first.getTimeDuration());
		assertEquals("One & only", first.getDescription());
		assertEquals("Second", items.get(1).getTitle());
		assertEquals("0", items.get(1).getTimeDuration());
	}

	@Test
	public void aFailedLoadGivesNull() throws Exception {
		useServerAnswering(404, "gone");
		assertNull(new RssAtomReader(URL).getItems());
	}
}
