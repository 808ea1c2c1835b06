package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

/**
 * Stand-in server: the calls the app makes when it starts (version check, dictionaries).
 */
class Basics {

	/** op 0: the update package, only when the server's version is newer than the app's. */
	static JsonObject version(StubServer s, JsonObject q) {
		JsonObject v = s.db.getAsJsonObject("version");
		JsonObject res = StubServer.ok();
		String code = StubServer.str(q, "versionCode");
		if (code != null && code.matches("\\d+") && v.get("versionCode").getAsInt() > Integer.parseInt(code)) {
			res.addProperty("fileUrl", StubServer.str(v, "fileUrl"));
			res.addProperty("updateInfo", StubServer.str(v, "updateInfo"));
		}
		return res;
	}

	/** op 334: the items of one dictionary. */
	static JsonObject dictionary(StubServer s, JsonObject q) {
		JsonArray list = s.where("dictionary", "entityProperty", StubServer.str(q, "entityProperty"));
		JsonObject res = StubServer.ok();
		res.add("list", list);
		return res;
	}
}
