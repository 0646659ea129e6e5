// Part of the stand-in for the app's server: the base of each area's routes (its store, a seed hook and small helpers).
package stubserver;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

abstract class Area {
	final Store s;

	Area(Store s) {
		this.s = s;
	}

	abstract void register(Router r);

	/** Turns this area's part of seed.json into state, through the same code the requests use. */
	void seed(JsonObject seed) {
	}

	static Router.Fail fail(int status, String message) {
		return new Router.Fail(status, 0, message);
	}

	static String required(String value, String what) {
		if (value == null || value.trim().isEmpty()) throw fail(422, what + " is required");
		return value.trim();
	}

	static long uid(Router.Req r) {
		return Json.l(r.user, "id");
	}

	/** The ids[]=1&ids[]=2 list the app's fetchers send. */
	static List<Long> ids(Router.Req r) {
		List<Long> ids = new ArrayList<>();
		for (String v : r.qs("ids[]")) {
			try {
				ids.add(Long.parseLong(v));
			} catch (NumberFormatException e) {
				throw fail(422, "bad id " + v);
			}
		}
		return ids;
	}
}
