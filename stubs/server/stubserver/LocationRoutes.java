// Part of the stand-in for the app's server: trade points, plans, questionnaires, planograms and the manager map.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HexFormat;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

final class LocationRoutes extends Area {
	/** The app's own default photo report (Questionary.FACTORY.createDefault): the app adds it to a visit itself. */
	static final long PHOTO_REPORT = 3;

	LocationRoutes(Store s) {
		super(s);
	}

	@Override
	void register(Router r) {
		r.app("GET", "/api/locations/nearby\\.json", q -> Json.o("locations", nearby(q, false)));
		r.app("GET", "/api/locations/modern_nearby\\.json", q -> {
			List<JsonObject> near = nearby(q, true);
			return Json.o("locations", near, "locations_in_route_count", s.visibleLocations(q.user).size());
		});
		r.app("GET", "/api/locations/route\\.json", q -> {
			List<JsonObject> mine = new ArrayList<>();
			for (JsonObject l : s.visibleLocations(q.user)) mine.add(raw(l, q.user));
			return Json.o("locations", mine, "locations_in_route_count", mine.size());
		});
		r.app("GET", "/api/locations/all\\.json", q -> {
			List<JsonObject> all = new ArrayList<>();
			for (JsonObject l : s.locations.values()) all.add(raw(l, q.user));
			return Json.o("locations", all);
		});
		r.app("GET", "/api/locations/planned\\.json", q -> {
			LocalDate today = s.now().toLocalDate();
			return Json.o("today", day(q.user, today), "tomorrow", day(q.user, today.plusDays(1)));
		});
		r.app("GET", "/api/locations\\.json", q -> {
			List<JsonObject> found = new ArrayList<>();
			for (long id : ids(q)) if (s.locations.containsKey(id)) found.add(locationJson(s.locations.get(id), q.user, s.now().toLocalDate()));
			if (found.isEmpty()) throw fail(404, "no such locations");
			return Json.o("locations", found);
		});
		r.app("POST", "/api/locations\\.json", this::create);
		r.app("GET", "/api/location_types\\.json", q -> Json.o("location_types", s.locationTypes.values()));
		r.app("GET", "/api/questionaries\\.json", q -> Json.o("questionaries", pick(s.questionaries, ids(q))));
		r.app("GET", "/api/planned_values_sets\\.json", q -> Json.o("planned_values_sets", pick(s.planSets, ids(q))));
		r.app("GET", "/api/planogram_files\\.json", q -> {
			List<JsonObject> files = new ArrayList<>();
			for (JsonObject p : pick(s.planograms, ids(q))) {
				JsonObject f = p.deepCopy();
				f.addProperty("url", s.storageUrl("planogram_files/" + Json.l(p, "id") + ".png"));
				files.add(f);
			}
			return Json.o("planogram_files", files);
		});
		r.app("GET", "/api/locations/versions\\.json", q -> Json.o("locations", person(q.user)));
		r.app("GET", "/api/locations/download/(\\d+)\\.zip", this::download);
	}

	private static List<JsonObject> pick(Map<Long, JsonObject> map, List<Long> ids) {
		List<JsonObject> r = new ArrayList<>();
		for (long id : ids) if (map.containsKey(id)) r.add(map.get(id));
		return r;
	}

	/** Trade points within the nearby radius, nearest first. */
	private List<JsonObject> nearby(Router.Req q, boolean modern) {
		double lat = Double.parseDouble(required(q.q("latitude"), "latitude")), lon = Double.parseDouble(required(q.q("longitude"), "longitude"));
		double radius = Json.d(s.settings, "nearby_radius_km");
		List<JsonObject> r = new ArrayList<>();
		for (JsonObject l : s.locations.values()) {
			double km = km(lat, lon, Json.d(l, "latitude"), Json.d(l, "longitude"));
			if (km > radius) continue;
			JsonObject o = modern ? raw(l, q.user) : base(l, q.user, s.now().toLocalDate());
			if (!modern) o.addProperty("planned_visual_status", Json.b(o, "planned") ? 1 : 2);
			o.addProperty("distance", Math.round(km * 1000));
			r.add(o);
		}
		r.sort(Comparator.comparingLong(o -> Json.l(o, "distance")));
		return r;
	}

