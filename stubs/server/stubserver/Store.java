// Part of the stand-in for the app's server: the in-memory state, loaded from seed.json and changed by requests.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.SecureRandom;
import java.time.Duration;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.OffsetDateTime;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

/**
 * Everything the stand-in server holds. Entities are Gson objects keyed by id; tests read the public maps.
 * Requests run one at a time under this object's lock.
 */
public final class Store {
	/** The error_code values the app reads from 401 answers (see the app's Authorization class). */
	public static final int INVALID_CREDENTIALS = 1, TOKEN_EXPIRED = 2, TOKEN_INVALID = 3, UPDATE_REQUIRED = 4,
			OTP_INVALID = 10, OTP_EXPIRED = 11, OTP_LIMIT = 12, OTP_NO_MORE_CHECKS = 13, ACCESS_DENIED = 5;

	public static final class Token {
		public final long userId;
		public final String access, refresh;
		public long expiresAt, refreshExpiresAt;

		Token(long userId, String access, String refresh) {
			this.userId = userId;
			this.access = access;
			this.refresh = refresh;
		}
	}

	public final JsonObject seed, settings, business, features;
	public final Map<Long, JsonObject> users = m(), userGroups = m(), locationTypes = m(), locations = m(),
			questionaries = m(), planSets = m(), planograms = m(), visits = m(), reports = m(), photos = m(),
			taskGroups = m(), tasks = m(), messages = m(), events = m(), kpiTemplates = m(), orders = m(),
			skuProblems = m(), priceItems = m(), feedbacks = m();
	public final Map<String, JsonObject> skus = new LinkedHashMap<>();
	public final List<JsonObject> spentTimes = new ArrayList<>(), fcmTokens = new ArrayList<>();
	public final Map<Long, byte[]> blobs = new HashMap<>();
	public final Map<String, Token> accessTokens = new HashMap<>(), refreshTokens = new HashMap<>();
	/** Second-factor codes by user id, as if sent by SMS; tests read them here. */
	public final Map<Long, String> otpCodes = new HashMap<>();
	final Map<Long, Long> otpSentAt = new HashMap<>();
	final Map<Long, String> encryptionKeys = new HashMap<>();
	final ZoneId zone = ZoneId.systemDefault();
	private final SecureRandom random = new SecureRandom();
	private long shiftMillis, seq = 10000;

	private static Map<Long, JsonObject> m() {
		return new LinkedHashMap<>();
	}

	public Store(JsonObject seed) {
		this.seed = seed;
		settings = Json.obj(seed, "settings");
		business = Json.obj(seed, "business");
		features = Json.obj(seed, "features");
		load("users", users);
		load("user_groups", userGroups);
		load("location_types", locationTypes);
		load("locations", locations);
		load("questionaries", questionaries);
		load("planned_values_sets", planSets);
		load("planogram_files", planograms);
		load("kpi_templates", kpiTemplates);
		for (JsonElement e : Json.arr(seed, "skus")) skus.put(Json.s(e.getAsJsonObject(), "external_id"), e.getAsJsonObject());
	}

	private void load(String key, Map<Long, JsonObject> into) {
		for (JsonElement e : Json.arr(seed, key)) into.put(Json.l(e.getAsJsonObject(), "id"), e.getAsJsonObject().deepCopy());
	}

