// Stand-in for the app's backend (see StandInServer): the community api, /api/?actid=N.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Each reply is built from the store and the request; the fields are those of the app's response classes. */
class ApiHandler {

	private static final int PAGE = 10;

	private final StandInServer server;
	private final Store store;

	ApiHandler(StandInServer server) {
		this.server = server;
		this.store = server.store;
	}

	/** The logged-in user that user_id and token name, or error 8. */
	JsonObject auth(Req r) {
		JsonObject u = store.user(r.getInt("user_id", 0));
		String token = r.str("token");
		if (u == null || token.isEmpty() || !token.equals(J.s(u, "token"))) {
			throw new ApiError(ApiError.TOKEN, "您的账号已在其他设备登录，请重新登录");
		}
		return u;
	}

	JsonObject answer(int actid, Req r) {
		switch (actid) {
		case 1:
			return J.ok("list", J.pub(store.list("banners")));
		case 2:
			return search(r);
		case 3:
			return J.ok("list", J.pub(store.list("services")));
		case 4:
			return feedbackList(r);
		case 5:
			return feedback(r);
		case 6:
			return J.ok("list", J.pub(store.list("sorts")));
		case 7:
			return sellers(r);
		case 8:
			return communityHome(r);
		case 9:
			return department(r);
		case 10:
			return communityNews(r);
		case 12:
			return comment(r);
		case 13:
			return commentBack(r);
		case 14:
			return login(r);
		case 18:
			return uploadProfile(r);
		case 19:
			return userInfo(r);
		case 20:
			return gifts(r);
		case 21:
			return follows(r);
		case 22:
			return shake(r);
		case 23:
			return communityList(r);
		case 24:
			return join(r);
		case 25:
			return follow(r, true);
		case 38:
			return follow(r, false);
		case 26:
			return J.ok("content", J.s(store.object("shake"), "content"));
		case 27:
			return collect(r);
		case 28:
			return collectList(r);
		case 29:
			return collectDel(r);
		case 30:
			return serviceCenter(r);
		case 31:
			auth(r);
			return J.ok("list", J.pub(store.list("made")));
		case 32:
			return news(r);
		case 33:
			auth(r);
			return J.ok("list", J.pub(store.list("activities")));
		case 34:
			return ask(r);
		case 35:
			return friends(r);
		case 36:
			return amend(r);
		case 37:
			return authCode(r);
		case 39:
			return findFriend(r);
		case 42:
			return commentList(r);
		case 43:
			return contacts(r);
		case 46:
			return register(r);
		case 47:
			return findBackCode(r);
		case 48:
			return findPassword(r);
		case 50:
			return delete(r);
		case 51:
			return initRecharge(r);
		case 52:
			return rechargeResult(r);
		case 54:
			return sendPacket(r, "S");
		case 60:
			return sendPacket(r, "M");
		case 66:
			return sendPacket(r, "P");
		case 55:
		case 61:
			return grab(r);
		case 56:
			return moneyLog(r);
		case 57:
			return J.ok("qb_money", store.balance(auth(r)).toPlainString());
		case 58:
			return packetRecords(r, true);
		case 59:
			return packetRecords(r, false);
		case 62:
			return packetInfo(r);
		case 63:
			return withdraw(r);
		case 64:
			return withdrawRecords(r);
		case 67:
			return setMoneyPassword(r);
		case 68:
			return resetMoneyPassword(r);
		case 69:
			return confirmMoneyPassword(r);
		case 70:
			return moneyPasswordCode(r);
		case 71:
			return remarks(r);
		case 81:
			return yingshiStatus(r);
		case 83:
			return saveShare(r);
		case 84:
			return shareId(r);
		case 85:
		case 95:
			return deleteShare(r);
		case 86:
			return deleteCameraShares(r);
		case 94:
			return whoShares(r);
		case 1003:
			return J.ok("imageUrl", server.newImageCode(r.str("phone_mob")));
		case 1011:
			return cameraUsers(r);
		default:
			return null;
		}
	}

	// ---- accounts ----

	private JsonObject login(Req r) {
		String name = r.str("name");
		JsonObject u = store.userByPhone(name);
		if (u == null) {
			u = store.first("users", "name", name);
		}
		if (u == null || name.isEmpty() || !J.s(u, "password").equals(r.str("password"))) {
			throw ApiError.fail("用户名或密码错误");
		}
		String token = store.newToken();
		u.addProperty("token", token);
		return J.ok("status", 1, "name", J.s(u, "name"), "addr", J.s(u, "addr"), "user_id", J.i(u, "user_id"),
				"email", J.s(u, "email"), "token", token, "community_id", J.i(u, "community_id"),
				"community_name", J.s(u, "community_name"), "qq", J.s(u, "qq"),
				"cloud_manager_competence", J.i(u, "role"),
				"has_money_password", !J.s(u, "money_password").isEmpty());
	}

	/** Checks and uses up the image code of 1003. */
	private void checkImageCode(String phone, String code) {
		String made = store.imageCodes.get(phone);
		if (made == null || !made.equalsIgnoreCase(code.trim())) {
			throw ApiError.fail("图片验证码错误");
		}
		store.imageCodes.remove(phone);
	}

