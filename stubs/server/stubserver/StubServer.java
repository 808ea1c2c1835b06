package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Stand-in for the hospital's server (not part of the app): POST /PHJsonService answers the app's
 * JSON requests by operType from an in-memory state seeded from stubs/server/data.json; GET /path
 * serves files from stubs/server/files.
 *
 * operTypes (one a line, each with its handler):
 *   0    version check (Basics)
 *   4    departments of a hospital (Hospitals)
 *   5    doctors (Hospitals)
 *   6    login (Account)
 *   7    one department's details (Departments)
 *   8    buildings of a hospital (Maps)
 *   11   modify user: profile, avatar (Account)
 *   48   login log (Account)
 *   305  cancel an order by its external id (Booking)
 *   311  add a favourite (Favourites)
 *   312  remove a favourite (Favourites)
 *   313  a user's favourites (Favourites)
 *   315  add a common patient (Contacts)
 *   316  delete a common patient (Contacts)
 *   317  update a common patient (Contacts)
 *   318  a user's common patients (Contacts)
 *   323  hospitals (Hospitals)
 *   324  one hospital's details (Hospitals)
 *   325  one hospital with its pictures (Hospitals)
 *   328  ask an outpatient consultation question (Consult)
 *   330  review a visited order (Booking)
 *   334  dictionary items by entityProperty (Basics)
 *   340  complaints by name (Triage)
 *   341  departments of a complaint (Triage)
 *   342  hospitals that have a department (Triage)
 *   344  hospitals near a point, nearest first (Maps)
 *   346  shifts of a doctor or department (Departments)
 *   347  one shift with its time slots and card panels (Booking)
 *   348  place an order (Booking)
 *   349  cancel an order (Booking)
 *   355  a user's orders (Booking)
 *   380  feedback (Personal)
 *   382  symptoms of a body part (Triage)
 *   383  departments of a symptom's triage department (Triage)
 *   385  departments and doctors by name (Triage)
 *   386  waiting queues by hospital or by patient (Reports)
 *   387  delete the account (Personal)
 *   388  change password (Account)
 *   390  the user's messages, paged (Personal)
 *   392  bookable doctors of a department (Booking)
 *   501  register: send SMS code (Account)
 *   502  register (Account)
 *   503  find password: send SMS code (Account)
 *   504  find password: reset (Account)
 *   505  health education categories (Health)
 *   506  health education articles of a category (Health)
 *   507  areas (Health)
 *   508  medical institutions of an area (Health)
 *   509  a patient's imaging reports in a time range (Reports)
 *   510  a patient's lab reports in a time range (Reports)
 *   511  the lines of a lab report (Reports)
 *   512  floors of a building (Maps)
 */
public class StubServer {
	static final Path DIR = Paths.get("stubs/server");
	static final Gson GSON = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").serializeNulls().create();

	/** The server's state: one array per kind of record, as in data.json. */
	public JsonObject db;
	private final HttpServer http;
	private final AtomicInteger busy = new AtomicInteger();
	private final AtomicInteger served = new AtomicInteger();

	private StubServer(int port) throws IOException {
		reset();
		http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		http.createContext("/", this::handle);
		http.setExecutor(Executors.newFixedThreadPool(4, r -> {
			Thread t = new Thread(r);
			t.setDaemon(true);
			return t;
		}));
		http.start();
	}

