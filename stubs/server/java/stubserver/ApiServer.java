// Stand-in for the app's backend API server, which can't be had: a small working server on 127.0.0.1 for
// tests and the start example. Content and the seeded users come from seed.json; further users, sessions, SMS
// codes, sign-ins, bookings, collections, lecture sign-ups, push switches, photos and click statistics are made
// by requests.
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.yaming.utils.AesUtils;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static java.nio.charset.StandardCharsets.UTF_8;

/**
 * POST {base}api/{name} with form or multipart params answers a JSON object: R 200 on success, else R and
 * the message I; paged answers carry end. GET {base}pic/{name}.png gives a solid-colour picture, and
 * GET {base}photo/{name} an uploaded photo.
 */
public class ApiServer {
	/** Api names answered without a session; every other one needs a valid S. */
	private static final List<String> OPEN = Arrays.asList("app.version", "U001001", "U001002", "U001004",
			"api.jkws.user.login", "Z002001", "Z002002", "Z002004", "api.jkws.click.top", "api.jkws.doctor.detail",
			"api.jkws.doctor.list", "api.jkws.lecture.video.list", "api.jkws.carousel.picture.list",
			"api.jkws.api.statistics");
	/** Profile keys of the push switches, by push_type 1..6. */
	private static final String[] PUSH = {"announce", "vidio", "appointment", "information", "sport", "lecture"};
	private static final Pattern NAME = Pattern.compile("name=\"([^\"]*)\"");

	private final HttpServer http;
	private final String base;
	private final Map<String, Object> seed;
	private final Map<String, User> users = new HashMap<>();
	private final Map<String, User> sessions = new HashMap<>();
	private final Map<String, String> sms = new HashMap<>();
	private final Map<String, byte[]> photos = new HashMap<>();
	private final List<Map<String, Object>> reservations = new ArrayList<>();
	private final List<Object> statistics = new ArrayList<>();
	private final Random random = new Random();
	private long nextId = 1;

	private static final class User {
		String pass;
		String signDay;
		/** As sent in "user". */
		final Map<String, Object> profile = new LinkedHashMap<>();
		/** Article id to the class id it was collected under, oldest first. */
		final Map<Long, Object> collections = new LinkedHashMap<>();
		final List<Map<String, Object>> lectures = new ArrayList<>();
		/** {name, record}, newest first. */
		final List<Object> records = new ArrayList<>();
	}

	private static final class Fail extends RuntimeException {
		final int code;

		Fail(int code, String message) {
			super(message);
			this.code = code;
		}
	}

	private ApiServer() throws IOException {
		http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		base = "http://127.0.0.1:" + http.getAddress().getPort() + "/";
		seed = cast(parse(new String(read(ApiServer.class.getResourceAsStream("seed.json")), UTF_8).replace("{base}", base)));
		for (Map<String, Object> s : list("users")) {
			User u = newUser((String) s.get("login_name"), (String) s.get("password"));
			for (String k : u.profile.keySet()) {
				if (s.containsKey(k)) u.profile.put(k, s.get(k));
			}
			if (s.containsKey("records")) u.records.addAll((List<?>) s.get("records"));
		}
		http.createContext("/", this::serve);
		http.start();
	}

