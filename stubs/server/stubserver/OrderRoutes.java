// Part of the stand-in for the app's server: the order module's server (SKUs, orders, SKU problems, price monitoring).
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.time.ZonedDateTime;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HexFormat;
import java.util.List;
import java.util.Map;

final class OrderRoutes extends Area {
	OrderRoutes(Store s) {
		super(s);
	}

	@Override
	void register(Router r) {
		r.order("GET", "/api/stores\\.json", q -> {
			List<JsonObject> stores = new ArrayList<>();
			for (JsonObject l : s.visibleLocations(q.user))
				stores.add(J.o("external_id", J.s(l, "external_id"), "address", J.s(l, "address"),
						"signboard_name", J.s(l, "signboard_name"), "timezone", J.s(l, "timezone", s.zone.getId())));
			return J.o("locations", stores);
		});
		r.order("GET", "/api/skus\\.json", q -> skus(store(q, q.q("store_ext_id"))));
		r.order("GET", "/api/skus\\.digest", q -> J.o("digest", J.s(skus(store(q, q.q("store_ext_id"))), "digest")));
		r.order("POST", "/api/stores_index\\.digest", q -> {
			JsonObject digests = new JsonObject();
			for (String ext : storeIds(q)) digests.addProperty(ext, J.s(skus(store(q, ext)), "digest"));
			return J.o("digests", digests);
		});
		r.order("POST", "/api/stores_index\\.json", q -> {
			List<JsonObject> stores = new ArrayList<>();
			for (String ext : storeIds(q)) stores.add(skus(store(q, ext)));
			return J.o("stores", stores);
		});
		r.order("GET", "/api/orders\\.json", q -> {
			String ext = J.s(store(q, q.q("store_ext_id")), "external_id");
			List<JsonObject> history = new ArrayList<>();
			for (JsonObject o : s.orders.values()) if (J.s(o, "store_ext_id").equals(ext)) history.add(o);
			history.sort(Comparator.comparing((JsonObject o) -> s.time(o, "created_at")).reversed());
			return J.o("history", history.subList(0, (int) Math.min(history.size(), q.qLong("limit", 20))));
		});
		r.order("GET", "/api/orders/(\\d+)\\.json", q -> {
			JsonObject o = s.get(s.orders, q.id(1), "order");
			store(q, J.s(o, "store_ext_id"));
			return J.o("order", o);
		});
		r.order("POST", "/api/orders\\.json", q -> J.o("id", J.l(placeOrder(q.user, q.json(), s.now()), "id")));
		r.order("GET", "/api/available_problems\\.json", q -> J.obj(s.seed, "problems").deepCopy());
		r.order("GET", "/api/alerts\\.json", q -> {
			JsonObject l = store(q, q.q("store_ext_id")), problems = J.obj(s.seed, "problems");
			List<JsonObject> alerts = new ArrayList<>();
			JsonArray forSku = new JsonArray();
			for (JsonElement p : J.arr(problems, "available_problems")) if (J.b(p.getAsJsonObject(), "for_sku")) forSku.add(p);
			// an alert's issues are the ids of the problems it preselects: the first one for a SKU (out of stock)
			List<String> issues = forSku.isEmpty() ? List.of() : List.of(J.s(forSku.get(0).getAsJsonObject(), "id"));
			for (JsonObject sku : s.skus.values()) {
				long alertId = J.l(sku, "id") * 1000 + J.l(l, "id");
				if (!J.b(sku, "required") || stock(sku, l) > 0 || reportedToday(alertId)) continue;
				alerts.add(J.o("id", String.valueOf(alertId), "issues", issues, "available_problems", forSku,
						"sku_external_id", J.s(sku, "external_id")));
			}
			return J.o("alerts", alerts, "comment_required", J.b(problems, "comment_required"), "photo_required", J.b(problems, "photo_required"));
		});
		r.order("POST", "/api/problems\\.json", this::problem);
		r.order("POST", "/api/problems/(\\d+)/photos\\.json", q -> {
			JsonObject p = s.get(s.skuProblems, q.id(1), "problem");
			if (J.l(p, "user_id") != uid(q)) throw fail(403, "problem " + q.id(1) + " is not yours");
			J.arr(p, "photo_ids").add(image(q, "photo[image]"));
			return J.o("problem_id", q.id(1));
		});
		r.order("POST", "/api/tracking\\.json", q -> {
			JsonObject v = J.obj(q.json(), "visit");
			store(q, J.s(v, "store_ext_id"));
			for (Map.Entry<String, JsonElement> e : J.obj(v, "timings").entrySet())
				if (e.getValue().getAsLong() < 0) throw fail(422, "negative time for " + e.getKey());
			v.addProperty("user_id", uid(q));
			s.spentTimes.add(v);
			return J.o();
		});
		r.order("POST", "/api/price_reports\\.json", q -> {
			JsonObject in = q.json();
			store(q, J.s(in, "store_ext_id"));
			String client = required(J.s(in, "client_id"), "client_id");
			for (JsonObject p : s.priceItems.values()) if (client.equals(J.s(p, "client_id"))) return J.o("id", J.s(p, "server_id"));
			long id = s.nextId();
			JsonObject item = in.deepCopy();
			item.addProperty("server_id", "PR-" + id);
			item.addProperty("user_id", uid(q));
			item.add("photos", new JsonObject());
			s.priceItems.put(id, item);
			return J.o("id", "PR-" + id);
		});
		r.order("POST", "/api/price_reports/([^/]+)/price_photos\\.json", q -> {
			JsonObject item = null;
			for (JsonObject p : s.priceItems.values()) if (q.g(1).equals(J.s(p, "server_id"))) item = p;
			if (item == null || J.l(item, "user_id") != uid(q)) throw fail(404, "no price report " + q.g(1));
			String type = q.f("price_photo[type]");
			if (!"barcode".equals(type) && !"price_tag".equals(type)) throw fail(422, "price_photo[type] must be barcode or price_tag");
			if (type.equals("barcode") && J.b(item, "only_price_tag")) throw fail(422, "this report takes only a price tag photo");
			J.obj(item, "photos").addProperty(type, image(q, "price_photo[image]"));
			return J.o("id", q.g(1));
		});
		r.order("GET", "/api/price_monitoring_categories\\.json", q -> J.o("price_monitoring_categories", J.arr(s.seed, "price_monitoring_categories")));
	}

