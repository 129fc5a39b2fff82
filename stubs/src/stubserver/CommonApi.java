/*
 * Part of the stand-in for the app's server (in-memory, seeded from seed.json): the common lists,
 * the study stages, the app version check, file upload / download and the download record.
 */
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Base64;
import java.util.Map;
import java.util.Objects;

final class CommonApi {
	private CommonApi() {
	}

	static void register(StubServer s, Map<String, StubServer.Handler> routes) {
		// common/get {last_modify_time?} -> every list of db.common (modified after the time sent),
		// each under its own key ("city", "area", "section", "108", "105").
		routes.put("common/get", c -> {
			String since = c.str("last_modify_time");
			JsonObject reply = new JsonObject();
			for (Map.Entry<String, JsonElement> e : s.db.getAsJsonObject("common").entrySet()) {
				JsonObject list = e.getValue().getAsJsonObject();
				if (StubServer.empty(since) || StubServer.str(list, "last_modify_time").compareTo(since) > 0) {
					reply.add(e.getKey(), list.get("list"));
				}
			}
			return StubServer.ok(reply);
		});
		// common/getSectionList -> constant_list: the study stages (JsonSection / Section).
		routes.put("common/getSectionList", c -> {
			JsonObject reply = new JsonObject();
			reply.add("constant_list", s.db.getAsJsonObject("common").getAsJsonObject("section").get("list"));
			return StubServer.ok(reply);
		});
		// app_version/get_app_version {app_type_id, app_device_id, version, last_modify_time}
		// -> app_version_info {version, is_latest_version, is_force_update, update_url} of the
		// highest version in db.versions; forced when any version newer than the one sent is.
		routes.put("app_version/get_app_version", c -> {
			String sent = Objects.toString(c.str("version"), "");
			JsonObject latest = null;
			boolean force = false;
			for (JsonElement e : s.db.getAsJsonArray("versions")) {
				JsonObject v = e.getAsJsonObject();
				if (latest == null || compare(StubServer.str(v, "version"), StubServer.str(latest, "version")) > 0) {
					latest = v;
				}
				if (compare(StubServer.str(v, "version"), sent) > 0 && v.get("is_force_update").getAsBoolean()) {
					force = true;
				}
			}
			JsonObject info = new JsonObject();
			info.addProperty("version", StubServer.str(latest, "version"));
			info.addProperty("is_latest_version", compare(sent, StubServer.str(latest, "version")) >= 0);
			info.addProperty("is_force_update", force);
			info.addProperty("update_url", StubServer.str(latest, "update_url"));
			JsonObject reply = new JsonObject();
			reply.add("app_version_info", info);
			return StubServer.ok(reply);
		});
		// common/upload_file (raw bytes, X-Uid) -> file_id; the bytes are kept base64 in db.files.
		routes.put("common/upload_file", c -> {
			JsonObject files = s.db.getAsJsonObject("files");
			String id = String.valueOf(files.size() + 1);
			JsonObject f = new JsonObject();
			f.addProperty("file_id", id);
			f.addProperty("user_id", c.header("X-Uid"));
			f.addProperty("create_time", StubServer.now());
			f.addProperty("content", Base64.getEncoder().encodeToString(c.raw));
			files.add(id, f);
			JsonObject reply = new JsonObject();
			reply.addProperty("file_id", id);
			return StubServer.ok(reply);
		});
		// GET common/get_file/<file_id> -> the file's bytes (404 when unknown).
		routes.put("common/get_file/", c -> {
			JsonObject f = s.db.getAsJsonObject("files").getAsJsonObject(c.path.substring("common/get_file/".length()));
			return f == null ? null : Base64.getDecoder().decode(StubServer.str(f, "content"));
		});
		// qrcode/add_download_info {userId, fileId} -> records {userId, fileId, create_time} in
		// db.downloads; unknown user 202, unknown file 11004.
		routes.put("qrcode/add_download_info", c -> {
			String uid = c.uid();
			String fileId = c.str("fileId");
			if (s.find("users", "user_id", uid) == null) {
				return StubServer.fail(202, "请先登录");
			}
			if (fileId == null || !s.db.getAsJsonObject("files").has(fileId)) {
				return StubServer.fail(11004, "文件不存在");
			}
			JsonObject d = new JsonObject();
			d.addProperty("userId", uid);
			d.addProperty("fileId", fileId);
			d.addProperty("create_time", StubServer.now());
			s.db.getAsJsonArray("downloads").add(d);
			return StubServer.ok(new JsonObject());
		});
	}

	/** Compares dotted versions part by part as numbers ("1.0.10" > "1.0.9"); "" counts as 0. */
	static int compare(String a, String b) {
		String[] x = a.split("\\."), y = b.split("\\.");
		for (int i = 0; i < Math.max(x.length, y.length); i++) {
			int d = Integer.compare(part(x, i), part(y, i));
			if (d != 0) {
				return d;
			}
		}
		return 0;
	}

	private static int part(String[] parts, int i) {
		String digits = i < parts.length ? parts[i].replaceAll("\\D", "") : "";
		return digits.isEmpty() ? 0 : Integer.parseInt(digits);
	}
}
