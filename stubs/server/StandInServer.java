// Stand-in for the app's backend, which can't be had: the community api (/api/?actid=N), the renovation
// yunapi (/yunapi/?actid=N), the camera cloud's open API (/api/method, /api/lapp/...), the weather host's
// /weather_mini, on loopback only.
// Data is held in memory, loaded at start from seed.json beside this file.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

/**
 * Start with {@link #start(int)} (0 takes a free port) and point the app at {@link #baseUrl()} through the
 * system property community.server. Run from the command line with {@code java server.StandInServer [port]}.
 */
public class StandInServer {

	private final HttpServer http;
	final Store store;
	final ApiHandler api;
	private final YunApiHandler yun;
	private final EzvizHandler ezviz;

	private StandInServer(HttpServer http, Store store) {
		this.http = http;
		this.store = store;
		this.api = new ApiHandler(this);
		this.yun = new YunApiHandler(this);
		this.ezviz = new EzvizHandler(this);
	}

	public static StandInServer start(int port) throws IOException {
		Store store = Store.load();
		HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		final StandInServer server = new StandInServer(http, store);
		http.createContext("/", new HttpHandler() {
			@Override
			public void handle(HttpExchange exchange) throws IOException {
				server.handle(exchange);
			}
		});
		http.start();
		return server;
	}

	/** For example http://127.0.0.1:PORT, the value for the system property community.server. */
	public String baseUrl() {
		return "http://127.0.0.1:" + http.getAddress().getPort();
	}

	public void stop() {
		http.stop(0);
	}

	// ---- read hooks for tests ----

	/** The last SMS code the gateway stand-in sent to the phone and that is not used yet, or null. */
	public synchronized String lastSmsCode(String phone) {
		return store.smsCodes.get(phone);
	}

	/** The image code that 1003 drew for the phone and that is not used yet, or null. */
	public synchronized String imageCode(String phone) {
		return store.imageCodes.get(phone);
	}

	/** The account balance of the user with this phone, as text with two decimals, or null. */
	public synchronized String balance(String phone) {
		JsonObject u = store.userByPhone(phone);
		return u == null ? null : store.balance(u).toPlainString();
	}

	/** The current login token of the user with this phone, or null when not logged in. */
	public synchronized String token(String phone) {
		JsonObject u = store.userByPhone(phone);
		return u == null || J.s(u, "token").isEmpty() ? null : J.s(u, "token");
	}

	/** The URLs of every file uploaded so far, served by this server. */
	public synchronized List<String> uploadedFiles() {
		List<String> out = new ArrayList<String>();
		for (JsonElement e : store.list("uploads")) {
			out.add(J.s(e.getAsJsonObject(), "url"));
		}
		return out;
	}

	/** Every mail that yunapi 30 "sent", as "address: text". */
	public synchronized List<String> sentMails() {
		List<String> out = new ArrayList<String>();
		for (JsonElement e : store.list("mails")) {
			out.add(J.s(e.getAsJsonObject(), "email") + ": " + J.s(e.getAsJsonObject(), "text"));
		}
		return out;
	}

	public static void main(String[] args) throws IOException {
		StandInServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
		System.out.println("community.server=" + s.baseUrl());
	}

	// ---- HTTP ----

	private synchronized void handle(HttpExchange ex) throws IOException {
		try {
			String path = ex.getRequestURI().getPath();
			Req req = new Req(ex.getRequestMethod(), path, ex.getRequestURI().getRawQuery(),
					ex.getRequestHeaders().getFirst("Content-Type"), ex.getRequestBody());
			if (path.equals("/api/method")) {
				json(ex, ezviz.method(req));
			} else if (path.startsWith("/api/lapp/")) {
				json(ex, ezviz.lapp(req));
			} else if (path.equals("/api") || path.equals("/api/")) {
				json(ex, answer(req, true));
			} else if (path.equals("/yunapi") || path.equals("/yunapi/")) {
				json(ex, answer(req, false));
			} else if (path.equals("/weather_mini")) {
				json(ex, weather(req));
			} else if (path.startsWith("/vcode/")) {
				imageCode(ex, path);
			} else if (store.files.containsKey(path)) {
				Req.Upload f = store.files.get(path);
				send(ex, 200, f.contentType, f.data);
			} else {
				send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
			}
		} catch (RuntimeException e) {
			e.printStackTrace();
			send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
		}
	}