	private JsonObject store(Router.Req q, String ext) {
		JsonObject l = s.locationByExt(required(ext, "store_ext_id"));
		if (!s.visibleLocations(q.user).contains(l)) throw fail(404, "store " + ext + " is not yours");
		return l;
	}

	private static List<String> storeIds(Router.Req q) {
		List<String> ids = q.form.getOrDefault("store_ext_ids[]", List.of());
		if (ids.isEmpty() || ids.size() > 100) throw fail(422, "send 1 to 100 store_ext_ids[]");
		return ids;
	}

	private long stock(JsonObject sku, JsonObject l) {
		JsonObject stock = J.obj(sku, "stock");
		return J.has(stock, J.s(l, "external_id")) ? J.l(stock, J.s(l, "external_id")) : J.l(s.settings, "default_stock");
	}

	private boolean reportedToday(long alertId) {
		for (JsonObject p : s.skuProblems.values())
			if (J.l(p, "alert_id") == alertId && s.time(p, "created_at").toLocalDate().equals(s.now().toLocalDate())) return true;
		return false;
	}

	private long image(Router.Req q, String part) {
		Router.Part p = q.parts.get(part);
		if (p == null || p.data().length == 0) throw fail(422, part + " is required");
		return s.saveBlob(J.o("filename", p.filename(), "content_type", p.contentType()), p.data(), null);
	}

	/** The SKU matrix of one store with stock and this store's order history per SKU; digest changes with them. */
	private JsonObject skus(JsonObject l) throws Exception {
		String ext = J.s(l, "external_id");
		List<JsonObject> list = new ArrayList<>();
		for (JsonObject sku : s.skus.values()) {
			List<JsonObject> history = new ArrayList<>();
			for (JsonObject o : s.orders.values()) {
				if (!J.s(o, "store_ext_id").equals(ext)) continue;
				for (JsonElement e : J.arr(o, "skus"))
					if (J.s(e.getAsJsonObject(), "external_id").equals(J.s(sku, "external_id")))
						history.add(J.o("date", J.s(o, "created_at"), "quantity", J.s(e.getAsJsonObject(), "quantity"),
								"price", J.s(e.getAsJsonObject(), "price")));
			}
			long stock = stock(sku, l);
			JsonObject out = J.o("id", J.l(sku, "id"), "external_id", J.s(sku, "external_id"), "name", J.s(sku, "name"),
					"category", J.s(sku, "category"), "brand", J.s(sku, "brand"), "price", J.d(sku, "price"), "quantity", 0,
					"float", J.b(sku, "float"), "unit", J.s(sku, "unit"), "step", J.d(sku, "step"), "face", J.s(sku, "face"),
					"stock", stock, "stock_date", s.now().toLocalDate().toString(), "history", history, "available", stock > 0,
					"matrix_id", J.l(s.settings, "arch_matrix_id"), "required", J.b(sku, "required"), "barcode", J.s(sku, "barcode"));
			list.add(out);
		}
		byte[] h = MessageDigest.getInstance("SHA-1").digest(J.GSON.toJson(list).getBytes(StandardCharsets.UTF_8));
		return J.o("skus", list, "digest", HexFormat.of().formatHex(h), "store_ext_id", ext, "arch_matrix_id", J.l(s.settings, "arch_matrix_id"));
	}

