// Part of the stand-in for the app's server: KPI (facts from stored orders and visits against plans) and scorecard statistics.
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.Duration;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.YearMonth;
import java.time.ZonedDateTime;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

final class KpiStatRoutes extends Area {
	KpiStatRoutes(Store s) {
		super(s);
	}

	@Override
	void register(Router r) {
		r.app("GET", "/api/kpi_content_type\\.json", q -> Json.o("content_type", contentType(member(q, "user_id"))));
		r.app("GET", "/api/kpi_templates\\.json", q -> {
			List<JsonObject> list = new ArrayList<>();
			long business = q.qLong("business_id", 0);
			for (JsonObject t : s.kpiTemplates.values())
				if (business == 0 || Json.l(t, "business_id") == business) list.add(Json.o("id", Json.l(t, "id"), "name", Json.s(t, "name")));
			return Json.o("kpi_templates", list);
		});
		r.app("GET", "/api/kpi_templates/(\\d+)/users\\.json", q -> {
			JsonObject t = s.get(s.kpiTemplates, q.id(1), "KPI template"), u = member(q, "user_id");
			List<JsonObject> users = new ArrayList<>();
			for (JsonObject sub : s.subordinates(Json.l(u, "id"))) {
				List<JsonObject> locs = s.visibleLocations(sub);
				users.add(Json.merge(Json.o("id", Json.l(sub, "id"), "name", Json.s(sub, "name"), "content_type", contentType(sub),
						"enabled", !locs.isEmpty(), "route_id", Json.s(sub, "route_code")), month(t, locs)));
			}
			return Json.o("role", Json.s(u, "role"), "users", users);
		});
		r.app("GET", "/api/kpi_templates/(\\d+)/locations\\.json", q -> {
			JsonObject t = s.get(s.kpiTemplates, q.id(1), "KPI template");
			List<JsonObject> locs = new ArrayList<>();
			for (JsonObject l : s.visibleLocations(member(q, "user_id")))
				locs.add(Json.merge(Json.o("id", Json.l(l, "id"), "name", Json.s(l, "name"), "address", Json.s(l, "address"),
						"external_id", Json.s(l, "external_id")), month(t, List.of(l))));
			return Json.o("locations", locs);
		});
		r.app("GET", "/api/kpi_templates/(\\d+)/location_(months|days)/([^/]+)\\.json", this::periods);
		r.app("GET", "/api/scorecard_statistics\\.json", q -> {
			JsonObject u = member(q, "employee_id");
			List<JsonObject> merchs = merchs(u, q.q("region_code")), dates = new ArrayList<>(), subs = new ArrayList<>();
			for (LocalDate[] range : ranges()) {
				JsonObject summary = item(merchs, range, null, Json.s(u, "name"));
				List<JsonObject> data = new ArrayList<>();
				// A period with nothing planned and nothing visited has no data.
				if (Json.l(summary, "planned_count") + Json.l(summary, "all_visits") > 0) {
					data.add(summary);
					for (String dim : new String[]{"agency", "merch_type"}) {
						Map<String, List<JsonObject>> by = new LinkedHashMap<>();
						for (JsonObject m : merchs) if (Json.has(m, dim)) by.computeIfAbsent(Json.s(m, dim), k -> new ArrayList<>()).add(m);
						by.forEach((name, ms) -> data.add(item(ms, range, dim.equals("agency") ? "agency_name" : "merch_type", name)));
					}
				}
				dates.add(Json.o("data", data));
			}
			for (JsonObject sub : s.subordinates(Json.l(u, "id")))
				subs.add(Json.o("employee_id", Json.l(sub, "id"), "name", Json.s(sub, "name"), "role", s.isMerch(sub) ? "merchendiser" : Json.s(sub, "role"),
						"region", Json.s(sub, "region"), "region_code", Json.s(sub, "region_code")));
			return Json.o("dates", dates, "subordinates", subs, "title_locale", Json.s(u, "rank"));
		});
		r.app("GET", "/api/scorecard_statistics/merch_stats\\.json", q -> {
			JsonObject u = member(q, "employee_id");
			LocalDate[][] rs = ranges();
			return Json.o("dates", List.of(Json.o("today", merchDay(u, rs[0]), "yesterday", merchDay(u, rs[1]),
					"week", merchDay(u, rs[2]), "month", merchDay(u, rs[3]))));
		});
	}

