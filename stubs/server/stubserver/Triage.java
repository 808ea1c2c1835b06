package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * Stand-in server: triage. Complaints (PhIcd) and body-part symptoms point at triage departments,
 * each of which stands for departments of several hospitals.
 */
class Triage {

	/** The hospital departments of the triage departments with these ids, once each. */
	static JsonArray departments(StubServer s, JsonArray triageIds) {
		JsonArray out = new JsonArray();
		for (JsonElement t : triageIds) {
			JsonObject td = s.first("triageDepts", "id", t.getAsString());
			for (JsonElement id : td == null ? new JsonArray() : td.getAsJsonArray("deptIds")) {
				JsonObject d = s.first("departments", "id", id.getAsString());
				if (d != null && !out.contains(d)) {
					out.add(d);
				}
			}
		}
		return out;
	}

	/** op 340: complaints whose name holds diseaseName (all when it is empty). */
	static JsonObject complaints(StubServer s, JsonObject q) {
		JsonObject res = StubServer.ok();
		res.add("diseaseList", Hospitals.filter(s.table("complaints"), "icdName", StubServer.str(q, "diseaseName"), true));
		return res;
	}

	/** op 341: the departments (PhDeptInfo) of the complaint icdId. */
	static JsonObject complaintDepts(StubServer s, JsonObject q) {
		JsonObject c = s.first("complaints", "id", StubServer.str(q, "icdId"));
		if (c == null) {
			return StubServer.err("没有该主诉");
		}
		JsonArray list = new JsonArray();
		for (JsonElement e : departments(s, c.getAsJsonArray("triageDeptIds"))) {
			JsonObject d = e.getAsJsonObject(), o = new JsonObject();
			o.add("deptId", d.get("id"));
			o.add("deptName", d.get("dept_Name"));
			o.add("hospId", d.get("hospId"));
			list.add(o);
		}
		JsonObject res = StubServer.ok();
		res.add("deptList", list);
		return res;
	}

	/**
	 * op 342: the hospitals that have the department deptId. All the stand-in's hospitals lie in
	 * one city, so areaId (the app's Config.cityId) narrows nothing.
	 */
	static JsonObject deptHospitals(StubServer s, JsonObject q) {
		JsonArray list = new JsonArray();
		for (JsonElement d : s.where("departments", "id", StubServer.str(q, "deptId"))) {
			list.add(s.first("hospitals", "id", StubServer.str(d.getAsJsonObject(), "hospId")));
		}
		JsonObject res = StubServer.ok();
		res.add("hospList", list);
		return res;
	}

	/** op 382: the symptoms (PhSymptomBodyDeptRef) of the body part id. */
	static JsonObject symptoms(StubServer s, JsonObject q) {
		JsonObject res = StubServer.ok();
		res.add("list", s.where("symptoms", "partId", StubServer.str(q, "id")));
		return res;
	}

	/** op 383: the hospital departments (MobileDeptInfo) of the triage department id. */
	static JsonObject symptomDepts(StubServer s, JsonObject q) {
		JsonArray ids = new JsonArray();
		ids.add(String.valueOf(StubServer.str(q, "id")));
		JsonArray list = new JsonArray();
		for (JsonElement e : departments(s, ids)) {
			JsonObject d = e.getAsJsonObject(), o = hospital(s, StubServer.str(d, "hospId"));
			o.add("deptId", d.get("id"));
			o.add("deptName", d.get("dept_Name"));
			list.add(o);
		}
		JsonObject res = StubServer.ok();
		res.add("list", list);
		return res;
	}

	/** A result row holding the hospital's id and name. */
	static JsonObject hospital(StubServer s, String hospId) {
		JsonObject o = new JsonObject();
		o.addProperty("hospId", hospId);
		o.addProperty("hospName", StubServer.str(s.first("hospitals", "id", hospId), "hospName"));
		return o;
	}

	/** A department (type "2") or doctor (type "1") found by op 385. */
	static JsonObject found(StubServer s, JsonObject row, String type, String hospId, String name) {
		JsonObject o = hospital(s, StubServer.str(row, hospId));
		o.add("id", row.get("id"));
		o.addProperty("type", type);
		o.add("name", row.get(name));
		return o;
	}

	/** op 385: departments and doctors whose name holds name. */
	static JsonObject search(StubServer s, JsonObject q) {
		String name = StubServer.str(q, "name");
		if (name == null || name.trim().isEmpty()) {
			return StubServer.err("请输入搜索内容");
		}
		JsonArray list = new JsonArray();
		for (JsonElement e : Hospitals.filter(s.table("departments"), "dept_Name", name, true)) {
			list.add(found(s, e.getAsJsonObject(), "2", "hospId", "dept_Name"));
		}
		for (JsonElement e : Hospitals.filter(s.table("doctors"), "doctor_Name", name, true)) {
			list.add(found(s, e.getAsJsonObject(), "1", "hosp_Id", "doctor_Name"));
		}
		JsonObject res = StubServer.ok();
		res.add("list", list);
		return res;
	}
}