	private static void checkPhone(String phone) {
		if (!phone.matches("1\\d{10}")) {
			throw ApiError.fail("请输入正确的手机号码");
		}
	}

	private JsonObject authCode(Req r) {
		String phone = r.str("phone_mob");
		checkPhone(phone);
		checkImageCode(phone, r.str("photoCode"));
		store.sendSms(phone);
		return J.ok("status", 1, "msg", "验证码已发送", "user_phone", phone);
	}

	private JsonObject findBackCode(Req r) {
		String phone = r.str("phone_number");
		checkPhone(phone);
		checkImageCode(phone, r.str("photoCode"));
		if (store.userByPhone(phone) == null) {
			throw ApiError.fail("该手机号未注册");
		}
		store.sendSms(phone);
		return J.ok();
	}

	private JsonObject register(Req r) {
		String phone = r.str("phone_mob").isEmpty() ? r.str("phone_number") : r.str("phone_mob");
		checkPhone(phone);
		if (store.userByPhone(phone) != null) {
			throw ApiError.fail("该手机号已注册");
		}
		if (r.str("password").length() < 6) {
			throw ApiError.fail("密码不能少于6位");
		}
		if (!store.checkSms(phone, r.str("code"))) {
			throw ApiError.fail("短信验证码错误");
		}
		int id = store.newId();
		String token = store.newToken();
		store.list("users").add(J.obj("user_id", id, "phone", phone, "password", r.str("password"),
				"name", r.str("name").isEmpty() ? phone : r.str("name"), "email", r.str("email"), "qq", "", "addr", "",
				"community_id", 0, "community_name", "", "img_url", "", "role", 0, "money", "0.00",
				"money_password", "", "yingshi", "0", "vendorcode", r.str("vendorcode"), "token", token));
		return J.ok("status", 1, "token", token, "user_id", id);
	}

	private JsonObject findPassword(Req r) {
		String phone = r.str("phone_number");
		JsonObject u = store.userByPhone(phone);
		if (u == null) {
			throw ApiError.fail("该手机号未注册");
		}
		if (r.str("password").length() < 6) {
			throw ApiError.fail("密码不能少于6位");
		}
		if (!store.checkSms(phone, r.str("code"))) {
			throw ApiError.fail("短信验证码错误");
		}
		u.addProperty("password", r.str("password"));
		return J.ok("status", 0);
	}

	private JsonObject userInfo(Req r) {
		JsonObject u = auth(r);
		return J.ok("name", J.s(u, "name"), "community_id", J.i(u, "community_id"),
				"community_name", J.s(u, "community_name"), "user_phone", J.s(u, "phone"),
				"img_url", J.s(u, "img_url"), "yingshi", J.s(u, "yingshi"));
	}

	private JsonObject amend(Req r) {
		JsonObject u = auth(r);
		for (String k : new String[] {"name", "email", "qq", "addr"}) {
			if (r.get(k) != null) {
				u.addProperty(k, r.get(k));
			}
		}
		return J.ok("status", 0);
	}

	private JsonObject uploadProfile(Req r) {
		JsonObject u = auth(r);
		if (r.files.isEmpty()) {
			throw ApiError.fail("请选择头像");
		}
		u.addProperty("img_url", server.keep(r.files.get(r.files.size() - 1), J.s(u, "phone")));
		return J.ok("status", 0);
	}

	// ---- community ----

	private JsonObject search(Req r) {
		String name = r.str("name");
		JsonArray out = new JsonArray();
		for (JsonElement e : store.list("communities")) {
			JsonObject c = e.getAsJsonObject();
			if (J.s(c, "name").contains(name) || J.s(c, "content").contains(name)) {
				out.add(J.pub(c));
			}
		}
		return J.ok("list", out);
	}

	private static JsonArray page(List<JsonObject> items, int page) {
		return J.pub(Store.page(items, Math.max(1, page) - 1, PAGE));
	}

	private List<JsonObject> all(String name) {
		List<JsonObject> out = new ArrayList<JsonObject>();
		for (JsonElement e : store.list(name)) {
			out.add(e.getAsJsonObject());
		}
		return out;
	}

	private JsonObject sellers(Req r) {
		List<JsonObject> l = store.where("sellers", "_cate_id", r.getInt("cate_id", 0));
		return J.ok("list", page(l, r.getInt("page", 1)));
	}

	private boolean follows(int userId, int communityId) {
		for (JsonObject f : store.where("follows", "user_id", userId)) {
			if (J.i(f, "community_id") == communityId) {
				return true;
			}
		}
		return false;
	}

	private JsonArray images(JsonObject community) {
		JsonArray out = new JsonArray();
		if (community != null) {
			for (JsonElement e : J.arr(community, "_images")) {
				out.add(J.obj("img_url", e.getAsString()));
			}
		}
		return out;
	}

