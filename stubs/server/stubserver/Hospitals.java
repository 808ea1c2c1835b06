package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * Stand-in server: hospitals (with their pictures), departments and doctors.
 */
class Hospitals {

	/** The rows whose field holds (contains) or equals the value; all rows when the value is empty. */
	static JsonArray filter(JsonArray rows, String field, String value, boolean contains) {
		if (value == null || value.isEmpty()) {
			return rows;
		}
		JsonArray out = new JsonArray();
		for (JsonElement e : rows) {
			String v = StubServer.str(e.getAsJsonObject(), field);
			if (v != null && (contains ? v.contains(value) : v.equals(value))) {
				out.add(e);
			}
		}
		return out;
	}

	/**
	 * op 323: hospitals, filtered by the phHospitalInfo fields given (id, level, code exactly; name,
	 * address in part) and, with latitude, longitude and distance (km), by distance.
	 */
	static JsonObject list(StubServer s, JsonObject q) {
		JsonObject h = q.has("phHospitalInfo") ? q.getAsJsonObject("phHospitalInfo") : new JsonObject();
		JsonArray rows = s.table("hospitals");
		for (String f : new String[] { "id", "hospLevel", "medicalCode" }) {
			rows = filter(rows, f, StubServer.str(h, f), false);
		}
		for (String f : new String[] { "hospName", "hospAdd" }) {
			rows = filter(rows, f, StubServer.str(h, f), true);
		}
		if (q.has("latitude") && q.has("longitude") && q.has("distance")) {
			double lat = q.get("latitude").getAsDouble(), lng = q.get("longitude").getAsDouble();
			JsonArray near = new JsonArray();
			for (JsonElement e : rows) {
				if (km(lat, lng, e.getAsJsonObject()) <= q.get("distance").getAsDouble()) {
					near.add(e);
				}
			}
			rows = near;
		}
		JsonObject res = StubServer.ok();
		res.add("hostpitalInfoList", rows);
		return res;
	}

	/** Kilometres from a point to a row's latitude/longitude. */
	static double km(double lat, double lng, JsonObject row) {
		double dy = (row.get("latitude").getAsDouble() - lat) * 111.2;
		double dx = (row.get("longitude").getAsDouble() - lng) * 111.2 * Math.cos(Math.toRadians(lat));
		return Math.sqrt(dx * dx + dy * dy);
	}

	/** ops 324 and 325: one hospital (info) with its pictures (picList). */
	static JsonObject detail(StubServer s, JsonObject q) {
		JsonObject h = s.first("hospitals", "id", StubServer.str(q.getAsJsonObject("phHospitalInfo"), "id"));
		if (h == null) {
			return StubServer.err("没有该医院的信息！");
		}
		JsonObject res = StubServer.ok();
		res.add("info", h);
		res.add("picList", s.where("hospitalPictures", "hospId", StubServer.str(h, "id")));
		return res;
	}

	/**
	 * op 4: departments of a hospital (hosID), by name part (depName), common "0" / featured "1"
	 * (isFeatureDept; other values: all), open for booking (isRegist "1"), paged.
	 */
	static JsonObject departments(StubServer s, JsonObject q) {
		JsonArray rows = filter(s.table("departments"), "hospId", StubServer.str(q, "hosID"), false);
		rows = filter(rows, "dept_Name", StubServer.str(q, "depName"), true);
		String feature = StubServer.str(q, "isFeatureDept");
		if ("0".equals(feature) || "1".equals(feature)) {
			rows = filter(rows, "isFeatureDept", feature, false);
		}
		if ("1".equals(StubServer.str(q, "isRegist"))) {
			rows = filter(rows, "isRegist", "1", false);
		}
		JsonObject res = StubServer.ok();
		res.add("phDeptInfos", StubServer.page(rows, StubServer.str(q, "pageIndex"), StubServer.str(q, "pageSize")));
		return res;
	}

	/**
	 * op 5: doctors by hospital (hosID), department (dept_Id), record id (docId), name part
	 * (docName), provincial/city experts (isProDoc "1"), paged.
	 */
	static JsonObject doctors(StubServer s, JsonObject q) {
		JsonArray rows = filter(s.table("doctors"), "hosp_Id", StubServer.str(q, "hosID"), false);
		rows = filter(rows, "doctor_Deptid", StubServer.str(q, "dept_Id"), false);
		rows = filter(rows, "id", StubServer.str(q, "docId"), false);
		rows = filter(rows, "doctor_Name", StubServer.str(q, "docName"), true);
		if ("1".equals(StubServer.str(q, "isProDoc"))) {
			rows = filter(rows, "isProDoc", "1", false);
		}
		JsonObject res = StubServer.ok();
		res.add("phDoctorInfos", StubServer.page(rows, StubServer.str(q, "pageIndex"), StubServer.str(q, "pageSize")));
		return res;
	}
}
