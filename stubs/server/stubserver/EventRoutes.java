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
				if (J.l(e, "location_id") == J.l(l, "id") && (anchor <= 0 || J.l(e, "id") <= anchor)) all.add(0, e);
			List<JsonObject> page = new ArrayList<>();
			for (long i = Math.max(0, offset); i < Math.min(all.size(), offset + limit); i++) page.add(entry(all.get((int) i)));
			return J.o("events", page);
		});
		r.app("POST", "/api/locations/problems\\.json", q -> create(q, q.form.containsKey("location_problem[location_id]")
				? "location_problem" : "locations_problem", "LocationProblem"));
		r.app("POST", "/api/orders\\.json", q -> create(q, "order", "Order"));
		r.app("GET", "/api/orders\\.json", q -> {
			List<JsonObject> orders = new ArrayList<>();
			for (JsonObject e : s.events.values())
				if ("Order".equals(J.s(e, "type")) && J.l(e, "location_id") == q.qLong("location_id", 0)) orders.add(entry(e));
			return J.o("orders", orders);
		});
		r.app("PUT", "/api/orders/(\\d+)\\.json", q -> answer(q, "order"));
		r.app("PUT", "/api/fi_reports/(\\d+)\\.json", q -> answer(q, "fi_report"));
	}

	/** One event as the app's EventEntry reads it. */
	private JsonObject entry(JsonObject e) {
		JsonObject l = s.locations.get(J.l(e, "location_id"));
		return J.o("id", J.l(e, "id"), "location_id", J.l(l, "id"), "location_ext_id", J.s(l, "external_id"),
				"subject", J.o("type", J.s(e, "type"), "content", J.o("id", J.l(e, "id"), "author", s.userName(J.l(e, "author_id")),
						"performer", s.userName(J.l(e, "performer_id")), "content", J.s(e, "content"), "answer", J.s(e, "answer"),
						"status", J.s(e, "status"), "time", J.s(e, "created_at"), "answer_time", J.s(e, "answer_time"))));
	}

	private Object create(Router.Req q, String prefix, String type) {
		JsonObject l = s.get(s.locations, Long.parseLong(required(q.f(prefix + "[location_id]"), "location_id")), "location");
		String content = required(q.f(prefix + "[content]"), "content"), client = q.f(prefix + "[client_id]");
		for (JsonObject e : s.events.values())
			if (client != null && client.equals(J.s(e, "client_id"))) {
				Router.Fail dup = new Router.Fail(409, 0, "the event is already saved");
				created(e).entrySet().forEach(x -> dup.with(x.getKey(), x.getValue()));
				throw dup;
			}
		long id = s.nextId();
		JsonObject e = J.o("id", id, "type", type, "location_id", J.l(l, "id"), "client_id", client, "author_id", uid(q),
				"content", content, "created_at", s.iso(s.now()), "status", type.equals("Order") ? "new" : null);
		s.events.put(id, e);
		return created(e);
	}

	private JsonObject created(JsonObject e) {
		return J.o("event_id", J.l(e, "id"), "subject_id", J.l(e, "id"), "time", J.s(e, "created_at"), "author", s.userName(J.l(e, "author_id")));
	}

	/** An executor answers an order once: 409 when they already did, 410 when someone else did. */
	private Object answer(Router.Req q, String prefix) {
		JsonObject e = s.get(s.events, q.id(1), "event");
		if (!"Order".equals(J.s(e, "type"))) throw fail(422, "only orders can be answered");
		String status = q.f(prefix + "[status]"), text = required(q.f(prefix + "[answer]"), "answer");
		if (!"success".equals(status) && !"fail".equals(status)) throw fail(422, "status must be success or fail");
		if (!"new".equals(J.s(e, "status"))) {
			Router.Fail f = new Router.Fail(J.l(e, "performer_id") == uid(q) ? 409 : 410, 0, "the order is already answered");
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
		return J.o("event_id", J.l(e, "id"), "event_status", J.s(e, "status"), "answer", J.s(e, "answer"),
				"performer", s.userName(J.l(e, "performer_id")), "answer_time", J.s(e, "answer_time"));
	}

	@Override
	void seed(JsonObject seed) {
		for (JsonElement x : J.arr(seed, "events")) {
			JsonObject se = x.getAsJsonObject();
			long id = s.nextId();
			s.events.put(id, J.o("id", id, "type", J.s(se, "type"), "location_id", J.l(se, "location_id"),
					"author_id", J.l(se, "author_id"), "content", J.s(se, "content"),
					"created_at", s.iso(s.now().minusDays(J.l(se, "days_ago"))), "status", J.s(se, "status")));
		}
	}
}