	/** The user named by the query parameter (the caller when absent or 0); only the caller's team. */
	private JsonObject member(Router.Req q, String param) {
		long id = q.qLong(param, 0) > 0 ? q.qLong(param, 0) : uid(q);
		if (!s.team(uid(q)).contains(id)) throw fail(404, "user " + id + " is not in your team");
		return s.users.get(id);
	}

	private String contentType(JsonObject u) {
		return s.subordinates(Json.l(u, "id")).isEmpty() ? "locations" : "users";
	}

	private static int pct(double part, double whole) {
		return whole <= 0 ? 0 : (int) Math.round(part * 100 / whole);
	}

	private static String fmt(JsonObject t, double v) {
		return "sales".equals(Json.s(t, "kind")) ? String.format(Locale.ROOT, "%.2f", v) : String.valueOf(Math.round(v));
	}

	/** This month's fact, plan and progress at these locations. */
	private JsonObject month(JsonObject t, List<JsonObject> locs) {
		LocalDate today = s.now().toLocalDate();
		double fact = fact(t, locs, today.withDayOfMonth(1), today, null), plan = Json.d(t, "monthly_plan") * locs.size();
		return Json.o("progress", pct(fact, plan), "fact", fmt(t, fact), "plan", fmt(t, plan), "unit", Json.s(t, "unit"));
	}

	/** The template's fact at these locations between two days (inclusive): order value, or finished visits. */
	private double fact(JsonObject t, List<JsonObject> locs, LocalDate from, LocalDate to, String category) {
		Set<String> ids = new LinkedHashSet<>();
		for (JsonObject l : locs) ids.add(Json.s(l, "external_id"));
		double sum = 0;
		boolean sales = "sales".equals(Json.s(t, "kind"));
		for (JsonObject o : sales ? s.orders.values() : s.finishedVisits()) {
			LocalDate d = s.time(o, sales ? "created_at" : "finished_at").toLocalDate();
			String ext = sales ? Json.s(o, "store_ext_id") : Json.s(s.locations.get(Json.l(o, "location_id")), "external_id");
			if (!ids.contains(ext) || d.isBefore(from) || d.isAfter(to)) continue;
			if (!sales) sum++;
			else for (JsonElement e : Json.arr(o, "skus")) {
				JsonObject sku = e.getAsJsonObject();
				if (category == null || category.equals(Json.s(sku, "category"))) sum += Json.d(sku, "quantity") * Json.d(sku, "price");
			}
		}
		return sum;
	}

	/** Month or day series for one trade point: a summary and, for sales, one series per SKU category. */
	private Object periods(Router.Req q) {
		JsonObject t = s.get(s.kpiTemplates, q.id(1), "KPI template"), l = s.locationByExt(q.pathGroup(3));
		boolean months = q.pathGroup(2).equals("months");
		LocalDate today = s.now().toLocalDate();
		ZonedDateTime start = s.parse(q.q("start")), end = s.parse(q.q("end"));
		LocalDate from = start != null ? start.toLocalDate() : months ? today.minusMonths(5).withDayOfMonth(1) : today.withDayOfMonth(1);
		LocalDate to = end != null ? end.toLocalDate() : today;
		if (to.isBefore(from)) throw fail(422, "end is before start");
		Set<String> categories = new TreeSet<>();
		if ("sales".equals(Json.s(t, "kind"))) for (JsonObject sku : s.skus.values()) categories.add(Json.s(sku, "category"));
		String key = months ? "months" : "days";
		List<JsonObject> cats = new ArrayList<>();
		for (String c : categories) cats.add(Json.o("name", c, key, series(t, l, from, to, months, c)));
		return Json.o("summary", Json.o("name", Json.s(t, "name"), key, series(t, l, from, to, months, null)), "categories", cats);
	}

