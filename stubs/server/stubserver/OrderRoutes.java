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
				stores.add(Json.o("external_id", Json.s(l, "external_id"), "address", Json.s(l, "address"),
						"signboard_name", Json.s(l, "signboard_name"), "timezone", Json.s(l, "timezone", s.zone.getId())));
			return Json.o("locations", stores);
		});
		r.order("GET", "/api/skus\\.json", q -> skus(store(q, q.q("store_ext_id"))));
		r.order("GET", "/api/skus\\.digest", q -> Json.o("digest", Json.s(skus(store(q, q.q("store_ext_id"))), "digest")));
		r.order("POST", "/api/stores_index\\.digest", q -> {
			JsonObject digests = new JsonObject();
			for (String ext : storeIds(q)) digests.addProperty(ext, Json.s(skus(store(q, ext)), "digest"));
			return Json.o("digests", digests);
		});
		r.order("POST", "/api/stores_index\\.json", q -> {
			List<JsonObject> stores = new ArrayList<>();
			for (String ext : storeIds(q)) stores.add(skus(store(q, ext)));
			return Json.o("stores", stores);
		});
		r.order("GET", "/api/orders\\.json", q -> {
			String ext = Json.s(store(q, q.q("store_ext_id")), "external_id");
			List<JsonObject> history = new ArrayList<>();
			for (JsonObject o : s.orders.values()) if (Json.s(o, "store_ext_id").equals(ext)) history.add(o);
			history.sort(Comparator.comparing((JsonObject o) -> s.time(o, "created_at")).reversed());
			return Json.o("history", history.subList(0, (int) Math.min(history.size(), q.qLong("limit", 20))));
		});
		r.order("GET", "/api/orders/(\\d+)\\.json", q -> {
			JsonObject o = s.get(s.orders, q.id(1), "order");
			store(q, Json.s(o, "store_ext_id"));
			return Json.o("order", o);
		});
		r.order("POST", "/api/orders\\.json", q -> Json.o("id", Json.l(placeOrder(q.user, q.json(), s.now()), "id")));
		r.order("GET", "/api/available_problems\\.json", q -> Json.obj(s.seed, "problems").deepCopy());
		r.order("GET", "/api/alerts\\.json", q -> {
			JsonObject l = store(q, q.q("store_ext_id")), problems = Json.obj(s.seed, "problems");
			List<JsonObject> alerts = new ArrayList<>();
			JsonArray forSku = new JsonArray();
			for (JsonElement p : Json.arr(problems, "available_problems")) if (Json.b(p.getAsJsonObject(), "for_sku")) forSku.add(p);
			// an alert's issues are the ids of the problems it preselects: the first one for a SKU (out of stock)
			List<String> issues = forSku.isEmpty() ? List.of() : List.of(Json.s(forSku.get(0).getAsJsonObject(), "id"));
			for (JsonObject sku : s.skus.values()) {
				long alertId = Json.l(sku, "id") * 1000 + Json.l(l, "id");
				if (!Json.b(sku, "required") || stock(sku, l) > 0 || reportedToday(alertId)) continue;
				alerts.add(Json.o("id", String.valueOf(alertId), "issues", issues, "available_problems", forSku,
						"sku_external_id", Json.s(sku, "external_id")));
			}
			return Json.o("alerts", alerts, "comment_required", Json.b(problems, "comment_required"), "photo_required", Json.b(problems, "photo_required"));
		});
		r.order("POST", "/api/problems\\.json", this::problem);
		r.order("POST", "/api/problems/(\\d+)/photos\\.json", q -> {
			JsonObject p = s.get(s.skuProblems, q.id(1), "problem");
			if (Json.l(p, "user_id") != uid(q)) throw fail(403, "problem " + q.id(1) + " is not yours");
			Json.arr(p, "photo_ids").add(image(q, "photo[image]"));
			return Json.o("problem_id", q.id(1));
		});
		r.order("POST", "/api/tracking\\.json", q -> {
			JsonObject v = Json.obj(q.json(), "visit");
			store(q, Json.s(v, "store_ext_id"));
			for (Map.Entry<String, JsonElement> e : Json.obj(v, "timings").entrySet())
				if (e.getValue().getAsLong() < 0) throw fail(422, "negative time for " + e.getKey());
			v.addProperty("user_id", uid(q));
			s.spentTimes.add(v);
			return Json.o();
		});
		r.order("POST", "/api/price_reports\\.json", q -> {
			JsonObject in = q.json();
			store(q, Json.s(in, "store_ext_id"));
			String client = required(Json.s(in, "client_id"), "client_id");
			for (JsonObject p : s.priceItems.values()) if (client.equals(Json.s(p, "client_id"))) return Json.o("id", Json.s(p, "server_id"));
			long id = s.nextId();
			JsonObject item = in.deepCopy();
			item.addProperty("server_id", "PR-" + id);
			item.addProperty("user_id", uid(q));
			item.add("photos", new JsonObject());
			s.priceItems.put(id, item);
			return Json.o("id", "PR-" + id);
		});
		r.order("POST", "/api/price_reports/([^/]+)/price_photos\\.json", q -> {
			JsonObject item = null;
			for (JsonObject p : s.priceItems.values()) if (q.pathGroup(1).equals(Json.s(p, "server_id"))) item = p;
			if (item == null || Json.l(item, "user_id") != uid(q)) throw fail(404, "no price report " + q.pathGroup(1));
			String type = q.field("price_photo[type]");
			if (!"barcode".equals(type) && !"price_tag".equals(type)) throw fail(422, "price_photo[type] must be barcode or price_tag");
			if (type.equals("barcode") && Json.b(item, "only_price_tag")) throw fail(422, "this report takes only a price tag photo");
			Json.obj(item, "photos").addProperty(type, image(q, "price_photo[image]"));
			return Json.o("id", q.pathGroup(1));
		});
		r.order("GET", "/api/price_monitoring_categories\\.json", q -> Json.o("price_monitoring_categories", Json.arr(s.seed, "price_monitoring_categories")));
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
		JsonObject stock = Json.obj(sku, "stock");
		return Json.has(stock, Json.s(l, "external_id")) ? Json.l(stock, Json.s(l, "external_id")) : Json.l(s.settings, "default_stock");
	}

	private boolean reportedToday(long alertId) {
		for (JsonObject p : s.skuProblems.values())
			if (Json.l(p, "alert_id") == alertId && s.time(p, "created_at").toLocalDate().equals(s.now().toLocalDate())) return true;
		return false;
	}

	private long image(Router.Req q, String part) {
		Router.Part p = q.parts.get(part);
		if (p == null || p.data().length == 0) throw fail(422, part + " is required");
		return s.saveBlob(Json.o("filename", p.filename(), "content_type", p.contentType()), p.data(), null);
	}

	/** The SKU matrix of one store with stock and this store's order history per SKU; digest changes with them. */
	private JsonObject skus(JsonObject l) throws Exception {
		String ext = Json.s(l, "external_id");
		List<JsonObject> list = new ArrayList<>();
		for (JsonObject sku : s.skus.values()) {
			List<JsonObject> history = new ArrayList<>();
			for (JsonObject o : s.orders.values()) {
				if (!Json.s(o, "store_ext_id").equals(ext)) continue;
				for (JsonElement e : Json.arr(o, "skus"))
					if (Json.s(e.getAsJsonObject(), "external_id").equals(Json.s(sku, "external_id")))
						history.add(Json.o("date", Json.s(o, "created_at"), "quantity", Json.s(e.getAsJsonObject(), "quantity"),
								"price", Json.s(e.getAsJsonObject(), "price")));
			}
			long stock = stock(sku, l);
			JsonObject out = Json.o("id", Json.l(sku, "id"), "external_id", Json.s(sku, "external_id"), "name", Json.s(sku, "name"),
					"category", Json.s(sku, "category"), "brand", Json.s(sku, "brand"), "price", Json.d(sku, "price"), "quantity", 0,
					"float", Json.b(sku, "float"), "unit", Json.s(sku, "unit"), "step", Json.d(sku, "step"), "face", Json.s(sku, "face"),
					"stock", stock, "stock_date", s.now().toLocalDate().toString(), "history", history, "available", stock > 0,
					"matrix_id", Json.l(s.settings, "arch_matrix_id"), "required", Json.b(sku, "required"), "barcode", Json.s(sku, "barcode"));
			list.add(out);
		}
		byte[] h = MessageDigest.getInstance("SHA-1").digest(Json.GSON.toJson(list).getBytes(StandardCharsets.UTF_8));
		return Json.o("skus", list, "digest", HexFormat.of().formatHex(h), "store_ext_id", ext, "arch_matrix_id", Json.l(s.settings, "arch_matrix_id"));
	}

	/** Stores an order (the module's Order JSON) priced from the server's SKUs. */
	private JsonObject placeOrder(JsonObject user, JsonObject in, ZonedDateTime at) {
		String ext = required(Json.s(in, "store_ext_id"), "store_ext_id");
		JsonObject l = s.locationByExt(ext);
		if (!s.visibleLocations(user).contains(l)) throw fail(404, "store " + ext + " is not yours");
		List<JsonObject> lines = new ArrayList<>();
		double value = 0;
		for (JsonElement e : Json.arr(in, "skus")) {
			JsonObject line = e.getAsJsonObject(), sku = s.skus.get(Json.s(line, "external_id"));
			double qty = Json.d(line, "quantity");
			if (sku == null) throw fail(422, "unknown SKU " + Json.s(line, "external_id"));
			if (qty <= 0 || (!Json.b(sku, "float") && qty != Math.rint(qty))) throw fail(422, "bad quantity for " + Json.s(sku, "external_id"));
			lines.add(Json.o("external_id", Json.s(sku, "external_id"), "name", Json.s(sku, "name"), "category", Json.s(sku, "category"),
					"quantity", qty, "price", Json.d(sku, "price"), "unit", Json.s(sku, "unit"), "float", Json.b(sku, "float"), "available", stock(sku, l) > 0));
			value += qty * Json.d(sku, "price");
		}
		if (lines.isEmpty()) throw fail(422, "the order has no SKUs");
		long id = s.nextId();
		JsonObject o = Json.o("id", id, "store_ext_id", ext, "user_id", Json.l(user, "id"), "phone", Json.s(in, "phone"),
				"created_at", s.iso(at), "date", s.iso(at), "delivery_date", Json.s(in, "delivery_date"),
				"commentary", Json.s(in, "commentary", ""), "address", Json.s(l, "address"), "signboard", Json.s(l, "signboard_name"),
				"skus", lines, "value", Math.round(value * 100) / 100.0);
		s.orders.put(id, o);
		return o;
	}

	private Object problem(Router.Req q) {
		JsonObject p = Json.obj(q.json(), "problem").deepCopy(), problems = Json.obj(s.seed, "problems");
		store(q, Json.s(p, "store_ext_id"));
		String client = required(Json.s(p, "client_id"), "client_id");
		for (JsonObject old : s.skuProblems.values()) if (client.equals(Json.s(old, "client_id"))) return Json.o("problem_id", Json.l(old, "id"));
		List<Long> known = new ArrayList<>();
		for (JsonElement e : Json.arr(problems, "available_problems")) known.add(Json.l(e.getAsJsonObject(), "id"));
		List<Long> issues = Json.longs(Json.arr(p, "issues"));
		if (issues.isEmpty() || !known.containsAll(issues)) throw fail(422, "issues must name available problems");
		if (Json.has(p, "sku_id") && Json.l(p, "sku_id") != 0 && s.skus.values().stream().noneMatch(k -> Json.l(k, "id") == Json.l(p, "sku_id")))
			throw fail(422, "unknown sku_id " + Json.l(p, "sku_id"));
		if (Json.b(problems, "comment_required") && Json.s(p, "comment", "").isBlank()) throw fail(422, "comment is required");
		long id = s.nextId();
		p.addProperty("id", id);
		p.addProperty("user_id", uid(q));
		p.addProperty("kind", Json.has(p, "sku_id") ? "sku" : Json.has(p, "category") || Json.has(p, "brand") ? "category_or_brand" : "store");
		p.addProperty("created_at", s.iso(s.now()));
		p.add("photo_ids", new JsonArray());
		s.skuProblems.put(id, p);
		return Json.o("problem_id", id);
	}

	@Override
	void seed(JsonObject seed) {
		for (JsonElement e : Json.arr(seed, "orders")) {
			JsonObject so = e.getAsJsonObject();
			List<JsonObject> lines = new ArrayList<>();
			for (Map.Entry<String, JsonElement> x : Json.obj(so, "skus").entrySet()) lines.add(Json.o("external_id", x.getKey(), "quantity", x.getValue()));
			placeOrder(s.users.get(Json.l(so, "user_id")), Json.o("store_ext_id", Json.s(so, "store_ext_id"), "skus", lines,
					"commentary", Json.s(so, "commentary")), s.now().minusDays(Json.l(so, "days_ago")));
		}
	}
}
