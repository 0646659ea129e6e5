// Part of the stand-in for the app's server: task groups per trade point, tasks, their statuses, comments and executors.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.ZonedDateTime;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class TaskRoutes extends Area {
	private static final Set<String> DONE = Set.of("success", "not_possible", "approved", "cancelled");

	TaskRoutes(Store s) {
		super(s);
	}

	@Override
	void register(Router r) {
		r.app("GET", "/api/task_groups\\.json", q -> {
			List<JsonObject> groups = new ArrayList<>();
			Set<Long> mine = locationIds(s, q.user);
			for (JsonObject g : s.taskGroups.values()) if (mine.contains(Json.l(g, "location_id"))) groups.add(groupJson(g, q.user));
			return Json.o("task_groups", groups);
		});
		r.app("GET", "/api/task_groups/find_by_location/(\\d+)\\.json", q -> {
			JsonObject g = group(location(q, q.id(1)), false);
			return Json.o("task_groups", Json.o("id", g == null ? null : Json.l(g, "id"), "status", g == null ? "not_created" : "created",
					"unfinished_task_count", g == null ? 0 : Json.l(groupJson(g, q.user), "unfinished_tasks_count")));
		});
		r.app("GET", "/api/task_groups/(\\d+)\\.json", q -> {
			JsonObject g = s.get(s.taskGroups, q.id(1), "task group");
			JsonObject l = location(q, Json.l(g, "location_id"));
			List<JsonObject> list = new ArrayList<>();
			for (JsonObject t : visibleTasks(s, q.user)) if (Json.l(t, "group_id") == q.id(1)) list.add(taskJson(t));
			return Json.o("task_group", Json.o("id", q.id(1), "name", Json.s(l, "name"), "location_address", Json.s(l, "address"), "tasks", list));
		});
		r.app("POST", "/api/tasks\\.json", q -> {
			JsonObject in = Json.obj(q.json(), "task");
			long checkin = Json.l(in, "checkin_id");
			JsonObject visit = checkin == 0 ? null : s.get(s.visits, checkin, "visit");
			JsonObject t = Json.o("type", visit == null ? "location_task" : "checkin_task", "checkin_id", checkin == 0 ? null : checkin,
					"lenta_item_id", checkin == 0 ? null : checkin);
			create(q.user, location(q, visit == null ? Json.l(in, "location_id") : Json.l(visit, "location_id")), t, in);
			return Json.o("id", Json.l(t, "id"), "task_group_id", Json.l(t, "group_id"));
		});
		r.app("GET", "/api/tasks\\.json", q -> {
			long checkin = q.qLong("checkin_id", 0);
			List<JsonObject> list = new ArrayList<>();
			for (JsonObject t : visibleTasks(s, q.user)) if (Json.l(t, "checkin_id") == checkin) list.add(checkinTask(t));
			return Json.o("data", list, "total_count", list.size());
		});
		r.app("PUT", "/api/tasks/(\\d+)\\.json", q -> {
			JsonObject t = task(q, q.id(1)), in = Json.obj(q.json(), "task");
			changeStatus(t, q.user, required(Json.s(in, "status"), "status"), Json.s(in, "text"));
			return Json.o("task_status", status(s, t));
		});
		r.app("POST", "/api/tasks/(\\d+)/tasks_bulk_create\\.json", this::bulkCreate);
		r.app("GET", "/api/task_messages\\.json", q -> messages(task(q, q.qLong("task_id", 0))));
		r.app("POST", "/api/task_messages\\.json", q -> {
			JsonObject in = Json.obj(q.json(), "message");
			JsonObject t = task(q, Json.l(in, "task_id"));
			List<JsonObject> photos = attach(Json.arr(in, "api_photos")), files = attach(Json.arr(in, "files"));
			if (Json.s(in, "text", "").trim().isEmpty() && photos.isEmpty() && files.isEmpty()) throw fail(422, "message is empty");
			addMessage(t, uid(q), "user_message", Json.s(in, "text", "").trim(), photos, files);
			return messages(t);
		});
		r.app("GET", "/api/locations/(\\d+)/users\\.json", q -> {
			List<JsonObject> users = new ArrayList<>();
			for (long id : Json.longs(Json.arr(location(q, q.id(1)), "users"))) users.add(person(id));
			return Json.o("users", users);
		});
	}

	static boolean done(JsonObject t) {
		return DONE.contains(Json.s(t, "status"));
	}

	/** The status the app sees: open tasks past their deadline are "overdue". */
	static String status(Store s, JsonObject t) {
		ZonedDateTime deadline = s.time(t, "deadline_date");
		boolean open = List.of("created", "rejected").contains(Json.s(t, "status"));
		return open && deadline != null && deadline.isBefore(s.now()) ? "overdue" : Json.s(t, "status");
	}

	/** Tasks at the caller's trade points; a merchandiser sees those for them, for nobody, or made by them. */
	static List<JsonObject> visibleTasks(Store s, JsonObject user) {
		List<JsonObject> r = new ArrayList<>();
		long uid = Json.l(user, "id");
		Set<Long> locs = locationIds(s, user);
		for (JsonObject t : s.tasks.values()) {
			boolean forMe = !Json.has(t, "executor_id") || Json.l(t, "executor_id") == uid || Json.l(t, "creator_id") == uid;
			if (locs.contains(Json.l(t, "location_id")) && (!s.isMerch(user) || forMe)) r.add(t);
		}
		return r;
	}

	static Set<Long> locationIds(Store s, JsonObject user) {
		Set<Long> r = new HashSet<>();
		for (JsonObject l : s.visibleLocations(user)) r.add(Json.l(l, "id"));
		return r;
	}

	private JsonObject location(Router.Req q, long id) {
		JsonObject l = s.get(s.locations, id, "location");
		if (!locationIds(s, q.user).contains(id)) throw fail(404, "location " + id + " is not yours");
		return l;
	}

	private JsonObject task(Router.Req q, long id) {
		JsonObject t = s.get(s.tasks, id, "task");
		if (!visibleTasks(s, q.user).contains(t)) throw fail(404, "task " + id + " is not yours");
		return t;
	}

	private JsonObject group(JsonObject location, boolean make) {
		for (JsonObject g : s.taskGroups.values()) if (Json.l(g, "location_id") == Json.l(location, "id")) return g;
		if (!make) return null;
		long id = s.nextId();
		JsonObject g = Json.o("id", id, "location_id", Json.l(location, "id"));
		s.taskGroups.put(id, g);
		return g;
	}

	private JsonObject groupJson(JsonObject g, JsonObject user) {
		JsonObject l = s.locations.get(Json.l(g, "location_id"));
		int open = 0;
		for (JsonObject t : visibleTasks(s, user)) if (Json.l(t, "group_id") == Json.l(g, "id") && !done(t)) open++;
		return Json.o("id", Json.l(g, "id"), "name", Json.s(l, "name"), "location_id", Json.l(l, "id"), "location_address", Json.s(l, "address"),
				"unfinished_tasks_count", open);
	}

	/** Fills t from the app's task fields (description, executor_id, deadline_date, photos, files) and stores it. */
	private void create(JsonObject creator, JsonObject location, JsonObject t, JsonObject in) {
		String description = required(Json.s(in, "description"), "description");
		long executor = Json.l(in, "executor_id");
		if (executor != 0 && !Json.longs(Json.arr(location, "users")).contains(executor))
			throw fail(422, "user " + executor + " does not work at this trade point");
		ZonedDateTime deadline = s.time(in, "deadline_date");
		if (Json.has(in, "deadline_date") && (deadline == null || deadline.isBefore(s.now()))) throw fail(422, "deadline is not valid");
		long id = s.nextId();
		t.addProperty("id", id);
		t.addProperty("group_id", Json.l(group(location, true), "id"));
		t.addProperty("location_id", Json.l(location, "id"));
		t.addProperty("description", description);
		t.addProperty("status", "created");
		t.addProperty("creator_id", Json.l(creator, "id"));
		t.add("executor_id", Json.t(executor == 0 ? null : executor));
		t.addProperty("deadline_date", s.iso(deadline));
		t.addProperty("created_at", s.iso(s.now()));
		t.add("photos", Json.a(attach(Json.arr(in, "photos"))));
		t.add("files", Json.a(attach(Json.arr(in, "files"))));
		s.tasks.put(id, t);
	}

	private Object bulkCreate(Router.Req q) {
		JsonObject report = s.get(s.reports, q.id(1), "report");
		if (Json.l(report, "user_id") != uid(q)) throw fail(403, "report " + q.id(1) + " is not yours");
		JsonObject schema = Json.obj(Json.obj(s.questionaries.get(Json.l(report, "questionary_id")), "schema"), "properties");
		List<JsonObject> made = new ArrayList<>();
		for (JsonElement e : Json.arr(q.json(), "tasks")) {
			JsonObject in = e.getAsJsonObject();
			long questionId = Json.l(in, "question_id");
			JsonObject t = null;
			for (Map.Entry<String, JsonElement> sc : schema.entrySet())
				for (Map.Entry<String, JsonElement> st : Json.obj(sc.getValue().getAsJsonObject(), "properties").entrySet())
					if (Json.l(st.getValue().getAsJsonObject(), "question_id") == questionId)
						t = Json.o("type", "answer_task", "report_id", q.id(1), "questionary_id", Json.l(report, "questionary_id"),
								"question_id", questionId, "answer_screen", sc.getKey(), "answer_step", st.getKey(),
								"checkin_id", Json.l(report, "visit_id"), "lenta_item_id", Json.l(report, "visit_id"));
			if (t == null) throw fail(422, "question " + questionId + " is not in this questionnaire");
			create(q.user, s.locations.get(Json.l(report, "location_id")), t, in);
			made.add(Json.o("id", Json.l(t, "id"), "question_id", questionId, "task_group_id", Json.l(t, "group_id")));
		}
		return Json.o("tasks", made);
	}

	/** Executors mark a task done or impossible; others approve, reject or (the creator) cancel it. */
	private void changeStatus(JsonObject t, JsonObject user, String to, String text) {
		long uid = Json.l(user, "id"), executor = Json.l(t, "executor_id");
		String now = Json.s(t, "status");
		boolean ok = switch (to) {
			case "success", "not_possible" -> List.of("created", "rejected").contains(now) && (executor == 0 || executor == uid);
			case "approved", "rejected" -> List.of("success", "not_possible").contains(now) && executor != uid;
			case "cancelled" -> !done(t) && Json.l(t, "creator_id") == uid;
			default -> false;
		};
		if (!ok) throw fail(422, "cannot change the task from " + now + " to " + to);
		t.addProperty("status", to);
		if (to.equals("success") || to.equals("not_possible")) {
			t.addProperty("performer_id", uid);
			t.addProperty("performed_at", s.iso(s.now()));
		}
		addMessage(t, uid, "status_update", text, List.of(), List.of());
	}

	private void addMessage(JsonObject t, long uid, String type, String text, List<JsonObject> photos, List<JsonObject> files) {
		long id = s.nextId();
		s.messages.put(id, Json.o("id", id, "task_id", Json.l(t, "id"), "creator_id", uid, "type", type, "text", text,
				"after_status", Json.s(t, "status"), "created_at", s.iso(s.now()), "photos", photos, "files", files));
	}

	/** Saves Base64 attachments ({filename, content_type, data}) and returns their descriptions. */
	private List<JsonObject> attach(JsonArray items) {
		List<JsonObject> r = new ArrayList<>();
		for (JsonElement e : items) {
			JsonObject f = e.getAsJsonObject();
			JsonObject meta = Json.o("name", Json.s(f, "filename", "file"), "content_type", Json.s(f, "content_type"));
			s.saveBlob(meta, Store.base64(Json.s(f, "data"), "attachment " + Json.s(f, "filename")), null);
			boolean photo = Json.s(f, "content_type", "").startsWith("image");
			meta.addProperty("link", s.storageUrl(photo ? "photos/" + Json.l(meta, "id") + ".jpg" : "files/" + Json.l(meta, "id") + "/" + Json.s(meta, "name")));
			meta.addProperty("thumb_link", Json.s(meta, "link"));
			r.add(meta);
		}
		return r;
	}

	private JsonObject person(long id) {
		JsonObject u = s.users.get(id);
		return u == null ? null : Json.o("id", id, "name", Json.s(u, "name"), "rank", Json.s(u, "rank"));
	}

	private List<JsonObject> taskMessages(long taskId) {
		List<JsonObject> r = new ArrayList<>();
		for (JsonObject m : s.messages.values()) if (Json.l(m, "task_id") == taskId) r.add(m);
		return r;
	}

	private JsonObject messages(JsonObject t) {
		List<JsonObject> out = new ArrayList<>();
		for (JsonObject m : taskMessages(Json.l(t, "id"))) {
			List<String> links = new ArrayList<>();
			for (JsonElement p : Json.arr(m, "photos")) links.add(Json.s(p.getAsJsonObject(), "link"));
			out.add(Json.o("id", Json.l(m, "id"), "task_id", Json.l(m, "task_id"), "created_at", Json.s(m, "created_at"),
					"creator_id", Json.l(m, "creator_id"), "creator_name", s.userName(Json.l(m, "creator_id")), "type", Json.s(m, "type"),
					"text", Json.s(m, "text"), "after_status", Json.s(m, "after_status"), "photos", links,
					"message_photos", Json.arr(m, "photos"), "files", Json.arr(m, "files")));
		}
		return Json.o("messages", out, "count", out.size());
	}

	/** A task as the task screens read it (the app's Task model). */
	private JsonObject taskJson(JsonObject t) {
		JsonObject o = t.deepCopy(), l = s.locations.get(Json.l(t, "location_id"));
		o.addProperty("status", status(s, t));
		o.addProperty("is_overdued", "overdue".equals(status(s, t)));
		o.addProperty("task_type", Json.s(t, "type"));
		for (String role : new String[]{"creator", "executor", "performer"}) {
			JsonObject p = person(Json.l(t, role + "_id"));
			o.addProperty(role + "_name", p == null ? null : Json.s(p, "name"));
			o.addProperty(role + "_rank", p == null ? null : Json.s(p, "rank"));
		}
		o.addProperty("location_name", Json.s(l, "name"));
		o.addProperty("location_address", Json.s(l, "address"));
		o.addProperty("lat", Json.d(l, "latitude"));
		o.addProperty("lon", Json.d(l, "longitude"));
		o.addProperty("message_count", taskMessages(Json.l(t, "id")).size());
		return o;
	}

	/** A task as the check-in task list reads it (the app's CheckinTask). */
	private JsonObject checkinTask(JsonObject t) {
		JsonObject l = s.locations.get(Json.l(t, "location_id"));
		List<JsonObject> msgs = taskMessages(Json.l(t, "id"));
		return Json.o("id", Json.l(t, "id"), "description", Json.s(t, "description"), "status", status(s, t), "task_type", Json.s(t, "type"),
				"created_at", Json.s(t, "created_at"), "deadline_date", Json.s(t, "deadline_date"), "performed_at", Json.s(t, "performed_at"),
				"creator", person(Json.l(t, "creator_id")), "executor", person(Json.l(t, "executor_id")),
				"performer", s.userName(Json.l(t, "performer_id")), "is_overdued", "overdue".equals(status(s, t)),
				"location", Json.o("id", Json.l(l, "id"), "name", Json.s(l, "name"), "address", Json.s(l, "address")),
				"message_count", msgs.size(), "last_message", msgs.isEmpty() ? null : Json.s(msgs.get(msgs.size() - 1), "text"),
				"file_count", Json.arr(t, "files").size(), "lat", Json.d(l, "latitude"), "lon", Json.d(l, "longitude"),
				"photos", Json.arr(t, "photos"), "files", Json.arr(t, "files"));
	}

	@Override
	void seed(JsonObject seed) {
		for (JsonElement e : Json.arr(seed, "tasks")) {
			JsonObject st = e.getAsJsonObject(), t = Json.o("type", "location_task");
			// A task with visit_user_id belongs to that user's visit at the trade point (a check-in task).
			for (JsonObject v : s.visits.values())
				if (Json.has(st, "visit_user_id") && Json.l(v, "user_id") == Json.l(st, "visit_user_id") && Json.l(v, "location_id") == Json.l(st, "location_id"))
					t = Json.o("type", "checkin_task", "checkin_id", Json.l(v, "id"), "lenta_item_id", Json.l(v, "id"));
			JsonObject in = Json.o("description", Json.s(st, "description"), "executor_id", Json.l(st, "executor_id"),
					"photos", Json.arr(st, "photos"), "files", Json.arr(st, "files"));
			create(s.users.get(Json.l(st, "creator_id")), s.locations.get(Json.l(st, "location_id")), t, in);
			ZonedDateTime created = s.now().minusDays(Json.l(st, "days_ago"));
			t.addProperty("created_at", s.iso(created));
			t.addProperty("deadline_date", s.iso(s.now().plusDays(Json.l(st, "deadline_in_days"))));
			t.addProperty("status", Json.s(st, "status"));
			if (done(t)) {
				t.addProperty("performer_id", Json.l(st, "executor_id"));
				t.addProperty("performed_at", s.iso(created.plusDays(1)));
			}
			for (JsonElement m : Json.arr(st, "messages"))
				addMessage(t, Json.l(m.getAsJsonObject(), "user_id"), "user_message", Json.s(m.getAsJsonObject(), "text"), List.of(), List.of());
		}
	}
}
