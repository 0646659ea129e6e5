// Part of the stand-in for the app's server: the feed of finished visits, its filters, the visit detail and ratings.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.Duration;
import java.time.ZonedDateTime;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

final class WallRoutes extends Area {
	private static final int PAGE = 10;
	/** Feed filter endpoint -> location field; the app sends feed_filter[location_data.<field>.keyword][]. */
	private static final Map<String, String> LOCATION_FIELDS = Map.of("cities", "city", "regions", "region",
			"territories", "territory", "external_ids", "external_id", "signboards", "signboard_name",
			"additional_fields_one", "additional_field_1", "additional_fields_two", "additional_field_2");
	/** Feed filter endpoint -> query key, as the app's FeedFilterData names them. */
	private static final Map<String, String> KEYS = new java.util.HashMap<>(Map.of("ranks", "feed_filter[user_data.performer.role.keyword][]",
			"performers", "feed_filter[user_data.performer.id][]", "user_groups", "feed_filter[user_group_id][]"));

	static {
		LOCATION_FIELDS.forEach((endpoint, field) -> KEYS.put(endpoint, "feed_filter[location_data." + field + ".keyword][]"));
	}

	WallRoutes(Store s) {
		super(s);
	}

	@Override
	void register(Router r) {
		r.app("GET", "/api/lenta_items\\.json", q -> {
			List<JsonObject> all = feed(q, null);
			int from = (int) q.qLong("feed_filter[from]", 0), limit = (int) Math.min(100, q.qLong("feed_filter[limit]", PAGE));
			List<JsonObject> page = new ArrayList<>();
			for (int i = Math.max(0, from); i < Math.min(all.size(), from + limit); i++) page.add(item(all.get(i)));
			return Json.o("lenta", page, "total_count", all.size());
		});
		r.app("GET", "/api/lenta_items/(\\d+)\\.json", q -> Json.o("lenta_item", detail(visible(q, q.id(1)))));
		r.app("PUT", "/api/lenta_items/(\\d+)/rate\\.json", this::rate);
		r.app("GET", "/api/lenta/(\\w+)\\.json", this::filterItems);
	}

	private JsonObject visible(Router.Req q, long id) {
		JsonObject v = s.get(s.visits, id, "feed item");
		if (!s.team(uid(q)).contains(Json.l(v, "user_id")) || !"finished".equals(Json.s(v, "status")))
			throw new Router.Fail(401, Store.ACCESS_DENIED, "you have no access to this report");
		return v;
	}

	/** The values a visit has for one filter dimension (ids for performers and groups). */
	private List<String> values(String endpoint, JsonObject v) {
		JsonObject l = s.locations.get(Json.l(v, "location_id")), u = s.users.get(Json.l(v, "user_id"));
		if (LOCATION_FIELDS.containsKey(endpoint)) return List.of(Json.s(l, LOCATION_FIELDS.get(endpoint), ""));
		return switch (endpoint) {
			case "ranks" -> List.of(Json.s(u, "rank", ""));
			case "performers" -> List.of(String.valueOf(Json.l(u, "id")));
			case "user_groups" -> Json.strings(Json.arr(u, "groups"));
			default -> List.of();
		};
	}

	/** Finished visits of the caller's team matching the filter, newest first; skip names one dimension to ignore. */
	private List<JsonObject> feed(Router.Req q, String skip) {
		Set<Long> team = s.team(uid(q));
		long location = q.qLong("location_id", -1);
		String address = q.q("feed_filter[location_data.address]");
		ZonedDateTime from = s.parse(q.q("feed_filter[start_at]")), to = s.parse(q.q("feed_filter[end_at]"));
		List<JsonObject> r = new ArrayList<>();
		next:
		for (JsonObject v : s.finishedVisits()) {
			if (!team.contains(Json.l(v, "user_id")) || (location != -1 && Json.l(v, "location_id") != location)) continue;
			JsonObject l = s.locations.get(Json.l(v, "location_id"));
			if (address != null && !Json.s(l, "address", "").toLowerCase().contains(address.toLowerCase())) continue;
			ZonedDateTime fin = s.time(v, "finished_at");
			if ((from != null && fin.isBefore(from)) || (to != null && !fin.toLocalDate().isBefore(to.toLocalDate().plusDays(1)))) continue;
			for (Map.Entry<String, String> k : KEYS.entrySet()) {
				List<String> want = q.qs(k.getValue());
				if (k.getKey().equals(skip) || want.isEmpty()) continue;
				if (values(k.getKey(), v).stream().noneMatch(want::contains)) continue next;
			}
			r.add(v);
		}
		r.sort(Comparator.comparing((JsonObject v) -> s.time(v, "finished_at")).thenComparing(v -> Json.l(v, "id")).reversed());
		return r;
	}

