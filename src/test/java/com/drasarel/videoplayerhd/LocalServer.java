/*
 * Runs a small HTTP server for tests on localhost, at the port taken from the base URL. Tests
 * register bodies by name with put, and serve answers each request path from that map. Each
 * request is counted per path, including ones that get a 404, so a test can check how many fetches
 * happened. stop() shuts the server down at once.
 */
package com.drasarel.videoplayerhd;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/** The plugin and update server on this machine, at the port of the app's server_base setting. */
public class LocalServer {

	private final Map<String, byte[]> files = new ConcurrentHashMap<String, byte[]>();
	private final Map<String, AtomicInteger> requests = new ConcurrentHashMap<String, AtomicInteger>();
	private final HttpServer server;

	public LocalServer(String base) throws IOException {
		// Only the port of the base URL is used, and the server binds to localhost.
		server = HttpServer.create(new InetSocketAddress("localhost", URI.create(base).getPort()), 0);
		server.createContext("/", this::serve);
		server.start();
	}

	public void put(String name, String content) {
		// Names are stored with a leading slash so they match request paths exactly. The text is
		// encoded with the platform charset.
		files.put("/" + name, content.getBytes());
	}

	public void put(String name, byte[] content) {
		files.put("/" + name, content);
	}

	public int requests(String name) {
		AtomicInteger count = requests.get("/" + name);
		return count == null ? 0 : count.get();
	}

	public void stop() {
		server.stop(0);
	}

	private void serve(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		// The count goes up before the lookup, so requests for unknown paths are counted too.
		requests.computeIfAbsent(path, p -> new AtomicInteger()).incrementAndGet();
		byte[] body = files.get(path);
		if (body == null) {
			// A length of -1 sends the 404 with no body.
			exchange.sendResponseHeaders(404, -1);
		} else {
			exchange.sendResponseHeaders(200, body.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(body);
			}
		}
		exchange.close();
	}
}
