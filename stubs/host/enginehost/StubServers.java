/*
 * Stand-ins for the servers that the code calls, on 127.0.0.1 at the ports the code names:
 * the switch-config server (9003), the Koodata server (9005), the lottery servlet (9006) and the
 * report servlet (8888). Each answers from what it was sent and from the data it holds.
 */
package enginehost;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Each handler reads its request as URL-encoded form fields or a raw body, records what it got in
 * the shared static collections that the host reads afterwards, and answers in plain UTF-8 text. A
 * missing config gives 404, and a code counts as good only once, because it is removed from
 * awardCodes when used. Calling start again does nothing.
 */
public class StubServers {
	/** Switch config per "gameId/channelId". */
	public static final Map<String, String> configs = Collections.synchronizedMap(new HashMap<String, String>());
	/** Award codes, each good once. */
	public static final Set<String> awardCodes = Collections.synchronizedSet(new HashSet<String>());
	/** Bodies that the report servlet received. */
	public static final List<String> reports = Collections.synchronizedList(new ArrayList<String>());
	/** Events that the Koodata server received, as their form fields. */
	public static final List<Map<String, String>> events = Collections.synchronizedList(new ArrayList<Map<String, String>>());
	/** Requests answered, all servers together. */
	public static volatile int answered = 0;
	private static boolean started = false;

	public static synchronized void start() throws IOException {
		if (started) {
			return;
		}
		serve(9003, "/KooSwitchConfigCheck/SwitchConfig", new HttpHandler() {
			@Override
			public void handle(HttpExchange exchange) throws IOException {
				Map<String, String> query = form(exchange.getRequestURI().getRawQuery());
				String config = configs.get(query.get("gameId") + "/" + query.get("channelId"));
				answer(exchange, config == null ? 404 : 200, config == null ? "no config" : config);
			}
		});
		serve(9005, "/KooData/EventServlet", new HttpHandler() {
			@Override
			public void handle(HttpExchange exchange) throws IOException {
				events.add(form(body(exchange)));
				answer(exchange, 200, "ok");
			}
		});
		serve(9006, "/KooSanguo/LotteryServlet", new HttpHandler() {
			@Override
			public void handle(HttpExchange exchange) throws IOException {
				Map<String, String> fields = form(body(exchange));
				boolean good = awardCodes.remove(fields.get("code"));
				answer(exchange, 200, good ? "status=1,msg=兑换成功" : "status=0,msg=兑换码无效或已使用");
			}
		});
		serve(8888, "/collapse/servlet/DataServlet", new HttpHandler() {
			@Override
			public void handle(HttpExchange exchange) throws IOException {
				reports.add(body(exchange));
				answer(exchange, 200, "ok");
			}
		});
		started = true;
	}

	private static void serve(int port, String path, HttpHandler handler) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext(path, handler);
		server.start();
	}

	private static String body(HttpExchange exchange) throws IOException {
		return new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
	}

	private static Map<String, String> form(String encoded) {
		Map<String, String> fields = new HashMap<String, String>();
		if (encoded != null && !encoded.isEmpty()) {
			for (String pair : encoded.split("&")) {
				int eq = pair.indexOf('=');
				String name = eq < 0 ? pair : pair.substring(0, eq);
				String value = eq < 0 ? "" : pair.substring(eq + 1);
				fields.put(URLDecoder.decode(name, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
			}
		}
		return fields;
	}

	private static void answer(HttpExchange exchange, int code, String text) throws IOException {
		byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "text/plain; charset=UTF-8");
		exchange.sendResponseHeaders(code, bytes.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(bytes);
		}
		answered++;
	}
}