	private JsonObject taskCount(long visitId) {
		int total = 0, active = 0;
		for (JsonObject t : s.tasks.values())
			if (Json.l(t, "lenta_item_id") == visitId) {
				total++;
				if (!TaskRoutes.done(t)) active++;
			}
		return Json.o("active_count", active, "total_count", total);
	}

	private JsonObject locationOf(JsonObject v) {
		JsonObject l = s.locations.get(Json.l(v, "location_id"));
		JsonObject type = s.locationTypes.get(Json.l(l, "location_type_id"));
		return Json.o("id", Json.l(l, "id"), "external_id", Json.s(l, "external_id"), "name", Json.s(l, "name"), "address", Json.s(l, "address"),
				"type", type == null ? null : Json.s(type, "name"), "category", Json.s(l, "category"));
	}

	private List<String> groupNames(JsonObject u) {
		List<String> r = new ArrayList<>();
		for (long g : Json.longs(Json.arr(u, "groups"))) if (s.userGroups.containsKey(g)) r.add(Json.s(s.userGroups.get(g), "name"));
		return r;
	}

	private List<String> photoLinks(JsonObject v, long questionaryId, long questionId, boolean all) {
		List<String> r = new ArrayList<>();
		for (long id : Json.longs(Json.arr(v, "photo_ids")))
			if (all || Json.l(s.photos.get(id), "questionary_id") == questionaryId && Json.l(s.photos.get(id), "question_id") == questionId)
				r.add(s.photoLink(id));
		return r;
	}

	private JsonObject photos(JsonObject v, List<String> links) {
		return Json.o("waiting", Math.max(0, Json.l(v, "expected_photos") - Json.arr(v, "photo_ids").size()), "links", links);
	}

	/** One feed row (the app's WallItem). */
	private JsonObject item(JsonObject v) {
		JsonObject u = s.users.get(Json.l(v, "user_id")), l = s.locations.get(Json.l(v, "location_id"));
		long id = Json.l(v, "id");
		return Json.o("lenta_item_id", id, "checkin_id", id, "merchandiser", Json.s(u, "name"), "merch_phone", Json.s(u, "login"),
				"role", Json.s(u, "rank"), "timezone", Json.s(l, "timezone", s.zone.getId()), "location", locationOf(v),
				"created_at", Json.s(v, "created_at"), "started_at", Json.s(v, "started_at"), "finished_at", Json.s(v, "finished_at"),
				"photos", photos(v, photoLinks(v, 0, 0, true)), "is_lite", false, "offline_mode", false,
				"planned", s.planned(Json.l(u, "id"), Json.l(l, "id"), s.time(v, "started_at").toLocalDate()),
				"second_visit", Json.has(v, "paused_at"), "first_visit_time", 0, "spoofing_gps", Json.arr(v, "spoofing_reason").size() > 0,
				"user_group_names", groupNames(u), "rate", v.get("rate"), "tasks", taskCount(id));
	}