	private JsonObject communityHome(Req r) {
		int id = r.getInt("id", 0);
		JsonObject c = store.first("communities", "id", id);
		if (c == null) {
			throw ApiError.fail("社区不存在");
		}
		JsonObject u = store.user(r.getInt("user_id", 0));
		JsonArray departments = new JsonArray();
		for (JsonObject d : store.where("departments", "_community_id", id)) {
			departments.add(J.obj("name", J.s(d, "name"), "img_url", J.s(d, "img_url"), "id", J.i(d, "id")));
		}
		boolean follow = u != null && follows(J.i(u, "user_id"), id);
		return J.ok("list", departments, "img_list", images(c), "is_follow", follow ? 1 : 0,
				"is_favour", follow ? 1 : 0, "is_in", u != null && J.i(u, "community_id") == id ? 1 : 0);
	}

	private JsonObject communityList(Req r) {
		List<JsonObject> l = all("communities");
		JsonArray imgs = l.isEmpty() ? new JsonArray() : images(l.get(0));
		return J.ok("list", page(l, r.getInt("page", 1)), "img_list", imgs, "is_follow", 0, "is_in", 0);
	}

	private JsonObject department(Req r) {
		JsonObject d = store.first("departments", "id", r.getInt("id", 0));
		if (d == null) {
			throw ApiError.fail("部门不存在");
		}
		return J.ok("img_url", J.s(d, "img_url"), "name", J.s(d, "name"), "content", J.s(d, "content"),
				"phone", J.s(d, "phone"));
	}

	private JsonObject communityNews(Req r) {
		List<JsonObject> l = store.where("community_news", "_community_id", r.getInt("id", 0));
		return J.ok("list", page(l, r.getInt("page", 1)));
	}

	private JsonObject join(Req r) {
		JsonObject u = auth(r);
		JsonObject c = store.first("communities", "id", r.getInt("id", 0));
		if (c == null) {
			throw ApiError.fail("社区不存在");
		}
		u.addProperty("community_id", J.i(c, "id"));
		u.addProperty("community_name", J.s(c, "name"));
		return J.ok("status", 0);
	}

	/** The service centre page of the user's community; empty when it has none. */
	private JsonObject serviceCenter(Req r) {
		JsonObject c = store.first("communities", "id", J.i(auth(r), "community_id"));
		return J.ok("web_url", J.s(c, "_service_url"));
	}

	private JsonObject follow(Req r, boolean on) {
		JsonObject u = auth(r);
		int uid = J.i(u, "user_id");
		int id = r.getInt("id", 0);
		JsonObject c = store.first("communities", "id", id);
		if (c == null) {
			throw ApiError.fail("社区不存在");
		}
		boolean has = follows(uid, id);
		if (on && !has) {
			store.list("follows").add(J.obj("user_id", uid, "community_id", id));
			c.addProperty("fellow_count", J.i(c, "fellow_count") + 1);
		} else if (!on && has) {
			for (JsonObject f : store.where("follows", "user_id", uid)) {
				if (J.i(f, "community_id") == id) {
					store.remove("follows", f);
				}
			}
			c.addProperty("fellow_count", Math.max(0, J.i(c, "fellow_count") - 1));
		}
		return J.ok("status", 0);
	}

	private JsonObject follows(Req r) {
		JsonObject u = auth(r);
		JsonArray out = new JsonArray();
		for (JsonObject f : store.where("follows", "user_id", J.i(u, "user_id"))) {
			JsonObject c = store.first("communities", "id", J.i(f, "community_id"));
			if (c != null) {
				out.add(J.pub(c));
			}
		}
		return J.ok("follow_list", out);
	}

	private JsonObject comment(Req r) {
		JsonObject u = auth(r);
		String content = r.str("content").trim();
		if (content.isEmpty()) {
			throw ApiError.fail("评论内容不能为空");
		}
		int id = r.getInt("id", 0);
		store.list("comments").add(J.obj("content_id", store.newId(), "_community_id", id, "title", r.str("title"),
				"content", content, "name", J.s(u, "name"), "time", Long.parseLong(Store.now()),
				"user_id", J.i(u, "user_id"), "profile_url", J.s(u, "img_url"), "feedback_list", new JsonArray()));
		JsonObject c = store.first("communities", "id", id);
		if (c != null) {
			c.addProperty("discuss_count", J.i(c, "discuss_count") + 1);
		}
		return J.ok("status", 0);
	}

	private JsonObject commentBack(Req r) {
		JsonObject u = auth(r);
		JsonObject target = store.first("comments", "content_id", r.getInt("id", 0));
		if (target == null) {
			throw ApiError.fail("评论不存在");
		}
		String content = r.str("content").trim();
		if (content.isEmpty()) {
			throw ApiError.fail("回复内容不能为空");
		}
		J.arr(target, "feedback_list").add(J.obj("name", J.s(u, "name"), "title", r.str("title"),
				"profile_url", J.s(u, "img_url"), "content", content, "time", Long.parseLong(Store.now()),
				"user_id", J.i(u, "user_id")));
		return J.ok("status", 0);
	}

	private JsonObject commentList(Req r) {
		List<JsonObject> l = store.where("comments", "_community_id", r.getInt("id", 0));
		Collections.reverse(l);
		return J.ok("list", page(l, r.getInt("page", 1)));
	}

