// Loopback stand-in for the events API (events-api.example / api.example) that the app reads:
// an HTTP server on 127.0.0.1, reached through the JVM's http.proxyHost/http.proxyPort settings,
// serving only the article, shopping, taxi, delivery and banner records its starter gives.
package stubs.eventsapi;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EventsApiServer {
	private static final String NO_DATE = "0000-00-00 00:00:00";
	private static final String[] ARTICLE_TEXT = {"article", "anons", "description", "image", "category",
			"genre", "film", "year", "director", "casts", "place", "address", "phone", "landmark", "pre_image"};
	private static final String[] ARTICLE_DATES = {"date_create", "date_start", "date_finish"};

	private final List<JSONObject> articles = new CopyOnWriteArrayList<>();
	private final List<JSONObject> shopping = new CopyOnWriteArrayList<>();
	private final List<JSONObject> taxi = new CopyOnWriteArrayList<>();
	private final List<JSONObject> delivery = new CopyOnWriteArrayList<>();
	private final List<JSONObject> banners = new CopyOnWriteArrayList<>();
	private final List<String> registrationIds = new CopyOnWriteArrayList<>();
	private final List<String> requests = new CopyOnWriteArrayList<>();
	private HttpServer server;

	public EventsApiServer(List<JSONObject> articles, List<JSONObject> shopping, List<JSONObject> taxi,
			List<JSONObject> delivery, List<JSONObject> banners) {
		for (JSONObject o : articles) this.articles.add(article(o));
		for (JSONObject o : shopping) this.shopping.add(article(o));
		for (JSONObject o : taxi) this.taxi.add(simple(o, "id_taxi"));
		for (JSONObject o : delivery) this.delivery.add(simple(o, "id_delivery"));
		for (JSONObject o : banners) {
			JSONObject b = complete(o, new String[] {"banner", "image", "image2", "url"}, new String[0]);
			this.banners.add(fill(fill(b, "id_banner", 0), "is_active", 1));
		}
	}

	public int start() throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", this::handle);
		server.start();
		int port = server.getAddress().getPort();
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(port));
		return port;
	}

	public void stop() {
		if (server != null) server.stop(0);
	}

	public void addArticle(JSONObject article) {
		articles.add(article(article));
	}

	public List<String> registrationIds() {
		return new ArrayList<>(registrationIds);
	}

	public List<String> requests() {
		return new ArrayList<>(requests);
	}

	private void handle(HttpExchange ex) throws IOException {
		try {
			requests.add(ex.getRequestURI().toString());
			String path = ex.getRequestURI().getPath();
			JSONObject reply;
			if (path.equals("/api/api/get_article")) {
				reply = getArticle(form(ex.getRequestURI().getRawQuery()));
			} else if (path.equals("/api/api/get_banner")) {
				reply = new JSONObject().put("data", new JSONArray(banners));
			} else if (path.equals("/api/api/set_registration_id") && ex.getRequestMethod().equals("POST")) {
				String id = form(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)).get("id");
				if (id == null || id.isEmpty()) {
					reply = new JSONObject().put("error", "empty registration id");
				} else {
					registrationIds.add(id);
					reply = new JSONObject().put("success", 1);
				}
			} else {
				ex.sendResponseHeaders(404, -1);
				return;
			}
			byte[] body = reply.toString().getBytes(StandardCharsets.UTF_8);
			ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
			ex.sendResponseHeaders(200, body.length);
			try (OutputStream out = ex.getResponseBody()) {
				out.write(body);
			}
		} catch (JSONException e) {
			ex.sendResponseHeaders(500, -1);
		} finally {
			ex.close();
		}
	}

	private JSONObject getArticle(Map<String, String> query) throws JSONException {
		String id = query.get("id_article");
		if (id != null) {
			List<JSONObject> all = new ArrayList<>(articles);
			all.addAll(shopping);
			for (JSONObject o : all) {
				if (o.optString("id_article").equals(id)) {
					return new JSONObject().put("result", new JSONObject().put("article", new JSONArray().put(o)));
				}
			}
			return new JSONObject().put("error", "article " + id + " not found");
		}
		List<JSONObject> ordered = new ArrayList<>(articles);
		if ("category_id".equals(query.get("sort"))) {
			ordered.sort(Comparator.comparingLong(o -> o.optLong("id_category")));
		} else {
			Map<String, List<JSONObject>> groups = new LinkedHashMap<>();
			for (JSONObject o : ordered) groups.computeIfAbsent(o.optString("id_category"), k -> new ArrayList<>()).add(o);
			ordered.clear();
			groups.values().forEach(ordered::addAll);
		}
		return new JSONObject().put("result", new JSONObject()
				.put("article", new JSONArray(ordered)).put("shopping", new JSONArray(shopping))
				.put("taxi", new JSONArray(taxi)).put("delivery", new JSONArray(delivery)));
	}

	private static Map<String, String> form(String text) {
		Map<String, String> map = new HashMap<>();
		if (text == null || text.isEmpty()) return map;
		for (String pair : text.split("&")) {
			int eq = pair.indexOf('=');
			String key = eq < 0 ? pair : pair.substring(0, eq);
			String value = eq < 0 ? "" : pair.substring(eq + 1);
			map.putIfAbsent(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
		}
		return map;
	}

	/** Article or shopping record with every key the app's parsers read. */
	private static JSONObject article(JSONObject in) {
		JSONObject o = complete(in, ARTICLE_TEXT, ARTICLE_DATES);
		String[][] aliases = {{"category_id", "id_category"}, {"genre_id", "id_genre"},
				{"place_id", "id_place"}, {"film_id", "id_film"}};
		for (String[] a : aliases) {
			Object value = o.has(a[0]) ? o.opt(a[0]) : o.has(a[1]) ? o.opt(a[1]) : 0;
			fill(fill(o, a[0], value), a[1], value);
		}
		return fill(fill(o, "id_article", 0), "is_active", 1);
	}

	/** Taxi or delivery record. */
	private static JSONObject simple(JSONObject in, String idKey) {
		JSONObject o = complete(in, new String[] {"title", "phone", "anons"}, new String[] {"date_create"});
		return fill(o, idKey, 0);
	}

	/** Copy of {@code in} with missing text keys set to "" and missing date keys to the API's "no date". */
	private static JSONObject complete(JSONObject in, String[] textKeys, String[] dateKeys) {
		try {
			JSONObject o = new JSONObject(in.toString());
			for (String k : textKeys) fill(o, k, "");
			for (String k : dateKeys) fill(o, k, NO_DATE);
			return o;
		} catch (JSONException e) {
			throw new IllegalArgumentException(e);
		}
	}

	/** Sets {@code key} to {@code value} unless the record already has it. */
	private static JSONObject fill(JSONObject o, String key, Object value) {
		try {
			return o.has(key) ? o : o.put(key, value);
		} catch (JSONException e) {
			throw new IllegalArgumentException(e);
		}
	}
}
