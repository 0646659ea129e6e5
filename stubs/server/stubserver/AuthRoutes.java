// Part of the stand-in for the app's server: sign-in, tokens, second factor, agreement, keys and account settings.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class AuthRoutes extends Area {
	private static final long OTP_LIFETIME_MS = 5 * 60_000;
	private static final int MAX_ATTEMPTS = 3;
	private final Map<Long, Integer> attempts = new HashMap<>();

	AuthRoutes(Store s) {
		super(s);
	}

	@Override
	void register(Router r) {
		r.add(Router.APP, "POST", "/api/oauth/token\\.json", Router.Auth.NONE, this::token);
		r.add(Router.APP, "POST", "/api/oauth/revoke\\.json", Router.Auth.NONE, q -> {
			s.revoke(Json.s(q.json(), "refresh_token"));
			return Json.o();
		});
		r.add(Router.APP, "POST", "/api/oauth/reset_password\\.json", Router.Auth.NONE, q -> {
			String login = required(q.field("login"), "login");
			boolean email = login.contains("@");
			// the app reads a refusal from the answer's code and status (an HTTP error is a failure to it)
			if (!email && login.replaceAll("\\D", "").length() < 10) return Json.o("code", 422, "status", "invalid :login field format");
			JsonObject u = byLogin(login);
			if (u == null) return Json.o("code", 404, "status", email ? "wrong email address" : "wrong mobile phone");
			u.addProperty("password_reset_requested_at", s.iso(s.now()));
			return Json.o("code", 200, "status", "instructions sent");
		});
		r.app("GET", "/api/oauth/session\\.json", q -> session(q.user, q.token));
		r.app("POST", "/api/oauth/accept_agreement\\.json", q -> {
			String version = required(q.field("version"), "version");
			JsonArray accepted = Json.arr(q.user, "confirmed_versions");
			if (Json.strings(accepted).contains(version)) throw fail(422, "user has already accepted agreement");
			accepted.add(version);
			q.user.add("confirmed_versions", accepted);
			return Json.o("confirmed_versions", accepted);
		});
		r.app("GET", "/api/oauth/suspicious_apps\\.json", q -> Json.o("apps", Json.arr(s.seed, "suspicious_apps")));
		r.app("GET", "/api/encryption/key\\.json", q -> {
			long v = q.qLong("version", 0);
			if (v < 1 || v > Json.l(s.settings, "encryption_key_version")) throw fail(404, "no encryption key of version " + v);
			return Json.o("version", v, "encryption_key", s.encryptionKey(v));
		});
		r.app("POST", "/api/fcm_tokens/subscribe\\.json", q -> {
			String key = required(q.field("token[key]"), "token[key]");
			s.fcmTokens.removeIf(t -> Json.s(t, "key").equals(key));
			s.fcmTokens.add(Json.o("user_id", uid(q), "key", key, "subscribed_at", s.iso(s.now())));
			return Json.o();
		});
		r.app("GET", "/api/businesses/strings\\.json", q -> Json.obj(s.seed, "custom_strings").deepCopy());
		r.app("GET", "/api/businesses\\.json", q -> Json.o("businesses", List.of(Json.o("id", Json.l(s.business, "id"),
				"name", Json.s(s.business, "name")))));
	}

	/** The OAuth token endpoint: password grant (with an optional second factor) and refresh grant. */
	private Object token(Router.Req q) {
		JsonObject b = q.json();
		if (olderThan(Json.s(b, "version", "0"), Json.s(s.settings, "min_app_version")))
			throw new Router.Fail(401, Store.UPDATE_REQUIRED, "a newer version of the app is required");
		String grant = Json.s(b, "grant_type", "");
		if (grant.equals("refresh_token")) {
			Store.Token t = s.refresh(Json.s(b, "refresh_token"));
			return session(s.users.get(t.userId), t);
		}
		if (!grant.equals("password")) throw fail(400, "unsupported grant_type " + grant);
		JsonObject u = byLogin(Json.s(b, "username", ""));
		if (u == null || !Json.s(u, "password", "").equals(Json.s(b, "password")))
			throw new Router.Fail(401, Store.INVALID_CREDENTIALS, "invalid login or password");
		long id = Json.l(u, "id");
		if (Json.b(u, "two_factor")) {
			String attempt = Json.s(b, "otp_attempt");
			if (attempt == null) return sendCode(id);
			checkCode(id, attempt);
		}
		return session(u, s.issueToken(id));
	}

	private JsonObject sendCode(long id) {
		long timeout = Json.l(s.settings, "second_factor_timeout_seconds");
		Long sent = s.otpSentAt.get(id);
		long left = sent == null ? 0 : timeout - (s.nowMillis() - sent) / 1000;
		if (left > 0) throw new Router.Fail(401, Store.OTP_LIMIT, "code was sent recently").with("repeat_timeout", left);
		s.otpCodes.put(id, String.format("%06d", new SecureRandom().nextInt(1_000_000)));
		attempts.remove(id);
		s.otpSentAt.put(id, s.nowMillis());
		if (Router.verbose) System.out.println("[stub] second factor code for user " + id + ": " + s.otpCodes.get(id));
		return Json.o("second_factor_required", true, "repeat_timeout", timeout);
	}

	private void checkCode(long id, String attempt) {
		String code = s.otpCodes.get(id);
		if (code == null || s.nowMillis() - s.otpSentAt.get(id) > OTP_LIFETIME_MS)
			throw new Router.Fail(401, Store.OTP_EXPIRED, "the code has expired, request a new one");
		if (!code.equals(attempt.trim())) {
			if (attempts.merge(id, 1, Integer::sum) < MAX_ATTEMPTS) throw new Router.Fail(401, Store.OTP_INVALID, "wrong code");
			s.otpCodes.remove(id);
			throw new Router.Fail(401, Store.OTP_NO_MORE_CHECKS, "too many wrong codes, request a new one");
		}
		s.otpCodes.remove(id);
		attempts.remove(id);
	}

	JsonObject byLogin(String login) {
		String digits = login.replaceAll("\\D", "");
		for (JsonObject u : s.users.values()) {
			if (Json.s(u, "email", "").equalsIgnoreCase(login.trim())) return u;
			if (!digits.isEmpty() && Json.s(u, "login", "").replaceAll("\\D", "").equals(digits)) return u;
		}
		return null;
	}

	/** The session the app keeps (models/json/Session): user, business, features and tokens. */
	JsonObject session(JsonObject u, Store.Token t) {
		JsonObject features = new JsonObject();
		for (String f : s.features(u)) features.add(f, new JsonObject());
		return Json.o("id", Json.l(u, "id"), "user_id", Json.l(u, "id"), "name", Json.s(u, "name"), "status", "active",
				"role", Json.s(u, "role"), "is_customer", true, "maximum_nearby_radius", Json.d(s.settings, "nearby_radius_km"),
				"business_id", Json.l(s.business, "id"), "business_name", Json.s(s.business, "name"),
				"canonical_business_name", Json.s(s.business, "canonical_name"), "organization", Json.obj(s.business, "organization"),
				"pin_required", Json.b(u, "pin_required"), "encryption_key_version", Json.l(s.settings, "encryption_key_version"),
				"features", features, "confirmed_versions", Json.arr(u, "confirmed_versions"),
				"checkin_types", List.of(Json.o("id", 1, "name", "custom_report"), Json.o("id", 2, "name", "visit")),
				"access_token", t.access, "refresh_token", t.refresh, "token_type", "bearer",
				"expires_in", (t.expiresAt - s.nowMillis()) / 1000);
	}

	static boolean olderThan(String version, String min) {
		String[] a = version.split("\\."), b = min.split("\\.");
		for (int i = 0; i < Math.max(a.length, b.length); i++) {
			int x = i < a.length ? num(a[i]) : 0, y = i < b.length ? num(b[i]) : 0;
			if (x != y) return x < y;
		}
		return false;
	}

	private static int num(String s) {
		try {
			return Integer.parseInt(s.replaceAll("\\D", ""));
		} catch (NumberFormatException e) {
			return 0;
		}
	}
}