	private JsonObject feedbackList(Req r) {
		JsonObject u = auth(r);
		return J.ok("list", J.pub(store.where("feedbacks", "_user_id", J.i(u, "user_id"))));
	}

	private JsonObject feedback(Req r) {
		JsonObject u = auth(r);
		String content = r.str("content").trim();
		if (content.isEmpty()) {
			throw ApiError.fail("反馈内容不能为空");
		}
		store.list("feedbacks").add(J.obj("feedback_id", store.newId(), "_user_id", J.i(u, "user_id"),
				"content", content, "time", Long.parseLong(Store.now()), "answer_time", 0, "answer", ""));
		return J.ok("status", 1);
	}

	private JsonObject gifts(Req r) {
		JsonObject u = auth(r);
		return J.ok("phone", J.s(u, "phone"),
				"list", J.pub(store.where("rewards", "_user_id", J.i(u, "user_id"))));
	}

	/** Wins the next prize that is left, once per user; later shakes win nothing. */
	private JsonObject shake(Req r) {
		JsonObject u = auth(r);
		int uid = J.i(u, "user_id");
		if (store.where("shake_wins", "user_id", uid).isEmpty()) {
			for (JsonElement e : J.arr(store.object("shake"), "prizes")) {
				JsonObject p = e.getAsJsonObject();
				if (J.i(p, "left") > 0) {
					p.addProperty("left", J.i(p, "left") - 1);
					store.list("shake_wins").add(J.obj("user_id", uid, "name", J.s(p, "name")));
					store.list("rewards").add(J.obj("_user_id", uid, "time", Long.parseLong(Store.now()),
							"name", J.s(p, "name"), "img_url", J.s(p, "img_url")));
					return J.ok("status", 1, "name", J.s(p, "name"));
				}
			}
		}
		store.list("shake_wins").add(J.obj("user_id", uid, "name", ""));
		return J.ok("status", 0, "name", "");
	}

	private JsonObject collect(Req r) {
		JsonObject u = auth(r);
		store.list("collects").add(J.obj("collect_id", String.valueOf(store.newId()), "_user_id", J.i(u, "user_id"),
				"title", r.str("title"), "add_time", Store.now(), "link_type", r.str("link_type"),
				"id", String.valueOf(store.newId()), "web_url", r.str("web_url")));
		return J.ok("status", 1);
	}

	private JsonObject collectList(Req r) {
		JsonObject u = auth(r);
		List<JsonObject> mine = store.where("collects", "_user_id", J.i(u, "user_id"));
		Map<String, JsonArray> byType = new LinkedHashMap<String, JsonArray>();
		for (JsonObject c : mine) {
			String t = J.s(c, "link_type");
			if (!byType.containsKey(t)) {
				byType.put(t, new JsonArray());
			}
			byType.get(t).add(J.pub(c));
		}
		JsonArray newlist = new JsonArray();
		for (Map.Entry<String, JsonArray> e : byType.entrySet()) {
			JsonObject type = store.first("link_types", "link_type", e.getKey());
			newlist.add(J.obj("link_type", e.getKey(), "link_type_name", type == null ? e.getKey() : J.s(type, "link_type_name"),
					"list", e.getValue()));
		}
		return J.ok("list", J.pub(mine), "newlist", newlist);
	}

	private JsonObject collectDel(Req r) {
		JsonObject u = auth(r);
		for (JsonObject c : store.where("collects", "_user_id", J.i(u, "user_id"))) {
			if (J.s(c, "id").equals(r.str("id"))) {
				store.remove("collects", c);
				return J.ok("status", 1);
			}
		}
		return J.ok("status", 2);
	}

	/** News (type 1) and activities (type 2), without those this user deleted through 50. */
	private JsonObject news(Req r) {
		JsonObject u = auth(r);
		JsonArray out = new JsonArray();
		for (JsonObject n : store.where("news", "_type", r.getInt("type", 0))) {
			if (!J.arr(n, "_deleted_by").contains(J.el(J.i(u, "user_id")))) {
				out.add(J.pub(n));
			}
		}
		return J.ok("list", out);
	}

	private JsonObject delete(Req r) {
		JsonObject u = auth(r);
		JsonObject n = store.first("news", "id", r.getInt("id", 0));
		if (n == null) {
			throw ApiError.fail("信息不存在");
		}
		if (!J.arr(n, "_deleted_by").contains(J.el(J.i(u, "user_id")))) {
			J.arr(n, "_deleted_by").add(J.i(u, "user_id"));
		}
		return J.ok("status", 0);
	}

	private JsonObject ask(Req r) {
		JsonObject u = auth(r);
		if (r.str("title").trim().isEmpty() || r.str("info").trim().isEmpty()) {
			throw ApiError.fail("标题和内容不能为空");
		}
		JsonArray photos = server.keepAll(r, J.s(u, "phone"));
		store.list("asks").add(J.obj("id", store.newId(), "user_id", J.i(u, "user_id"), "title", r.str("title"),
				"info", r.str("info"), "time", r.str("time"), "photos", photos));
		return J.ok("status", 1);
	}

