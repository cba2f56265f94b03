/*
 * Stand-in for the app's web servers, for tests and local runs: not the real services. It answers
 * each endpoint the app calls, at the paths the app writes (its "server_base" setting points their
 * hosts here): the schedule update (version, schedule.zip of the newer festival the build makes in
 * target/server, data-v<n>.zip of data/data-v<n>/), account registration, favourites update and
 * list, Facebook likes and music recommendations, videos, news, tweets, photo albums and uploads,
 * pubs, podcasts, radio live info, SoundCloud's resolve API, Facebook profile pictures and images. Its
 * files are in stubs/server/data ("{base}" in them becomes this server's address); what users post
 * is kept in memory until it stops. JDK only, plus the sqlite3 tool to read the festival's artists.
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.time.Instant;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public final class StandInServer implements HttpHandler {

	/** The festival's artists: id, title, style, tags (",1,3,"), titles of those tags. */
	private static final String ARTISTS_QUERY = "SELECT _id, title, IFNULL(style, ''), IFNULL(tags, ''),"
			+ " IFNULL((SELECT group_concat(Tags.title, ',') FROM Tags WHERE Tags.object_type = 2"
			+ " AND Artists.tags LIKE '%,' || Tags._id || ',%'), '') FROM Artists ORDER BY _id";

	private final HttpServer http;
	private final ExecutorService executor = Executors.newCachedThreadPool();
	private final File data;
	private final File schedules;
	/** Registered users: upid to Facebook user id. */
	private final Map<Integer, String> users = new HashMap<Integer, String>();
	/** Per upid, the favourites ("type:id") with the time (unix s) they were added. */
	private final Map<Integer, Map<String, Long>> favorites = new HashMap<Integer, Map<String, Long>>();
	/** Uploaded photos per album: id, title, copyright, path, datetime; their bytes by id. */
	private final Map<String, List<String[]>> uploads = new HashMap<String, List<String[]>>();
	private final Map<String, byte[]> uploadBytes = new HashMap<String, byte[]>();
	private final Map<String, Integer> pubViews = new HashMap<String, Integer>();
	/** Tweets posted to the timeline. */
	private final List<Object> postedTweets = new ArrayList<Object>();

	private StandInServer(int port, File data, File schedules) throws IOException {
		this.data = data;
		this.schedules = schedules;
		http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		http.createContext("/", this);
		http.setExecutor(executor);
		http.start();
	}

	/**
	 * Starts a server on the port (0: a free one), serving stubs/server/data and the schedules in
	 * target/server, both relative to the working directory (the project's root).
	 */
	public static StandInServer start(int port) throws IOException {
		return new StandInServer(port, new File("stubs/server/data"), new File("target/server"));
	}

	/** The value for the app's "server_base" setting, e.g. http://127.0.0.1:8099. */
	public String getBaseUrl() {
		return "http://127.0.0.1:" + http.getAddress().getPort();
	}

	public void stop() {
		http.stop(0);
		executor.shutdownNow();
	}

	public static void main(String[] args) throws IOException {
		StandInServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8099);
		System.out.println("Stand-in server at " + server.getBaseUrl() + " (stop with Ctrl-C)");
	}

	/** An answer other than 200, with its reason as the body. */
	private static final class Refusal extends RuntimeException {
		final int status;

		Refusal(int status, String reason) {
			super(reason);
			this.status = status;
		}
	}

	@Override
	public void handle(HttpExchange exchange) throws IOException {
		try {
			route(exchange, exchange.getRequestURI().getPath(), "http://" + exchange.getRequestHeaders().getFirst("Host"));
		} catch (Refusal refusal) {
			send(exchange, refusal.status, "text/plain", refusal.getMessage().getBytes(StandardCharsets.UTF_8));
		} catch (Exception e) {
			send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
		} finally {
			exchange.close();
		}
	}

	private void route(HttpExchange exchange, String path, String base) throws Exception {
		Matcher m;
		if (path.equals("/festival/2014/latest/version")) {
			send(exchange, 200, "text/plain", (version() + "\n").getBytes(StandardCharsets.UTF_8));
		} else if (path.equals("/festival/2014/latest/schedule.zip")) {
			File[] built = schedules.listFiles();
			if (built == null || built.length == 0) {
				throw new Refusal(404, "The schedules are not built: " + schedules);
			}
			send(exchange, 200, "application/zip", zip(schedules, "schedule_\\d+\\.sqlite"));
		} else if ((m = match("/festival/2014/latest/data-v(\\d+)\\.zip", path)) != null) {
			File dir = new File(data, "data-v" + m.group(1));
			if (!dir.isDirectory() || Integer.parseInt(m.group(1)) > version()) {
				throw new Refusal(404, "No data for version " + m.group(1));
			}
			send(exchange, 200, "application/zip", zip(dir, ".*"));
		} else if (path.equals("/account/event-2014/user/")) {
			sendJson(exchange, Collections.singletonMap("upid", register(form(exchange))));
		} else if ((m = match("/account/festival-2014/user-(\\d+)/favorites/(update|list)/", path)) != null) {
			Map<String, String> form = form(exchange);
			int upid = user(form, m.group(1));
			long now = System.currentTimeMillis() / 1000;
			List<Object> list = favorites(upid, "update".equals(m.group(2)) ? required(form, "data") : null, now);
			exchange.getResponseHeaders().set("Gc-Reference-Date", String.valueOf(now));
			sendJson(exchange, list);
		} else if ((m = match("/musicrecommender/festival-2014/user-(\\d+)/likes/", path)) != null) {
			Map<String, String> form = form(exchange);
			int upid = user(form, m.group(1));
			sendJson(exchange, Collections.singletonMap("facebook_likes", likes(upid, form)));
		} else if ((m = match("/musicrecommender/festival-2014/(user-(\\d+)/)?recommendations/", path)) != null) {
			Map<String, String> form = form(exchange);
			sendJson(exchange, Collections.singletonMap("recommendations",
					recommendations(m.group(2) == null ? -1 : user(form, m.group(2)), required(form, "data"))));
		} else if (match("/videos/festival-2014/list/lang-\\d+/.*", path) != null) {
			send(exchange, 200, "text/xml", text(new File(data, "videos.xml"), base));
		} else if (match("/news/festival-2014/list/lang-\\d+/", path) != null) {
			send(exchange, 200, "application/rss+xml", text(new File(data, "news.xml"), base));
		} else if (path.equals("/twitter/festival-2014/timeline/")) {
			sendJson(exchange, tweets(exchange));
		} else if ((m = match("/photos/festival-2014/albums/lang-(\\d+)/", path)) != null) {
			send(exchange, 200, "text/xml", albums(Integer.parseInt(m.group(1))));
		} else if ((m = match("/photos/festival-2014/album/(\\d+)/", path)) != null) {
			send(exchange, 200, "text/xml", photos(m.group(1), base));
		} else if ((m = match("/photos/festival-2014/album/(\\d+)/upload/", path)) != null) {
			send(exchange, 200, "text/plain", upload(m.group(1), exchange).getBytes(StandardCharsets.UTF_8));
		} else if ((m = match("/uploads/(\\d+)\\.jpg", path)) != null && uploadBytes.containsKey(m.group(1))) {
			send(exchange, 200, "image/jpeg", uploadBytes.get(m.group(1)));
		} else if (match("/pubs/event-2014/list/.*", path) != null) {
			pubs(exchange, base);
		} else if ((m = match("/pubs/event-2014/pub-(\\d+)/(view|url)/lang-\\d+/.*", path)) != null) {
			Element pub = pub(m.group(1));
			if ("url".equals(m.group(2))) {
				exchange.getResponseHeaders().set("Location", pub.getAttribute("url"));
				send(exchange, 302, "text/plain", new byte[0]);
			} else {
				send(exchange, 200, "text/plain", String.valueOf(view(m.group(1))).getBytes(StandardCharsets.UTF_8));
			}
		} else if ((m = match("/podcasts/([\\w-]+)\\.xml", path)) != null) {
			send(exchange, 200, "text/xml", text(new File(data, "podcasts/" + m.group(1) + ".xml"), base));
		} else if ((m = match("/live/([\\w-]+)\\.xml", path)) != null) {
			send(exchange, 200, "text/xml", live(new File(data, "live/" + m.group(1) + ".txt"), base));
		} else if (path.equals("/resolve.json")) {
			// The resolved track or set is sent as JSON straight away, while SoundCloud's resolve
			// answers with a 302 redirect to the resource's API URL.
			sendJson(exchange, resolve(query(exchange.getRequestURI().getRawQuery()), base));
		} else if (match("/[^/]+/picture", path) != null) {
			// Every user gets the same image, sent with status 200, while Facebook's Graph API
			// answers a picture request with a redirect to that user's own image unless told not
			// to redirect.
			send(exchange, 200, "image/jpeg", Files.readAllBytes(new File(data, "www/facebook/picture.jpg").toPath()));
		} else {
			File root = new File(data, "www");
			File file = new File(root, path);
			if (!file.isFile() || !file.getCanonicalPath().startsWith(root.getCanonicalPath() + File.separator)) {
				throw new Refusal(404, "Not found: " + path);
			}
			send(exchange, 200, path.endsWith(".png") ? "image/png" : "image/jpeg", Files.readAllBytes(file.toPath()));
		}
	}

	// ---------------------------------------------------------------- schedule update

	private int version() throws IOException {
		return Integer.parseInt(lines(new File(data, "version")).get(0).trim());
	}

	/** A zip of the files under the folder whose names match, named by their path in it. */
	private static byte[] zip(File folder, String names) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		ZipOutputStream zip = new ZipOutputStream(bytes);
		addToZip(zip, folder, "", names);
		zip.close();
		return bytes.toByteArray();
	}

	private static void addToZip(ZipOutputStream zip, File folder, String prefix, String names) throws IOException {
		File[] files = folder.listFiles();
		Arrays.sort(files);
		for (File file : files) {
			if (file.isDirectory()) {
				addToZip(zip, file, prefix + file.getName() + "/", names);
			} else if (file.getName().matches(names)) {
				zip.putNextEntry(new ZipEntry(prefix + file.getName()));
				zip.write(Files.readAllBytes(file.toPath()));
				zip.closeEntry();
			}
		}
	}

	// ---------------------------------------------------------------- accounts and favourites

	private synchronized int register(Map<String, String> form) {
		String facebookUser = authUser(form);
		for (Map.Entry<Integer, String> user : users.entrySet()) {
			if (user.getValue().equals(facebookUser)) {
				return user.getKey();
			}
		}
		users.put(users.size() + 1, facebookUser);
		return users.size();
	}

	/** The Facebook user named by auth_token: base64 of {"user_id","access_token","app_id"}. */
	private static String authUser(Map<String, String> form) {
		Object token = null;
		if ("facebook-mobile".equals(form.get("auth_type")) && form.get("auth_token") != null) {
			try {
				token = Json.parse(new String(Base64.getMimeDecoder().decode(form.get("auth_token")), StandardCharsets.UTF_8));
			} catch (RuntimeException e) {
				token = null;
			}
		}
		if (!(token instanceof Map) || isBlank(((Map<?, ?>) token).get("user_id")) || isBlank(((Map<?, ?>) token).get("access_token"))) {
			throw new Refusal(401, "No valid auth_token");
		}
		return String.valueOf(((Map<?, ?>) token).get("user_id"));
	}

	/** The upid of the URL, once its user is known and the auth_token is that user's. */
	private synchronized int user(Map<String, String> form, String upid) {
		String facebookUser = users.get(Integer.valueOf(upid));
		if (facebookUser == null) {
			throw new Refusal(404, "No user " + upid);
		}
		if (!facebookUser.equals(authUser(form))) {
			throw new Refusal(403, "The auth_token is not user " + upid + "'s");
		}
		return Integer.parseInt(upid);
	}

	/**
	 * Applies the posted actions ([{object_id, object_type, delta (s ago), is_favorite}]) oldest
	 * first: an add keeps the earlier add time, a removal drops only a favourite added before it.
	 * Returns the user's favourites, [{object_id, object_type, timestamp}], oldest first.
	 */
	private synchronized List<Object> favorites(int upid, String actionsJson, long now) {
		Map<String, Long> set = favorites.get(upid);
		if (set == null) {
			set = new HashMap<String, Long>();
			favorites.put(upid, set);
		}
		if (actionsJson != null) {
			TreeMap<Long, List<Map<?, ?>>> byTime = new TreeMap<Long, List<Map<?, ?>>>();
			for (Object action : list(Json.parse(actionsJson))) {
				long time = now - number(((Map<?, ?>) action).get("delta"));
				if (!byTime.containsKey(time)) {
					byTime.put(time, new ArrayList<Map<?, ?>>());
				}
				byTime.get(time).add((Map<?, ?>) action);
			}
			for (Map.Entry<Long, List<Map<?, ?>>> entry : byTime.entrySet()) {
				for (Map<?, ?> action : entry.getValue()) {
					String key = number(action.get("object_type")) + ":" + number(action.get("object_id"));
					if (number(action.get("is_favorite")) == 1) {
						if (!set.containsKey(key)) {
							set.put(key, entry.getKey());
						}
					} else if (set.containsKey(key) && set.get(key) <= entry.getKey()) {
						set.remove(key);
					}
				}
			}
		}
		List<Map.Entry<String, Long>> entries = new ArrayList<Map.Entry<String, Long>>(set.entrySet());
		Collections.sort(entries, (a, b) -> Long.compare(a.getValue(), b.getValue()));
		List<Object> result = new ArrayList<Object>();
		for (Map.Entry<String, Long> entry : entries) {
			String[] key = entry.getKey().split(":");
			Map<String, Object> favorite = new LinkedHashMap<String, Object>();
			favorite.put("object_id", Long.valueOf(key[1]));
			favorite.put("object_type", Long.valueOf(key[0]));
			favorite.put("timestamp", entry.getValue());
			result.add(favorite);
		}
		return result;
	}

	// ---------------------------------------------------------------- music recommender

	/** The Facebook likes of the user, from data/facebook_likes.json, given a Facebook token. */
	private List<Object> likes(int upid, Map<String, String> form) throws IOException {
		Object user = map(Json.parse(required(form, "data"))).get("facebook_user");
		if (!(user instanceof Map) || isBlank(((Map<?, ?>) user).get("access_token"))) {
			throw new Refusal(401, "No Facebook access_token");
		}
		String facebookUser;
		synchronized (this) {
			facebookUser = users.get(upid);
		}
		Object names = map(Json.parse(new String(Files.readAllBytes(new File(data, "facebook_likes.json").toPath()), StandardCharsets.UTF_8))).get(facebookUser);
		List<Object> likes = new ArrayList<Object>();
		for (Object name : names == null ? Collections.emptyList() : list(names)) {
			likes.add(Collections.singletonMap("name", name));
		}
		return likes;
	}

	/**
	 * Ranks the festival's artists for the posted likes and favourite artists (and, for a user,
	 * the artists among the favourites posted to the favourites sync). An artist is a perfect match
	 * when a like is its name; a like that names its style or one of its tags, and a favourite artist
	 * that shares tags or style with it, recommend it too. The score is the share of the likes and
	 * favourites that recommend it (a favourite by the overlap of their tags and styles); favourite
	 * artists themselves are left out.
	 */
	private List<Object> recommendations(int upid, String json) throws IOException, InterruptedException {
		Map<?, ?> request = map(Json.parse(json));
		List<String> likes = new ArrayList<String>();
		if (request.get("facebook_likes") != null) {
			for (Object like : list(request.get("facebook_likes"))) {
				likes.add(String.valueOf(map(like).get("name")));
			}
		}
		Set<String> favoriteIds = new HashSet<String>();
		if (request.get("favorites") != null) {
			for (Object favorite : list(request.get("favorites"))) {
				if (number(map(favorite).get("type")) == 2) {
					favoriteIds.add(String.valueOf(number(map(favorite).get("id"))));
				}
			}
		}
		if (upid > 0) {
			synchronized (this) {
				Map<String, Long> stored = favorites.get(upid);
				for (String key : stored == null ? Collections.<String>emptySet() : stored.keySet()) {
					if (key.startsWith("2:")) {
						favoriteIds.add(key.substring(2));
					}
				}
			}
		}
		List<String[]> artists = artists();
		List<String[]> favoriteArtists = new ArrayList<String[]>();
		for (String[] artist : artists) {
			if (favoriteIds.contains(artist[0])) {
				favoriteArtists.add(artist);
			}
		}
		List<Map<String, Object>> result = new ArrayList<Map<String, Object>>();
		for (String[] artist : artists) {
			if (favoriteIds.contains(artist[0])) {
				continue;
			}
			Set<String> words = new HashSet<String>();
			words.add(artist[2].toLowerCase(Locale.ROOT));
			for (String tag : artist[4].split(",")) {
				words.add(tag.toLowerCase(Locale.ROOT));
			}
			List<Object> from = new ArrayList<Object>();
			boolean perfect = false;
			double score = 0;
			for (String like : likes) {
				if (like.equalsIgnoreCase(artist[1]) || words.contains(like.toLowerCase(Locale.ROOT))) {
					perfect |= like.equalsIgnoreCase(artist[1]);
					score += 1;
					Map<String, Object> source = new LinkedHashMap<String, Object>();
					source.put("title", like);
					source.put("origin", "facebook");
					from.add(source);
				}
			}
			for (String[] favorite : favoriteArtists) {
				double overlap = overlap(artist, favorite);
				if (overlap > 0) {
					score += overlap;
					Map<String, Object> source = new LinkedHashMap<String, Object>();
					source.put("title", favorite[1]);
					source.put("origin", "favorites");
					source.put("id", Long.valueOf(favorite[0]));
					source.put("type", 2);
					from.add(source);
				}
			}
			if (!from.isEmpty()) {
				Map<String, Object> recommendation = new LinkedHashMap<String, Object>();
				recommendation.put("id", Long.valueOf(artist[0]));
				recommendation.put("type", 2);
				recommendation.put("title", artist[1]);
				recommendation.put("score", perfect ? 1.0 : Math.round(100 * score / (likes.size() + favoriteArtists.size())) / 100.0);
				recommendation.put("perfect_match", perfect);
				recommendation.put("from", from);
				result.add(recommendation);
			}
		}
		Collections.sort(result, (a, b) -> Double.compare((Double) b.get("score"), (Double) a.get("score")));
		return new ArrayList<Object>(result);
	}

	/** Shared tags and style of two artists over all of theirs (0..1). */
	private static double overlap(String[] artist, String[] other) {
		Set<String> mine = traits(artist);
		Set<String> all = new HashSet<String>(mine);
		all.addAll(traits(other));
		mine.retainAll(traits(other));
		return all.isEmpty() ? 0 : (double) mine.size() / all.size();
	}

	private static Set<String> traits(String[] artist) {
		Set<String> traits = new HashSet<String>();
		for (String tag : artist[3].split(",")) {
			if (!tag.isEmpty()) {
				traits.add(tag);
			}
		}
		if (!artist[2].isEmpty()) {
			traits.add("style:" + artist[2].toLowerCase(Locale.ROOT));
		}
		return traits;
	}

	/** The artists of the newest festival (target/server/schedule_0.sqlite), read with sqlite3. */
	private List<String[]> artists() throws IOException, InterruptedException {
		File database = new File(schedules, "schedule_0.sqlite");
		if (!database.isFile()) {
			throw new Refusal(503, "The schedules are not built: " + database);
		}
		Process sqlite = new ProcessBuilder("sqlite3", "-separator", "\t", database.getPath(), ARTISTS_QUERY).redirectErrorStream(true).start();
		String output = new String(read(sqlite.getInputStream()), StandardCharsets.UTF_8);
		if (sqlite.waitFor() != 0) {
			throw new IOException("sqlite3: " + output);
		}
		List<String[]> artists = new ArrayList<String[]>();
		for (String line : output.split("\n")) {
			if (!line.isEmpty()) {
				artists.add(line.split("\t", -1));
			}
		}
		return artists;
	}

	// ---------------------------------------------------------------- tweets

	/**
	 * The timeline: data/tweets.json ([{_id 1..n, user_name, text, created_at}]), then the tweets
	 * posted to it (form: user_name, text), each kept with the next id and the time it came.
	 */
	private synchronized List<Object> tweets(HttpExchange exchange) throws IOException {
		List<Object> tweets = new ArrayList<Object>(list(Json.parse(new String(text(new File(data, "tweets.json"), ""), StandardCharsets.UTF_8))));
		tweets.addAll(postedTweets);
		if ("POST".equals(exchange.getRequestMethod())) {
			Map<String, String> form = form(exchange);
			Map<String, Object> tweet = new LinkedHashMap<String, Object>();
			tweet.put("_id", tweets.size() + 1);
			tweet.put("user_name", required(form, "user_name"));
			tweet.put("text", required(form, "text"));
			tweet.put("created_at", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date()));
			postedTweets.add(tweet);
			tweets.add(tweet);
		}
		return tweets;
	}

	// ---------------------------------------------------------------- photos

	/** data/photos/albums.txt: id|upload allowed (1/0)|title per language. */
	private List<String[]> albumRows() throws IOException {
		List<String[]> albums = new ArrayList<String[]>();
		for (String line : lines(new File(data, "photos/albums.txt"))) {
			albums.add(line.split("\\|"));
		}
		return albums;
	}

	private String[] album(String id) throws IOException {
		for (String[] album : albumRows()) {
			if (album[0].equals(id)) {
				return album;
			}
		}
		throw new Refusal(404, "No album " + id);
	}

	private byte[] albums(int language) throws IOException {
		StringBuilder xml = new StringBuilder("<albums>");
		for (String[] album : albumRows()) {
			xml.append(String.format("<album id=\"%s\" title=\"%s\" upload=\"%s\"/>", album[0],
					escape(album[2 + language < album.length ? 2 + language : 2]), album[1]));
		}
		return xml.append("</albums>").toString().getBytes(StandardCharsets.UTF_8);
	}

	/** The album's photos (data/photos/<id>.txt: id|title|copyright|path|datetime), then its uploads. */
	private synchronized List<String[]> photoRows(String albumId) throws IOException {
		album(albumId);
		List<String[]> photos = new ArrayList<String[]>();
		File file = new File(data, "photos/" + albumId + ".txt");
		for (String line : file.isFile() ? lines(file) : Collections.<String>emptyList()) {
			photos.add(line.split("\\|"));
		}
		if (uploads.containsKey(albumId)) {
			photos.addAll(uploads.get(albumId));
		}
		return photos;
	}

	private byte[] photos(String albumId, String base) throws IOException {
		StringBuilder xml = new StringBuilder("<photos>");
		for (String[] photo : photoRows(albumId)) {
			xml.append(String.format("<photo id=\"%s\" title=\"%s\" copyright=\"%s\" photoURL=\"%s\" thumbnailURL=\"%4$s\" datetime=\"%s\"/>",
					photo[0], escape(photo[1]), escape(photo[2]), escape(base + photo[3]), photo[4]));
		}
		return xml.append("</photos>").toString().getBytes(StandardCharsets.UTF_8);
	}

	/** Stores a multipart upload (title, copyright, photo) in an album that takes uploads. */
	private synchronized String upload(String albumId, HttpExchange exchange) throws IOException {
		if (!"1".equals(album(albumId)[1])) {
			throw new Refusal(403, "Album " + albumId + " takes no uploads");
		}
		Map<String, byte[]> parts = multipart(exchange);
		if (parts.get("photo") == null || parts.get("photo").length == 0) {
			throw new Refusal(400, "No photo");
		}
		int id = 0;
		for (String[] album : albumRows()) {
			for (String[] photo : photoRows(album[0])) {
				id = Math.max(id, Integer.parseInt(photo[0]));
			}
		}
		String photoId = String.valueOf(id + 1);
		String[] photo = {photoId, partText(parts, "title"), partText(parts, "copyright"), "/uploads/" + photoId + ".jpg",
				new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date())};
		if (!uploads.containsKey(albumId)) {
			uploads.put(albumId, new ArrayList<String[]>());
		}
		uploads.get(albumId).add(photo);
		uploadBytes.put(photoId, parts.get("photo"));
		return photoId;
	}

	private static String partText(Map<String, byte[]> parts, String name) {
		return parts.containsKey(name) ? new String(parts.get(name), StandardCharsets.UTF_8) : "";
	}

	/** The parts of a multipart/form-data body by name. */
	private static Map<String, byte[]> multipart(HttpExchange exchange) throws IOException {
		String type = exchange.getRequestHeaders().getFirst("Content-Type");
		Matcher boundary = Pattern.compile("boundary=\"?([^\";]+)\"?").matcher(type == null ? "" : type);
		if (!"POST".equals(exchange.getRequestMethod()) || !boundary.find()) {
			throw new Refusal(400, "Not a multipart POST");
		}
		byte[] delimiter = ("\r\n--" + boundary.group(1)).getBytes(StandardCharsets.ISO_8859_1);
		byte[] body = read(exchange.getRequestBody());
		byte[] all = new byte[body.length + 2];
		all[0] = '\r';
		all[1] = '\n';
		System.arraycopy(body, 0, all, 2, body.length);
		Map<String, byte[]> parts = new HashMap<String, byte[]>();
		int at = indexOf(all, delimiter, 0);
		while (at >= 0) {
			int start = at + delimiter.length;
			int next = indexOf(all, delimiter, start);
			int content = indexOf(all, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
			if (next < 0 || content < 0 || content > next) {
				break;
			}
			Matcher name = Pattern.compile("[; ]name=\"([^\"]*)\"").matcher(new String(all, start, content - start, StandardCharsets.ISO_8859_1));
			if (name.find()) {
				parts.put(name.group(1), Arrays.copyOfRange(all, content + 4, next));
			}
			at = next;
		}
		return parts;
	}

	private static int indexOf(byte[] bytes, byte[] sought, int from) {
		outer:
		for (int i = from; i <= bytes.length - sought.length; i++) {
			for (int j = 0; j < sought.length; j++) {
				if (bytes[i + j] != sought[j]) {
					continue outer;
				}
			}
			return i;
		}
		return -1;
	}

	// ---------------------------------------------------------------- pubs

	/** data/pubs.xml, or 304 when it has not changed since If-Modified-Since. */
	private void pubs(HttpExchange exchange, String base) throws IOException {
		File file = new File(data, "pubs.xml");
		long modified = file.lastModified() / 1000;
		String since = exchange.getRequestHeaders().getFirst("If-Modified-Since");
		try {
			if (since != null && ZonedDateTime.parse(since, DateTimeFormatter.RFC_1123_DATE_TIME).toEpochSecond() >= modified) {
				send(exchange, 304, "text/xml", new byte[0]);
				return;
			}
		} catch (RuntimeException e) {
			// an unreadable date: the list is sent
		}
		exchange.getResponseHeaders().set("Last-Modified",
				DateTimeFormatter.RFC_1123_DATE_TIME.format(Instant.ofEpochSecond(modified).atZone(ZoneOffset.UTC)));
		send(exchange, 200, "text/xml", text(file, base));
	}

	private Element pub(String id) throws Exception {
		NodeList pubs = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new File(data, "pubs.xml")).getElementsByTagName("pub");
		for (int i = 0; i < pubs.getLength(); i++) {
			if (id.equals(((Element) pubs.item(i)).getAttribute("id"))) {
				return (Element) pubs.item(i);
			}
		}
		throw new Refusal(404, "No pub " + id);
	}

	private synchronized int view(String pubId) {
		int views = pubViews.containsKey(pubId) ? pubViews.get(pubId) + 1 : 1;
		pubViews.put(pubId, views);
		return views;
	}

	// ---------------------------------------------------------------- audio

	/**
	 * What the radio plays now: its playlist (title|artist|seconds|cover path) runs in a loop from
	 * midnight UTC.
	 */
	private static byte[] live(File playlist, String base) throws IOException {
		List<String[]> tracks = new ArrayList<String[]>();
		long length = 0;
		for (String line : lines(playlist)) {
			String[] track = line.split("\\|", -1);
			tracks.add(track);
			length += Long.parseLong(track[2]);
		}
		String xml = "<live version=\"1\" active=\"false\"/>";
		long position = length == 0 ? 0 : (System.currentTimeMillis() / 1000 % 86400) % length;
		for (String[] track : tracks) {
			position -= Long.parseLong(track[2]);
			if (position < 0) {
				xml = String.format("<live version=\"1\" active=\"true\"><title>%s</title><artist>%s</artist>%s</live>",
						escape(track[0]), escape(track[1]), track[3].isEmpty() ? "" : "<cover>" + escape(base + track[3]) + "</cover>");
				break;
			}
		}
		return xml.getBytes(StandardCharsets.UTF_8);
	}

	/**
	 * SoundCloud's resolve: the track, or the set with its tracks, whose page is the url parameter
	 * (data/soundcloud.txt: permalink|title|user|duration ms|artwork path|permalink of its set).
	 */
	private Map<String, Object> resolve(Map<String, String> query, String base) throws IOException {
		// Any non-blank client_id is accepted here, while SoundCloud refuses one it does not know
		// with 401.
		if (isBlank(query.get("client_id"))) {
			throw new Refusal(401, "No client_id");
		}
		String url = String.valueOf(query.get("url")).replaceAll("/+$", "");
		List<Object> setTracks = new ArrayList<Object>();
		List<String> lines = lines(new File(data, "soundcloud.txt"));
		for (int i = 0; i < lines.size(); i++) {
			String[] row = lines.get(i).split("\\|", -1);
			Map<String, Object> track = new LinkedHashMap<String, Object>();
			// Ids are positions among the kept lines of soundcloud.txt, counted from 1, not
			// SoundCloud's own track ids, so reordering the file changes them.
			track.put("id", i + 1);
			track.put("kind", "track");
			track.put("title", row[1]);
			track.put("user", Collections.singletonMap("username", row[2]));
			track.put("duration", Long.valueOf(row[3]));
			track.put("permalink_url", row[0]);
			track.put("stream_url", base + "/soundcloud/tracks/" + (i + 1) + "/stream");
			track.put("artwork_url", row[4].isEmpty() ? null : base + row[4]);
			if (row[0].equalsIgnoreCase(url)) {
				return track;
			} else if (row[5].equalsIgnoreCase(url)) {
				setTracks.add(track);
			}
		}
		if (setTracks.isEmpty()) {
			throw new Refusal(404, "Nothing at " + url);
		}
		// Only kind, permalink_url and tracks are set, a small share of the fields of a SoundCloud
		// playlist.
		Map<String, Object> set = new LinkedHashMap<String, Object>();
		set.put("kind", "playlist");
		set.put("permalink_url", url);
		set.put("tracks", setTracks);
		return set;
	}

	// ---------------------------------------------------------------- helpers

	private static Matcher match(String regex, String path) {
		Matcher matcher = Pattern.compile(regex).matcher(path);
		return matcher.matches() ? matcher : null;
	}

	private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
		exchange.getResponseHeaders().set("Content-Type", type + ("text/plain".equals(type) || type.endsWith("xml") || type.endsWith("json") ? "; charset=utf-8" : ""));
		exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
		if (body.length > 0) {
			exchange.getResponseBody().write(body);
		}
	}

	private static void sendJson(HttpExchange exchange, Object json) throws IOException {
		send(exchange, 200, "application/json", Json.write(json).getBytes(StandardCharsets.UTF_8));
	}

	/** A data file as text, with "{base}" replaced by this server's address. */
	private static byte[] text(File file, String base) throws IOException {
		if (!file.isFile()) {
			throw new Refusal(404, "Not found: " + file.getName());
		}
		return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8).replace("{base}", base).getBytes(StandardCharsets.UTF_8);
	}

	/** The lines of a data file, less blank lines and # comments. */
	private static List<String> lines(File file) throws IOException {
		if (!file.isFile()) {
			throw new Refusal(404, "Not found: " + file.getName());
		}
		List<String> lines = new ArrayList<String>();
		for (String line : Files.readAllLines(file.toPath(), StandardCharsets.UTF_8)) {
			if (!line.trim().isEmpty() && !line.startsWith("#")) {
				lines.add(line);
			}
		}
		return lines;
	}

	private static Map<String, String> form(HttpExchange exchange) throws IOException {
		if (!"POST".equals(exchange.getRequestMethod())) {
			throw new Refusal(405, "POST only");
		}
		return query(new String(read(exchange.getRequestBody()), StandardCharsets.UTF_8));
	}

	private static Map<String, String> query(String encoded) throws IOException {
		Map<String, String> values = new HashMap<String, String>();
		for (String pair : encoded == null ? new String[0] : encoded.split("&")) {
			int equals = pair.indexOf('=');
			if (equals > 0) {
				values.put(URLDecoder.decode(pair.substring(0, equals), "UTF-8"), URLDecoder.decode(pair.substring(equals + 1), "UTF-8"));
			}
		}
		return values;
	}

	private static String required(Map<String, String> form, String name) {
		if (form.get(name) == null) {
			throw new Refusal(400, "No " + name);
		}
		return form.get(name);
	}

	private static Map<?, ?> map(Object json) {
		if (!(json instanceof Map)) {
			throw new Refusal(400, "A JSON object was expected");
		}
		return (Map<?, ?>) json;
	}

	private static List<?> list(Object json) {
		if (!(json instanceof List)) {
			throw new Refusal(400, "A JSON array was expected");
		}
		return (List<?>) json;
	}

	private static long number(Object json) {
		try {
			return json instanceof Number ? ((Number) json).longValue() : Long.parseLong(String.valueOf(json));
		} catch (NumberFormatException e) {
			throw new Refusal(400, "A number was expected: " + json);
		}
	}

	private static boolean isBlank(Object value) {
		return value == null || String.valueOf(value).trim().isEmpty() || "null".equals(value);
	}

	private static String escape(String text) {
		return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}

	private static byte[] read(InputStream in) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		byte[] buffer = new byte[8192];
		for (int count; (count = in.read(buffer)) > 0;) {
			bytes.write(buffer, 0, count);
		}
		return bytes.toByteArray();
	}
}
