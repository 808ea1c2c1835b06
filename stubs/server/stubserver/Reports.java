package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Calendar;

/**
 * Stand-in server: imaging reports (table "risReports"), lab reports with their lines ("lisReports",
 * lines in "indicators"), keyed by patient name brxm and card kh; the waiting queues of the
 * hospitals' departments ("cellQueues", yyid = the hospital's medicalCode) and the patients waiting
 * in them ("cellPatients", by queueId).
 */
class Reports {
	private static final int[][] RANGE = { { Calendar.DAY_OF_MONTH, -7 }, { Calendar.MONTH, -1 },
			{ Calendar.MONTH, -3 }, { Calendar.YEAR, -1 } };

	/** The reports of one patient (brxm and kh) dated within cxsjd: 1 a week, 2 a month, 3 three months, 4 a year. */
	private static JsonObject find(StubServer s, String table, JsonObject q) {
		String name = StubServer.str(q, "brxm"), card = StubServer.str(q, "kh"), range = StubServer.str(q, "cxsjd");
		if (name == null || name.isEmpty()) {
			return StubServer.err("请填写姓名");
		}
		if (card == null || card.isEmpty()) {
			return StubServer.err("就诊卡号不能为空");
		}
		if (range == null || !range.matches("[1-4]")) {
			return StubServer.err("请选择时间范围");
		}
		int[] r = RANGE[Integer.parseInt(range) - 1];
		Calendar c = Calendar.getInstance();
		c.add(r[0], r[1]);
		String since = String.format("%tY%<tm%<td", c);
		JsonArray out = new JsonArray();
		for (JsonElement e : s.where(table, "kh", card)) {
			JsonObject o = e.getAsJsonObject().deepCopy();
			if (name.equals(StubServer.str(o, "brxm"))
					&& StubServer.str(o, "bgrq").replaceAll("\\D", "").substring(0, 8).compareTo(since) >= 0) {
				o.remove("indicators");
				out.add(o);
			}
		}
		JsonObject res = StubServer.ok();
		res.add("reports", out);
		return res;
	}

	/** op 509: imaging reports. */
	static JsonObject ris(StubServer s, JsonObject q) {
		return find(s, "risReports", q);
	}

	/** op 510: lab reports, without their lines. */
	static JsonObject lis(StubServer s, JsonObject q) {
		return find(s, "lisReports", q);
	}

	/** op 511: the lines of the lab report bgdh of card kh. */
	static JsonObject lisLines(StubServer s, JsonObject q) {
		for (JsonElement e : s.where("lisReports", "bgdh", StubServer.str(q, "bgdh"))) {
			if (e.getAsJsonObject().get("kh").getAsString().equals(StubServer.str(q, "kh"))) {
				JsonObject report = new JsonObject();
				report.add("indicators", e.getAsJsonObject().get("indicators").deepCopy());
				JsonObject res = StubServer.ok();
				res.add("report", report);
				return res;
			}
		}
		return StubServer.err("报告不存在");
	}

	/**
	 * op 386: by hospital (yyid) its departments' queues; by patient (xm and sfzh) the queues the
	 * patient waits in, with the patient's number jzxh and how many wait before it.
	 */
	static JsonObject queue(StubServer s, JsonObject q) {
		JsonArray out = new JsonArray();
		String hos = StubServer.str(q, "yyid"), name = StubServer.str(q, "xm"), id = StubServer.str(q, "sfzh");
		if (hos != null) {
			out = s.where("cellQueues", "yyid", hos);
		} else if (name != null && id != null) {
			for (JsonElement e : s.where("cellPatients", "sfzh", id)) {
				JsonObject p = e.getAsJsonObject();
				if (name.equals(StubServer.str(p, "hzxm"))) {
					JsonObject row = s.first("cellQueues", "id", StubServer.str(p, "queueId")).deepCopy();
					int before = Integer.parseInt(StubServer.str(p, "jzxh")) - Integer.parseInt(StubServer.str(row, "dqdjh")) - 1;
					for (String f : new String[] { "hzxm", "kh", "hzxb", "hznl", "ghrq", "jzxh" }) {
						row.add(f, p.get(f));
					}
					row.addProperty("ddrs", String.valueOf(Math.max(0, before)));
					out.add(row);
				}
			}
		} else {
			return StubServer.err("请选择医院或就诊人");
		}
		JsonObject res = StubServer.ok();
		res.add("resources", out);
		return res;
	}
}
