package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * Stand-in server: a user's favourite doctors (favorateType "1", favorateId = doctor id) and
 * hospitals ("2", hospital id), table "favourites".
 */
class Favourites {

	/** op 311: adds a favourite. */
	static JsonObject add(StubServer s, JsonObject q) {
		String user = StubServer.str(q, "userId"), type = StubServer.str(q, "favorateType"), id = StubServer.str(q, "favorateId");
		if (s.first("users", "id", user) == null) {
			return StubServer.err("请先登录");
		}
		if (!"1".equals(type) && !"2".equals(type) || s.first("1".equals(type) ? "doctors" : "hospitals", "id", id) == null) {
			return StubServer.err("收藏的对象不存在");
		}
		for (JsonElement e : s.where("favourites", "userId", user)) {
			JsonObject f = e.getAsJsonObject();
			if (type.equals(StubServer.str(f, "favorateType")) && id.equals(StubServer.str(f, "favorateId"))) {
				return StubServer.err("已收藏");
			}
		}
		JsonObject f = new JsonObject();
		f.addProperty("id", s.nextId("favourites"));
		f.addProperty("userId", user);
		f.addProperty("favorateType", type);
		f.addProperty("favorateId", id);
		s.table("favourites").add(f);
		return StubServer.ok();
	}

	/** op 312: removes the favourite with this record id. */
	static JsonObject remove(StubServer s, JsonObject q) {
		JsonObject f = s.first("favourites", "id", StubServer.str(q, "id"));
		if (f == null) {
			return StubServer.err("该收藏不存在");
		}
		s.table("favourites").remove(f);
		return StubServer.ok();
	}

	/** op 313: the user's favourites (favorateList). */
	static JsonObject list(StubServer s, JsonObject q) {
		JsonArray rows = s.where("favourites", "userId", StubServer.str(q, "userId"));
		JsonObject res = StubServer.ok();
		res.add("favorateList", rows);
		return res;
	}
}
