// Part of the stand-in for the app's server: hotline events of a trade point (problems and orders) and their answers.
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

final class EventRoutes extends Area {
	EventRoutes(Store s) {
		super(s);
	}

	@Override
	void register(Router r) {
		r.app("GET", "/api/locations/events\\.json", q -> {
			JsonObject l = s.locationByExt(required(q.q("location_ext_id"), "location_ext_id"));
			long anchor = q.qLong("uniq_id", 0), offset = q.qLong("offset", 0), limit = q.qLong("limit", 20);
			List<JsonObject> all = new ArrayList<>();
			for (JsonObject e : s.events.values())
				if (Json.l(e, "location_id") == Json.l(l, "id") && (anchor <= 0 || Json.l(e, "id") <= anchor)) all.add(0, e);
			List<JsonObject> page = new ArrayList<>();
			for (long i = Math.max(0, offset); i < Math.min(all.size(), offset + limit); i++) page.add(entry(all.get((int) i)));
			return Json.o("events", page);
		});
		r.app("POST", "/api/locations/problems\\.json", q -> create(q, q.form.containsKey("location_problem[location_id]")
				? "location_problem" : "locations_problem", "LocationProblem"));
		r.app("POST", "/api/orders\\.json", q -> create(q, "order", "Order"));
		r.app("GET", "/api/orders\\.json", q -> {
			List<JsonObject> orders = new ArrayList<>();
			for (JsonObject e : s.events.values())
				if ("Order".equals(Json.s(e, "type")) && Json.l(e, "location_id") == q.qLong("location_id", 0)) orders.add(entry(e));
			return Json.o("orders", orders);
		});
		r.app("PUT", "/api/orders/(\\d+)\\.json", q -> answer(q, "order"));
		r.app("PUT", "/api/fi_reports/(\\d+)\\.json", q -> answer(q, "fi_report"));
	}

	/** One event as the app's EventEntry reads it. */
	private JsonObject entry(JsonObject e) {
		JsonObject l = s.locations.get(Json.l(e, "location_id"));
		return Json.o("id", Json.l(e, "id"), "location_id", Json.l(l, "id"), "location_ext_id", Json.s(l, "external_id"),
				"subject", Json.o("type", Json.s(e, "type"), "content", Json.o("id", Json.l(e, "id"), "author", s.userName(Json.l(e, "author_id")),
						"performer", s.userName(Json.l(e, "performer_id")), "content", Json.s(e, "content"), "answer", Json.s(e, "answer"),
						"status", Json.s(e, "status"), "time", Json.s(e, "created_at"), "answer_time", Json.s(e, "answer_time"))));
	}

	private Object create(Router.Req q, String prefix, String type) {
		JsonObject l = s.get(s.locations, Long.parseLong(required(q.field(prefix + "[location_id]"), "location_id")), "location");
		String content = required(q.field(prefix + "[content]"), "content"), client = q.field(prefix + "[client_id]");
		for (JsonObject e : s.events.values())
			if (client != null && client.equals(Json.s(e, "client_id"))) {
				Router.Fail dup = new Router.Fail(409, 0, "the event is already saved");
				created(e).entrySet().forEach(x -> dup.with(x.getKey(), x.getValue()));
				throw dup;
			}
		long id = s.nextId();
		JsonObject e = Json.o("id", id, "type", type, "location_id", Json.l(l, "id"), "client_id", client, "author_id", uid(q),
				"content", content, "created_at", s.iso(s.now()), "status", type.equals("Order") ? "new" : null);
		s.events.put(id, e);
		return created(e);
	}

	private JsonObject created(JsonObject e) {
		return Json.o("event_id", Json.l(e, "id"), "subject_id", Json.l(e, "id"), "time", Json.s(e, "created_at"), "author", s.userName(Json.l(e, "author_id")));
	}

	/** An executor answers an order once: 409 when they already did, 410 when someone else did. */
	private Object answer(Router.Req q, String prefix) {
		JsonObject e = s.get(s.events, q.id(1), "event");
		if (!"Order".equals(Json.s(e, "type"))) throw fail(422, "only orders can be answered");
		String status = q.field(prefix + "[status]"), text = required(q.field(prefix + "[answer]"), "answer");
		if (!"success".equals(status) && !"fail".equals(status)) throw fail(422, "status must be success or fail");
		if (!"new".equals(Json.s(e, "status"))) {
			Router.Fail f = new Router.Fail(Json.l(e, "performer_id") == uid(q) ? 409 : 410, 0, "the order is already answered");
			for (java.util.Map.Entry<String, JsonElement> x : executed(e).entrySet()) f.with(x.getKey(), x.getValue());
			throw f;
		}
		e.addProperty("status", status);
		e.addProperty("answer", text);
		e.addProperty("performer_id", uid(q));
		e.addProperty("answer_time", s.iso(s.now()));
		return executed(e);
	}

	private JsonObject executed(JsonObject e) {
		return Json.o("event_id", Json.l(e, "id"), "event_status", Json.s(e, "status"), "answer", Json.s(e, "answer"),
				"performer", s.userName(Json.l(e, "performer_id")), "answer_time", Json.s(e, "answer_time"));
	}

	@Override
	void seed(JsonObject seed) {
		for (JsonElement x : Json.arr(seed, "events")) {
			JsonObject se = x.getAsJsonObject();
			long id = s.nextId();
			s.events.put(id, Json.o("id", id, "type", Json.s(se, "type"), "location_id", Json.l(se, "location_id"),
					"author_id", Json.l(se, "author_id"), "content", Json.s(se, "content"),
					"created_at", s.iso(s.now().minusDays(Json.l(se, "days_ago"))), "status", Json.s(se, "status")));
		}
	}
}
