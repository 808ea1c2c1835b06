package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * Stand-in server: hospitals near a point, and the buildings and floors inside a hospital.
 */
class Maps {

	/** op 344: the hospitals within distance (km) of the point, nearest first, each with its distance in km. */
	static JsonObject nearby(StubServer s, JsonObject q) {
		String lat = StubServer.str(q, "latitude"), lng = StubServer.str(q, "longitude"), km = StubServer.str(q, "distance");
		if (lat == null || lng == null || km == null) {
			return StubServer.err("无法获取您的位置");
		}
		List<JsonObject> found = new ArrayList<JsonObject>();
		for (JsonElement e : s.table("hospitals")) {
			JsonObject h = e.getAsJsonObject().deepCopy();
			double d = km(Double.parseDouble(lat), Double.parseDouble(lng), h.get("latitude").getAsDouble(), h.get("longitude").getAsDouble());
			if (d <= Double.parseDouble(km)) {
				h.addProperty("distance", Math.round(d * 100) / 100.0);
				found.add(h);
			}
		}
		found.sort(Comparator.comparingDouble(h -> h.get("distance").getAsDouble()));
		JsonArray list = new JsonArray();
		found.forEach(list::add);
		JsonObject res = StubServer.ok();
		res.add("hostpitalInfoList", list);
		return res;
	}

	/** op 8: the buildings of a hospital. */
	static JsonObject buildings(StubServer s, JsonObject q) {
		String hosId = StubServer.str(q, "hosId");
		if (s.first("hospitals", "id", hosId) == null) {
			return StubServer.err("没有找到该医院");
		}
		JsonObject res = StubServer.ok();
		res.add("hosBuildInfos", s.where("buildings", "hosId", hosId));
		return res;
	}

	/** op 512: the floors of a building, with their departments and plan pictures. */
	static JsonObject floors(StubServer s, JsonObject q) {
		String buildId = StubServer.str(q, "buildId");
		if (s.first("buildings", "id", buildId) == null) {
			return StubServer.err("没有找到该楼栋");
		}
		JsonObject res = StubServer.ok();
		res.add("floorDeptInfos", s.where("floors", "buildId", buildId));
		return res;
	}

	private static double km(double lat1, double lng1, double lat2, double lng2) {
		double a = Math.pow(Math.sin(Math.toRadians(lat2 - lat1) / 2), 2) + Math.cos(Math.toRadians(lat1))
				* Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(Math.toRadians(lng2 - lng1) / 2), 2);
		return 2 * 6371 * Math.asin(Math.sqrt(a));
	}
}