	/** The visit detail (the app's DetailWallItem) with each questionnaire's answers and photos. */
	private JsonObject detail(JsonObject v) {
		JsonObject u = s.users.get(Json.l(v, "user_id")), l = s.locations.get(Json.l(v, "location_id"));
		List<JsonObject> reports = new ArrayList<>();
		for (long rid : Json.longs(Json.arr(v, "reports"))) {
			JsonObject rep = s.reports.get(rid), qn = s.questionaries.get(Json.l(rep, "questionary_id"));
			JsonObject evaluations = new JsonObject();
			for (Map.Entry<String, JsonElement> sc : Json.obj(Json.obj(qn, "schema"), "properties").entrySet()) {
				JsonObject screen = sc.getValue().getAsJsonObject(), steps = new JsonObject(), given = Json.obj(Json.obj(rep, "answers"), sc.getKey());
				for (Map.Entry<String, JsonElement> st : Json.obj(screen, "properties").entrySet()) {
					JsonObject def = st.getValue().getAsJsonObject();
					List<String> links = photoLinks(v, Json.l(qn, "id"), Json.l(def, "question_id"), false);
					if (!given.has(st.getKey()) && links.isEmpty()) continue;
					steps.add(st.getKey(), Json.o("title", Json.s(def, "title"), "answer_type", Json.s(def, "answer_type"),
							"value", Json.s(Json.obj(given, st.getKey()), "value", ""), "photos", links));
				}
				evaluations.add(sc.getKey(), Json.o("title", Json.s(screen, "title"), "subtitle", Json.s(screen, "subtitle"), "steps", steps));
			}
			reports.add(Json.o("questionary_id", Json.l(qn, "id"), "name", Json.s(qn, "name"), "evaluations", evaluations));
		}
		return Json.o("lenta_item_id", Json.l(v, "id"), "user_name_or_email", Json.s(u, "name"), "user_role", Json.s(u, "rank"),
				"planned", s.planned(Json.l(u, "id"), Json.l(l, "id"), s.time(v, "started_at").toLocalDate()),
				"second_visit", Json.has(v, "paused_at"), "offline_mode", false, "is_lite", false,
				"created_at", Json.s(v, "created_at"), "started_at", Json.s(v, "started_at"), "finished_at", Json.s(v, "finished_at"),
				"paused_at", Json.s(v, "paused_at"), "resumed_at", Json.s(v, "resumed_at"), "completed_at", Json.s(v, "finished_at"),
				"planned_work_time", Json.has(l, "planned_work_time") ? Json.l(l, "planned_work_time") : 3600,
				"travel_time", 60 * Json.l(v, "travel_time"), "planned_move_time", 600, "spoofing_gps", Json.arr(v, "spoofing_reason").size() > 0,
				"route", Json.s(u, "route_code"), "user_group_names", groupNames(u), "photos", photos(v, photoLinks(v, 0, 0, false)),
				"location", locationOf(v), "reports", reports, "rate", v.get("rate"), "tasks", taskCount(Json.l(v, "id")));
	}

	/** A manager rates a visit of the team with 1..5 stars; the rater may change it only within the edit window. */
	private Object rate(Router.Req q) {
		JsonObject v = visible(q, q.id(1));
		long value = Json.l(Json.obj(q.json(), "rate"), "value");
		if (!s.features(q.user).contains("rate_checkins")) throw fail(422, "you may not rate visits");
		if (Json.l(v, "user_id") == uid(q)) throw fail(422, "you may not rate your own visit");
		if (value < 1 || value > 5) throw fail(422, "rate must be from 1 to 5");
		JsonObject rate = v.has("rate") && v.get("rate").isJsonObject() ? v.getAsJsonObject("rate") : null;
		if (rate != null) {
			boolean late = Duration.between(s.time(rate, "rated_at"), s.now()).toMinutes() >= Json.l(s.settings, "rate_edit_minutes");
			if (Json.l(Json.obj(rate, "actor"), "id") != uid(q) || late) throw fail(403, "the time to change this rate is over");
			rate.addProperty("value", value);
		} else {
			rate = Json.o("value", value, "rated_at", s.iso(s.now()),
					"actor", Json.o("id", uid(q), "name", Json.s(q.user, "name"), "role", Json.s(q.user, "rank")));
			v.add("rate", rate);
		}
		return Json.o("rate", rate);
	}

	/** The choices of one feed (or task) filter, from what the caller can see; search narrows by name. */
	private Object filterItems(Router.Req q) {
		String endpoint = q.pathGroup(1), search = q.q("search") == null ? "" : q.q("search").toLowerCase();
		Map<String, String> found = new TreeMap<>();
		if (KEYS.containsKey(endpoint)) {
			for (JsonObject v : feed(q, endpoint))
				for (String val : values(endpoint, v)) {
					String name = endpoint.equals("performers") ? s.userName(Long.parseLong(val))
							: endpoint.equals("user_groups") && s.userGroups.containsKey(Long.parseLong(val))
							? Json.s(s.userGroups.get(Long.parseLong(val)), "name") : val;
					if (!val.isEmpty()) found.put(val, name);
				}
		} else if (List.of("owners", "task_state", "task_performers").contains(endpoint)) {
			for (JsonObject t : TaskRoutes.visibleTasks(s, q.user)) {
				if (endpoint.equals("owners")) found.put(String.valueOf(Json.l(t, "creator_id")), s.userName(Json.l(t, "creator_id")));
				else if (endpoint.equals("task_state")) found.put(TaskRoutes.status(s, t), TaskRoutes.status(s, t));
				else if (Json.has(t, "executor_id")) found.put(s.userName(Json.l(t, "executor_id")), s.userName(Json.l(t, "executor_id")));
			}
		} else throw fail(404, "no filter " + endpoint);
		JsonArray out = new JsonArray();
		found.forEach((id, name) -> {
			if (name != null && name.toLowerCase().contains(search)) out.add(Json.o("id", id, "name", name));
		});
		return out;
	}
}
