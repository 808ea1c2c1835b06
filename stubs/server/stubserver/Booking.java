package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

/**
 * Stand-in server: booking. Places per shift are the regTotal of table "schedules"; a shift's time
 * slots come from "shiftTimes" (by daySection), its first-visit "0" / follow-up "1" card panels from
 * "shiftGroups" (by hospital); orders are kept in "orders" (orderState "1" booked, "2" cancelled,
 * "3" visited; seeFlag 0 on a visited order: not yet reviewed), reviews in "scores".
 */
class Booking {

	private static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}

	private static int places(JsonObject shift) {
		String n = StubServer.str(shift, "regTotal");
		return n == null || n.isEmpty() ? 0 : Integer.parseInt(n);
	}

	/** op 392: the doctors of a department (deptCode) of a hospital (hospId) with places from startDate to endDate; no list when none has places. */
	static JsonObject doctors(StubServer s, JsonObject q) {
		JsonArray rows = Hospitals.filter(s.table("doctors"), "hosp_Id", StubServer.str(q, "hospId"), false);
		rows = Hospitals.filter(rows, "doctor_Deptid", StubServer.str(q, "deptCode"), false);
		String from = StubServer.str(q, "startDate"), to = StubServer.str(q, "endDate");
		JsonArray out = new JsonArray();
		for (JsonElement e : rows) {
			int n = 0;
			for (JsonElement sh : s.where("schedules", "expertId", StubServer.str(e.getAsJsonObject(), "doctor_Id"))) {
				String day = StubServer.str(sh.getAsJsonObject(), "shiftDate");
				if ((from == null || day.compareTo(from.substring(0, 10)) >= 0) && (to == null || day.compareTo(to.substring(0, 10)) <= 0)) {
					n += places(sh.getAsJsonObject());
				}
			}
			if (n > 0) {
				JsonObject d = e.getAsJsonObject().deepCopy();
				d.addProperty("serviceNum", String.valueOf(n));
				out.add(d);
			}
		}
		JsonObject res = StubServer.ok();
		if (out.size() > 0) {
			res.add("phDoctorInfos", out);
		}
		return res;
	}

	/** op 347: one shift (scid) with its time slots (times, none when it is full) and card panels (groups). */
	static JsonObject shift(StubServer s, JsonObject q) {
		JsonObject sh = s.first("schedules", "scid", StubServer.str(q, "scid"));
		if (sh == null) {
			return StubServer.err("没有该排班的信息");
		}
		JsonObject res = sh.deepCopy();
		res.add("times", places(sh) > 0 ? s.where("shiftTimes", "daySection", StubServer.str(sh, "daySection")) : new JsonArray());
		res.add("groups", s.where("shiftGroups", "hospitalId", StubServer.str(sh, "hospitalId")));
		return res;
	}

	/** op 348: books a place of the shift (scid) for the common patient userId; refused when no place is left. */
	static JsonObject order(StubServer s, JsonObject q) {
		JsonObject sh = s.first("schedules", "scid", StubServer.str(q, "scid"));
		if (sh == null) {
			return StubServer.err("没有该排班的信息");
		}
		if (places(sh) <= 0) {
			return StubServer.err("该时段号源已满，请选择其他时段");
		}
		JsonObject patient = s.first("contacts", "id", StubServer.str(q, "userId"));
		if (patient == null) {
			return StubServer.err("请选择就诊人");
		}
		sh.addProperty("regTotal", String.valueOf(places(sh) - 1));
		String id = s.nextId("orders"), time = StubServer.str(q, "timeSection");
		JsonObject o = new JsonObject();
		o.addProperty("id", id);
		o.addProperty("userId", StubServer.str(patient, "userId"));
		o.addProperty("contactId", StubServer.str(patient, "id"));
		for (String f : new String[] { "scid", "hospitalId", "expertId" }) {
			o.addProperty(f, StubServer.str(sh, f));
		}
		o.addProperty("hospName", StubServer.str(s.first("hospitals", "id", StubServer.str(sh, "hospitalId")), "hospName"));
		o.addProperty("deptName", StubServer.str(q, "deptName"));
		o.addProperty("expertName", StubServer.str(q, "doctorName"));
		o.addProperty("patientName", StubServer.str(q, "patientName"));
		o.addProperty("extOrderId", "YY" + String.format("%04d", Integer.parseInt(id)));
		o.addProperty("clinicNo", String.valueOf(s.where("orders", "scid", StubServer.str(sh, "scid")).size() + 1));
		o.addProperty("shiftDate", StubServer.str(sh, "shiftDate") + (time != null && time.matches("\\d\\d:\\d\\d.*") ? " " + time.substring(0, 5) + ":00" : " 00:00:00"));
		o.addProperty("timeSection", time);
		o.addProperty("sortID", StubServer.str(q, "sortID"));
		o.addProperty("returnFlag", StubServer.str(q, "returnFlag"));
		o.addProperty("regFee", StubServer.str(q, "regFee"));
		o.addProperty("orderState", "1");
		o.addProperty("seeFlag", "1");
		o.addProperty("createTime", now());
		s.table("orders").add(o);
		JsonObject res = StubServer.ok();
		res.addProperty("message", "预约成功");
		res.addProperty("smsContent", "您已预约" + StubServer.str(o, "hospName") + StubServer.str(o, "deptName") + StubServer.str(o, "expertName")
				+ " " + StubServer.str(o, "shiftDate").substring(0, 10) + " " + time + "，就诊序号" + StubServer.str(o, "clinicNo") + "，请按时就诊。");
		return res;
	}

	/** op 355: the user's orders created from createSDate to createEDate, newest first; orderState "4" or none: every state. */
	static JsonObject orders(StubServer s, JsonObject q) {
		String user = StubServer.str(q, "userId"), state = StubServer.str(q, "orderState");
		if (user == null) {
			return StubServer.err("用户未登录");
		}
		String from = StubServer.str(q, "createSDate"), to = StubServer.str(q, "createEDate");
		List<JsonElement> in = new ArrayList<>();
		for (JsonElement e : s.where("orders", "userId", user)) {
			String c = StubServer.str(e.getAsJsonObject(), "createTime");
			if ((state == null || state.isEmpty() || "4".equals(state) || state.equals(StubServer.str(e.getAsJsonObject(), "orderState")))
					&& (from == null || c.compareTo(from) >= 0) && (to == null || c.compareTo(to) <= 0)) {
				in.add(e);
			}
		}
		in.sort(Comparator.comparing((JsonElement e) -> StubServer.str(e.getAsJsonObject(), "createTime")).reversed());
		JsonArray out = new JsonArray();
		in.forEach(out::add);
		JsonObject res = StubServer.ok();
		res.add("orderList", out);
		return res;
	}

	/** ops 349 (order id oId) and 305 (external id orderId): cancels a booked order before its day and frees its place. */
	static JsonObject cancel(StubServer s, JsonObject q) {
		String oId = StubServer.str(q, "oId");
		JsonObject o = oId != null && !oId.isEmpty() ? s.first("orders", "id", oId) : s.first("orders", "extOrderId", StubServer.str(q, "orderId"));
		if (o == null) {
			return StubServer.err("没有该预约");
		}
		if (!"1".equals(StubServer.str(o, "orderState")) || StubServer.str(o, "shiftDate").substring(0, 10).compareTo(Seed.date(0, "yyyy-MM-dd")) <= 0) {
			return StubServer.err("该预约不能取消");
		}
		o.addProperty("orderState", "2");
		JsonObject sh = s.first("schedules", "scid", StubServer.str(o, "scid"));
		if (sh != null) {
			sh.addProperty("regTotal", String.valueOf(places(sh) + 1));
		}
		JsonObject res = StubServer.ok();
		res.addProperty("responseCode", "0");
		res.addProperty("message", "取消成功");
		res.addProperty("smsContent", "您已取消" + StubServer.str(o, "hospName") + StubServer.str(o, "deptName") + " "
				+ StubServer.str(o, "shiftDate").substring(0, 10) + "的预约。");
		return res;
	}

	/** op 330: stores the review (doctorScore) of a visited, not yet reviewed order of the user. */
	static JsonObject score(StubServer s, JsonObject q) {
		JsonObject sc = q.has("doctorScore") ? q.getAsJsonObject("doctorScore").deepCopy() : new JsonObject();
		JsonObject o = s.first("orders", "id", StubServer.str(sc, "orderId"));
		if (o == null || !StubServer.str(o, "userId").equals(StubServer.str(sc, "userId"))) {
			return StubServer.err("没有该预约");
		}
		if (!"3".equals(StubServer.str(o, "orderState")) || !"0".equals(StubServer.str(o, "seeFlag"))) {
			return StubServer.err("该预约不能评价");
		}
		o.addProperty("seeFlag", "1");
		sc.addProperty("id", s.nextId("scores"));
		sc.addProperty("createTime", now());
		s.table("scores").add(sc);
		return StubServer.ok();
	}
}