	/** Stores an order (the module's Order JSON) priced from the server's SKUs. */
	private JsonObject placeOrder(JsonObject user, JsonObject in, ZonedDateTime at) {
		String ext = required(J.s(in, "store_ext_id"), "store_ext_id");
		JsonObject l = s.locationByExt(ext);
		if (!s.visibleLocations(user).contains(l)) throw fail(404, "store " + ext + " is not yours");
		List<JsonObject> lines = new ArrayList<>();
		double value = 0;
		for (JsonElement e : J.arr(in, "skus")) {
			JsonObject line = e.getAsJsonObject(), sku = s.skus.get(J.s(line, "external_id"));
			double qty = J.d(line, "quantity");
			if (sku == null) throw fail(422, "unknown SKU " + J.s(line, "external_id"));
			if (qty <= 0 || (!J.b(sku, "float") && qty != Math.rint(qty))) throw fail(422, "bad quantity for " + J.s(sku, "external_id"));
			lines.add(J.o("external_id", J.s(sku, "external_id"), "name", J.s(sku, "name"), "category", J.s(sku, "category"),
					"quantity", qty, "price", J.d(sku, "price"), "unit", J.s(sku, "unit"), "float", J.b(sku, "float"), "available", stock(sku, l) > 0));
			value += qty * J.d(sku, "price");
		}
		if (lines.isEmpty()) throw fail(422, "the order has no SKUs");
		long id = s.nextId();
		JsonObject o = J.o("id", id, "store_ext_id", ext, "user_id", J.l(user, "id"), "phone", J.s(in, "phone"),
				"created_at", s.iso(at), "date", s.iso(at), "delivery_date", J.s(in, "delivery_date"),
				"commentary", J.s(in, "commentary", ""), "address", J.s(l, "address"), "signboard", J.s(l, "signboard_name"),
				"skus", lines, "value", Math.round(value * 100) / 100.0);
		s.orders.put(id, o);
		return o;
	}

	private Object problem(Router.Req q) {
		JsonObject p = J.obj(q.json(), "problem").deepCopy(), problems = J.obj(s.seed, "problems");
		store(q, J.s(p, "store_ext_id"));
		String client = required(J.s(p, "client_id"), "client_id");
		for (JsonObject old : s.skuProblems.values()) if (client.equals(J.s(old, "client_id"))) return J.o("problem_id", J.l(old, "id"));
		List<Long> known = new ArrayList<>();
		for (JsonElement e : J.arr(problems, "available_problems")) known.add(J.l(e.getAsJsonObject(), "id"));
		List<Long> issues = J.longs(J.arr(p, "issues"));
		if (issues.isEmpty() || !known.containsAll(issues)) throw fail(422, "issues must name available problems");
		if (J.has(p, "sku_id") && J.l(p, "sku_id") != 0 && s.skus.values().stream().noneMatch(k -> J.l(k, "id") == J.l(p, "sku_id")))
			throw fail(422, "unknown sku_id " + J.l(p, "sku_id"));
		if (J.b(problems, "comment_required") && J.s(p, "comment", "").isBlank()) throw fail(422, "comment is required");
		long id = s.nextId();
		p.addProperty("id", id);
		p.addProperty("user_id", uid(q));
		p.addProperty("kind", J.has(p, "sku_id") ? "sku" : J.has(p, "category") || J.has(p, "brand") ? "category_or_brand" : "store");
		p.addProperty("created_at", s.iso(s.now()));
		p.add("photo_ids", new JsonArray());
		s.skuProblems.put(id, p);
		return J.o("problem_id", id);
	}

	@Override
	void seed(JsonObject seed) {
		for (JsonElement e : J.arr(seed, "orders")) {
			JsonObject so = e.getAsJsonObject();
			List<JsonObject> lines = new ArrayList<>();
			for (Map.Entry<String, JsonElement> x : J.obj(so, "skus").entrySet()) lines.add(J.o("external_id", x.getKey(), "quantity", x.getValue()));
			placeOrder(s.users.get(J.l(so, "user_id")), J.o("store_ext_id", J.s(so, "store_ext_id"), "skus", lines,
					"commentary", J.s(so, "commentary")), s.now().minusDays(J.l(so, "days_ago")));
		}
	}
}
