package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;
import java.util.Random;

/**
 * Stand-in server: the user's account (login, login log, register, find password, change password,
 * profile). An SMS code is not sent: it is kept with the phone in the table "smsCodes".
 */
class Account {
	private static final Random RANDOM = new Random();

	/** op 6: the user whose account and md5 password match, without the password, with favourites. */
	static JsonObject login(StubServer s, JsonObject q) {
		JsonObject u = s.first("users", "user_Account", StubServer.str(q, "userAccount"));
		if (u == null) {
			return StubServer.err("用户不存在");
		}
		if (!StubServer.str(u, "pwd").equals(StubServer.str(q, "pwd"))) {
			return StubServer.err("密码错误");
		}
		return withUser(s, u);
	}

	/** op 48: keeps the login log record. */
	static JsonObject loginLog(StubServer s, JsonObject q) {
		JsonObject log = q.getAsJsonObject("loginLogInfo").deepCopy();
		log.addProperty("id", s.nextId("loginLogs"));
		log.addProperty("loginTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
		s.table("loginLogs").add(log);
		return StubServer.ok();
	}

	/** op 501: a register code for a phone not yet taken. */
	static JsonObject registerCode(StubServer s, JsonObject q) {
		String phone = StubServer.str(q, "userAccount");
		return s.first("users", "user_Account", phone) != null ? StubServer.err("该手机号已注册") : sendCode(s, phone);
	}

	/** op 502: a new user with the phone and md5 password, when the code matches. */
	static JsonObject register(StubServer s, JsonObject q) {
		String phone = StubServer.str(q, "userAccount");
		if (s.first("users", "user_Account", phone) != null) {
			return StubServer.err("该手机号已注册");
		}
		if (!takeCode(s, phone, StubServer.str(q, "yzm"))) {
			return StubServer.err("验证码错误");
		}
		JsonObject u = new JsonObject();
		u.addProperty("id", s.nextId("users"));
		u.addProperty("user_Account", phone);
		u.addProperty("pwd", StubServer.str(q, "pwd"));
		u.add("phUserCard", new JsonArray());
		s.table("users").add(u);
		return withUser(s, u);
	}

	/** op 503: a code to reset the password of a known phone. */
	static JsonObject resetCode(StubServer s, JsonObject q) {
		String phone = StubServer.str(q, "userAccount");
		return s.first("users", "user_Account", phone) == null ? StubServer.err("该手机号未注册") : sendCode(s, phone);
	}

	/** op 504: the new md5 password, when the code matches. */
	static JsonObject resetPwd(StubServer s, JsonObject q) {
		String phone = StubServer.str(q, "userAccount");
		JsonObject u = s.first("users", "user_Account", phone);
		if (u == null) {
			return StubServer.err("该手机号未注册");
		}
		if (!takeCode(s, phone, StubServer.str(q, "yzm"))) {
			return StubServer.err("验证码错误");
		}
		u.addProperty("pwd", StubServer.str(q, "pwd"));
		return StubServer.ok();
	}

	/** op 388: the new password (sent plain) of the user, stored as md5. */
	static JsonObject changePwd(StubServer s, JsonObject q) {
		JsonObject u = s.first("users", "id", StubServer.str(q, "userId"));
		if (u == null) {
			return StubServer.err("用户不存在");
		}
		u.addProperty("pwd", md5(StubServer.str(q, "newPwd")));
		return StubServer.ok();
	}

	/** op 11: every field the request's phUser carries goes to the user userId; userPhoto is the avatar (Personal). */
	static JsonObject modify(StubServer s, JsonObject q) {
		JsonObject p = q.getAsJsonObject("phUser");
		JsonObject u = s.first("users", "id", StubServer.str(p, "userId"));
		if (u == null) {
			return StubServer.err("用户不存在");
		}
		if (p.has("userPhoto") && !Personal.avatar(p, StubServer.str(u, "id"))) {
			return StubServer.err("头像上传失败");
		}
		for (Map.Entry<String, JsonElement> e : p.entrySet()) {
			if (!e.getKey().equals("userId") && !e.getKey().equals("id")) {
				u.add(e.getKey().equals("userPhoto") ? "user_Photo" : e.getKey(), e.getValue().deepCopy());
			}
		}
		JsonObject res = StubServer.ok();
		res.addProperty("result", 1);
		res.addProperty("userPhoto", StubServer.str(u, "user_Photo"));
		return res;
	}

	private static JsonObject withUser(StubServer s, JsonObject u) {
		JsonObject user = u.deepCopy();
		user.remove("pwd");
		String id = StubServer.str(u, "id");
		user.add("favorateList", s.db.has("favourites") ? s.where("favourites", "userId", id) : new JsonArray());
		JsonObject res = StubServer.ok();
		res.add("phUsers", user);
		return res;
	}

	private static JsonObject sendCode(StubServer s, String phone) {
		JsonArray codes = s.table("smsCodes");
		codes.remove(s.first("smsCodes", "phone", phone));
		JsonObject c = new JsonObject();
		c.addProperty("phone", phone);
		c.addProperty("code", String.format("%06d", RANDOM.nextInt(1000000)));
		codes.add(c);
		return StubServer.ok();
	}

	/** True when the code is the one kept for the phone; it is then used up. */
	private static boolean takeCode(StubServer s, String phone, String code) {
		JsonObject c = s.first("smsCodes", "phone", phone);
		if (c == null || !StubServer.str(c, "code").equals(code)) {
			return false;
		}
		s.table("smsCodes").remove(c);
		return true;
	}

	static String md5(String text) {
		try {
			byte[] d = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
			return String.format("%032x", new BigInteger(1, d));
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}
}
