// Part of the stand-in for the app's server: photo links, the file storage host, log uploads and the analytics page.
package stubserver;

import com.google.gson.JsonObject;

import javax.imageio.ImageIO;
import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

final class MiscRoutes extends Area {
	MiscRoutes(Store s) {
		super(s);
	}

	@Override
	void register(Router r) {
		// A feed photo link answers with the storage URL of the picture (the app's PhotoJson).
		r.app("GET", "/api/photos/(\\d+)\\.image", q -> {
			JsonObject p = s.get(s.photos, q.id(1), "photo");
			if (!s.team(uid(q)).contains(Json.l(s.visits.get(Json.l(p, "visit_id")), "user_id")))
				throw new Router.Fail(401, Store.ACCESS_DENIED, "you have no access to this photo");
			return Json.o("id", q.id(1), "url", s.storageUrl("photos/" + q.id(1) + ".jpg"), "taken_at", Json.s(p, "taken_at"));
		});
		r.app("POST", "/api/log_uploads\\.json", q -> {
			Router.Part data = q.parts.get("data");
			if (data == null || data.data().length < 4 || data.data()[0] != 'P' || data.data()[1] != 'K')
				throw fail(422, "data must be a zip file");
			long id = s.saveBlob(Json.o("user_id", uid(q), "filename", data.filename(), "name", q.field("upload_user_name"),
					"phone", q.field("phone"), "comment", q.field("comment"), "encryption_key_version", q.field("encryption_key_version")),
					data.data(), s.feedbacks);
			return Json.o("id", id);
		});
		r.add(Router.STORAGE, "GET", "/photos/(\\d+)\\.jpg", Router.Auth.NONE, q -> image(s.blobs.get(q.id(1)), q.id(1)));
		r.add(Router.STORAGE, "GET", "/planogram_files/(\\d+)\\.png", Router.Auth.NONE, q -> {
			s.get(s.planograms, q.id(1), "planogram file");
			return image(null, q.id(1));
		});
		r.add(Router.STORAGE, "GET", "/files/(\\d+)/[^/]+", Router.Auth.NONE, q -> {
			byte[] b = s.blobs.get(q.id(1));
			if (b == null) throw fail(404, "no file " + q.id(1));
			return new Router.Res(200, "application/octet-stream", b);
		});
		r.add(Router.STORAGE, "GET", "/analytics-demo/([\\w-]+)\\.(png|jpe?g)", Router.Auth.NONE, q -> image(null, q.pathGroup(1).hashCode()));
		r.add(Router.WEBSTAT, "GET", "/([\\w-]+)/?", Router.Auth.NONE, this::analytics);
	}

	/** Uploaded bytes, or a plain placeholder picture (one colour per id) for seeded photos and planograms. */
	private static Router.Res image(byte[] stored, long id) throws IOException {
		if (stored != null) return new Router.Res(200, "image/jpeg", stored);
		BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
		Color c = Color.getHSBColor((id % 12) / 12f, 0.5f, 0.85f);
		for (int x = 0; x < 64; x++) for (int y = 0; y < 64; y++) img.setRGB(x, y, c.getRGB());
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(img, "png", out);
		return new Router.Res(200, "image/png", out.toByteArray());
	}

	/** The analytics web page the app opens: a token-checked summary of the team's month. */
	private Object analytics(Router.Req q) {
		if (!q.pathGroup(1).equals(Json.s(s.business, "canonical_name"))) throw fail(404, "no business " + q.pathGroup(1));
		Store.Token t;
		try {
			t = s.checkToken(q.q("token"));
		} catch (Router.Fail f) {
			return html(401, "<h1>Sign in again</h1><p>" + f.getMessage() + "</p>");
		}
		JsonObject u = s.users.get(t.userId);
		int visits = 0, open = 0;
		java.util.Set<Long> team = s.team(t.userId);
		for (JsonObject v : s.finishedVisits())
			if (team.contains(Json.l(v, "user_id")) && s.time(v, "finished_at").getMonth() == s.now().getMonth()) visits++;
		for (JsonObject task : TaskRoutes.visibleTasks(s, u)) if (!TaskRoutes.done(task)) open++;
		boolean ru = "ru".equals(q.q("locale"));
		return html(200, "<h1>" + Json.s(s.business, "name") + "</h1><p>" + Json.s(u, "name") + "</p><ul>"
				+ "<li>" + (ru ? "Визиты за месяц: " : "Visits this month: ") + visits + "</li>"
				+ "<li>" + (ru ? "Открытые задачи: " : "Open tasks: ") + open + "</li></ul>");
	}

	private static Router.Res html(int status, String body) {
		return new Router.Res(status, "text/html; charset=utf-8", ("<!doctype html><html><body>" + body + "</body></html>")
				.getBytes(StandardCharsets.UTF_8));
	}
}