	private List<JsonObject> series(JsonObject t, JsonObject l, LocalDate from, LocalDate to, boolean months, String category) {
		List<JsonObject> r = new ArrayList<>();
		LocalDate today = s.now().toLocalDate();
		double monthly = Json.d(t, "monthly_plan");
		if (months) {
			for (YearMonth m = YearMonth.from(from); !m.isAfter(YearMonth.from(to)); m = m.plusMonths(1)) {
				double fact = fact(t, List.of(l), m.atDay(1), m.atEndOfMonth(), category);
				double predict = m.equals(YearMonth.from(today)) ? fact / today.getDayOfMonth() * m.lengthOfMonth() : fact;
				r.add(Json.o("month", m.getMonthValue(), "year", m.getYear(), "plan", fmt(t, monthly), "fact", fmt(t, fact),
						"predict", fmt(t, predict), "progress", pct(fact, monthly), "unit", Json.s(t, "unit")));
			}
		} else {
			for (LocalDate d = from; !d.isAfter(to); d = d.plusDays(1)) {
				double fact = fact(t, List.of(l), d, d, category);
				r.add(Json.o("day", d.getDayOfMonth(), "month", d.getMonthValue(), "year", d.getYear(), "fact", fmt(t, fact),
						"value", (int) Math.round(fact), "progress", pct(fact, monthly / d.lengthOfMonth()), "unit", Json.s(t, "unit")));
			}
		}
		return r;
	}

	// ---- scorecard statistics, computed from each merchandiser's route and finished visits ----

	/** today, yesterday, the last 7 days and this month: the order the app's pager reads them in. */
	private LocalDate[][] ranges() {
		LocalDate d = s.now().toLocalDate();
		return new LocalDate[][]{{d, d}, {d.minusDays(1), d.minusDays(1)}, {d.minusDays(6), d}, {d.withDayOfMonth(1), d}};
	}

	/** Merchandisers of the user's team, only those under a manager with that region code when one is given. */
	private List<JsonObject> merchs(JsonObject u, String regionCode) {
		List<JsonObject> r = new ArrayList<>();
		for (long id : s.team(Json.l(u, "id"))) {
			JsonObject m = s.users.get(id);
			boolean inRegion = regionCode == null || regionCode.isEmpty();
			for (JsonObject up = m; up != null && !inRegion; up = s.users.get(Json.l(up, "manager_id")))
				inRegion = regionCode.equals(Json.s(up, "region_code"));
			if (s.isMerch(m) && inRegion) r.add(m);
		}
		return r;
	}

	private List<JsonObject> visitsOn(long userId, LocalDate day) {
		List<JsonObject> r = new ArrayList<>();
		for (JsonObject v : s.finishedVisits())
			if (Json.l(v, "user_id") == userId && s.time(v, "started_at").toLocalDate().equals(day)) r.add(v);
		r.sort(Comparator.comparing(v -> s.time(v, "started_at")));
		return r;
	}

	private double hours(JsonObject v) {
		return Duration.between(s.time(v, "started_at"), s.time(v, "finished_at")).toMinutes() / 60.0;
	}

	private static double round(double v) {
		return Math.round(v * 100) / 100.0;
	}

