// Part of the stand-in for the app's server: request parsing, routing by host, method and path, token checks and JSON replies.
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class Router {
	static final String APP = "app.prod.example", ORDER = "order.vendor-prod.example",
			STORAGE = "storage.example", WEBSTAT = "webstat.prod.example";

	/** Who must be signed in: nobody, the app's bearer token, or the order module's token. */
	enum Auth { NONE, APP, ORDER }

	interface Handler {
		Object handle(Req r) throws Exception;
	}

	private record Route(String host, String method, Pattern path, Auth auth, Handler h) { }

	private final List<Route> routes = new ArrayList<>();
	private final Store store;
	static boolean verbose;

	Router(Store store) {
		this.store = store;
	}

	void add(String host, String method, String regex, Auth auth, Handler h) {
		routes.add(new Route(host, method, Pattern.compile(regex), auth, h));
	}

	/** A signed-in call to the app's server. */
	void app(String method, String regex, Handler h) {
		add(APP, method, regex, Auth.APP, h);
	}

	void order(String method, String regex, Handler h) {
		add(ORDER, method, regex, Auth.ORDER, h);
	}

	void handle(HttpExchange ex) throws IOException {
		Res res;
		Req req = null;
		try {
			req = Req.read(ex);
			res = dispatch(req);
		} catch (Fail f) {
			res = f.res(store);
		} catch (Throwable e) {
			e.printStackTrace();
			res = new Fail(500, 0, "internal error: " + e).res(store);
		}
		if (verbose) System.out.println("[stub] " + ex.getRequestMethod() + " " + (req == null ? "" : req.host)
				+ ex.getRequestURI().getRawPath() + " -> " + res.status);
		ex.getResponseHeaders().set("Content-Type", res.type);
		ex.sendResponseHeaders(res.status, res.body.length == 0 ? -1 : res.body.length);
		try (OutputStream os = ex.getResponseBody()) {
			os.write(res.body);
		}
	}

	private Res dispatch(Req r) throws Exception {
		boolean pathKnown = false;
		for (Route rt : routes) {
			if (!rt.host.equals(r.host)) continue;
			Matcher m = rt.path.matcher(r.path);
			if (!m.matches()) continue;
			pathKnown = true;
			if (!rt.method.equals(r.method)) continue;
			r.m = m;
			synchronized (store) {
				authorize(rt.auth, r);
				Object out = rt.h.handle(r);
				if (out instanceof Res) return (Res) out;
				JsonElement body = (JsonElement) out;
				if (rt.host.equals(APP) && body.isJsonObject()) {
					JsonObject o = body.getAsJsonObject();
					if (!o.has("code")) o.addProperty("code", 200);
					if (!o.has("status")) o.addProperty("status", "OK");
					if (!o.has("current_time")) o.addProperty("current_time", store.iso(store.now()));
				}
				return Res.json(200, body);
			}
		}
		throw new Fail(pathKnown ? 405 : 404, 0, "no route for " + r.method + " " + r.host + r.path);
	}

	private void authorize(Auth auth, Req r) {
		if (auth == Auth.NONE) return;
		String h = r.header("Authorization");
		if (auth == Auth.APP) {
			String accept = r.header("Accept");
			if (accept == null || !accept.contains("application/vnd.mobileforce+json"))
				throw new Fail(406, 0, "Accept must name application/vnd.mobileforce+json");
			r.token = store.checkToken(h == null ? null : h.replaceFirst("^Bearer\\s+", ""));
		} else {
			String t = h == null ? r.q("access_token") : h.replaceFirst("^(Bearer|Token)\\s+(token=)?", "");
			try {
				r.token = store.checkToken(t);
			} catch (Fail f) {
				throw new Fail(401, Store.TOKEN_EXPIRED, f.getMessage());
			}
			String company = r.header("X-Company-Id") != null ? r.header("X-Company-Id") : r.q("company_id");
			if (company != null && !company.equals(Json.s(store.business, "id")))
				throw new Fail(403, 0, "company " + company + " is not the user's business");
		}
		r.user = store.users.get(r.token.userId);
	}

	/** An HTTP error with the app's error JSON: code, status, errors, error_code, plus any extra fields. */
	static final class Fail extends RuntimeException {
		private static final long serialVersionUID = 1L;
		final int status, errorCode;
		final JsonObject extra = new JsonObject();

		Fail(int status, int errorCode, String message) {
			super(message);
			this.status = status;
			this.errorCode = errorCode;
		}

		Fail with(String key, Object value) {
			extra.add(key, Json.t(value));
			return this;
		}

		Res res(Store s) {
			JsonObject o = Json.o("code", status, "status", getMessage(), "errors", List.of(getMessage()),
					"error_code", errorCode, "current_time", s.iso(s.now()));
			extra.entrySet().forEach(e -> o.add(e.getKey(), e.getValue()));
			return Res.json(status, o);
		}
	}

	static final class Res {
		final int status;
		final String type;
		final byte[] body;

		Res(int status, String type, byte[] body) {
			this.status = status;
			this.type = type;
			this.body = body;
		}

		static Res json(int status, JsonElement e) {
			return new Res(status, "application/json; charset=utf-8", Json.GSON.toJson(e).getBytes(StandardCharsets.UTF_8));
		}
	}

	record Part(String name, String filename, String contentType, byte[] data) {
		String text() {
			return new String(data, StandardCharsets.UTF_8);
		}
	}

	static final class Req {
		String host, method, path;
		Headers headers;
		byte[] body;
		final Map<String, List<String>> query = new LinkedHashMap<>(), form = new LinkedHashMap<>();
		final Map<String, Part> parts = new LinkedHashMap<>();
		Matcher m;
		Store.Token token;
		JsonObject user;
		private JsonObject json;

		static Req read(HttpExchange ex) throws IOException {
			Req r = new Req();
			r.headers = ex.getRequestHeaders();
			String host = r.header("Host") != null ? r.header("Host") : ex.getRequestURI().getHost();
			r.host = host == null ? "" : host.replaceFirst(":\\d+$", "").toLowerCase();
			r.method = ex.getRequestMethod();
			r.path = ex.getRequestURI().getRawPath();
			r.body = ex.getRequestBody().readAllBytes();
			parseQuery(ex.getRequestURI().getRawQuery(), r.query);
			String type = r.header("Content-Type") == null ? "" : r.header("Content-Type");
			if (type.startsWith("application/x-www-form-urlencoded"))
				parseQuery(new String(r.body, StandardCharsets.UTF_8), r.form);
			else if (type.startsWith("multipart/form-data"))
				parseMultipart(r.body, type.replaceFirst(".*boundary=\"?([^\";]+)\"?.*", "$1"), r);
			return r;
		}

		String header(String name) {
			return headers.getFirst(name);
		}

		String q(String k) {
			List<String> v = query.get(k);
			return v == null || v.isEmpty() ? null : v.get(0);
		}

		List<String> qs(String k) {
			return query.getOrDefault(k, Collections.emptyList());
		}

		long qLong(String k, long def) {
			String v = q(k);
			try {
				return v == null || v.isEmpty() ? def : Long.parseLong(v);
			} catch (NumberFormatException e) {
				throw new Fail(422, 0, k + " is not a number: " + v);
			}
		}

		/** A form field, or else a multipart text field. */
		String field(String k) {
			List<String> v = form.get(k);
			if (v != null && !v.isEmpty()) return v.get(0);
			Part p = parts.get(k);
			return p == null ? null : p.text();
		}

		long id(int group) {
			return Long.parseLong(m.group(group));
		}

		String pathGroup(int group) {
			return URLDecoder.decode(m.group(group), StandardCharsets.UTF_8);
		}

		JsonObject json() {
			if (json == null) {
				try {
					json = Json.parse(new String(body, StandardCharsets.UTF_8)).getAsJsonObject();
				} catch (RuntimeException e) {
					throw new Fail(422, 0, "body is not a JSON object");
				}
			}
			return json;
		}

		private static void parseQuery(String raw, Map<String, List<String>> into) {
			if (raw == null || raw.isEmpty()) return;
			for (String pair : raw.split("&")) {
				if (pair.isEmpty()) continue;
				int eq = pair.indexOf('=');
				String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
				String v = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
				into.computeIfAbsent(k, x -> new ArrayList<>()).add(v);
			}
		}

		private static void parseMultipart(byte[] body, String boundary, Req r) {
			byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
			int pos = indexOf(body, delim, 0);
			while (pos >= 0) {
				int start = pos + delim.length;
				if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;
				int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
				int next = indexOf(body, delim, start);
				if (headEnd < 0 || next < 0) break;
				String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
				ByteArrayOutputStream data = new ByteArrayOutputStream();
				data.write(body, headEnd + 4, Math.max(0, next - 2 - (headEnd + 4)));
				String name = find(head, "[; ]name=\"([^\"]*)\""), file = find(head, "filename=\"([^\"]*)\"");
				String ctype = find(head, "(?i)Content-Type:\\s*([^\\r\\n]+)");
				if (name != null) r.parts.put(name, new Part(name, file, ctype, data.toByteArray()));
				pos = next;
			}
		}

		private static String find(String s, String regex) {
			Matcher m = Pattern.compile(regex).matcher(s);
			return m.find() ? m.group(1) : null;
		}

		private static int indexOf(byte[] hay, byte[] needle, int from) {
			outer:
			for (int i = from; i <= hay.length - needle.length; i++) {
				for (int j = 0; j < needle.length; j++) if (hay[i + j] != needle[j]) continue outer;
				return i;
			}
			return -1;
		}
	}
}