	public static StubServer start(int port) {
		try {
			return new StubServer(port);
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	public static void main(String[] args) {
		StubServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
		System.out.println("stand-in server on " + s.base());
	}

	/** Reloads the seed data, forgetting every change. */
	public synchronized void reset() {
		try {
			db = JsonParser.parseString(Files.readString(DIR.resolve("data.json"))).getAsJsonObject();
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
		Seed.today(db);
	}

	public String base() {
		return "http://localhost:" + http.getAddress().getPort();
	}

	public void stop() {
		http.stop(0);
	}

	/** True when no request is being answered. */
	public boolean idle() {
		return busy.get() == 0;
	}

	/** How many requests have been answered. */
	public int served() {
		return served.get();
	}

	public JsonArray table(String name) {
		if (!db.has(name)) {
			db.add(name, new JsonArray());
		}
		return db.getAsJsonArray(name);
	}

	private void handle(HttpExchange ex) throws IOException {
		busy.incrementAndGet();
		try {
			byte[] out;
			int code = 200;
			String type = "application/json; charset=UTF-8";
			if ("POST".equals(ex.getRequestMethod()) && ex.getRequestURI().getPath().equals("/PHJsonService")) {
				JsonObject q = JsonParser.parseString(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
				JsonObject res;
				synchronized (this) {
					res = dispatch(str(q, "operType"), q);
				}
				if (!res.has("errMsgNo")) {
					res.addProperty("errMsgNo", 0);
				}
				out = GSON.toJson(res).getBytes(StandardCharsets.UTF_8);
			} else {
				Path f = DIR.resolve("files").resolve(ex.getRequestURI().getPath().replaceFirst("^/+", "")).normalize();
				if (f.startsWith(DIR.resolve("files")) && Files.isRegularFile(f)) {
					out = Files.readAllBytes(f);
					type = "application/octet-stream";
				} else {
					code = 404;
					out = "not found".getBytes(StandardCharsets.UTF_8);
					type = "text/plain";
				}
			}
			ex.getResponseHeaders().set("Content-Type", type);
			ex.sendResponseHeaders(code, out.length);
			try (OutputStream os = ex.getResponseBody()) {
				os.write(out);
			}
		} finally {
			served.incrementAndGet();
			busy.decrementAndGet();
		}
	}

	private JsonObject dispatch(String op, JsonObject q) {
		switch (op == null ? "" : op) {
		case "0": return Basics.version(this, q);
		case "4": return Hospitals.departments(this, q);
		case "5": return Hospitals.doctors(this, q);
		case "6": return Account.login(this, q);
		case "7": return Departments.detail(this, q);
		case "8": return Maps.buildings(this, q);
		case "11": return Account.modify(this, q);
		case "48": return Account.loginLog(this, q);
		case "305": return Booking.cancel(this, q);
		case "311": return Favourites.add(this, q);
		case "312": return Favourites.remove(this, q);
		case "313": return Favourites.list(this, q);
		case "315": return Contacts.add(this, q);
		case "316": return Contacts.delete(this, q);
		case "317": return Contacts.update(this, q);
		case "318": return Contacts.list(this, q);
		case "323": return Hospitals.list(this, q);
		case "324": return Hospitals.detail(this, q);
		case "325": return Hospitals.detail(this, q);
		case "328": return Consult.ask(this, q);
		case "330": return Booking.score(this, q);
		case "334": return Basics.dictionary(this, q);
		case "340": return Triage.complaints(this, q);
		case "341": return Triage.complaintDepts(this, q);
		case "342": return Triage.deptHospitals(this, q);
		case "344": return Maps.nearby(this, q);
		case "346": return Departments.shifts(this, q);
		case "347": return Booking.shift(this, q);
		case "348": return Booking.order(this, q);
		case "349": return Booking.cancel(this, q);
		case "355": return Booking.orders(this, q);
		case "380": return Personal.feedback(this, q);
		case "382": return Triage.symptoms(this, q);
		case "383": return Triage.symptomDepts(this, q);
		case "385": return Triage.search(this, q);
		case "386": return Reports.queue(this, q);
		case "387": return Personal.deleteUser(this, q);
		case "388": return Account.changePwd(this, q);
		case "390": return Personal.messages(this, q);
		case "392": return Booking.doctors(this, q);
		case "501": return Account.registerCode(this, q);
		case "502": return Account.register(this, q);
		case "503": return Account.resetCode(this, q);
		case "504": return Account.resetPwd(this, q);
		case "505": return Health.categories(this, q);
		case "506": return Health.articles(this, q);
		case "507": return Health.areas(this, q);
		case "508": return Health.institutions(this, q);
		case "509": return Reports.ris(this, q);
		case "510": return Reports.lis(this, q);
		case "511": return Reports.lisLines(this, q);
		case "512": return Maps.floors(this, q);
		default:
			return err("未知的操作：" + op);
		}
	}

	// ---- helpers for the handlers ----

	static JsonObject ok() {
		return new JsonObject();
	}

	static JsonObject err(String msg) {
		JsonObject o = new JsonObject();
		o.addProperty("errMsgNo", 1);
		o.addProperty("errMsg", msg);
		return o;
	}

	static String str(JsonObject o, String key) {
		JsonElement e = o == null ? null : o.get(key);
		return e == null || e.isJsonNull() ? null : e.isJsonPrimitive() ? e.getAsString() : e.toString();
	}

	/** The rows of a table whose field equals the value. */
	public JsonArray where(String table, String field, String value) {
		JsonArray out = new JsonArray();
		for (JsonElement e : table(table)) {
			if (value != null && value.equals(str(e.getAsJsonObject(), field))) {
				out.add(e);
			}
		}
		return out;
	}

	public JsonObject first(String table, String field, String value) {
		JsonArray a = where(table, field, value);
		return a.size() == 0 ? null : a.get(0).getAsJsonObject();
	}

	/** Rows pageNo (1-based) of pageSize; all when pageSize is missing, empty or 0. */
	static JsonArray page(JsonArray rows, String pageNo, String pageSize) {
		int size = pageSize == null || pageSize.isEmpty() ? 0 : Integer.parseInt(pageSize);
		if (size <= 0) {
			return rows;
		}
		int from = (Math.max(1, pageNo == null || pageNo.isEmpty() ? 1 : Integer.parseInt(pageNo)) - 1) * size;
		JsonArray out = new JsonArray();
		for (int i = from; i < Math.min(rows.size(), from + size); i++) {
			out.add(rows.get(i));
		}
		return out;
	}

	String nextId(String table) {
		int max = 0;
		for (JsonElement e : table(table)) {
			String id = str(e.getAsJsonObject(), "id");
			if (id != null && id.matches("\\d+")) {
				max = Math.max(max, Integer.parseInt(id));
			}
		}
		return String.valueOf(max + 1);
	}
}