	private JsonObject item(List<JsonObject> merchs, LocalDate[] range, String dimension, String name) {
		int planned = 0, fact = 0, unplanned = 0, routeDays = 0, routeDone = 0, morning = 0, evening = 0;
		double sale = 0, travel = 0;
		Set<Long> planLocs = new LinkedHashSet<>(), factLocs = new LinkedHashSet<>();
		LocalTime start = LocalTime.parse(Json.s(s.settings, "work_start")), end = LocalTime.parse(Json.s(s.settings, "work_end"));
		for (JsonObject m : merchs)
			for (LocalDate d = range[0]; !d.isAfter(range[1]); d = d.plusDays(1)) {
				List<Long> plan = s.route(m, d);
				List<JsonObject> visits = visitsOn(Json.l(m, "id"), d);
				Set<Long> seen = new LinkedHashSet<>();
				for (JsonObject v : visits) {
					seen.add(Json.l(v, "location_id"));
					sale += hours(v);
					travel += Json.l(v, "travel_time") / 60.0;
				}
				for (long loc : seen) if (plan.contains(loc)) fact++; else unplanned++;
				planned += plan.size();
				planLocs.addAll(plan);
				for (long loc : plan) if (seen.contains(loc)) factLocs.add(loc);
				if (plan.isEmpty()) continue;
				routeDays++;
				if (visits.isEmpty()) continue;
				routeDone++;
				if (!s.time(visits.get(0), "started_at").toLocalTime().isAfter(start)) morning++;
				if (!s.time(visits.get(visits.size() - 1), "finished_at").toLocalTime().isAfter(end)) evening++;
			}
		return Json.o("dimension_type", dimension, "dimension_merch_type_or_agency_name", name, "name", name,
				"planned_count", planned, "fact_count", fact, "unplanned_count", unplanned, "all_visits", fact + unplanned,
				"visits_ratio", pct(fact, planned), "route_planned", routeDays, "route_fact", routeDone, "route_ratio", pct(routeDone, routeDays),
				"loca_planned", planLocs.size(), "loca_fact", factLocs.size(), "loca_ratio", pct(factLocs.size(), planLocs.size()),
				"started_morning_ratio", pct(morning, routeDone), "finished_evening_ratio", pct(evening, routeDone),
				"fact_sale_point_time_hrs", round(sale), "fact_travel_time_hrs", round(travel));
	}

	/** One merchandiser's period: visited points (planned "1"/"0") with hours, planned points left unvisited. */
	private JsonObject merchDay(JsonObject m, LocalDate[] range) {
		Map<Long, Double> worked = new LinkedHashMap<>();
		Map<Long, Boolean> wasPlanned = new LinkedHashMap<>();
		Set<Long> planned = new LinkedHashSet<>();
		List<JsonObject> all = new ArrayList<>();
		for (LocalDate d = range[0]; !d.isAfter(range[1]); d = d.plusDays(1)) {
			List<Long> plan = s.route(m, d);
			planned.addAll(plan);
			for (JsonObject v : visitsOn(Json.l(m, "id"), d)) {
				worked.merge(Json.l(v, "location_id"), hours(v), Double::sum);
				wasPlanned.merge(Json.l(v, "location_id"), plan.contains(Json.l(v, "location_id")), Boolean::logicalOr);
				all.add(v);
			}
		}
		List<JsonObject> visited = new ArrayList<>(), unvisited = new ArrayList<>();
		worked.forEach((loc, h) -> visited.add(point(loc, wasPlanned.get(loc), h)));
		for (long loc : planned) if (!worked.containsKey(loc)) unvisited.add(point(loc, true, 0));
		return Json.o("tt_visited", String.valueOf(visited.size()), "tt_unvisited", String.valueOf(unvisited.size()),
				"tt_worktime", round(worked.values().stream().mapToDouble(Double::doubleValue).sum()),
				"start_work", all.isEmpty() ? null : Json.s(all.get(0), "started_at"),
				"finish_work", all.isEmpty() ? null : Json.s(all.get(all.size() - 1), "finished_at"),
				"visited_locations", visited, "unvisited_locations", unvisited);
	}

	private JsonObject point(long id, boolean planned, double hours) {
		JsonObject l = s.locations.get(id);
		return Json.o("location_id", id, "location_ext_id", Json.s(l, "external_id"), "name", Json.s(l, "name"), "address", Json.s(l, "address"),
				"planned", planned ? "1" : "0", "percent", hours > 0 ? 100 : 0, "tt_worktime", round(hours));
	}
}
