package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

/**
 * Stand-in server: health education (categories, articles) and health resources (areas, medical
 * institutions).
 */
class Health {

	/** op 505: the categories of health education. */
	static JsonObject categories(StubServer s, JsonObject q) {
		JsonObject res = StubServer.ok();
		res.add("jkxjlbinfos", s.table("jkxjCategories"));
		return res;
	}

	/** op 506: the articles of one category. */
	static JsonObject articles(StubServer s, JsonObject q) {
		String key = StubServer.str(q, "jkxjlb");
		if (s.first("jkxjCategories", "itemKey", key) == null) {
			return StubServer.err("没有该类别");
		}
		JsonObject res = StubServer.ok();
		res.add("phJkxjInfos", s.where("jkxjArticles", "jkxjlb", key));
		return res;
	}

	/** op 507: the areas institutions can be chosen by. */
	static JsonObject areas(StubServer s, JsonObject q) {
		JsonObject res = StubServer.ok();
		res.add("arealist", s.table("healthAreas"));
		return res;
	}

	/** op 508: the medical institutions of an area, all of them when prov_city_code is empty. */
	static JsonObject institutions(StubServer s, JsonObject q) {
		String code = StubServer.str(q, "prov_city_code");
		JsonArray list = s.table("medicalInsts");
		if (code != null && !code.isEmpty()) {
			if (s.first("healthAreas", "areacode", code) == null) {
				return StubServer.err("没有该地区");
			}
			list = s.where("medicalInsts", "proCityCode", code);
		}
		JsonObject res = StubServer.ok();
		res.add("medicalInstInfos", list);
		return res;
	}
}
