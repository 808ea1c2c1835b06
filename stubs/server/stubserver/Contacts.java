package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

/**
 * Stand-in server: each user's common patients (table "contacts", PhCommonContactInfo records with
 * their cards in phUserCard, keyed by userId).
 */
class Contacts {

	/** The request's contact, without the app's selection flag. */
	private static JsonObject given(JsonObject q) {
		JsonElement e = q.get("phCommonContactInfo");
		JsonObject c = e != null && e.isJsonObject() ? e.getAsJsonObject().deepCopy() : new JsonObject();
		c.remove("click");
		return c;
	}

	/** op 318: the contacts matching every text field the request gives; userId is required. */
	static JsonObject list(StubServer s, JsonObject q) {
		JsonObject c = given(q);
		if (StubServer.str(c, "userId") == null) {
			return StubServer.err("用户未登录");
		}
		JsonArray out = new JsonArray();
		for (JsonElement e : s.table("contacts")) {
			boolean match = true;
			for (Map.Entry<String, JsonElement> f : c.entrySet()) {
				if (f.getValue().isJsonPrimitive() && !f.getValue().getAsString().equals(StubServer.str(e.getAsJsonObject(), f.getKey()))) {
					match = false;
				}
			}
			if (match) {
				out.add(e.deepCopy());
			}
		}
		JsonObject res = StubServer.ok();
		res.add("phCommonContactInfoList", out);
		return res;
	}

	/** op 315: adds a contact; one the user already has with the same ID number is replaced. */
	static JsonObject add(StubServer s, JsonObject q) {
		JsonObject c = given(q);
		String user = StubServer.str(c, "userId");
		if (user == null || user.isEmpty() || s.first("users", "id", user) == null) {
			return StubServer.err("用户不存在");
		}
		for (JsonElement e : s.where("contacts", "userId", user)) {
			JsonObject old = e.getAsJsonObject();
			if (StubServer.str(c, "zjNumber") != null && StubServer.str(c, "zjNumber").equals(StubServer.str(old, "zjNumber"))) {
				c.addProperty("id", StubServer.str(old, "id"));
				s.table("contacts").remove(old);
			}
		}
		if (!c.has("id")) {
			c.addProperty("id", s.nextId("contacts"));
		}
		s.table("contacts").add(c);
		return StubServer.ok();
	}

	/** op 317: the fields given replace the stored ones of the contact with that id. */
	static JsonObject update(StubServer s, JsonObject q) {
		JsonObject c = given(q);
		JsonObject old = s.first("contacts", "id", StubServer.str(c, "id"));
		if (old == null) {
			return StubServer.err("就诊人不存在");
		}
		for (Map.Entry<String, JsonElement> f : c.entrySet()) {
			old.add(f.getKey(), f.getValue());
		}
		return StubServer.ok();
	}

	/** op 316: deletes the contact with that id. */
	static JsonObject delete(StubServer s, JsonObject q) {
		JsonObject old = s.first("contacts", "id", StubServer.str(given(q), "id"));
		if (old == null) {
			return StubServer.err("就诊人不存在");
		}
		s.table("contacts").remove(old);
		return StubServer.ok();
	}
}
