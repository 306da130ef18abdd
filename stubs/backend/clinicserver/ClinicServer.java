/*
 * Stand-in for the clinic's backend server, which can't be had: a small working replacement on
 * the JDK's own HTTP server. It keeps its data in memory, filled at start from a JSON data file
 * (stubs/backend/data.json), and answers each call of service.ApiUrls in the shape the app reads.
 * Answers are {"code":1,"data":...} on success and {"code":0,"message":...} on a refused request;
 * a missing or unknown token is answered with HTTP 401. SMS codes are written to the log only.
 * /files/NAME serves an upload of this run, else the sample file NAME from stubs/backend/files/.
 * Start it alone with: mvn -q test-compile exec:java -Dexec.classpathScope=test
 * -Dexec.mainClass=clinicserver.ClinicServer [-Dclinic.port=8080]
 */
package clinicserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class ClinicServer {
	/** One call's handling: reads the request and returns the JSON answer. */
	public interface Handler {
		Object handle(Call call) throws Exception;
	}

	/** Thrown by a handler when the call's token is missing or unknown: answered with 401. */
	static class Unauthorized extends Exception {
	}

	private final HttpServer http;
	private final String dataFile;
	private final Map<String, Handler> routes = new HashMap<>();
	/** The store: the data file's collections, changed in place by the calls. */
	JSONObject db;
	final Map<String, JSONObject> tokens = new HashMap<>();
	final Map<String, byte[]> files = new HashMap<>();

	public ClinicServer(int port, String dataFile) throws Exception {
		this.dataFile = dataFile;
		reset();
		http = HttpServer.create(new InetSocketAddress("localhost", port), 0);
		http.createContext("/", this::serve);
		AccountApi.register(this);
		ConsultApi.register(this);
		CareApi.register(this);
		RecordApi.register(this);
		PrescriptionApi.register(this);
		UpdateApi.register(this);
	}

	public static ClinicServer start(int port, String dataFile) throws Exception {
		ClinicServer server = new ClinicServer(port, dataFile);
		server.http.start();
		log("listening on " + server.baseUrl());
		return server;
	}

	public static void main(String[] args) throws Exception {
		start(Integer.getInteger("clinic.port", 8080), "stubs/backend/data.json");
	}

	/** Forgets all changes: reloads the data file, drops tokens and uploads (the sample files in files/ beside the data file stay). */
	public synchronized void reset() throws Exception {
		db = new JSONObject(new String(Files.readAllBytes(Paths.get(dataFile)), StandardCharsets.UTF_8));
		tokens.clear();
		files.clear();
	}

	public String baseUrl() {
		return "http://localhost:" + http.getAddress().getPort() + "/";
	}

	public void stop() {
		http.stop(0);
	}

	void route(String path, Handler handler) {
		routes.put("/" + path, handler);
	}

	/** The server's log: each request, and the SMS codes it would have sent. */
	public static final List<String> LOG = Collections.synchronizedList(new ArrayList<>());

	static void log(String line) {
		LOG.add(line);
		System.out.println("[clinic server] " + line);
	}

	/** Issues a new token for the doctor. */
	String login(JSONObject doctor) {
		String token = UUID.randomUUID().toString().replace("-", "");
		tokens.put(token, doctor);
		return token;
	}

	/** Stores an uploaded file and returns the address it is served at. */
	String saveFile(String name, byte[] data) {
		String key = UUID.randomUUID().toString().replace("-", "") + "-" + name.replaceAll("[^A-Za-z0-9._]", "_");
		files.put(key, data);
		return baseUrl() + "files/" + key;
	}

	/** An upload of this run, else the sample file of that name in files/ beside the data file, else null. */
	private byte[] file(String name) throws IOException {
		if (files.containsKey(name)) {
			return files.get(name);
		}
		Path sample = Paths.get(dataFile).resolveSibling("files").resolve(name.substring(name.lastIndexOf('/') + 1));
		return Files.isRegularFile(sample) ? Files.readAllBytes(sample) : null;
	}

	static JSONObject ok(Object data) throws Exception {
		return new JSONObject().put("code", 1).put("message", "").put("data", data == null ? JSONObject.NULL : data);
	}

	static JSONObject fail(String message) throws Exception {
		return new JSONObject().put("code", 0).put("message", message);
	}

	/** The entries of db[section][list] that belong to the doctor (their "doctor" is its id), in stored order. */
	JSONArray mine(String section, String list, JSONObject doctor) throws Exception {
		JSONArray all = db.getJSONObject(section).getJSONArray(list);
		JSONArray mine = new JSONArray();
		for (int i = 0; i < all.length(); i++) {
			if (all.getJSONObject(i).getString("doctor").equals(doctor.getString("id"))) {
				mine.put(all.getJSONObject(i));
			}
		}
		return mine;
	}

	/** The first entry whose field has this value, or null. */
	static JSONObject find(JSONArray entries, String field, String value) throws Exception {
		for (int i = 0; i < entries.length(); i++) {
			if (entries.getJSONObject(i).getString(field).equals(value)) {
				return entries.getJSONObject(i);
			}
		}
		return null;
	}

	/** A stored file address is relative to the server; an empty or full one stays as it is. */
	String address(String url) {
		return url.isEmpty() || url.startsWith("http") ? url : baseUrl() + url;
	}

	/** The current time as the app shows it. */
	static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
	}

	/** The items of one page, pages counted from 1. */
	static JSONArray page(JSONArray all, int pageId, int pageSize) throws Exception {
		JSONArray page = new JSONArray();
		for (int i = (pageId - 1) * pageSize; i < all.length() && i < pageId * pageSize; i++) {
			page.put(all.get(i));
		}
		return page;
	}

	private synchronized void serve(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		int status = 200;
		byte[] body;
		String type = "application/json; charset=UTF-8";
		try {
			Call call = new Call(this, exchange);
			byte[] file = path.startsWith("/files/") ? file(path.substring(7)) : null;
			if (file != null) {
				body = file;
				type = "application/octet-stream";
			} else if (routes.containsKey(path)) {
				body = routes.get(path).handle(call).toString().getBytes(StandardCharsets.UTF_8);
			} else {
				status = 404;
				body = fail("no such call: " + path).toString().getBytes(StandardCharsets.UTF_8);
			}
		} catch (Unauthorized e) {
			status = 401;
			body = "{\"code\":0,\"message\":\"token invalid\"}".getBytes(StandardCharsets.UTF_8);
		} catch (Exception e) {
			status = 500;
			body = ("{\"code\":0,\"message\":" + JSONObject.quote(String.valueOf(e)) + "}").getBytes(StandardCharsets.UTF_8);
		}
		log(exchange.getRequestMethod() + " " + path + " -> " + status);
		exchange.getResponseHeaders().add("Content-Type", type);
		exchange.sendResponseHeaders(status, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}

	/** One request: its query and form parameters, uploaded files, and the caller's login. */
	public static class Call {
		final ClinicServer server;
		final Map<String, String> params = new HashMap<>();
		final Map<String, byte[]> uploads = new HashMap<>();
		final Map<String, String> uploadNames = new HashMap<>();

		Call(ClinicServer server, HttpExchange exchange) throws IOException {
			this.server = server;
			parseForm(exchange.getRequestURI().getRawQuery());
			byte[] body = readAll(exchange.getRequestBody());
			String contentType = exchange.getRequestHeaders().getFirst("Content-Type");
			if (contentType != null && contentType.startsWith("multipart/form-data")) {
				parseMultipart(body, contentType.substring(contentType.indexOf("boundary=") + 9));
			} else if (body.length > 0) {
				parseForm(new String(body, StandardCharsets.UTF_8));
			}
		}

		String param(String name) {
			return params.get(name);
		}

		String param(String name, String fallback) {
			String value = params.get(name);
			return value == null || value.isEmpty() ? fallback : value;
		}

		int intParam(String name, int fallback) {
			return Integer.parseInt(param(name, String.valueOf(fallback)));
		}

		/** The doctor whose token the call carries. */
		JSONObject doctor() throws Unauthorized {
			JSONObject doctor = server.tokens.get(params.get("token"));
			if (doctor == null) {
				throw new Unauthorized();
			}
			return doctor;
		}

		private void parseForm(String form) {
			if (form == null || form.isEmpty()) {
				return;
			}
			for (String pair : form.split("&")) {
				int eq = pair.indexOf('=');
				String key = eq < 0 ? pair : pair.substring(0, eq);
				String value = eq < 0 ? "" : pair.substring(eq + 1);
				params.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
			}
		}

		private void parseMultipart(byte[] body, String boundary) {
			String text = new String(body, StandardCharsets.ISO_8859_1);
			for (String part : text.split("--" + boundary.replace("\"", ""))) {
				int split = part.indexOf("\r\n\r\n");
				if (split < 0) {
					continue;
				}
				String head = part.substring(0, split);
				String content = part.substring(split + 4);
				if (content.endsWith("\r\n")) {
					content = content.substring(0, content.length() - 2);
				}
				String name = between(head, "name=\"", "\"");
				String fileName = between(head, "filename=\"", "\"");
				if (fileName != null) {
					uploads.put(name, content.getBytes(StandardCharsets.ISO_8859_1));
					uploadNames.put(name, fileName);
				} else if (name != null) {
					params.put(name, new String(content.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
				}
			}
		}

		private static String between(String text, String start, String end) {
			int from = text.indexOf(start);
			return from < 0 ? null : text.substring(from + start.length(), text.indexOf(end, from + start.length()));
		}

		private static byte[] readAll(InputStream in) throws IOException {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[8192];
			for (int n; (n = in.read(buffer)) > 0; ) {
				out.write(buffer, 0, n);
			}
			return out.toByteArray();
		}
	}
}
