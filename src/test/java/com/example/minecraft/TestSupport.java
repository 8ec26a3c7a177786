package com.example.minecraft;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.PopupWindow;

import com.sun.net.httpserver.HttpServer;

import feedserver.FeedServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;

/**
 * Points the app's `server` setting at a feed server on 127.0.0.1 and waits for its background
 * work, as the tests need.
 */
public final class TestSupport {

	private static HttpServer feeds = null;
	private static HttpServer canned = null;
	private static volatile int cannedStatus;
	private static volatile String cannedBody;

	private TestSupport() {
	}

	/**
	 * The feed server on the stubs/feeds catalog, started once.
	 */
	public static void useFeedServer() throws IOException {
		if (feeds == null) {
			feeds = FeedServer.start(0, "stubs/feeds");
		}
		System.setProperty("server", "http://127.0.0.1:" + feeds.getAddress().getPort());
	}

	/**
	 * A server that answers every request with this status and body.
	 */
	public static void useServerAnswering(int status, String body) throws IOException {
		if (canned == null) {
			canned = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
			canned.createContext("/", exchange -> {
				byte[] bytes = cannedBody.getBytes(StandardCharsets.UTF_8);
				exchange.sendResponseHeaders(cannedStatus, bytes.length);
				try (OutputStream out = exchange.getResponseBody()) {
					out.write(bytes);
				}
			});
			canned.start();
		}
		cannedStatus = status;
		cannedBody = body;
		System.setProperty("server", "http://127.0.0.1:" + canned.getAddress().getPort());
	}

	/**
	 * Runs the main looper until the condition holds, for at most ten seconds.
	 */
	public static void waitFor(BooleanSupplier condition) throws InterruptedException {
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out");
			}
			Thread.sleep(20);
		}
	}

	public static PopupWindow latestPopup() {
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
	}
}
