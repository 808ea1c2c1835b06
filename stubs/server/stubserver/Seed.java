package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in server: dates in data.json are written relative to today, "@today+3 08:00:00" or
 * "@today-10|yyyyMMdd"; they are turned into real dates when the data is loaded.
 */
class Seed {
	private static final Pattern REL = Pattern.compile("@today([+-]\\d+)?(\\|([^ ]+))?(.*)");

	static JsonElement today(JsonElement e) {
		if (e.isJsonObject()) {
			for (Map.Entry<String, JsonElement> en : e.getAsJsonObject().entrySet()) {
				en.setValue(today(en.getValue()));
			}
		} else if (e.isJsonArray()) {
			JsonArray a = e.getAsJsonArray();
			for (int i = 0; i < a.size(); i++) {
				a.set(i, today(a.get(i)));
			}
		} else if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isString()) {
			Matcher m = REL.matcher(e.getAsString());
			if (m.matches()) {
				return new JsonPrimitive(date(m.group(1) == null ? 0 : Integer.parseInt(m.group(1)),
						m.group(3) == null ? "yyyy-MM-dd" : m.group(3)) + m.group(4));
			}
		}
		return e;
	}

	static String date(int days, String format) {
		Calendar c = Calendar.getInstance();
		c.add(Calendar.DAY_OF_MONTH, days);
		return new SimpleDateFormat(format).format(c.getTime());
	}
}