	// ---- friends and contacts ----

	private String remark(String myphone, String phone) {
		for (JsonObject m : store.where("remarks", "myphone", myphone)) {
			if (J.s(m, "user_phone").equals(phone)) {
				return J.s(m, "nickname");
			}
		}
		return "";
	}

	private JsonObject friends(Req r) {
		JsonArray out = new JsonArray();
		for (String phone : r.str("user_phone").split(",")) {
			JsonObject u = store.userByPhone(phone.trim());
			if (u != null) {
				out.add(J.obj("user_id", J.s(u, "user_id"), "user_phone", J.s(u, "phone"), "name", J.s(u, "name"),
						"is_yingshi", J.s(u, "yingshi"), "img_url", J.s(u, "img_url"),
						"nickname", remark(r.str("myphone"), J.s(u, "phone"))));
			}
		}
		return J.ok("list", out);
	}

	private JsonObject findFriend(Req r) {
		String name = r.str("name").trim();
		JsonArray out = new JsonArray();
		if (!name.isEmpty()) {
			for (JsonElement e : store.list("users")) {
				JsonObject u = e.getAsJsonObject();
				if (J.s(u, "phone").equals(name) || J.s(u, "name").contains(name)) {
					out.add(J.obj("user_name", J.s(u, "phone"), "user_id", J.s(u, "user_id"), "name", J.s(u, "name"),
							"img_url", J.s(u, "img_url")));
				}
			}
		}
		return J.ok("list", out);
	}

	/** name is "name@@@tel,name@@@tel"; a tel that belongs to a user gets that user's chat name. */
	private JsonObject contacts(Req r) {
		JsonArray out = new JsonArray();
		for (String entry : r.str("name").split(",")) {
			if (entry.isEmpty()) {
				continue;
			}
			String[] parts = entry.split("@@@", 2);
			String tel = parts.length > 1 ? parts[1].replaceAll("[^0-9]", "") : "";
			JsonObject u = store.userByPhone(tel);
			out.add(J.obj("user_id", u == null ? "" : J.s(u, "user_id"), "name", parts[0], "tel", tel,
					"username", u == null ? "" : J.s(u, "phone"), "user_status", u == null ? "0" : "2"));
		}
		return J.ok("list", out);
	}

	private JsonObject remarks(Req r) {
		if (store.userByPhone(r.str("user_phone")) == null) {
			throw ApiError.fail("用户不存在");
		}
		for (JsonObject m : store.where("remarks", "myphone", r.str("myphone"))) {
			if (J.s(m, "user_phone").equals(r.str("user_phone"))) {
				store.remove("remarks", m);
			}
		}
		store.list("remarks").add(J.obj("myphone", r.str("myphone"), "user_phone", r.str("user_phone"),
				"nickname", r.str("nickname")));
		return J.ok("msg", "备注修改成功");
	}

	// ---- money ----

	private BigDecimal amount(String text) {
		BigDecimal m = Store.money(text);
		if (m == null || m.signum() <= 0) {
			throw ApiError.fail("金额不正确");
		}
		return m;
	}

	private JsonObject initRecharge(Req r) {
		JsonObject u = auth(r);
		BigDecimal fee = amount(r.str("total_fee"));
		String no = Store.now() + store.newId();
		store.list("orders").add(J.obj("out_trade_no", no, "user_id", J.i(u, "user_id"), "total_fee",
				fee.toPlainString(), "paid", false));
		JsonObject pay = store.object("alipay");
		return J.ok("seller_email", J.s(pay, "seller_email"), "out_trade_no", no, "total_fee", fee.toPlainString(),
				"subject", "余额充值", "notify_url", server.baseUrl() + "/api/?actid=52", "partner", J.s(pay, "partner"),
				"key", J.s(pay, "key"), "body", "智慧管家余额充值" + fee.toPlainString() + "元");
	}

	/** The balance grows only for a paid result ("9000") that names an unpaid order of this user. */
	private JsonObject rechargeResult(Req r) {
		JsonObject u = auth(r);
		String status = r.str("resultStatus");
		if ("9000".equals(status)) {
			for (JsonObject o : store.where("orders", "user_id", J.i(u, "user_id"))) {
				if (!o.get("paid").getAsBoolean() && r.str("result").contains(J.s(o, "out_trade_no"))) {
					o.addProperty("paid", true);
					store.addMoney(u, Store.money(J.s(o, "total_fee")), "余额充值", "充值" + J.s(o, "total_fee") + "元");
					return J.ok("msg", "充值成功", "resultStatus", status, "status", "1");
				}
			}
		}
		return J.ok("msg", "充值未完成", "resultStatus", status, "status", "0");
	}

	private JsonObject moneyLog(Req r) {
		JsonObject u = auth(r);
		List<JsonObject> l = store.where("money_log", "_user_id", J.i(u, "user_id"));
		Collections.reverse(l);
		return J.ok("list", J.pub(l));
	}

