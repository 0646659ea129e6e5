// Part of the stand-in for the app's server: visits (start, finish, update), their photos and questionnaire answers.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.ZonedDateTime;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class VisitRoutes extends Area {
	VisitRoutes(Store s) {
		super(s);
	}

	@Override
	void register(Router r) {
		r.app("POST", "/api/visits\\.json", q -> create(uid(q), Json.obj(q.json(), "visit")));
		r.app("PUT", "/api/visits/(\\d+)\\.json", q -> {
			JsonObject visit = own(q, q.id(1));
			if ("finished".equals(Json.s(visit, "status")))
				throw new Router.Fail(410, 0, "visit was already sent").with("visit_id", q.id(1)).with("reports", reports(visit));
			finish(visit, Json.obj(q.json(), "visit"));
			return answer(visit);
		});
		r.app("POST", "/api/visits/(\\d+)/photos\\.json", q -> {
			JsonObject visit = own(q, q.id(1));
			byte[] data = Store.base64(q.field("photo[data]"), "photo[data]");
			long id = s.saveBlob(Json.o("visit_id", q.id(1), "filename", q.field("photo[filename]"),
					"content_type", q.field("photo[content_type]"), "taken_at", q.field("photo[taken_at]"),
					"questionary_id", q.field("photo[questionary_id]") == null ? 0 : Long.parseLong(q.field("photo[questionary_id]")),
					"question_id", q.field("photo[question_id]") == null ? 0 : Long.parseLong(q.field("photo[question_id]")),
					"note", q.field("evaluation[note]")), data, s.photos);
			Json.arr(visit, "photo_ids").add(id);
			return Json.o("photo_id", id, "url", s.photoLink(id));
		});
		r.app("GET", "/api/reports\\.json", q -> {
			List<JsonObject> out = new ArrayList<>();
			for (long id : ids(q)) {
				JsonObject rep = s.reports.get(id);
				if (rep == null) continue;
				JsonObject u = s.users.get(Json.l(rep, "user_id"));
				JsonObject answers = new JsonObject();
				for (Map.Entry<String, JsonElement> screen : Json.obj(rep, "answers").entrySet()) {
					JsonObject steps = new JsonObject();
					for (Map.Entry<String, JsonElement> step : screen.getValue().getAsJsonObject().entrySet())
						steps.add(step.getKey(), Json.o("value", Json.s(step.getValue().getAsJsonObject(), "value", "")));
					answers.add(screen.getKey(), steps);
				}
				out.add(Json.o("report_id", id, "questionary_id", Json.l(rep, "questionary_id"), "report_date", Json.s(rep, "created_at"),
						"user_name", Json.s(u, "name"), "route", Json.s(u, "route_code"), "user_rank", Json.s(u, "rank"), "answers", answers));
			}
			return Json.o("reports", out);
		});
	}

	private JsonObject own(Router.Req q, long id) {
		JsonObject v = s.get(s.visits, id, "visit");
		if (Json.l(v, "user_id") != uid(q)) throw fail(403, "visit " + id + " belongs to another user");
		return v;
	}

	/** POST /api/visits.json: a start (no finished_at) or a whole visit; a repeat of a known visit gets 409 with its id. */
	JsonObject create(long userId, JsonObject in) {
		long loc = Json.l(in, "location_id");
		s.get(s.locations, loc, "location");
		ZonedDateTime started = s.time(in, "started_at");
		if (started == null) throw fail(422, "started_at is required");
		for (JsonObject v : s.visits.values())
			if (Json.l(v, "user_id") == userId && Json.l(v, "location_id") == loc && s.time(v, "started_at").toInstant().equals(started.toInstant()))
				throw new Router.Fail(409, 0, "visit already exists").with("visit_id", Json.l(v, "id")).with("reports", reports(v));
		long id = s.nextId();
		JsonObject visit = Json.o("id", id, "user_id", userId, "location_id", loc, "started_at", s.iso(started), "status", "started",
				"created_at", s.iso(s.now()), "photo_ids", new JsonArray(), "reports", new JsonArray());
		if (Json.has(in, "finished_at")) finish(visit, in);
		s.visits.put(id, visit);
		return answer(visit);
	}

	private void finish(JsonObject visit, JsonObject in) {
		ZonedDateTime finished = s.time(in, "finished_at");
		if (finished == null || finished.isBefore(s.time(visit, "started_at"))) throw fail(422, "finished_at is missing or before started_at");
		List<JsonObject> made = new ArrayList<>();
		for (JsonElement e : Json.arr(in, "reports")) {
			JsonObject rep = e.getAsJsonObject();
			JsonObject questionary = s.questionaries.get(Json.l(rep, "questionary_id"));
			if (questionary == null) throw fail(422, "unknown questionary " + Json.l(rep, "questionary_id"));
			if (Json.has(rep, "answers")) validate(questionary, Json.obj(rep, "answers"));
			made.add(Json.o("id", s.nextId(), "visit_id", Json.l(visit, "id"), "questionary_id", Json.l(rep, "questionary_id"),
					"location_id", Json.l(visit, "location_id"), "user_id", Json.l(visit, "user_id"), "answers", Json.obj(rep, "answers"),
					"work_time", Json.l(rep, "work_time"), "created_at", s.iso(finished)));
		}
		for (JsonObject rep : made) {
			s.reports.put(Json.l(rep, "id"), rep);
			Json.arr(visit, "reports").add(Json.l(rep, "id"));
		}
		visit.addProperty("finished_at", s.iso(finished));
		for (String k : new String[]{"paused_at", "resumed_at"}) if (Json.has(in, k)) visit.addProperty(k, s.iso(s.time(in, k)));
		visit.addProperty("travel_time", Json.l(in, "travel_time"));
		visit.addProperty("lat", Json.d(in, "lat"));
		visit.addProperty("long", Json.d(in, "long"));
		visit.addProperty("expected_photos", Json.l(in, "mobile_expected_photos_count"));
		visit.add("spoofing_reason", Json.arr(in, "spoofing_reason"));
		visit.addProperty("status", "finished");
	}

	/** Required steps answered, known steps only, and values that fit each answer type. */
	private void validate(JsonObject questionary, JsonObject answers) {
		JsonObject screens = Json.obj(Json.obj(questionary, "schema"), "properties");
		for (Map.Entry<String, JsonElement> screen : screens.entrySet()) {
			JsonObject given = Json.obj(answers, screen.getKey());
			for (String req : Json.strings(Json.arr(screen.getValue().getAsJsonObject(), "required")))
				if (!given.has(req)) throw fail(422, "answer to " + screen.getKey() + "." + req + " is required");
		}
		for (Map.Entry<String, JsonElement> screen : answers.entrySet()) {
			JsonObject steps = Json.obj(Json.obj(screens, screen.getKey()), "properties");
			for (Map.Entry<String, JsonElement> step : screen.getValue().getAsJsonObject().entrySet()) {
				String where = screen.getKey() + "." + step.getKey();
				JsonObject def = Json.obj(steps, step.getKey());
				if (!Json.has(def, "answer_type")) throw fail(422, "no question " + where);
				JsonElement value = step.getValue().getAsJsonObject().get("value");
				JsonObject props = Json.obj(Json.obj(def, "properties"), "value");
				if (!valid(Json.s(def, "answer_type"), value, props)) throw fail(422, "answer to " + where + " does not fit its type");
			}
		}
	}

	private static boolean valid(String type, JsonElement value, JsonObject props) {
		if (value == null || value.isJsonNull()) return false;
		try {
			switch (type) {
				case "yesno":
					return value.getAsJsonPrimitive().isBoolean();
				case "number", "percent", "number_negative": {
					long n = Long.parseLong(value.getAsString());
					long max = Json.l(props, "maximum");
					return (type.equals("number_negative") || n >= 0) && (!Json.has(props, "minimum") || n >= Json.l(props, "minimum"))
							&& (max == 0 || n <= max);
				}
				case "float", "price", "float_negative": {
					double d = Double.parseDouble(value.getAsString());
					return type.equals("float_negative") || d >= 0;
				}
				case "enum":
					for (JsonElement a : Json.arr(props, "answers"))
						if (value.getAsString().equals(a.isJsonObject() ? Json.s(a.getAsJsonObject(), "label") : a.getAsString())) return true;
					return false;
				default:
					return true;
			}
		} catch (RuntimeException e) {
			return false;
		}
	}

	private List<JsonObject> reports(JsonObject visit) {
		List<JsonObject> r = new ArrayList<>();
		for (long id : Json.longs(Json.arr(visit, "reports")))
			r.add(Json.o("questionary_id", Json.l(s.reports.get(id), "questionary_id"), "id", id));
		return r;
	}

	private JsonObject answer(JsonObject visit) {
		return Json.o("visit_id", Json.l(visit, "id"), "reports", reports(visit));
	}

	/** Past visits from the seed go through the same create path as the app's own. */
	@Override
	void seed(JsonObject seed) {
		for (JsonElement e : Json.arr(seed, "visits")) {
			JsonObject sv = e.getAsJsonObject();
			String[] hm = Json.s(sv, "start").split(":");
			ZonedDateTime start = s.now().minusDays(Json.l(sv, "days_ago")).withHour(Integer.parseInt(hm[0]))
					.withMinute(Integer.parseInt(hm[1])).withSecond(0).withNano(0);
			JsonObject loc = s.locations.get(Json.l(sv, "location_id"));
			List<JsonObject> reps = new ArrayList<>();
			for (Map.Entry<String, JsonElement> rep : Json.obj(sv, "reports").entrySet()) {
				JsonObject answers = new JsonObject();
				for (Map.Entry<String, JsonElement> screen : rep.getValue().getAsJsonObject().entrySet()) {
					JsonObject steps = new JsonObject();
					screen.getValue().getAsJsonObject().entrySet().forEach(st -> steps.add(st.getKey(), Json.o("value", st.getValue())));
					answers.add(screen.getKey(), steps);
				}
				reps.add(Json.o("questionary_id", Long.parseLong(rep.getKey()), "work_time", 60 * Json.l(sv, "minutes"), "answers", answers));
			}
			long userId = Json.l(sv, "user_id"), photos = Json.l(sv, "photos");
			JsonObject ans = create(userId, Json.o("location_id", Json.l(loc, "id"), "started_at", s.iso(start),
					"finished_at", s.iso(start.plusMinutes(Json.l(sv, "minutes"))), "travel_time", Json.l(sv, "travel_minutes"),
					"lat", Json.d(loc, "latitude"), "long", Json.d(loc, "longitude"), "mobile_expected_photos_count", photos, "reports", reps));
			JsonObject visit = s.visits.get(Json.l(ans, "visit_id"));
			for (int i = 0; i < photos; i++) {
				long id = s.nextId();
				s.photos.put(id, Json.o("id", id, "visit_id", Json.l(visit, "id"), "filename", "seed-" + id + ".jpg",
						"questionary_id", i == 0 ? 0 : 11, "question_id", i == 0 ? 0 : 1113, "created_at", s.iso(start)));
				Json.arr(visit, "photo_ids").add(id);
			}
		}
	}
}
