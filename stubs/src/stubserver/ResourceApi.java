/*
 * Part of the stand-in for the app's server (in-memory, seeded from seed.json): QR codes and their
 * resources (db.qrcodes, db.resources), quizzes (db.quizzes: resource_id -> bak_quiz_info),
 * collections (db.collections), feedback (db.feedback).
 * Codes: 11001 unknown resource, 11002 unknown QR code, 11003 no quiz for the resource.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

final class ResourceApi {
	private ResourceApi() {
	}

	static void register(StubServer s, Map<String, StubServer.Handler> routes) {
		// resource/get_list {searchConditionList: [{key: "qrcode_id", operator, value}]}
		// -> qrcode_name, resource_list [{resource_id, resource_name, resource_type_id,
		// file_type_id, collectid}].
		routes.put("resource/get_list", c -> {
			String code = null;
			for (JsonElement e : c.body().getAsJsonArray("searchConditionList")) {
				if ("qrcode_id".equals(StubServer.str(e.getAsJsonObject(), "key"))) {
					code = StubServer.str(e.getAsJsonObject(), "value");
				}
			}
			JsonObject qr = s.find("qrcodes", "qrcode_id", code);
			if (qr == null) {
				return StubServer.fail(11002, "此二维码不存在");
			}
			JsonArray list = new JsonArray();
			for (JsonElement id : qr.getAsJsonArray("resource_ids")) {
				list.add(resource(s, s.find("resources", "resource_id", id.getAsString()), c.uid()));
			}
			JsonObject reply = new JsonObject();
			reply.add("qrcode_name", qr.get("qrcode_name"));
			reply.add("resource_list", list);
			return StubServer.ok(reply);
		});
		// resource/get_detail {resource_id} -> resource_info (fields as in resource_list;
		// collectid for the user in X-Uid, "0" when not collected).
		routes.put("resource/get_detail", c -> {
			JsonObject r = s.find("resources", "resource_id", c.str("resource_id"));
			if (r == null) {
				return StubServer.fail(11001, "资源不存在");
			}
			JsonObject reply = new JsonObject();
			reply.add("resource_info", resource(s, r, c.uid()));
			return StubServer.ok(reply);
		});
		// question/get_quiz {quiz_id (the resource id)} -> bak_quiz_info {quiz_id, quiz_name,
		// question_list [{questionId, questionType, questionContent, Answer, note, score,
		// itemList [{itemSquence, ItemContent}]}]}.
		routes.put("question/get_quiz", c -> {
			JsonObject quiz = s.db.getAsJsonObject("quizzes").getAsJsonObject(c.str("quiz_id"));
			if (quiz == null) {
				return StubServer.fail(11003, "试题不存在");
			}
			JsonObject reply = new JsonObject();
			reply.add("bak_quiz_info", quiz);
			return StubServer.ok(reply);
		});
		// rpp_user/adddel-collect.json {userId, objectId, isadddel, collect_type_id?}: isadddel 0
		// adds the resource to the user's collection (once), any other value deletes it.
		routes.put("rpp_user/adddel-collect.json", c -> {
			String uid = c.uid();
			String objectId = c.str("objectId");
			JsonObject row = collection(s, uid, objectId);
			JsonArray rows = s.db.getAsJsonArray("collections");
			if (!"0".equals(c.str("isadddel"))) {
				rows.remove(row);
			} else if (row == null) {
				int next = 1;
				for (JsonElement e : rows) {
					next = Math.max(next, e.getAsJsonObject().get("collectid").getAsInt() + 1);
				}
				row = new JsonObject();
				row.addProperty("collectid", next);
				row.addProperty("userId", uid);
				row.addProperty("objectId", objectId);
				row.addProperty("create_time", StubServer.now());
				rows.add(row);
			}
			return StubServer.ok(new JsonObject());
		});
		// rpp_user/add-feedback.json {userId, resourcesId, feedbackcontent} -> stored in db.feedback.
		routes.put("rpp_user/add-feedback.json", c -> {
			JsonObject f = new JsonObject();
			f.addProperty("userId", c.uid());
			f.addProperty("resourcesId", c.str("resourcesId"));
			f.addProperty("feedbackcontent", c.str("feedbackcontent"));
			f.addProperty("create_time", StubServer.now());
			s.db.getAsJsonArray("feedback").add(f);
			return StubServer.ok(new JsonObject());
		});
		// rpp_user/get-collectlist.json (collect.base.HttpRequest: userId, file_type_id?,
		// selectString?, orderMethod, collect_type_id, pagination) -> collect_list (named like
		// resource_list / question_list / constant_list): the user's collections, oldest first, as
		// collect.base.Collect {resource_id, resource_name, resource_type_id, create_time,
		// file_type_id, collectid}, only file_type_id's when set, only names containing
		// selectString when set.
		routes.put("rpp_user/get-collectlist.json", c -> {
			String uid = c.uid();
			String type = c.str("file_type_id");
			String text = c.str("selectString");
			JsonArray list = new JsonArray();
			for (JsonElement e : s.db.getAsJsonArray("collections")) {
				JsonObject row = e.getAsJsonObject();
				JsonObject r = s.find("resources", "resource_id", StubServer.str(row, "objectId"));
				if (r == null || uid == null || !uid.equals(StubServer.str(row, "userId"))
						|| !StubServer.empty(type) && !type.equals(StubServer.str(r, "file_type_id"))
						|| !StubServer.empty(text) && !StubServer.str(r, "resource_name").contains(text)) {
					continue;
				}
				JsonObject item = resource(s, r, null);
				item.add("create_time", row.get("create_time"));
				item.add("collectid", row.get("collectid"));
				list.add(item);
			}
			JsonObject reply = new JsonObject();
			reply.add("collect_list", list);
			return StubServer.ok(reply);
		});
	}

	/** A resource as the app reads it, with collectid (text) for user uid, "0" when not collected. */
	private static JsonObject resource(StubServer s, JsonObject r, String uid) {
		JsonObject o = new JsonObject();
		for (String key : new String[] {"resource_id", "resource_name", "resource_type_id", "file_type_id"}) {
			o.add(key, r.get(key));
		}
		JsonObject row = collection(s, uid, StubServer.str(r, "resource_id"));
		o.addProperty("collectid", row == null ? "0" : StubServer.str(row, "collectid"));
		return o;
	}

	/** The collection row of user uid for the resource, or null. */
	private static JsonObject collection(StubServer s, String uid, String resourceId) {
		for (JsonElement e : s.db.getAsJsonArray("collections")) {
			JsonObject row = e.getAsJsonObject();
			if (uid != null && uid.equals(StubServer.str(row, "userId"))
					&& StubServer.str(row, "objectId").equals(resourceId)) {
				return row;
			}
		}
		return null;
	}
}