	private JsonObject sendPacket(Req r, String type) {
		JsonObject u = auth(r);
		int num = 1;
		BigDecimal total;
		JsonObject to = null;
		if ("S".equals(type)) {
			total = amount(r.str("total_fee"));
			to = store.userByPhone(r.str("to_phone"));
			if (to == null) {
				throw ApiError.fail("收红包的用户不存在");
			}
		} else {
			num = r.getInt("num_of_hb", 0);
			if (num <= 0) {
				throw ApiError.fail("红包个数不正确");
			}
			total = "M".equals(type) ? amount(r.str("total_fee"))
					: amount(r.str("single_money")).multiply(BigDecimal.valueOf(num));
			if (total.compareTo(new BigDecimal("0.01").multiply(BigDecimal.valueOf(num))) < 0) {
				throw ApiError.fail("单个红包金额不能少于0.01元");
			}
		}
		if (store.balance(u).compareTo(total) < 0) {
			throw new ApiError(2, "余额不足");
		}
		String id = String.valueOf(store.newId());
		store.addMoney(u, total.negate(), "发红包", "发出红包" + total.toPlainString() + "元");
		String t = Store.now();
		store.list("packets").add(J.obj("id", id, "user_id", J.i(u, "user_id"), "name", J.s(u, "name") + "的红包",
				"user_name", J.s(u, "phone"), "user_nickname", J.s(u, "name"), "time", t, "type", type,
				"time_label", Store.label(t), "time_label_short", Store.shortLabel(t), "timeout_closed", "0",
				"desc", "恭喜发财，大吉大利！", "to_user_id", to == null ? "" : J.s(to, "user_id"),
				"total_fee", total.toPlainString(), "take_time", "", "group_num", String.valueOf(num),
				"group_id", r.str("group_id"), "get_persons", "0", "num_of_hb", String.valueOf(num),
				"finished", "0", "finished_time", "", "finished_time_label", "", "finished_time_label_short", "",
				"_left", total.toPlainString(), "_group_name", r.str("group_name"),
				"_single", "P".equals(type) ? Store.money(r.str("single_money")).toPlainString() : ""));
		return J.ok("msg", "红包已发出", "hb_id", id);
	}

	/** One share per user: all of a single packet, an equal share of "P", a random share of "M". */
	private JsonObject grab(Req r) {
		JsonObject u = auth(r);
		int uid = J.i(u, "user_id");
		JsonObject p = store.first("packets", "id", r.str("hb_id"));
		if (p == null) {
			throw new ApiError(3, "红包信息缺失");
		}
		String type = J.s(p, "type");
		if ("S".equals(type) && !J.s(p, "to_user_id").equals(String.valueOf(uid))) {
			throw new ApiError(4, "这个红包不是发给你的");
		}
		if ("P".equals(type) && J.i(p, "user_id") == uid) {
			throw new ApiError(4, "不能领取自己发的红包");
		}
		List<JsonObject> grabs = store.where("grabs", "hb_id", J.s(p, "id"));
		for (JsonObject g : grabs) {
			if (J.i(g, "user_id") == uid) {
				throw new ApiError(5, "已领取过此红包");
			}
		}
		if ("1".equals(J.s(p, "finished"))) {
			throw new ApiError(2, "手慢，红包已领完");
		}
		int got = grabs.size();
		int num = J.i(p, "num_of_hb");
		BigDecimal left = Store.money(J.s(p, "_left"));
		BigDecimal share;
		if ("S".equals(type) || got + 1 == num) {
			share = left;
		} else if ("P".equals(type)) {
			share = Store.money(J.s(p, "_single"));
		} else {
			int rest = num - got;
			BigDecimal max = left.subtract(new BigDecimal("0.01").multiply(BigDecimal.valueOf(rest - 1)));
			BigDecimal twiceAverage = left.multiply(BigDecimal.valueOf(2)).divide(BigDecimal.valueOf(rest), 2, RoundingMode.DOWN);
			BigDecimal top = twiceAverage.min(max);
			long cents = top.movePointRight(2).longValue();
			share = BigDecimal.valueOf(1 + (long) (store.random.nextDouble() * Math.max(1, cents - 1)), 2).min(top);
		}
		String t = Store.now();
		p.addProperty("_left", left.subtract(share).toPlainString());
		p.addProperty("get_persons", String.valueOf(got + 1));
		p.addProperty("take_time", t);
		if (got + 1 >= num) {
			p.addProperty("finished", "1");
			p.addProperty("finished_time", t);
			p.addProperty("finished_time_label", Store.label(t));
			p.addProperty("finished_time_label_short", Store.shortLabel(t));
		}
		store.list("grabs").add(J.obj("id", String.valueOf(store.newId()), "hb_id", J.s(p, "id"), "hb_name", J.s(p, "name"),
				"user_name", J.s(u, "phone"), "user_nickname", J.s(u, "name"), "time", t, "money", share.toPlainString(),
				"user_id", uid, "hb_index", got + 1, "max_hb", 0, "time_label", Store.label(t),
				"time_label_short", Store.shortLabel(t)));
		if (got + 1 >= num && num > 1) {
			// 手气最佳: the largest share of a finished packet of several
			JsonObject best = null;
			for (JsonObject g : store.where("grabs", "hb_id", J.s(p, "id"))) {
				best = best == null || Store.money(J.s(g, "money")).compareTo(Store.money(J.s(best, "money"))) > 0 ? g : best;
			}
			best.addProperty("max_hb", 1);
		}
		store.addMoney(u, share, "领红包", "领取" + J.s(p, "user_nickname") + "的红包" + share.toPlainString() + "元");
		return J.ok("msg", "红包领取成功，获得" + share.toPlainString() + "元");
	}

