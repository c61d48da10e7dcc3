package com.jh.net;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the switch service, which can't be had here. Run as
 * java stubs/com/jh/net/SwitchIpServer.java PORT CODE=DOMAIN...
 * GET ?code=CODE answers the domain given for CODE, or an empty body for any other code.
 */
public class SwitchIpServer {
	public static void main(String[] args) throws IOException {
		Map<String, String> domains = new HashMap<>();
		for (int i = 1; i < args.length; i++) {
			String[] pair = args[i].split("=", 2);
			domains.put("code=" + pair[0], pair[1]);
		}
		HttpServer server = HttpServer.create(
				new InetSocketAddress("127.0.0.1", Integer.parseInt(args[0])), 0);
		server.createContext("/", exchange -> {
			byte[] body = domains.getOrDefault(exchange.getRequestURI().getQuery(), "")
					.getBytes(StandardCharsets.UTF_8);
			exchange.sendResponseHeaders(200, body.length > 0 ? body.length : -1);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(body);
			}
		});
		server.start();
	}
}