	/** Reads the seed from -Dstubserver.seed, the class path (seed.json) or stubs/server/seed.json. */
	public static JsonObject readSeed() throws IOException {
		String prop = System.getProperty("stubserver.seed");
		if (prop != null) return Json.parse(Files.readString(Path.of(prop))).getAsJsonObject();
		try (InputStream in = Store.class.getResourceAsStream("/seed.json")) {
			if (in != null) return Json.parse(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
		}
		for (Path p = Path.of("").toAbsolutePath(); p != null; p = p.getParent()) {
			Path f = p.resolve("stubs/server/seed.json");
			if (Files.exists(f)) return Json.parse(Files.readString(f)).getAsJsonObject();
		}
		throw new IOException("seed.json not found");
	}

	long nextId() {
		return ++seq;
	}

	String randomToken(int bytes) {
		byte[] b = new byte[bytes];
		random.nextBytes(b);
		return Base64.getUrlEncoder().withoutPadding().encodeToString(b);
	}

	// ---- time: the server clock can be moved forward by tests ----

	public ZonedDateTime now() {
		return ZonedDateTime.now(zone).plusNanos(shiftMillis * 1_000_000);
	}

	long nowMillis() {
		return now().toInstant().toEpochMilli();
	}

	/** Moves the server clock forward, e.g. past token expiry or the rating edit window. */
	public void advance(Duration d) {
		shiftMillis += d.toMillis();
	}

	String iso(ZonedDateTime t) {
		return t == null ? null : t.format(DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ssxxx"));
	}

	private static final DateTimeFormatter[] FORMATS = {DateTimeFormatter.ISO_OFFSET_DATE_TIME,
			DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss Z"), DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ssZ")};

	/** Parses the date forms the app sends (ISO with offset, "yyyy-MM-dd HH:mm:ss Z", plain dates); null if none fits. */
	ZonedDateTime parse(String s) {
		if (s == null || s.isEmpty() || s.equals("undefined")) return null;
		for (DateTimeFormatter f : FORMATS) {
			try {
				return OffsetDateTime.parse(s, f).atZoneSameInstant(zone);
			} catch (RuntimeException ignored) { }
		}
		for (String p : new String[]{"yyyy-MM-dd", "dd.MM.yyyy"}) {
			try {
				return LocalDate.parse(s, DateTimeFormatter.ofPattern(p)).atStartOfDay(zone);
			} catch (RuntimeException ignored) { }
		}
		try {
			return LocalDateTime.parse(s).atZone(zone);
		} catch (RuntimeException e) {
			return null;
		}
	}

	ZonedDateTime time(JsonObject o, String key) {
		return parse(Json.s(o, key));
	}

	// ---- tokens ----

	Token issueToken(long userId) {
		Token t = new Token(userId, randomToken(24), randomToken(32));
		t.refreshExpiresAt = nowMillis() + Json.l(settings, "refresh_ttl_days") * 86_400_000L;
		return register(t);
	}

	private Token register(Token t) {
		t.expiresAt = nowMillis() + Json.l(settings, "token_ttl_seconds") * 1000L;
		accessTokens.put(t.access, t);
		refreshTokens.put(t.refresh, t);
		return t;
	}

	Token checkToken(String access) {
		Token t = access == null ? null : accessTokens.get(access);
		if (t == null) throw new Router.Fail(401, TOKEN_INVALID, "invalid access token");
		if (nowMillis() >= t.expiresAt) throw new Router.Fail(401, TOKEN_EXPIRED, "access token expired");
		return t;
	}

	/** A new access token for a live refresh token; the refresh token itself stays until it is revoked or expires. */
	Token refresh(String refresh) {
		Token old = refresh == null ? null : refreshTokens.get(refresh);
		if (old == null || nowMillis() >= old.refreshExpiresAt)
			throw new Router.Fail(401, TOKEN_INVALID, "invalid refresh token");
		Token t = new Token(old.userId, randomToken(24), old.refresh);
		t.refreshExpiresAt = old.refreshExpiresAt;
		return register(t);
	}

	void revoke(String refresh) {
		refreshTokens.remove(refresh);
		accessTokens.values().removeIf(t -> t.refresh.equals(refresh));
	}

	/** Makes every issued access token expired now (refresh tokens stay valid). */
	public void expireAccessTokens() {
		accessTokens.values().forEach(t -> t.expiresAt = nowMillis() - 1);
	}

	String encryptionKey(long version) {
		return encryptionKeys.computeIfAbsent(version, v -> randomToken(32));
	}

	// ---- lookups ----

	JsonObject get(Map<Long, JsonObject> map, long id, String what) {
		JsonObject o = map.get(id);
		if (o == null) throw new Router.Fail(404, 0, what + " " + id + " not found");
		return o;
	}

	JsonObject locationByExt(String ext) {
		for (JsonObject l : locations.values()) if (Json.s(l, "external_id", "").equals(ext)) return l;
		throw new Router.Fail(404, 0, "location " + ext + " not found");
	}

	String userName(long id) {
		JsonObject u = users.get(id);
		return u == null ? null : Json.s(u, "name");
	}

	List<JsonObject> subordinates(long id) {
		List<JsonObject> r = new ArrayList<>();
		for (JsonObject u : users.values()) if (Json.l(u, "manager_id") == id) r.add(u);
		return r;
	}

	/** Feature keys of a user: their own list, or their role's list from the seed. */
	List<String> features(JsonObject u) {
		return Json.strings(Json.has(u, "features") ? Json.arr(u, "features") : Json.arr(features, isMerch(u) ? "merch" : "lead"));
	}

	/** The user and everyone below them in the hierarchy. */
	Set<Long> team(long id) {
		Set<Long> r = new LinkedHashSet<>(List.of(id));
		for (JsonObject u : subordinates(id)) r.addAll(team(Json.l(u, "id")));
		return r;
	}

	boolean isMerch(JsonObject user) {
		return "merch".equals(Json.s(user, "role"));
	}

	/** Locations assigned to (or created by) the user's team. */
	List<JsonObject> visibleLocations(JsonObject user) {
		Set<Long> team = team(Json.l(user, "id"));
		List<JsonObject> r = new ArrayList<>();
		for (JsonObject l : locations.values()) {
			boolean mine = team.contains(Json.l(l, "created_by"));
			for (long u : Json.longs(Json.arr(l, "users"))) mine |= team.contains(u);
			if (mine) r.add(l);
		}
		return r;
	}

	/** Location ids on the user's route for that day; a manager's route is the union of the team's routes. */
	List<Long> route(JsonObject user, LocalDate day) {
		Set<Long> r = new TreeSet<>();
		for (long id : team(Json.l(user, "id"))) {
			JsonArray week = Json.arr(users.get(id), "route");
			if (week.size() == 7) r.addAll(Json.longs(week.get(day.getDayOfWeek().getValue() - 1).getAsJsonArray()));
		}
		r.retainAll(locations.keySet());
		return new ArrayList<>(r);
	}

	boolean planned(long userId, long locationId, LocalDate day) {
		return route(users.get(userId), day).contains(locationId);
	}

	List<JsonObject> finishedVisits() {
		List<JsonObject> r = new ArrayList<>();
		for (JsonObject v : visits.values()) if ("finished".equals(Json.s(v, "status"))) r.add(v);
		return r;
	}

	long lastReportId(long locationId, long questionaryId) {
		long last = 0;
		for (JsonObject r : reports.values())
			if (Json.l(r, "location_id") == locationId && Json.l(r, "questionary_id") == questionaryId) last = Json.l(r, "id");
		return last;
	}

	String photoLink(long photoId) {
		return "/api/photos/" + photoId + ".image";
	}

	String storageUrl(String path) {
		return "https://" + Router.STORAGE + "/" + path;
	}

	/** Stores uploaded bytes (photos, files) and returns their id. */
	long saveBlob(JsonObject meta, byte[] data, Map<Long, JsonObject> into) {
		long id = nextId();
		meta.addProperty("id", id);
		meta.addProperty("size", data.length);
		meta.addProperty("created_at", iso(now()));
		blobs.put(id, data);
		if (into != null) into.put(id, meta);
		return id;
	}

	/** Decodes Base64 as the app sends it (with line breaks); 422 when it is not Base64 or empty. */
	static byte[] base64(String s, String what) {
		try {
			byte[] b = Base64.getMimeDecoder().decode(s == null ? "" : s);
			if (b.length == 0) throw new IllegalArgumentException();
			return b;
		} catch (IllegalArgumentException e) {
			throw new Router.Fail(422, 0, what + " has no valid Base64 data");
		}
	}
}