	private JsonObject answer(Req req, boolean community) {
		int actid = req.getInt("actid", -1);
		try {
			JsonObject reply = community ? api.answer(actid, req) : yun.answer(actid, req);
			if (reply == null) {
				throw ApiError.fail("unknown actid " + actid);
			}
			return reply;
		} catch (ApiError e) {
			return J.obj("error_code", e.code, "error_msg", e.getMessage());
		}
	}

	private static void json(HttpExchange ex, JsonElement body) throws IOException {
		send(ex, 200, "application/json;charset=utf-8", body.toString().getBytes(StandardCharsets.UTF_8));
	}

	private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
		OutputStream out = ex.getResponseBody();
		out.write(body);
		out.close();
	}

	/** Stores an upload, serves it under /files/, and gives its URL. */
	String keep(Req.Upload u, String owner) {
		String name = u.fileName == null ? "file" : u.fileName.replaceAll("[^A-Za-z0-9._-]", "_");
		String path = "/files/" + store.newId() + "/" + name;
		String lower = name.toLowerCase();
		if (u.contentType == null || u.contentType.startsWith("application/octet-stream")) {
			u.contentType = lower.endsWith(".png") ? "image/png"
					: lower.endsWith(".jpg") || lower.endsWith(".jpeg") ? "image/jpeg" : "application/octet-stream";
		}
		store.files.put(path, u);
		String url = baseUrl() + path;
		store.list("uploads").add(J.obj("url", url, "_owner", owner));
		return url;
	}

	/** Keeps every upload of the request, and gives their URLs. */
	JsonArray keepAll(Req r, String owner) {
		JsonArray urls = new JsonArray();
		for (Req.Upload f : r.files) {
			urls.add(keep(f, owner));
		}
		return urls;
	}

	// ---- weather ----

	private JsonObject weather(Req req) {
		JsonObject city = store.object("weather").getAsJsonObject(req.str("citykey"));
		if (city == null) {
			return J.obj("status", 1002, "desc", "invilad-citykey");
		}
		return J.obj("data", J.pub(city), "status", 1000, "desc", "OK");
	}

	// ---- image codes (1003) ----

	String newImageCode(String phone) {
		String code = store.digits(4);
		store.imageCodes.put(phone, code);
		return baseUrl() + "/vcode/" + phone + ".png?n=" + store.newId();
	}

	private void imageCode(HttpExchange ex, String path) throws IOException {
		String phone = path.substring("/vcode/".length()).replace(".png", "");
		String code = store.imageCodes.get(phone);
		if (code == null) {
			send(ex, 404, "text/plain", "no code".getBytes(StandardCharsets.UTF_8));
			return;
		}
		send(ex, 200, "image/png", drawDigits(code));
	}

	/** Five by seven dot glyphs of 0-9, one row per string, so no font is needed. */
	private static final String[][] GLYPHS = {
			{"01110", "10001", "10011", "10101", "11001", "10001", "01110"},
			{"00100", "01100", "00100", "00100", "00100", "00100", "01110"},
			{"01110", "10001", "00001", "00010", "00100", "01000", "11111"},
			{"11110", "00001", "00001", "01110", "00001", "00001", "11110"},
			{"00010", "00110", "01010", "10010", "11111", "00010", "00010"},
			{"11111", "10000", "11110", "00001", "00001", "10001", "01110"},
			{"00110", "01000", "10000", "11110", "10001", "10001", "01110"},
			{"11111", "00001", "00010", "00100", "01000", "01000", "01000"},
			{"01110", "10001", "10001", "01110", "10001", "10001", "01110"},
			{"01110", "10001", "10001", "01111", "00001", "00010", "01100"}};

	static byte[] drawDigits(String code) throws IOException {
		int scale = 4;
		int width = (code.length() * 6 + 1) * scale;
		int height = 9 * scale;
		BufferedImage img = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
		for (int x = 0; x < width; x++) {
			for (int y = 0; y < height; y++) {
				img.setRGB(x, y, 0xFFFFFF);
			}
		}
		for (int c = 0; c < code.length(); c++) {
			String[] g = GLYPHS[code.charAt(c) - '0'];
			for (int row = 0; row < 7; row++) {
				for (int col = 0; col < 5; col++) {
					if (g[row].charAt(col) == '1') {
						int x0 = (1 + c * 6 + col) * scale;
						int y0 = (1 + row) * scale;
						for (int dx = 0; dx < scale; dx++) {
							for (int dy = 0; dy < scale; dy++) {
								img.setRGB(x0 + dx, y0 + dy, 0x203080);
							}
						}
					}
				}
			}
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(img, "png", out);
		return out.toByteArray();
	}
}