	private JsonObject packetInfo(Req r) {
		auth(r);
		JsonObject p = store.first("packets", "id", r.str("hb_id"));
		if (p == null) {
			throw new ApiError(3, "红包信息缺失");
		}
		return J.ok("got_info", J.pub(store.where("grabs", "hb_id", J.s(p, "id"))), "hb_info", J.pub(p));
	}

	private JsonObject packetRecords(Req r, boolean sent) {
		JsonObject u = auth(r);
		int uid = J.i(u, "user_id");
		JsonArray list = new JsonArray();
		BigDecimal outMoney = BigDecimal.ZERO.setScale(2);
		BigDecimal getMoney = BigDecimal.ZERO.setScale(2);
		List<JsonObject> mine = store.where("packets", "user_id", uid);
		List<JsonObject> got = store.where("grabs", "user_id", uid);
		for (JsonObject p : mine) {
			outMoney = outMoney.add(Store.money(J.s(p, "total_fee")));
			if (sent) {
				list.add(J.obj("time_label_short", J.s(p, "time_label_short"), "user_name", J.s(u, "phone"),
						"user_id", String.valueOf(uid), "type", J.s(p, "type"), "user_nickname", J.s(u, "name"),
						"from_nickname", J.s(u, "name"),
						"time", J.s(p, "time"), "hb_name", J.s(p, "name"), "hb_id", J.s(p, "id"),
						"time_label", J.s(p, "time_label"), "money", J.s(p, "total_fee"),
						"from_group_id", J.s(p, "group_id")));
			}
		}
		for (JsonObject g : got) {
			getMoney = getMoney.add(Store.money(J.s(g, "money")));
			if (!sent) {
				JsonObject p = store.first("packets", "id", J.s(g, "hb_id"));
				list.add(J.obj("time_label_short", J.s(g, "time_label_short"), "user_name", J.s(u, "phone"),
						"user_id", String.valueOf(uid), "type", J.s(p, "type"), "user_nickname", J.s(u, "name"),
						"time", J.s(g, "time"), "hb_name", J.s(g, "hb_name"), "from_nickname", J.s(p, "user_nickname"),
						"hb_index", J.s(g, "hb_index"), "hb_id", J.s(g, "hb_id"), "time_label", J.s(g, "time_label"),
						"money", J.s(g, "money"), "from_group_id", J.s(p, "group_id"), "max_hb", J.s(g, "max_hb"),
						"from_user_id", J.s(p, "user_id"), "from_user_name", J.s(p, "user_name")));
			}
		}
		return J.ok("list", list, "total_get_hb", String.valueOf(got.size()), "total_get_hb_money", getMoney.toPlainString(),
				"total_out_hb", String.valueOf(mine.size()), "total_out_hb_money", outMoney.toPlainString());
	}

	private JsonObject withdraw(Req r) {
		JsonObject u = auth(r);
		BigDecimal m = amount(r.str("money"));
		if (r.str("alipay_account").trim().isEmpty()) {
			throw ApiError.fail("请填写支付宝账号");
		}
		if (store.balance(u).compareTo(m) < 0) {
			throw new ApiError(2, "余额不足");
		}
		store.addMoney(u, m.negate(), "提现", "提现到支付宝" + r.str("alipay_account"));
		String t = Store.now();
		store.list("withdrawals").add(J.obj("id", store.newId(), "_user_id", J.i(u, "user_id"), "money", m.toPlainString(),
				"time", t, "tx_id", "TX" + t, "alipay_account_name", r.str("alipay_account_name"),
				"alipay_account", r.str("alipay_account"), "approve_status_name", "审核中", "time_label", Store.label(t),
				"finished_time", ""));
		return J.ok("msg", "提现申请已提交");
	}

	private JsonObject withdrawRecords(Req r) {
		JsonObject u = auth(r);
		return J.ok("list", J.pub(store.where("withdrawals", "_user_id", J.i(u, "user_id"))));
	}

	private static void checkPassword(String p) {
		if (!p.matches("\\d{6}")) {
			throw ApiError.fail("支付密码为6位数字");
		}
	}

	private JsonObject setMoneyPassword(Req r) {
		JsonObject u = auth(r);
		if (!J.s(u, "money_password").isEmpty()) {
			throw ApiError.fail("已设置过支付密码");
		}
		checkPassword(r.str("password"));
		u.addProperty("money_password", r.str("password"));
		return J.ok("msg", "支付密码设置成功");
	}

	private JsonObject moneyPasswordCode(Req r) {
		JsonObject u = auth(r);
		store.sendSms(J.s(u, "phone"));
		return J.ok("msg", "验证码已发送");
	}