	/** Starts a server on a free port; baseUrl() is the address for the app's setting rubik.api.url. */
	public static ApiServer start() {
		try {
			return new ApiServer();
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	public String baseUrl() {
		return base;
	}

	/** The last SMS sent to the phone: a register code (U001001) or a new password (U001004). */
	public synchronized String smsCode(String phone) {
		return sms.get(phone);
	}

	/** The version the update check answers; forced makes it a must-update. */
	public synchronized void setVersion(String edition, boolean forced) {
		Map<String, Object> v = cast(seed.get("version"));
		v.put("edition", edition);
		v.put("is_update", forced ? "1" : "0");
	}

	/** The profile sent as "user" (score, photo, push switches announce..lecture, ...), null for no such user. */
	public synchronized Map<String, Object> user(String login) {
		User u = users.get(login);
		return u == null ? null : profile(u);
	}

	public synchronized int points(String login) {
		return Integer.parseInt(String.valueOf(users.get(login).profile.get("score")));
	}

	/** The user's bookings, newest first: id, doctor_name, clinic_no, clinic_time, phone, is_revocation ("0" = cancelled). */
	public synchronized List<Map<String, Object>> bookings(String login) {
		List<Map<String, Object>> l = new ArrayList<>();
		for (Map<String, Object> r : reservations) {
			if (login.equals(r.get("login_name"))) l.add(0, new LinkedHashMap<>(r));
		}
		return l;
	}

	/** Whether the number (schedul_id) can still be grabbed. */
	public synchronized boolean isFree(String schedulId) {
		return "1".equals(number(schedulId)[1].get("enable"));
	}

	/** Ids of the articles the user collected, oldest first. */
	public synchronized List<Long> collections(String login) {
		return new ArrayList<>(users.get(login).collections.keySet());
	}

	/** Ids of the lectures the user signed up for. */
	public synchronized List<Object> lectures(String login) {
		List<Object> l = new ArrayList<>();
		for (Map<String, Object> m : users.get(login).lectures) l.add(m.get("id"));
		return l;
	}

	/** The user's records ({name, record}), newest first. */
	public synchronized List<Object> records(String login) {
		return new ArrayList<>(users.get(login).records);
	}

	/** Every click statistic received ({api_date, api_name, count}). */
	public synchronized List<Object> statistics() {
		return new ArrayList<>(statistics);
	}

	private void serve(HttpExchange ex) throws IOException {
		String path = ex.getRequestURI().getPath().substring(1);
		byte[] out;
		String type = "application/json; charset=utf-8";
		int status = 200;
		synchronized (this) {
			if (path.startsWith("api/")) {
				out = json(answer(path.substring(4), ex)).toString().getBytes(UTF_8);
			} else if (path.startsWith("pic/") && path.endsWith(".png")) {
				out = png(path);
				type = "image/png";
			} else if (photos.containsKey(path)) {
				out = photos.get(path);
				type = "image/jpeg";
			} else {
				out = "not found".getBytes(UTF_8);
				type = "text/plain";
				status = 404;
			}
		}
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(status, out.length);
		ex.getResponseBody().write(out);
		ex.close();
	}

	private Map<String, Object> answer(String name, HttpExchange ex) throws IOException {
		Map<String, String> p = new HashMap<>();
		Map<String, byte[]> files = new HashMap<>();
		String body = new String(read(ex.getRequestBody()), ISO_8859_1);
		String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
		if (type.startsWith("multipart/")) {
			for (String part : body.split(Pattern.quote("--" + type.substring(type.indexOf("boundary=") + 9)))) {
				int h = part.indexOf("\r\n\r\n");
				Matcher m = NAME.matcher(part);
				if (h < 0 || !m.find() || m.start() > h) continue;
				byte[] data = part.substring(h + 4, part.length() - 2).getBytes(ISO_8859_1);
				if (part.substring(0, h).contains("filename=")) files.put(m.group(1), data);
				else p.put(m.group(1), new String(data, UTF_8));
			}
		} else {
			for (String kv : body.split("&")) {
				int e = kv.indexOf('=');
				if (e > 0) p.put(URLDecoder.decode(kv.substring(0, e), "UTF-8"), URLDecoder.decode(kv.substring(e + 1), "UTF-8"));
			}
		}
		try {
			return api(name, p, files);
		} catch (Fail f) {
			return map("R", f.code, "I", f.getMessage());
		} catch (RuntimeException e) {
			return map("R", 500, "I", String.valueOf(e));
		}
	}

	private Map<String, Object> api(String name, Map<String, String> p, Map<String, byte[]> files) {
		User u = sessions.get(p.get("S"));
		if (u == null && !OPEN.contains(name)) throw new Fail(401, "Please log in");
		String today = LocalDate.now().toString();
		Map<String, Object> m;
		switch (name) {
			case "app.version":
				m = ok();
				m.putAll(cast(seed.get("version")));
				return m;
			case "U001001":
				sms(p.get("phone"), String.format("%06d", random.nextInt(1000000)));
				return ok();
			case "U001002": {
				String phone = p.get("phone");
				if (sms.get(phone) == null || !sms.get(phone).equals(p.get("valid"))) throw new Fail(500, "Wrong SMS code");
				if (users.containsKey(phone)) throw new Fail(500, "This phone is already registered");
				String pass = AesUtils.decryptValue("", p.get("password"));
				if (pass == null) throw new Fail(500, "Bad password");
				newUser(phone, pass);
				return ok("I", "Registered");
			}
			case "U001004": {
				User v = users.get(p.get("phone"));
				if (v == null) throw new Fail(404, "No user with this phone");
				v.pass = String.format("%06d", random.nextInt(1000000));
				sms(p.get("phone"), v.pass);
				return ok("I", "A new password has been sent by SMS");
			}
			case "api.jkws.user.login": {
				User v = users.get(p.get("login_name"));
				if (v == null || !v.pass.equals(AesUtils.decryptValue("0X111", p.get("password")))) throw new Fail(500, "Wrong user name or password");
				String s = UUID.randomUUID().toString();
				sessions.put(s, v);
				m = ok("S", s, "user", profile(v));
				v.profile.put("is_first_login", "0");
				return m;
			}
			case "api.jkws.user.login.out":
				sessions.remove(p.get("S"));
				return ok("I", "Logged out");
			case "api.jkws.user.info":
				return ok("user", profile(u));
			case "api.jkws.user.info.modify":
				for (String k : new String[] {"real_name", "age_group", "level", "sex", "unit"}) u.profile.put(k, p.get(k));
				return ok("I", "Saved");
			case "api.jkws.user.update.pass.word":
				if (!u.pass.equals(AesUtils.decryptValue("0X111", p.get("old_password")))) throw new Fail(500, "Wrong old password");
				u.pass = AesUtils.decryptValue("0X111", p.get("first_password"));
				return ok("I", "Password changed");
			case "api.jkws.user.edit.photo": {
				if (!files.containsKey("file")) throw new Fail(500, "No picture");
				String path = "photo/" + u.profile.get("login_name") + "-" + nextId++ + ".jpg";
				photos.put(path, files.get("file"));
				u.profile.put("photo", base + path);
				return ok("photo", base + path);
			}
			case "api.jkws.user.sign.in": {
				if (today.equals(u.signDay)) throw new Fail(500, "Already signed in today");
				u.signDay = today;
				String won = "+" + addPoints(u, "sign_in_points") + " points";
				record(u, "Daily sign-in", today + " " + won);
				return ok("I", won);
			}
			case "api.jkws.user.push.switch":
				u.profile.put(PUSH[Integer.parseInt(p.get("push_type")) - 1], p.get("is_push"));
				return ok("I", "Saved");
			case "api.jkws.user.record":
				return page(u.records, p);
			case "api.jkws.collection.article.list": {
				List<Object> l = new ArrayList<>();
				for (Map.Entry<Long, Object> e : u.collections.entrySet()) {
					m = item(find(list("articles"), "id", e.getKey()));
					m.put("class_id", e.getValue());
					l.add(0, m);
				}
				return page(l, p);
			}
			case "api.jkws.collection.article": {
				Long id = Long.valueOf(p.get("article_id"));
				find(list("articles"), "id", id);
				if (u.collections.containsKey(id)) throw new Fail(500, "Already collected");
				u.collections.put(id, Integer.valueOf(p.get("class_id")));
				return ok("I", "Collected");
			}
			case "api.jkws.cancel.collection.article":
				if (u.collections.remove(Long.valueOf(p.get("article_id"))) == null) throw new Fail(500, "Not collected");
				return ok("I", "Removed from collection");
			case "api.jkws.is.collection.article":
				return ok("flag", u.collections.containsKey(Long.valueOf(p.get("article_id"))) ? "1" : "0");
			case "api.jkws.click.top": {
				final String key = "1".equals(p.get("class_id")) ? "last_week_click" : "last_month_click";
				List<Map<String, Object>> l = new ArrayList<>(list("articles"));
				l.sort(Comparator.comparing((Map<String, Object> a) -> ((Number) a.get(key)).longValue()).reversed());
				return page(items(l), p);
			}
			case "Z002001":
			case "Z002004": {
				List<Map<String, Object>> l = new ArrayList<>();
				for (Map<String, Object> a : list("articles")) {
					if (String.valueOf(a.get("class_id")).equals(p.get("class_id"))) l.add(a);
				}
				return page(items(l), p);
			}
			case "Z002006":
				return ok("article", readArticle(p.get("id")));
			case "Z002002":
				return ok("news", readArticle(p.get("id")));
			case "Z002003": {
				m = ok("news", readArticle(p.get("id")));
				List<Map<String, Object>> l = new ArrayList<>();
				Map<String, Object> a = find(list("articles"), "id", p.get("id"));
				for (Map<String, Object> b : list("articles")) {
					if (b != a && b.get("class_id").equals(a.get("class_id"))) l.add(b);
				}
				m.put("list", items(l));
				return m;
			}
			case "api.jkws.carousel.picture.list":
				return ok("list", seed.get("banners"));
			case "api.jkws.api.statistics":
				statistics.addAll((List<?>) parse(p.get("list")));
				return ok();
			case "api.jkws.schedul.doctor.list": {
				List<Object> current = new ArrayList<>(), advance = new ArrayList<>();
				for (Map<String, Object> d : list("doctors")) {
					("current".equals(d.get("kind")) ? current : advance).add(doctor(d));
				}
				return ok("object", map("current_doctors", current, "advance_doctors", advance), "end", true);
			}
			case "api.jkws.schedul.list.by.doc": {
				Map<String, Object> d = find(list("doctors"), "doct_id", p.get("doc_id"));
				m = page((List<?>) d.get("numbers"), p);
				String status = (String) doctor(d).get("status");
				m.put("flag", "2".equals(status) || "4".equals(status) ? "1" : "1".equals(status) ? "0" : "2");
				m.put("doctor", doctor(d));
				return m;
			}
			case "api.jkws.schedul.grab.no": {
				Map<String, Object>[] dn = number(p.get("id"));
				String status = (String) doctor(dn[0]).get("status");
				if (!"2".equals(status) || !"1".equals(dn[1].get("enable"))) throw new Fail(500, "This number can't be had");
				dn[1].put("enable", "0");
				dn[1].put("status", "2");
				m = map("id", nextId++, "doctor_name", dn[0].get("name"), "clinic_time",
						dn[1].get("clinic_date") + " " + dn[1].get("clinic_time"), "clinic_address", dn[0].get("place"),
						"clinic_no", dn[1].get("client_no"), "is_revocation", "1", "enable", "1", "phone", "",
						"login_name", u.profile.get("login_name"), "schedul_id", dn[1].get("schedul_id"));
				reservations.add(m);
				record(u, "Booking", today + " " + m.get("doctor_name") + " no. " + m.get("clinic_no"));
				return ok("schedul_id", m.get("schedul_id"), "reservation_id", m.get("id"),
						"I", "Number " + m.get("clinic_no") + " is yours, please add a contact phone");
			}
			case "api.jkws.schedul.add.phone":
				reservation(u, p).put("phone", p.get("phone"));
				return ok("I", "Phone saved");
			case "api.jkws.schedul.cancel.no": {
				m = reservation(u, p);
				if ("0".equals(m.get("is_revocation"))) throw new Fail(500, "Already cancelled");
				m.put("is_revocation", "0");
				m.put("enable", "0");
				Map<String, Object> n = number((String) m.get("schedul_id"))[1];
				n.put("enable", "1");
				n.put("status", "1");
				record(u, "Booking cancelled", today + " " + m.get("doctor_name") + " no. " + m.get("clinic_no"));
				return ok("I", "Booking cancelled");
			}
			case "api.jkws.user.reservation.detail":
				return ok("reservation", reservation(u, p));
			case "api.jkws.user.reservation.list":
				return page(bookings((String) u.profile.get("login_name")), p);
			case "api.jkws.doctor.reserve.by.doc":
				return ok("doctor", doctor(find(list("doctors"), "doct_id", p.get("doc_id"))));
			case "api.jkws.doctor.detail":
				return ok("doctor", doctor(find(list("doctors"), "id", p.get("id"))));
			case "api.jkws.doctor.list": {
				List<Object> l = new ArrayList<>();
				for (Map<String, Object> d : list("doctors")) l.add(doctor(d));
				return page(l, p);
			}
			case "api.jkws.lecture.video.list": {
				// At most 15 videos of each list a page. The app's parsers drop the last item of each list,
				// so each one ends with an empty item.
				if (Long.parseLong(p.getOrDefault("page_size", "10")) > 15) p.put("page_size", "15");
				Map<String, Object> video = cast(seed.get("videos"));
				Map<String, Object> lecture = page((List<?>) video.get("lecture_list"), p);
				Map<String, Object> online = page((List<?>) video.get("online_list"), p);
				((List<Object>) lecture.get("list")).add(map());
				((List<Object>) online.get("list")).add(map());
				return ok("video", map("lecture_list", lecture.get("list"), "online_list", online.get("list")),
						"end", (Boolean) lecture.get("end") && (Boolean) online.get("end"));
			}
			case "api.jkws.new.health.lecture":
			case "api.jkws.notice.health.lecture":
				return ok("health_lecture", newestFirst().get(0));
			case "api.jkws.health.lecture.detail":
				return ok("health_lecture", find(list("lectures"), "id", p.get("id")));
			case "api.jkws.history.health.lecture":
				return page(newestFirst().subList(1, list("lectures").size()), p);
			case "api.jkws.user.health.lecture.list":
				return page(u.lectures, p);
			case "api.jkws.apply.health.lecture": {
				m = find(list("lectures"), "id", p.get("lecture_id"));
				if (u.lectures.contains(m)) throw new Fail(500, "You have already signed up");
				u.lectures.add(m);
				m.put("apply_count", ((Number) m.get("apply_count")).longValue() + 1);
				// The app highlights the points: from the 11th character to the last two.
				String won = "报名成功，恭喜您获得" + addPoints(u, "lecture_points") + "积分";
				record(u, "Lecture sign-up", today + " " + m.get("title"));
				return ok("I", won);
			}
			case "api.jkws.select.announce.list":
				return page(list("notices"), p);
			case "api.jkws.select.announce.detail":
				return ok("annouce", find(list("notices"), "id", p.get("id")));
			default:
				throw new Fail(404, "No such api: " + name);
		}
	}

	private User newUser(String login, String pass) {
		User u = new User();
		u.pass = pass;
		for (String k : new String[] {"login_name", "real_name", "level", "sex", "id_card", "treate_card", "age_group",
				"address", "unit", "photo"}) {
			u.profile.put(k, "");
		}
		u.profile.put("login_name", login);
		u.profile.put("score", "0");
		u.profile.put("is_first_login", "1");
		for (String k : PUSH) u.profile.put(k, "1");
		// Lectures that a seeded user signed up for earlier.
		Map<String, List<Object>> signUps = cast(seed.get("sign_ups"));
		for (Object id : signUps.getOrDefault(login, new ArrayList<>())) u.lectures.add(find(list("lectures"), "id", id));
		users.put(login, u);
		return u;
	}

	private Map<String, Object> profile(User u) {
		Map<String, Object> m = new LinkedHashMap<>(u.profile);
		m.put("is_sign_in", LocalDate.now().toString().equals(u.signDay) ? "1" : "0");
		return m;
	}

	private long addPoints(User u, String seedKey) {
		long won = ((Number) seed.get(seedKey)).longValue();
		u.profile.put("score", String.valueOf(Long.parseLong((String) u.profile.get("score")) + won));
		return won;
	}

	private void record(User u, String name, String record) {
		u.records.add(0, map("name", name, "record", record));
	}

	private void sms(String phone, String text) {
		sms.put(phone, text);
		System.out.println("SMS to " + phone + ": " + text);
	}

	/** A list item of an article: the seed entry without its body. */
	private static Map<String, Object> item(Map<String, Object> a) {
		Map<String, Object> m = new LinkedHashMap<>(a);
		m.remove("body");
		return m;
	}

	private static List<Object> items(List<Map<String, Object>> articles) {
		List<Object> l = new ArrayList<>();
		for (Map<String, Object> a : articles) l.add(item(a));
		return l;
	}

	/** An article's detail; each read counts a click. */
	private Map<String, Object> readArticle(String id) {
		Map<String, Object> a = find(list("articles"), "id", id);
		for (String k : new String[] {"last_week_click", "last_month_click"}) a.put(k, ((Number) a.get(k)).longValue() + 1);
		return map("id", a.get("id"), "title", a.get("title"), "date", a.get("date"), "content", a.get("body"),
				"big_photo", a.get("big_photo"), "source", a.get("source"), "source_url", a.get("source_url"));
	}

	/** A doctor as sent: the seed entry without its numbers; an open doctor with no free number is status 4. */
	private static Map<String, Object> doctor(Map<String, Object> d) {
		Map<String, Object> m = new LinkedHashMap<>(d);
		List<Map<String, Object>> numbers = cast(m.remove("numbers"));
		if ("2".equals(m.get("status")) && find(numbers, "enable", "1", false) == null) m.put("status", "4");
		return m;
	}

	/** The doctor and the number with the schedul_id. */
	@SuppressWarnings("unchecked")
	private Map<String, Object>[] number(String schedulId) {
		for (Map<String, Object> d : list("doctors")) {
			Map<String, Object> n = find(cast(d.get("numbers")), "schedul_id", schedulId, false);
			if (n != null) return new Map[] {d, n};
		}
		throw new Fail(404, "No such number");
	}

	private Map<String, Object> reservation(User u, Map<String, String> p) {
		Map<String, Object> r = find(reservations, "id", p.get("id"));
		if (!u.profile.get("login_name").equals(r.get("login_name"))) throw new Fail(404, "No such booking");
		return r;
	}

	/** Lectures, newest first. */
	private List<Map<String, Object>> newestFirst() {
		List<Map<String, Object>> l = new ArrayList<>(list("lectures"));
		l.sort(Comparator.comparing((Map<String, Object> a) -> (String) a.get("lecture_date")).reversed());
		return l;
	}

	private List<Map<String, Object>> list(String key) {
		return cast(seed.get(key));
	}

	private static Map<String, Object> find(List<Map<String, Object>> l, String key, Object value) {
		return find(l, key, value, true);
	}

	private static Map<String, Object> find(List<Map<String, Object>> l, String key, Object value, boolean needed) {
		for (Map<String, Object> m : l) {
			if (String.valueOf(m.get(key)).equals(String.valueOf(value))) return m;
		}
		if (needed) throw new Fail(404, "Not found");
		return null;
	}

	/** One page of the list (params page from 1, page_size default 10) with end; without page, the whole list. */
	private static Map<String, Object> page(List<?> all, Map<String, String> p) {
		if (!p.containsKey("page")) return ok("list", new ArrayList<Object>(all), "end", true);
		long size = p.containsKey("page_size") ? Long.parseLong(p.get("page_size")) : 10;
		long from = (Long.parseLong(p.get("page")) - 1) * size;
		int a = (int) Math.min(from, all.size()), b = (int) Math.min(from + size, all.size());
		return ok("list", new ArrayList<Object>(all.subList(a, b)), "end", b >= all.size());
	}

	private static Map<String, Object> map(Object... kv) {
		Map<String, Object> m = new LinkedHashMap<>();
		for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
		return m;
	}

	private static Map<String, Object> ok(Object... kv) {
		Map<String, Object> m = map(kv);
		m.put("R", 200);
		return m;
	}

	@SuppressWarnings("unchecked")
	private static <T> T cast(Object o) {
		return (T) o;
	}

	private static byte[] png(String name) throws IOException {
		BufferedImage img = new BufferedImage(120, 90, BufferedImage.TYPE_INT_RGB);
		int[] px = new int[120 * 90];
		Arrays.fill(px, name.hashCode() & 0xffffff);
		img.setRGB(0, 0, 120, 90, px, 0, 120);
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		ImageIO.write(img, "png", b);
		return b.toByteArray();
	}

	private static byte[] read(InputStream in) throws IOException {
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		byte[] buf = new byte[8192];
		for (int n; (n = in.read(buf)) > 0; ) b.write(buf, 0, n);
		in.close();
		return b.toByteArray();
	}

	/** Maps and lists as org.json values; a null value leaves its key out (the app's optString would read JSON null as "null"). */
	private static Object json(Object o) {
		try {
			if (o instanceof Map) {
				JSONObject j = new JSONObject();
				for (Map.Entry<?, ?> e : ((Map<?, ?>) o).entrySet()) j.put((String) e.getKey(), json(e.getValue()));
				return j;
			}
			if (o instanceof Collection) {
				JSONArray a = new JSONArray();
				for (Object e : (Collection<?>) o) a.put(json(e));
				return a;
			}
			return o;
		} catch (JSONException e) {
			throw new IllegalArgumentException(e);
		}
	}

	/** org.json values as maps and lists. */
	private static Object plain(Object o) {
		if (o instanceof JSONObject) {
			Map<String, Object> m = new LinkedHashMap<>();
			for (Iterator<String> k = ((JSONObject) o).keys(); k.hasNext(); ) {
				String key = k.next();
				m.put(key, plain(((JSONObject) o).opt(key)));
			}
			return m;
		}
		if (o instanceof JSONArray) {
			List<Object> l = new ArrayList<>();
			for (int i = 0; i < ((JSONArray) o).length(); i++) l.add(plain(((JSONArray) o).opt(i)));
			return l;
		}
		return o == JSONObject.NULL ? null : o;
	}

	/** A JSON text as maps and lists. */
	private static Object parse(String text) {
		try {
			return plain(new JSONTokener(text).nextValue());
		} catch (JSONException e) {
			throw new IllegalArgumentException(e);
		}
	}
}