	static double km(double lat1, double lon1, double lat2, double lon2) {
		double dLat = Math.toRadians(lat2 - lat1), dLon = Math.toRadians(lon2 - lon1);
		double a = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLon / 2), 2);
		return 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
	}

	private JsonObject day(JsonObject user, LocalDate day) {
		List<JsonObject> locs = new ArrayList<>();
		for (long id : s.route(user, day)) locs.add(locationJson(s.locations.get(id), user, day));
		return Json.o("date", day.format(DateTimeFormatter.ofPattern("dd.MM.yyyy")), "locations", locs);
	}

	private boolean visited(long userId, long locationId, LocalDate day) {
		for (JsonObject v : s.finishedVisits())
			if (Json.l(v, "user_id") == userId && Json.l(v, "location_id") == locationId && s.time(v, "finished_at").toLocalDate().equals(day))
				return true;
		return false;
	}

	private JsonObject base(JsonObject l, JsonObject user, LocalDate day) {
		long id = Json.l(l, "id"), uid = Json.l(user, "id");
		return Json.o("id", id, "external_id", Json.s(l, "external_id"), "name", Json.s(l, "name"), "address", Json.s(l, "address"),
				"timezone", Json.s(l, "timezone", s.zone.getId()), "latitude", Json.d(l, "latitude"), "longitude", Json.d(l, "longitude"),
				"visit_finished", visited(uid, id, day), "planned", s.route(user, day).contains(id));
	}

	/** A location as the visit code reads it (VisitPlanJson.LocationJson): questionnaires and planograms. */
	JsonObject locationJson(JsonObject l, JsonObject user, LocalDate day) {
		JsonObject o = base(l, user, day);
		long id = Json.l(l, "id");
		List<JsonObject> infos = new ArrayList<>();
		List<Long> required = Json.longs(Json.arr(l, "required_questionaries"));
		for (long qid : Json.longs(Json.arr(l, "questionaries"))) {
			JsonObject set = s.planSets.get(Json.l(l, "planned_values_set_id"));
			boolean planned = set != null && Json.l(set, "questionary_id") == qid;
			infos.add(Json.o("questionary_id", qid, "report_id", s.lastReportId(id, qid),
					"planned_values_set_id", planned ? Json.l(set, "id") : 0,
					"planned_values_set_updated_at", planned ? Json.s(set, "updated_at") : null, "is_required", required.contains(qid)));
		}
		o.add("questionaries", Json.a(infos));
		o.add("planogram_file_ids", Json.arr(l, "planogram_file_ids"));
		return o;
	}

	/** A location as the modern lists read it (ModernLocationRaw). */
	private JsonObject raw(JsonObject l, JsonObject user) {
		LocalDate today = s.now().toLocalDate();
		long id = Json.l(l, "id");
		return Json.o("id", id, "external_id", Json.s(l, "external_id"), "name", Json.s(l, "name"), "address", Json.s(l, "address"),
				"latitude", Json.d(l, "latitude"), "longitude", Json.d(l, "longitude"), "timezone", Json.s(l, "timezone", s.zone.getId()),
				"visited_today", visited(Json.l(user, "id"), id, today), "planned_for_today", s.route(user, today).contains(id),
				"planned_for_tomorrow", s.route(user, today.plusDays(1)).contains(id),
				"location_type_id", Json.l(l, "location_type_id"));
	}

	private Object create(Router.Req q) {
		JsonObject in = Json.obj(q.json(), "location");
		String name = required(Json.s(in, "name"), "name"), address = required(Json.s(in, "address"), "address");
		double lat = Json.d(in, "lat"), lon = Json.d(in, "lon");
		if (Math.abs(lat) > 90 || Math.abs(lon) > 180 || (lat == 0 && lon == 0)) throw fail(422, "coordinates are not valid");
		if (!s.locationTypes.containsKey(Json.l(in, "location_type_id"))) throw fail(422, "unknown location type");
		long id = s.nextId();
		JsonObject l = Json.o("id", id, "external_id", "NEW-" + id, "name", name, "address", address, "latitude", lat,
				"longitude", lon, "location_type_id", Json.l(in, "location_type_id"), "address_comment", Json.s(in, "address_comment"),
				"users", List.of(uid(q)), "created_by", uid(q), "questionaries", s.questionaries.keySet().stream().filter(k -> k != PHOTO_REPORT).toList(),
				"required_questionaries", List.of(), "planogram_file_ids", List.of());
		s.locations.put(id, l);
		return Json.o("location_id", id);
	}

	// ---- manager map: the hierarchy with a version per team leader, and each team leader's points as a zip ----

	private List<JsonObject> teamLocations(long leaderId) {
		List<JsonObject> r = new ArrayList<>();
		LocalDate today = s.now().toLocalDate();
		JsonObject leader = s.users.get(leaderId);
		for (JsonObject l : s.visibleLocations(leader))
			r.add(Json.o("id", Json.l(l, "id"), "external_id", Json.s(l, "external_id"), "name", Json.s(l, "name"), "address", Json.s(l, "address"),
					"latitude", String.valueOf(Json.d(l, "latitude")), "longitude", String.valueOf(Json.d(l, "longitude")),
					"planned_visual_status", s.route(leader, today).contains(Json.l(l, "id")) ? 1 : 2));
		return r;
	}

	private String version(long leaderId) throws Exception {
		byte[] h = MessageDigest.getInstance("SHA-1").digest(Json.GSON.toJson(teamLocations(leaderId)).getBytes(StandardCharsets.UTF_8));
		return HexFormat.of().formatHex(h, 0, 8);
	}

	private JsonObject person(JsonObject u) throws Exception {
		long id = Json.l(u, "id");
		boolean leader = "teamlead".equals(Json.s(u, "role"));
		JsonArray children = new JsonArray();
		if (!leader) for (JsonObject sub : s.subordinates(id)) if (!s.isMerch(sub)) children.add(person(sub));
		return Json.o("id", id, "name", Json.s(u, "name"), "role", Json.s(u, "role"), "is_teamleader", leader,
				"version", leader ? version(id) : null, "children", children);
	}

	private Object download(Router.Req q) throws Exception {
		long leader = q.id(1);
		JsonObject u = s.users.get(leader);
		if (u == null || !"teamlead".equals(Json.s(u, "role")) || !s.team(uid(q)).contains(leader))
			throw fail(404, "no team leader " + leader + " in your team");
		String json = Json.GSON.toJson(Json.o("teamlead_id", leader, "version", version(leader), "locations", teamLocations(leader)));
		ByteArrayOutputStream zip = new ByteArrayOutputStream();
		try (ZipOutputStream z = new ZipOutputStream(zip)) {
			z.putNextEntry(new ZipEntry("locations.json"));
			z.write(json.getBytes(StandardCharsets.UTF_8));
			z.closeEntry();
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
		return new Router.Res(200, "application/zip", zip.toByteArray());
	}
}
