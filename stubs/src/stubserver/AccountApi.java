/*
 * Part of the stand-in for the app's server (in-memory, seeded from seed.json): accounts. Users live
 * in db.users, issued SMS codes in db.sms (phone -> code, also printed as the SMS gateway stand-in),
 * third-party bindings in db.bindings (thirdparty_id -> user_id).
 * Codes: 1001 unknown account, 1002 wrong password, 1003 wrong SMS code, 1004 phone already
 * registered, 1005 wrong old password, 1032 unbound third-party account, 202 no such user.
 */
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.util.Map;

final class AccountApi {
	private static final SecureRandom RANDOM = new SecureRandom();

	private AccountApi() {
	}

	static void register(StubServer s, Map<String, StubServer.Handler> routes) {
		// user/login {login_name, password} or {thirdparty_id} -> the user's fields: user_id,
		// real_name, img_head_url, user_type_id, gender, login_phone, qrscan {section_id once set}.
		routes.put("user/login", c -> {
			JsonObject u;
			String tid = c.str("thirdparty_id");
			if (tid != null) {
				u = s.find("users", "user_id", StubServer.str(s.db.getAsJsonObject("bindings"), tid));
				if (u == null) {
					return StubServer.fail(1032, "该账号尚未绑定");
				}
			} else {
				u = s.find("users", "login_phone", c.str("login_name"));
				if (u == null) {
					return StubServer.fail(1001, "账号不存在");
				}
				if (!StubServer.str(u, "password").equals(c.str("password"))) {
					return StubServer.fail(1002, "密码错误");
				}
			}
			return StubServer.ok(shown(u));
		});
		// user/get_sms_code {message_identify_type, login_phone} -> a new 6-digit code for the phone.
		routes.put("user/get_sms_code", c -> {
			String phone = c.str("login_phone");
			String code = String.format("%06d", RANDOM.nextInt(1000000));
			s.db.getAsJsonObject("sms").addProperty(phone, code);
			System.out.println("SMS code for " + phone + ": " + code);
			return StubServer.ok(new JsonObject());
		});
		// user/register {smscode, real_name, password, login_phone, user_type_id} -> the new user
		// (user_id ...), with no stage yet (qrscan {}).
		routes.put("user/register", c -> {
			String phone = c.str("login_phone");
			if (s.find("users", "login_phone", phone) != null) {
				return StubServer.fail(1004, "该手机号已注册");
			}
			if (!useCode(s, phone, c.str("smscode"))) {
				return StubServer.fail(1003, "验证码错误");
			}
			JsonObject u = new JsonObject();
			u.addProperty("user_id", String.valueOf(1001 + s.db.getAsJsonArray("users").size()));
			u.addProperty("login_phone", phone);
			u.addProperty("password", c.str("password"));
			u.addProperty("real_name", c.str("real_name"));
			u.addProperty("gender", "");
			u.addProperty("img_head_url", "");
			u.addProperty("user_type_id", c.str("user_type_id"));
			u.add("qrscan", new JsonObject());
			u.addProperty("create_time", StubServer.now());
			s.db.getAsJsonArray("users").add(u);
			return StubServer.ok(shown(u));
		});
		// user/reset_pwd {login_phone, smscode, new_password}: the phone and the code it was sent
		// (named as RegistActivity names them) and the new password (named as user/modify_pwd does).
		routes.put("user/reset_pwd", c -> {
			JsonObject u = s.find("users", "login_phone", c.str("login_phone"));
			if (u == null) {
				return StubServer.fail(1001, "账号不存在");
			}
			if (!useCode(s, c.str("login_phone"), c.str("smscode"))) {
				return StubServer.fail(1003, "验证码错误");
			}
			u.addProperty("password", c.str("new_password"));
			return StubServer.ok(new JsonObject());
		});
		// user/modify_pwd {user_id, old_password, new_password}
		routes.put("user/modify_pwd", c -> {
			JsonObject u = s.find("users", "user_id", c.uid());
			if (u == null) {
				return StubServer.fail(202, "请先登录");
			}
			if (!StubServer.str(u, "password").equals(c.str("old_password"))) {
				return StubServer.fail(1005, "原密码错误");
			}
			u.addProperty("password", c.str("new_password"));
			return StubServer.ok(new JsonObject());
		});
		// user/get_user_info -> the user's fields (as user/login; StudentsBean names them).
		routes.put("user/get_user_info", c -> {
			JsonObject u = s.find("users", "user_id", c.uid());
			return u == null ? StubServer.fail(202, "请先登录") : StubServer.ok(shown(u));
		});
		// user/modify_user_info (user.entity.Request as JSON) -> sets only the fields sent
		// (real_name, gender, qrscan.section_id ...) and answers the user's fields.
		routes.put("user/modify_user_info", c -> {
			JsonObject u = s.find("users", "user_id", c.uid());
			if (u == null) {
				return StubServer.fail(202, "请先登录");
			}
			for (Map.Entry<String, JsonElement> e : c.body().entrySet()) {
				if (e.getKey().equals("qrscan")) {
					for (Map.Entry<String, JsonElement> q : e.getValue().getAsJsonObject().entrySet()) {
						u.getAsJsonObject("qrscan").add(q.getKey(), q.getValue());
					}
				} else if (!e.getKey().equals("user_id")) {
					u.add(e.getKey(), e.getValue());
				}
			}
			return StubServer.ok(shown(u));
		});
		// common/accountBindingToBak {thirdparty_id, user_id, thirdparty_name, thirdparty_typeid,
		// thirdparty_token, thirdparty_expireddate} -> binds thirdparty_id to the user.
		routes.put("common/accountBindingToBak", c -> {
			String uid = c.uid();
			if (s.find("users", "user_id", uid) == null) {
				return StubServer.fail(202, "请先登录");
			}
			s.db.getAsJsonObject("bindings").addProperty(c.str("thirdparty_id"), uid);
			return StubServer.ok(new JsonObject());
		});
	}

	/** The user's fields without the password. */
	private static JsonObject shown(JsonObject u) {
		JsonObject o = u.deepCopy();
		o.remove("password");
		return o;
	}

	/** True when code is the one issued to phone; an issued code is used once. */
	private static boolean useCode(StubServer s, String phone, String code) {
		JsonObject sms = s.db.getAsJsonObject("sms");
		if (phone == null || code == null || !code.equals(StubServer.str(sms, phone))) {
			return false;
		}
		sms.remove(phone);
		return true;
	}
}
