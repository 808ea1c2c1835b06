package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * Stand-in server: one department's details and the shifts (table "schedules") of departments and
 * doctors.
 */
class Departments {

	/** op 7: one department (deptInfos) by its id. */
	static JsonObject detail(StubServer s, JsonObject q) {
		JsonObject d = s.first("departments", "id", StubServer.str(q, "id"));
		if (d == null) {
			return StubServer.err("没有该科室的信息！");
		}
		JsonObject res = StubServer.ok();
		res.add("deptInfos", d);
		return res;
	}

	/**
	 * op 346: the shifts (shiftcases) of a doctor (expertId) or a department (hdeptId) of a hospital
	 * (hosId) from startShiftDate to endShiftDate, earliest first.
	 */
	static JsonObject shifts(StubServer s, JsonObject q) {
		String expert = StubServer.str(q, "expertId"), dept = StubServer.str(q, "hdeptId");
		if ((expert == null || expert.isEmpty()) && (dept == null || dept.isEmpty())) {
			return StubServer.err("请选择医生或科室");
		}
		JsonArray rows = Hospitals.filter(s.table("schedules"), "hospitalId", StubServer.str(q, "hosId"), false);
		rows = Hospitals.filter(Hospitals.filter(rows, "hdeptId", dept, false), "expertId", expert, false);
		String from = StubServer.str(q, "startShiftDate"), to = StubServer.str(q, "endShiftDate");
		List<JsonElement> in = new ArrayList<>();
		for (JsonElement e : rows) {
			String day = StubServer.str(e.getAsJsonObject(), "shiftDate");
			if ((from == null || day.compareTo(from) >= 0) && (to == null || day.compareTo(to) <= 0)) {
				in.add(e);
			}
		}
		in.sort(Comparator.comparing(e -> StubServer.str(e.getAsJsonObject(), "shiftDate") + StubServer.str(e.getAsJsonObject(), "daySection")));
		JsonArray out = new JsonArray();
		in.forEach(out::add);
		JsonObject res = StubServer.ok();
		res.add("shiftcases", out);
		return res;
	}
}
