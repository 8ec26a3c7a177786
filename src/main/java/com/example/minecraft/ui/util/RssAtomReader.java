/*
 * Fetches the feed through LinkRequest, so a configured server prefix applies. It parses the body
 * with a namespace-aware DOM and turns each Atom entry into an RssAtomItem. first and text look up
 * the first matching descendant in a namespace.
 */
package com.example.minecraft.ui.util;

import com.example.minecraft.net.HttpResponse;
import com.example.minecraft.net.LinkRequest;
import com.example.minecraft.net.NetworkUtils;
import com.example.minecraft.ui.model.RssAtomItem;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Loads a video search feed (Atom, gdata v2 shape) and reads its entries.
 */
public class RssAtomReader {

	private static final String ATOM = "http://www.w3.org/2005/Atom";
	private static final String MEDIA = "http://search.yahoo.com/mrss/";
	private static final String YT = "http://gdata.youtube.com/schemas/2007";

	private final String url;

	public RssAtomReader(String url) {
		this.url = url;
	}

	/**
	 * Returns null when the feed could not be loaded, and throws when it cannot be parsed.
	 */
	public List<RssAtomItem> getItems() throws Exception {
		HttpResponse response = new NetworkUtils().execute(new LinkRequest(url));
		if (response.getResponseCode() != HttpResponse.OK) {
			return null;
		}
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		// Without namespace awareness, elements get no namespace URI, and the NS lookups below
		// would find nothing.
		factory.setNamespaceAware(true);
		NodeList entries = factory.newDocumentBuilder()
				.parse(new ByteArrayInputStream(response.getData()))
				.getElementsByTagNameNS(ATOM, "entry");
		List<RssAtomItem> items = new ArrayList<RssAtomItem>();
		for (int i = 0; i < entries.getLength(); i++) {
			Element entry = (Element) entries.item(i);
			String link = "";
			NodeList links = entry.getElementsByTagNameNS(ATOM, "link");
			for (int j = 0; j < links.getLength(); j++) {
				Element l = (Element) links.item(j);
				// When several links are alternate the last one wins; with none, the link stays
				// "".
				if ("alternate".equals(l.getAttribute("rel"))) {
					link = l.getAttribute("href");
				}
			}
			Element thumbnail = first(entry, MEDIA, "thumbnail");
			Element duration = first(entry, YT, "duration");
			items.add(new RssAtomItem(text(entry, ATOM, "title"), link,
					thumbnail == null ? "" : thumbnail.getAttribute("url"),
					text(entry, ATOM, "published"),
					duration == null ? "0" : duration.getAttribute("seconds"),
					text(entry, MEDIA, "description")));
		}
		return items;
	}

	private static Element first(Element parent, String namespace, String name) {
		NodeList nodes = parent.getElementsByTagNameNS(namespace, name);
		// Takes the first match in document order, including matches nested deeper; null when
		// there is none.
		return nodes.getLength() == 0 ? null : (Element) nodes.item(0);
	}

	private static String text(Element parent, String namespace, String name) {
		Element element = first(parent, namespace, name);
		return element == null ? "" : element.getTextContent().trim();
	}
}