	private JsonObject resetMoneyPassword(Req r) {
		JsonObject u = auth(r);
		checkPassword(r.str("newpassword"));
		if (!store.checkSms(J.s(u, "phone"), r.str("code"))) {
			throw ApiError.fail("短信验证码错误");
		}
		u.addProperty("money_password", r.str("newpassword"));
		return J.ok("msg", "支付密码修改成功");
	}

	private JsonObject confirmMoneyPassword(Req r) {
		JsonObject u = auth(r);
		if (J.s(u, "money_password").isEmpty()) {
			throw ApiError.fail("请先设置支付密码");
		}
		if (!J.s(u, "money_password").equals(r.str("password"))) {
			throw ApiError.fail("支付密码错误");
		}
		return J.ok("msg", "支付密码正确");
	}

	// ---- cameras: the share records between my cameras and my friends ----

	private JsonObject yingshiStatus(Req r) {
		JsonObject u = auth(r);
		u.addProperty("yingshi", r.str("userstatus"));
		return J.ok("status", 0);
	}

	private List<JsonObject> shares(String owner, String cameraid) {
		List<JsonObject> out = new ArrayList<JsonObject>();
		for (JsonObject s : store.where("camera_shares", "cameraid", cameraid)) {
			if (owner == null || J.s(s, "username").equals(owner)) {
				out.add(s);
			}
		}
		return out;
	}

	private JsonObject saveShare(Req r) {
		JsonObject u = auth(r);
		String owner = J.s(u, "phone");
		for (JsonObject s : shares(owner, r.str("cameraid"))) {
			if (J.s(s, "Friendsid").equals(r.str("Friendsid"))) {
				store.remove("camera_shares", s);
			}
		}
		store.list("camera_shares").add(J.obj("username", owner, "cameraid", r.str("cameraid"),
				"Friendsid", r.str("Friendsid"), "shareid", r.str("shareid")));
		return J.ok("status", 0);
	}

	private JsonObject shareId(Req r) {
		auth(r);
		for (JsonObject s : shares(r.str("username"), r.str("cameraid"))) {
			if (J.s(s, "Friendsid").equals(r.str("Friendsid"))) {
				return J.ok("list", J.s(s, "shareid"));
			}
		}
		return J.ok("list", "");
	}

	/** 85 deletes the owner's share to a friend; 95 (username = Friendsid = me) deletes a share made to me. */
	private JsonObject deleteShare(Req r) {
		JsonObject u = auth(r);
		boolean toMe = r.str("username").equals(r.str("Friendsid"));
		for (JsonObject s : shares(toMe ? null : r.str("username"), r.str("cameraid"))) {
			if (J.s(s, "Friendsid").equals(r.str("Friendsid"))
					&& (toMe || J.s(s, "username").equals(J.s(u, "phone")))) {
				store.remove("camera_shares", s);
			}
		}
		return J.ok("status", 0);
	}

	private JsonObject deleteCameraShares(Req r) {
		JsonObject u = auth(r);
		for (JsonObject s : shares(J.s(u, "phone"), r.str("cameraid"))) {
			store.remove("camera_shares", s);
		}
		return J.ok("status", 0);
	}

	/** The shares of the camera that I made, and the one made to me (which share/quit needs). */
	private JsonObject whoShares(Req r) {
		JsonObject u = auth(r);
		JsonArray out = new JsonArray();
		for (JsonObject s : shares(null, r.str("cameraid"))) {
			if (!J.s(s, "username").equals(J.s(u, "phone")) && !J.s(s, "Friendsid").equals(J.s(u, "phone"))) {
				continue;
			}
			JsonObject f = store.userByPhone(J.s(s, "Friendsid"));
			out.add(J.obj("user_name", J.s(s, "Friendsid"), "Friendsid", J.s(s, "Friendsid"), "shareid", J.s(s, "shareid"),
					"cameraId", J.s(s, "cameraid"), "deviceSerial", J.s(s, "cameraid"), "isShare", true,
					"nickname", f == null ? "" : J.s(f, "name"), "portrait", f == null ? "" : J.s(f, "img_url"),
					"is_yingshi", f == null ? "0" : J.s(f, "yingshi"), "mobile", J.s(s, "Friendsid")));
		}
		return J.ok("list", out);
	}

	/** The portrait of username and the cameras bound to that user or shared with that user. */
	private JsonObject cameraUsers(Req r) {
		auth(r);
		String name = r.str("username");
		JsonObject owner = store.userByPhone(name);
		JsonArray info = new JsonArray();
		for (JsonObject c : store.where("cameras", "_owner", name)) {
			info.add(J.obj("cameraid", J.s(c, "cameraid"), "username", name));
		}
		for (JsonObject s : store.where("camera_shares", "Friendsid", name)) {
			info.add(J.obj("cameraid", J.s(s, "cameraid"), "username", J.s(s, "username")));
		}
		return J.ok("data", J.obj("userportrait", J.obj("portrait", owner == null ? "" : J.s(owner, "img_url")),
				"userinfo", info));
	}
}
