/*
 * Stand-in for the app's server (which can't be had): a small in-memory HTTP server on 127.0.0.1,
 * seeded from stubserver/seed.json on each start(). It answers the paths the app calls under
 * URLCommonConfig.HOME_URL ("/rc/v1/") with the reply shapes the app's code reads:
 * {"responseStatus":{"resultcode":0,"msg":"..."}, ...top-level fields}. Any other path: HTTP 404;
 * a handler's exception: HTTP 500.
 */
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;

public final class StubServer {
	static final String HOME = "/rc/v1/";

	/** The whole store: the tables of seed.json, changed in place by the endpoints. */
	public final JsonObject db;
	private final HttpServer http;
	private final Map<String, Handler> routes = new HashMap<>();

	interface Handler {
		/** A JsonObject reply, raw bytes (byte[]), or null for HTTP 404. */
		Object handle(Call c) throws Exception;
	}

	private StubServer() throws IOException {
		http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		http.setExecutor(Executors.newCachedThreadPool(r -> {
			Thread t = new Thread(r);
			t.setDaemon(true);
			return t;
		}));
		http.createContext("/", this::serve);
		try (InputStream in = StubServer.class.getResourceAsStream("/stubserver/seed.json")) {
			String seed = new String(in.readAllBytes(), StandardCharsets.UTF_8);
			db = JsonParser.parseString(seed.replace("{server}", url())).getAsJsonObject();
		}
		CommonApi.register(this, routes);
		AccountApi.register(this, routes);
		ResourceApi.register(this, routes);
	}

	public static StubServer start() {
		try {
			StubServer s = new StubServer();
			// HttpServer's dispatcher thread takes the daemon state of the thread that starts it.
			Thread t = new Thread(s.http::start);
			t.setDaemon(true);
			t.start();
			t.join();
			return s;
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		} catch (InterruptedException e) {
			throw new IllegalStateException(e);
		}
	}

	public String url() {
		return "http://127.0.0.1:" + http.getAddress().getPort();
	}

	public void stop() {
		http.stop(0);
	}

	private void serve(HttpExchange ex) throws IOException {
		try {
			String path = ex.getRequestURI().getPath();
			Object reply = null;
			if (path.startsWith(HOME)) {
				String p = path.substring(HOME.length());
				Handler h = routes.get(p.startsWith("common/get_file/") ? "common/get_file/" : p);
				if (h != null) {
					synchronized (db) {
						reply = h.handle(new Call(ex, p));
					}
				}
			}
			if (reply == null) {
				send(ex, 404, "text/plain", ("no such path: " + path).getBytes(StandardCharsets.UTF_8));
			} else if (reply instanceof byte[]) {
				send(ex, 200, "application/octet-stream", (byte[]) reply);
			} else {
				JsonObject o = (JsonObject) reply;
				// The rpp_user/*.json replies also carry resultcode at the top level.
				if (path.startsWith(HOME + "rpp_user/")) {
					o.add("resultcode", o.getAsJsonObject("responseStatus").get("resultcode"));
				}
				send(ex, 200, "application/json; charset=utf-8", o.toString().getBytes(StandardCharsets.UTF_8));
			}
		} catch (Exception e) {
			e.printStackTrace();
			send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
		}
	}

	private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(bytes);
		}
	}

	/** One request: its path below HOME, raw body, JSON body and headers. */
	static final class Call {
		final String path;
		final byte[] raw;
		private final HttpExchange ex;
		private JsonObject body;

		Call(HttpExchange ex, String path) throws IOException {
			this.ex = ex;
			this.path = path;
			raw = ex.getRequestBody().readAllBytes();
		}

		String header(String name) {
			return ex.getRequestHeaders().getFirst(name);
		}

		JsonObject body() {
			if (body == null) {
				String s = new String(raw, StandardCharsets.UTF_8).trim();
				body = s.isEmpty() ? new JsonObject() : JsonParser.parseString(s).getAsJsonObject();
			}
			return body;
		}

		String str(String key) {
			return StubServer.str(body(), key);
		}

		/** The caller's user id: X-Uid, else requiredParam's userId, else the body's user_id / userId. */
		String uid() {
			String id = header("X-Uid");
			if (empty(id) && header("requiredParam") != null) {
				id = StubServer.str(JsonParser.parseString(header("requiredParam")).getAsJsonObject(), "userId");
			}
			if (empty(id)) {
				id = str("user_id");
			}
			return empty(id) ? str("userId") : id;
		}
	}

	static boolean empty(String s) {
		return s == null || s.isEmpty();
	}

	/** A value as text; null when absent or JSON null. */
	static String str(JsonObject o, String key) {
		JsonElement e = o.get(key);
		return e == null || e.isJsonNull() ? null : e.getAsString();
	}

	static JsonObject ok(JsonObject fields) {
		JsonObject status = new JsonObject();
		status.addProperty("resultcode", 0);
		status.addProperty("msg", "操作成功");
		fields.add("responseStatus", status);
		return fields;
	}

	static JsonObject fail(int code, String msg) {
		JsonObject status = new JsonObject();
		status.addProperty("resultcode", code);
		status.addProperty("msg", msg);
		JsonObject o = new JsonObject();
		o.add("responseStatus", status);
		return o;
	}

	static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}

	/** The row of db[table] whose key equals value, or null. */
	JsonObject find(String table, String key, String value) {
		for (JsonElement e : db.getAsJsonArray(table)) {
			if (value != null && value.equals(str(e.getAsJsonObject(), key))) {
				return e.getAsJsonObject();
			}
		}
		return null;
	}
}
