package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.file.Files;
import java.nio.file.Path;
import java.text.SimpleDateFormat;
import java.util.Comparator;
import java.util.Date;
import java.util.HexFormat;

/**
 * Stand-in server: the personal centre (avatar, deleting the account), feedback and the user's
 * messages.
 */
class Personal {

	/**
	 * For op 11: the avatar, sent as the hex of a picture, is kept as files/avatars/user&lt;id&gt;.png
	 * and userPhoto becomes its path. False when it is no picture.
	 */
	static boolean avatar(JsonObject p, String id) {
		try {
			byte[] png = HexFormat.of().parseHex(StubServer.str(p, "userPhoto"));
			if (png.length == 0) {
				return false;
			}
			String path = "/avatars/user" + id + ".png";
			Path f = StubServer.DIR.resolve("files" + path);
			Files.createDirectories(f.getParent());
			Files.write(f, png);
			p.addProperty("userPhoto", path);
			return true;
		} catch (Exception e) {
			return false;
		}
	}

	/** op 387: removes the user. */
	static JsonObject deleteUser(StubServer s, JsonObject q) {
		JsonObject u = s.first("users", "id", StubServer.str(q, "id"));
		if (u == null) {
			return StubServer.err("用户不存在");
		}
		s.table("users").remove(u);
		return StubServer.ok();
	}

	/** op 380: keeps the feedback (contact, content, phone model, system). */
	static JsonObject feedback(StubServer s, JsonObject q) {
		JsonObject f = q.getAsJsonObject("suggest").deepCopy();
		f.addProperty("id", s.nextId("feedback"));
		f.addProperty("createTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
		s.table("feedback").add(f);
		return StubServer.ok();
	}

	/** op 390: one page of the user's messages, newest first. */
	static JsonObject messages(StubServer s, JsonObject q) {
		JsonArray rows = s.where("messages", "userId", StubServer.str(q, "userId"));
		rows.asList().sort(Comparator.comparing((JsonElement e) -> StubServer.str(e.getAsJsonObject(), "createTime")).reversed());
		JsonObject res = StubServer.ok();
		res.add("msgList", StubServer.page(rows, StubServer.str(q, "pageIndex"), StubServer.str(q, "pageSize")));
		return res;
	}
}
