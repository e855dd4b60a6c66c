// Stand-in for the camera cloud's open API (open.ys7.com): /api/method and /api/lapp/share|friend/..., on the
// same loopback server (see StandInServer).
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.List;

/**
 * A phone must have opened the camera service (with an SMS code) before token/getAccessToken gives it a token;
 * the lapp calls act for the phone that owns the accessToken.
 */
class EzvizHandler {

	private final Store store;

	EzvizHandler(StandInServer server) {
		this.store = server.store;
	}

	private static JsonObject result(String code, String msg, JsonElement data) {
		return J.obj("result", J.obj("code", code, "msg", msg, "data", data));
	}

	/** The JSON envelope: {"method": ..., "params": {...}} (params may also sit at the top level). */
	JsonObject method(Req r) {
		JsonObject body = r.json == null ? new JsonObject() : r.json;
		String method = J.s(body, "method");
		if (method.isEmpty() && body.has("system") && body.get("system").isJsonObject()) {
			method = J.s(body.getAsJsonObject("system"), "method");
		}
		JsonObject params = body.has("params") && body.get("params").isJsonObject() ? body.getAsJsonObject("params") : body;
		String phone = J.s(params, "phone");
		JsonObject reply;
		if ("token/getAccessToken".equals(method)) {
			if (!opened(phone)) {
				reply = result("20002", "该手机号未开通萤石服务", null);
			} else {
				String token = "at." + store.newToken();
				store.list("ez_tokens").add(J.obj("token", token, "phone", phone));
				reply = result("200", "操作成功", J.obj("accessToken", token, "expireTime",
						System.currentTimeMillis() + 7L * 24 * 3600 * 1000));
			}
		} else if ("msg/server/openYSService/smsCode".equals(method)) {
			if (!phone.matches("1\\d{10}")) {
				reply = result("10001", "手机号码不正确", null);
			} else {
				store.sendSms(phone, 4);
				reply = result("200", "操作成功", null);
			}
		} else if ("user/server/openYSService".equals(method)) {
			if (!store.checkSms(phone, J.s(params, "smsCode"))) {
				reply = result("10011", "短信验证码错误", null);
			} else {
				if (!opened(phone)) {
					store.list("ez_open").add(phone);
				}
				reply = result("200", "操作成功", null);
			}
		} else {
			reply = result("10001", "未知的方法 " + method, null);
		}
		if (body.has("id")) {
			reply.add("id", body.get("id"));
		}
		return reply;
	}

	private boolean opened(String phone) {
		return !phone.isEmpty() && store.list("ez_open").contains(J.el(phone));
	}

	private String phoneOf(String token) {
		JsonObject t = store.first("ez_tokens", "token", token);
		return t == null ? null : J.s(t, "phone");
	}

	JsonObject lapp(Req r) {
		String phone = phoneOf(r.str("accessToken"));
		if (phone == null) {
			return J.obj("code", "10002", "msg", "accessToken异常或过期");
		}
		String what = r.path.substring("/api/lapp/".length());
		if (what.equals("share/add")) {
			return shareAdd(phone, r);
		} else if (what.equals("share/quit")) {
			return shareRemove(phone, r, false);
		} else if (what.equals("share/delete")) {
			return shareRemove(phone, r, true);
		} else if (what.equals("share/list")) {
			return shareList(phone);
		} else if (what.equals("friend/add")) {
			return friendAdd(phone, r);
		} else if (what.equals("friend/list")) {
			return friendList(phone, r);
		}
		return J.obj("code", "10001", "msg", "未知的接口 " + what);
	}

	private JsonObject friend(String owner, String key, String value) {
		for (JsonObject f : store.where("ez_friends", "_owner", owner)) {
			if (J.s(f, key).equals(value)) {
				return f;
			}
		}
		return null;
	}

	private JsonObject shareAdd(String phone, Req r) {
		JsonObject f = friend(phone, "friendId", r.str("friendId"));
		if (f == null) {
			return J.obj("code", "20018", "msg", "该用户不是你的好友");
		}
		String id = String.valueOf(store.newId());
		store.list("ez_shares").add(J.obj("shareId", id, "owner", phone, "friend", J.s(f, "phone"),
				"deviceSerial", r.str("shareDeviceJson"), "cameras", r.str("shareCameraJson"), "shareName", r.str("shareName")));
		return J.obj("code", "200", "msg", "操作成功", "data", J.obj("shareId", id));
	}

	/** quit: the friend leaves a share made to them; delete: the owner ends it. */
	private JsonObject shareRemove(String phone, Req r, boolean owner) {
		JsonObject s = store.first("ez_shares", "shareId", r.str("shareId"));
		if (s == null || !J.s(s, owner ? "owner" : "friend").equals(phone)) {
			return J.obj("code", "20024", "msg", "分享不存在");
		}
		store.remove("ez_shares", s);
		return J.obj("code", "200", "msg", "操作成功");
	}

	private JsonObject shareList(String phone) {
		JsonArray infos = new JsonArray();
		for (JsonElement e : store.list("ez_shares")) {
			JsonObject s = e.getAsJsonObject();
			if (J.s(s, "owner").equals(phone) || J.s(s, "friend").equals(phone)) {
				infos.add(J.obj("shareid", J.s(s, "shareId"), "Friendsid", J.s(s, "friend"), "user_name", J.s(s, "owner"),
						"deviceSerial", J.s(s, "deviceSerial"), "cameraId", J.s(s, "deviceSerial"),
						"mobile", J.s(s, "friend"), "isShare", true));
			}
		}
		return result("200", "操作成功", J.obj("inviteInfos", infos));
	}

	private JsonObject friendAdd(String phone, Req r) {
		String other = r.str("phone");
		if (other.equals(phone) || !other.matches("1\\d{10}")) {
			return J.obj("code", "20021", "msg", "不能添加该用户");
		}
		JsonObject f = friend(phone, "phone", other);
		if (f == null) {
			JsonObject u = store.userByPhone(other);
			f = J.obj("_owner", phone, "name", other, "state", "1", "requestMsg", r.str("requestMsg"),
					"nickname", u == null ? other : J.s(u, "name"), "friendId", "F" + store.newId(), "phone", other,
					"inviteTime", System.currentTimeMillis(), "friendAvatar", u == null ? "" : J.s(u, "img_url"));
			store.list("ez_friends").add(f);
		}
		return J.obj("code", "200", "msg", "操作成功", "data", J.pub(f));
	}

	/** Pages from 0; a page past the end has no data. */
	private JsonObject friendList(String phone, Req r) {
		List<JsonObject> all = store.where("ez_friends", "_owner", phone);
		int start = r.getInt("pageStart", 0);
		int size = Math.max(1, r.getInt("pageSize", 50));
		JsonObject reply = J.obj("code", "200", "msg", "操作成功",
				"page", J.obj("total", all.size(), "page", start, "size", size));
		List<JsonObject> part = Store.page(all, start, size);
		if (!part.isEmpty()) {
			reply.add("data", J.pub(part));
		}
		return reply;
	}

}
