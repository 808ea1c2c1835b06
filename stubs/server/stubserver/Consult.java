package stubserver;

import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Stand-in server: outpatient consultation questions.
 */
class Consult {

	/** op 328: stores a user's question (title deseaseName, messageContent) to a hospital/department. */
	static JsonObject ask(StubServer s, JsonObject q) {
		String uid = StubServer.str(q, "uid"), hosId = StubServer.str(q, "hosId"), deptId = StubServer.str(q, "deptId");
		if (s.first("users", "id", uid) == null) {
			return StubServer.err("请先登录");
		}
		if (s.first("hospitals", "id", hosId) == null) {
			return StubServer.err("请选择医院");
		}
		JsonObject dept = s.first("departments", "id", deptId);
		if (deptId != null && (dept == null || !hosId.equals(StubServer.str(dept, "hospId")))) {
			return StubServer.err("该医院没有此科室");
		}
		JsonObject c = new JsonObject();
		c.addProperty("id", s.nextId("consultations"));
		c.addProperty("uid", uid);
		c.addProperty("hosId", hosId);
		c.addProperty("deptId", deptId);
		c.addProperty("type", StubServer.str(q, "type"));
		c.addProperty("deseaseName", StubServer.str(q, "deseaseName"));
		c.addProperty("messageContent", StubServer.str(q, "messageContent"));
		c.addProperty("createTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
		s.table("consultations").add(c);
		return StubServer.ok();
	}
}
