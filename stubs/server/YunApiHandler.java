// Stand-in for the app's backend (see StandInServer): the renovation api, /yunapi/?actid=N.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A customer's own plan (rooms, selections, budgets) is kept by user; a project's records by its custom_id.
 * Roles are the login's cloud_manager_competence: 4 customer, 3 engineering manager, 1, 2 and 47 other staff.
 */
class YunApiHandler {

	static final int MATERIAL = 1, PURCHASE = 2, MANAGER = 3, CUSTOMER = 4, PRESIDENT = 47;
	private static final int PAGE = 10;
	/** The room codes of the plan and the words of its name, like "3室2厅2卫". */
	private static final String[] BEDROOMS = {"zws", "cws", "etf", "sf"};
	private static final String[] HALLS = {"kt", "ct"};
	private static final String[] BATHS = {"zwsj", "wsj", "cwsj"};

	private final StandInServer server;
	private final Store store;
	private final ApiHandler api;

	YunApiHandler(StandInServer server) {
		this.server = server;
		this.store = server.store;
		this.api = server.api;
	}

	JsonObject answer(int actid, Req r) {
		JsonObject u = api.auth(r);
		switch (actid) {
		case 1:
			return setRooms(u, r);
		case 2:
			return checkRooms(u);
		case 3:
			return offer(u);
		case 4:
			return J.ok("solution_list", r.str("region_id").isEmpty() ? J.pub(store.list("solutions"))
					: J.pub(store.where("solutions", "region_id", r.str("region_id"))));
		case 6:
			return solutionPrice(u, r);
		case 8:
			return booking(u, r);
		case 9:
			return materials(u);
		case 45:
			return yunMaterials(customer(project(u, r)));
		case 10:
			return selected(u);
		case 48:
			return selected(customer(project(u, r)));
		case 11:
		case 50:
			return sign(u);
		case 12:
			return personalCustom(u, r);
		case 13:
			return personalCustomList(u);
		case 15:
			return goodsOfCategory(r);
		case 16:
			return goodsInfo(r);
		case 17:
		case 46:
			return addSelection(u, r);
		case 18:
			return addCollection(u, r);
		case 19:
			return J.ok("casestyle_list", J.pub(store.list("casestyles")));
		case 20:
			return cases(r.str("casestyle_id"), "");
		case 21:
			return cases("", r.str("goods_name"));
		case 24:
			return cases(r.str("casestyle_id"), r.str("goods_name"));
		case 22:
			return J.ok("data", J.pub(store.object("extension")));
		case 23:
		case 49:
			return deleteSelection(u, r);
		case 25:
			return caseDetails(r);
		case 26:
			return designer(r);
		case 27:
		case 47:
			return resetSelection(u);
		case 28:
			return J.ok("list", J.pub(store.where("budgets", "_user_id", J.i(u, "user_id"))));
		case 29:
			return budget(u, r);
		case 30:
			return mail(u, r);
		case 31:
			return projects(u, r, false);
		case 32:
			return projects(u, r, true);
		case 57:
			staff(u);
			return J.ok("list", J.pub(store.list("project_types")));
		case 43:
			return customerInfo(u, r);
		case 54:
			return projectMap(u);
		case 33:
			return J.ok("list", pick("pay_info", project(u, r)));
		case 42:
			return realPayInfo(project(u, r));
		case 34:
			return J.ok("list", ofProject("payments", project(u, r), "_types", r.str("types")));
		case 36:
			return photos(u, r);
		case 37:
			return documents(u, r);
		case 38:
			// 0: the budget form has been sent (rooms with areas), so goods can be scanned into a room
			return J.ok("ifDecorate", area(rooms(plan(u))) > 0 ? 0 : 1);
		case 39:
			return deletePhoto(u, r);
		case 40:
		case 55:
			return qrGoods(u, r);
		case 41:
			return uploadPhotos(u, r);
		case 51:
			return progress(u, r);
		case 52:
			return progressFiles(u, r);
		case 53:
			return progressConfirm(u, r);
		case 59:
			return uploadDocuments(u, r);
		case 60:
			return J.ok("list", J.pub(store.where("construct_types", "_role", J.i(u, "role"))));
		case 61:
			return uploadConstructPhotos(u, r);
		case 62:
			return J.ok("list", ofProject("construct_photos", project(u, r), "picCode", r.str("type")));
		case 63:
			return orders(u, r);
		case 64:
		case 65:
			return commitOrder(u, r, actid == 64 ? 1 : 2);
		case 66:
			return J.ok("list", J.pub(store.where("acceptance", "_custom_id", J.s(project(u, r), "custom_id"))));
		case 67:
			return acceptance(u, r);
		case 68:
			return changes(u, r);
		case 69:
			return changePhotos(u, r);
		case 70:
			return commitChange(u, r);
		case 71:
		case 72:
			return changeDetail(u, r, actid == 71 ? 0 : 1);
		case 73:
			return changeDetails(u, r);
		case 74:
			return J.ok("list", ofProject("en_materials", project(u, r), "_subid", r.str("subid")));
		case 75:
			return syncUser(u, r);
		default:
			return null;
		}
	}

	// ---- the customer's own plan ----

	private JsonObject plan(JsonObject u) {
		JsonObject p = store.first("plans", "_user_id", J.i(u, "user_id"));
		if (p == null) {
			JsonObject sol = store.list("solutions").get(0).getAsJsonObject();
			p = J.obj("_user_id", J.i(u, "user_id"), "solution_id", J.s(sol, "solution_id"), "is_locked", "0",
					"all_room", new JsonObject());
			store.list("plans").add(p);
		}
		return p;
	}

	private JsonObject solution(JsonObject plan) {
		JsonObject s = store.first("solutions", "solution_id", J.s(plan, "solution_id"));
		return s == null ? store.list("solutions").get(0).getAsJsonObject() : s;
	}

	/** Each room of the plan as {code, index, name, size}. */
	private List<JsonObject> rooms(JsonObject plan) {
		List<JsonObject> out = new ArrayList<JsonObject>();
		for (Map.Entry<String, JsonElement> e : plan.getAsJsonObject("all_room").entrySet()) {
			int index = 0;
			for (JsonElement room : e.getValue().getAsJsonArray()) {
				JsonObject ro = room.getAsJsonObject();
				out.add(J.obj("code", e.getKey(), "index", index++, "name", J.s(ro, "name"), "size", J.d(ro, "size")));
			}
		}
		return out;
	}

	private static double area(List<JsonObject> rooms) {
		double sum = 0;
		for (JsonObject r : rooms) {
			sum += J.d(r, "size");
		}
		return Math.round(sum * 100) / 100.0;
	}

	private static int count(List<JsonObject> rooms, String[] codes) {
		int n = 0;
		for (JsonObject r : rooms) {
			for (String c : codes) {
				if (c.equals(J.s(r, "code")) && J.d(r, "size") > 0) {
					n++;
				}
			}
		}
		return n;
	}

	private static String sizeName(List<JsonObject> rooms) {
		return count(rooms, BEDROOMS) + "室" + count(rooms, HALLS) + "厅" + count(rooms, BATHS) + "卫";
	}

	private static String join(List<JsonObject> rooms, String key) {
		StringBuilder sb = new StringBuilder();
		for (JsonObject r : rooms) {
			if (sb.length() > 0) {
				sb.append(',');
			}
			sb.append(J.s(r, key));
		}
		return sb.toString();
	}

	/** "kt:30.5|zws:18.0", the form PersonalCustomActivity reads. */
	private static String codeSizes(List<JsonObject> rooms) {
		StringBuilder sb = new StringBuilder();
		for (JsonObject r : rooms) {
			sb.append(sb.length() > 0 ? "|" : "").append(J.s(r, "code")).append(':').append(J.s(r, "size"));
		}
		return sb.toString();
	}

	private JsonObject setRooms(JsonObject u, Req r) {
		JsonObject all;
		try {
			all = JsonParser.parseString(r.str("all_room")).getAsJsonObject();
		} catch (RuntimeException e) {
			throw ApiError.fail("房间数据不正确");
		}
		if (all.has("all_room")) {
			all = all.getAsJsonObject("all_room");
		}
		JsonObject plan = plan(u);
		if ("1".equals(J.s(plan, "is_locked"))) {
			throw ApiError.fail("方案已签字确认，不能修改");
		}
		plan.add("all_room", all);
		List<JsonObject> rooms = rooms(plan);
		if (area(rooms) <= 0) {
			throw ApiError.fail("面积为空，请输入面积！");
		}
		return J.ok("rooms_str", join(rooms, "name"), "rooms_size_str", join(rooms, "size"), "actual_size", area(rooms),
				"room_size_name", sizeName(rooms));
	}

	private JsonObject checkRooms(JsonObject u) {
		JsonObject plan = plan(u);
		List<JsonObject> rooms = rooms(plan);
		return J.ok("all_room", plan.get("all_room"), "actual_size", area(rooms), "room_size_name", sizeName(rooms));
	}

	private String price(JsonObject plan) {
		return price(plan, solution(plan));
	}

	/** The plan's price with the given solution: its unit price by the area, plus the chosen goods. */
	private String price(JsonObject plan, JsonObject sol) {
		List<JsonObject> rooms = rooms(plan);
		BigDecimal unit = new BigDecimal(J.s(sol, "unit_price"));
		BigDecimal total = unit.multiply(BigDecimal.valueOf(area(rooms)));
		for (JsonObject s : store.where("selections", "_user_id", J.i(plan, "_user_id"))) {
			JsonObject g = store.first("goods", "goods_id", J.s(s, "goods_id"));
			if (g != null) {
				total = total.add(new BigDecimal(J.s(g, "material_price")).multiply(new BigDecimal(J.i(s, "quantity"))));
			}
		}
		return total.setScale(2, RoundingMode.HALF_UP).toPlainString();
	}

	private JsonObject offer(JsonObject u) {
		JsonObject plan = plan(u);
		JsonObject sol = solution(plan);
		List<JsonObject> rooms = rooms(plan);
		String area = String.valueOf(area(rooms));
		return J.ok("room_info", J.obj("room_list", join(rooms, "name").replace(',', '|'), "room_size_list", codeSizes(rooms),
				"room_size", area, "room_name_tag", sizeName(rooms), "real_room_size", area),
				"price_info", J.obj("solution_id", J.s(sol, "solution_id"), "solution_name", J.s(sol, "solution_name"),
						"room_name_tag", sizeName(rooms), "room_size", area, "real_room_size", area,
						"total_price", price(plan), "solution_code", J.s(sol, "solution_code")));
	}

	/** The parts of the plan's price with another solution: the direct price, management and tax at the budget rates. */
	private JsonObject solutionPrice(JsonObject u, Req r) {
		JsonObject sol = store.first("solutions", "solution_id", r.str("solution_id"));
		if (sol == null) {
			throw ApiError.fail("方案不存在");
		}
		return J.ok("price_info", priceParts(new BigDecimal(price(plan(u), sol))));
	}

	/** The direct price, management and tax at the budget rates, and their total. */
	private JsonObject priceParts(BigDecimal direct) {
		JsonObject rates = store.object("budget_rates");
		BigDecimal manage = direct.multiply(new BigDecimal(J.s(rates, "management"))).setScale(2, RoundingMode.HALF_UP);
		BigDecimal tax = direct.add(manage).multiply(new BigDecimal(J.s(rates, "tax"))).setScale(2, RoundingMode.HALF_UP);
		return J.obj("direct_price", direct.toPlainString(), "management_price", manage.toPlainString(),
				"tax", tax.toPlainString(), "total_price", direct.add(manage).add(tax).toPlainString());
	}

	private JsonObject planInfo(JsonObject plan) {
		JsonObject sol = solution(plan);
		List<JsonObject> rooms = rooms(plan);
		return J.obj("solution_id", J.s(sol, "solution_id"), "solution_name", J.s(sol, "solution_name"),
				// status of the personal custom: 1 none sent yet, 3 sent (its prices are ready at once, so 2 "in progress" never shows)
				"status", store.where("customs", "_user_id", J.i(plan, "_user_id")).isEmpty() ? 1 : 3, "rooms", join(rooms, "name"),
				"rooms_size", join(rooms, "size"), "total_price", price(plan), "real_room_size", String.valueOf(area(rooms)),
				// synced to the ERP by 75 (BookingRoomActivity's booking mode)
				"erp_sync", store.user(J.i(plan, "_user_id")).has("houses_name") ? "1" : "0");
	}

	private JsonObject selection(JsonObject u, String code, int index, String cate) {
		for (JsonObject s : store.where("selections", "_user_id", J.i(u, "user_id"))) {
			if (J.s(s, "room_type").equals(code) && J.i(s, "roomtype_index") == index
					&& J.s(s, "material_cate_id").equals(cate)) {
				return s;
			}
		}
		return null;
	}

	/** Every room of the plan with every material category of its room type, and what is chosen. */
	private JsonObject materials(JsonObject u) {
		JsonObject plan = plan(u);
		JsonArray list = new JsonArray();
		for (JsonObject room : rooms(plan)) {
			JsonArray mats = new JsonArray();
			for (JsonElement e : store.list("material_cates")) {
				JsonObject c = e.getAsJsonObject();
				if (!J.arr(c, "_room_types").contains(J.el(J.s(room, "code")))) {
					continue;
				}
				JsonObject s = selection(u, J.s(room, "code"), J.i(room, "index"), J.s(c, "material_cate_id"));
				JsonObject g = s == null ? null : store.first("goods", "goods_id", J.s(s, "goods_id"));
				mats.add(J.obj("material_id", g == null ? "" : J.s(g, "goods_id"), "material_cate_id", J.s(c, "material_cate_id"),
						"material_num", s == null ? "0" : J.s(s, "quantity"),
						"material_name", g == null ? J.s(c, "material_cate_name") : J.s(g, "material_name"),
						"material_brand", g == null ? "" : J.s(g, "material_brand"), "if_selected", s == null ? "0" : "1",
						"shoplink", g == null ? "" : J.s(g, "material_store_url")));
			}
			list.add(J.obj("room_name", J.s(room, "name"), "roomtype_index", J.s(room, "index"), "room_size", J.s(room, "size"),
					"room_type", J.s(room, "code"), "material_num", String.valueOf(mats.size()), "material", mats));
		}
		return J.ok("my_plan_info", planInfo(plan), "material_list", list);
	}

	/** 45: as 9, but the cloud manager names the plan by its unit price first ("699.00现代简约套餐"), which its screen shows up to the first CJK character. */
	private JsonObject yunMaterials(JsonObject u) {
		JsonObject m = materials(u);
		JsonObject info = m.getAsJsonObject("my_plan_info");
		info.addProperty("solution_name", J.s(solution(plan(u)), "unit_price") + J.s(info, "solution_name"));
		return m;
	}

	private JsonArray selectedDetails(JsonObject u) {
		JsonObject plan = plan(u);
		JsonArray out = new JsonArray();
		for (JsonObject room : rooms(plan)) {
			JsonArray mats = new JsonArray();
			for (JsonObject s : store.where("selections", "_user_id", J.i(u, "user_id"))) {
				if (!J.s(s, "room_type").equals(J.s(room, "code")) || J.i(s, "roomtype_index") != J.i(room, "index")) {
					continue;
				}
				JsonObject g = store.first("goods", "goods_id", J.s(s, "goods_id"));
				if (g == null) {
					continue;
				}
				mats.add(J.obj("id", J.s(s, "id"), "material_id", J.s(g, "goods_id"), "material_cate_id", J.s(s, "material_cate_id"),
						"material_name", J.s(g, "material_name"), "material_brand", J.s(g, "material_brand"),
						"material_img", J.s(g, "material_img"), "material_num", J.s(s, "quantity"), "if_selected", "1",
						"shoplink", J.s(g, "material_store_url"), "material_store_name", J.s(g, "material_store_name"),
						"material_goods_type", J.s(g, "material_goods_type")));
			}
			if (mats.size() > 0) {
				out.add(J.obj("room_name", J.s(room, "name"), "room_size", J.s(room, "size"), "room_type", J.s(room, "code"),
						"roomtype_index", J.s(room, "index"), "material", mats));
			}
		}
		return out;
	}

	private JsonObject selected(JsonObject u) {
		return J.ok("my_selected_list_details", selectedDetails(u),
				"my_selected_list", J.obj("is_locked", J.s(plan(u), "is_locked")));
	}

	/** Signing locks the plan and keeps a budget of it, which 28 and 29 list. */
	private JsonObject sign(JsonObject u) {
		JsonObject plan = plan(u);
		if ("1".equals(J.s(plan, "is_locked"))) {
			throw ApiError.fail("方案已签字确认");
		}
		if (store.where("selections", "_user_id", J.i(u, "user_id")).isEmpty()) {
			throw ApiError.fail("请先选择材料");
		}
		plan.addProperty("is_locked", "1");
		int id = store.newId();
		List<JsonObject> rooms = rooms(plan);
		store.list("budgets").add(J.obj("id", String.valueOf(id), "budget_id", "YS" + id, "_user_id", J.i(u, "user_id"),
				"budget_time", Store.today(), "budget_plan", J.s(solution(plan), "solution_name"),
				"budget_price", price(plan), "_plan", planInfo(plan), "_all_room", plan.get("all_room").deepCopy(),
				"_actual_size", area(rooms), "_room_size_name", sizeName(rooms), "_selected", selectedDetails(u)));
		return J.ok("msg", "确认成功");
	}

	private JsonObject budget(JsonObject u, Req r) {
		JsonObject b = null;
		for (JsonObject x : store.where("budgets", "_user_id", J.i(u, "user_id"))) {
			if (J.s(x, "id").equals(r.str("id"))) {
				b = x;
			}
		}
		if (b == null) {
			throw ApiError.fail("预算不存在");
		}
		JsonObject info = b.getAsJsonObject("_plan").deepCopy();
		for (Map.Entry<String, JsonElement> e : priceParts(new BigDecimal(J.s(info, "total_price"))).entrySet()) {
			info.add(e.getKey(), e.getValue());
		}
		// BudgetInfoActivity reads the unit price from the digits of the name, which 45 too begins with, and rooms_size as 总面积
		info.addProperty("solution_name", new BigDecimal(J.s(solution(info), "unit_price")).stripTrailingZeros().toPlainString()
				+ J.s(info, "solution_name"));
		info.addProperty("rooms_size", J.s(b, "_actual_size"));
		JsonArray rooms = new JsonArray();
		for (Map.Entry<String, JsonElement> e : b.getAsJsonObject("_all_room").entrySet()) {
			for (JsonElement room : e.getValue().getAsJsonArray()) {
				rooms.add(room);
			}
		}
		return J.ok("my_plan_info", info, "all_room", J.obj("actual_size", J.d(b, "_actual_size"),
				"room_size_name", J.s(b, "_room_size_name"), "all_room", rooms),
				"my_selected_list_detail", J.obj("my_selected_list_details", b.get("_selected")));
	}

	private void unlocked(JsonObject u) {
		if ("1".equals(J.s(plan(u), "is_locked"))) {
			throw ApiError.fail("方案已签字确认，不能修改");
		}
	}

	private JsonObject addSelection(JsonObject u, Req r) {
		JsonObject target = u;
		if (!r.str("customer_id").isEmpty() && J.i(u, "role") != CUSTOMER) {
			target = customer(project(u, r));
		}
		unlocked(target);
		JsonObject g = store.first("goods", "goods_id", r.str("goods_id"));
		if (g == null) {
			throw ApiError.fail("商品不存在");
		}
		int quantity = r.getInt("quantity", 1);
		int index = r.getInt("roomtype_index", 0);
		for (JsonObject room : rooms(plan(target))) {
			// 46 sends the row's count, 0 while nothing is chosen: the room's area then, as the plan's rows count
			if (quantity == 0 && J.s(room, "code").equals(r.str("room_type")) && J.i(room, "index") == index) {
				quantity = (int) Math.ceil(J.d(room, "size"));
			}
		}
		if (quantity <= 0) {
			throw ApiError.fail("数量不正确");
		}
		String cate = r.str("material_cate_id").isEmpty() ? J.s(g, "material_cate_id") : r.str("material_cate_id");
		JsonObject old = selection(target, r.str("room_type"), index, cate);
		if (old != null) {
			store.remove("selections", old);
		}
		store.list("selections").add(J.obj("id", String.valueOf(store.newId()), "_user_id", J.i(target, "user_id"),
				"room_type", r.str("room_type"), "roomtype_index", index, "material_cate_id", cate,
				"goods_id", J.s(g, "goods_id"), "spec_id", r.str("spec_id"), "quantity", quantity));
		return J.ok("msg", "添加成功");
	}

	private JsonObject deleteSelection(JsonObject u, Req r) {
		for (JsonObject s : store.where("selections", "id", r.str("id"))) {
			JsonObject owner = store.user(J.i(s, "_user_id"));
			if (owner != null && (J.i(s, "_user_id") == J.i(u, "user_id") || J.i(u, "role") != CUSTOMER)) {
				unlocked(owner);
				store.remove("selections", s);
				return J.ok("msg", "删除成功");
			}
		}
		throw ApiError.fail("选材不存在");
	}

	private JsonObject resetSelection(JsonObject u) {
		unlocked(u);
		for (JsonObject s : store.where("selections", "_user_id", J.i(u, "user_id"))) {
			store.remove("selections", s);
		}
		return J.ok("msg", "已重置");
	}

	/** Only "true" when newly added; the reply then holds the word true, as 18's caller looks for. */
	private JsonObject addCollection(JsonObject u, Req r) {
		for (JsonObject c : store.where("yun_collects", "_user_id", J.i(u, "user_id"))) {
			if (J.s(c, "item_id").equals(r.str("item_id"))) {
				return J.ok("result", false);
			}
		}
		store.list("yun_collects").add(J.obj("_user_id", J.i(u, "user_id"), "item_id", r.str("item_id"),
				"keyword", r.str("keyword"), "type", r.str("type"), "link_type", r.str("link_type")));
		return J.ok("result", true);
	}

	private JsonObject personalCustom(JsonObject u, Req r) {
		JsonArray items;
		try {
			JsonElement e = JsonParser.parseString(r.str("material_list"));
			items = e.isJsonObject() ? e.getAsJsonObject().getAsJsonArray("material_list") : e.getAsJsonArray();
		} catch (RuntimeException e) {
			throw ApiError.fail("定制内容不正确");
		}
		if (items == null || items.size() == 0) {
			throw ApiError.fail("定制内容不能为空");
		}
		for (JsonElement e : items) {
			JsonObject o = e.getAsJsonObject();
			store.list("customs").add(J.obj("_user_id", J.i(u, "user_id"), "room_name", J.s(o, "room_name"),
					"room_size", J.s(o, "room_size"), "room_custom", J.s(o, "room_custom")));
		}
		return J.ok("msg", "提交成功");
	}

	private JsonObject personalCustomList(JsonObject u) {
		BigDecimal unit = new BigDecimal(J.s(store.object("budget_rates"), "custom_price"));
		JsonArray out = new JsonArray();
		for (JsonObject c : store.where("customs", "_user_id", J.i(u, "user_id"))) {
			double area = J.d(c, "room_size");
			BigDecimal total = unit.multiply(BigDecimal.valueOf(area)).setScale(2, RoundingMode.HALF_UP);
			JsonArray details = new JsonArray();
			details.add(J.obj("itemName", "个性定制", "description", J.s(c, "room_custom"), "unit", "平方米", "count", area,
					"price", unit.doubleValue(), "totalPrice", total.doubleValue()));
			out.add(J.obj("roomName", J.s(c, "room_name"), "groundArea", area, "solutionInfoDetails", details));
		}
		return J.ok("list", out);
	}

	// ---- goods, styles and cases ----

	private JsonObject goodsOfCategory(Req r) {
		JsonArray out = new JsonArray();
		for (JsonObject g : store.where("goods", "material_cate_id", r.str("material_cate_id"))) {
			out.add(J.obj("material_goods_type", J.s(g, "material_goods_type"), "material_img", J.s(g, "material_img"),
					"material_name", J.s(g, "material_name"), "material_price", J.s(g, "material_price"),
					"material_cate_name", J.s(g, "material_cate_name"), "material_brand", J.s(g, "material_brand"),
					"material_solution_info", solutionInfo(g)));
		}
		return J.ok("material_list", out);
	}

	private JsonArray solutionInfo(JsonObject g) {
		JsonArray a = new JsonArray();
		a.add(J.obj("cate_id", J.s(g, "material_cate_id"), "cate_code", J.s(g, "material_cate_id"),
				"cate_name", J.s(g, "material_cate_name"), "goods_id", J.s(g, "goods_id"), "goods_name", J.s(g, "material_name")));
		return a;
	}

	private JsonObject goods(String id) {
		JsonObject g = store.first("goods", "goods_id", id);
		if (g == null) {
			throw ApiError.fail("商品不存在");
		}
		return g;
	}

	private JsonObject goodsInfo(Req r) {
		JsonObject g = goods(r.str("goods_id"));
		JsonObject m = J.pubObj(g);
		m.addProperty("material_id", J.s(g, "goods_id"));
		m.remove("goods_id");
		return J.ok("material", m);
	}

	private JsonObject qrGoods(JsonObject u, Req r) {
		JsonObject g = goods(r.str("goods_id"));
		JsonObject m = J.pubObj(g);
		m.addProperty("material_id", J.s(g, "goods_id"));
		m.addProperty("material_goods_id", J.s(g, "goods_id"));
		m.remove("goods_id");
		m.add("material_solution_info", solutionInfo(g).get(0));
		JsonObject owner = r.str("customer_id").isEmpty() ? u : customer(project(u, r));
		return J.ok("list", m, "my_selected_list_details", materials(owner).get("material_list"));
	}

	private JsonObject cases(String style, String name) {
		JsonArray out = new JsonArray();
		for (JsonElement e : store.list("cases")) {
			JsonObject c = e.getAsJsonObject();
			if ((style.isEmpty() || J.s(c, "_casestyle_id").equals(style)) && J.s(c, "goods_name").contains(name)) {
				out.add(J.obj("casestyle_goodsid", J.s(c, "goods_id"), "casestyle_goodsname", J.s(c, "goods_name"),
						"casestyle_defaultimage", J.s(c, "default_image")));
			}
		}
		return J.ok("casestyle_list", out);
	}

	private JsonObject caseOf(Req r) {
		JsonObject c = store.first("cases", "goods_id", r.str("goods_id"));
		if (c == null) {
			throw ApiError.fail("案例不存在");
		}
		return c;
	}

	private JsonObject caseDetails(Req r) {
		JsonObject c = caseOf(r);
		JsonArray out = new JsonArray();
		out.add(J.obj("casestyle_goodsname", J.s(c, "goods_name"), "casestyle_description", J.s(c, "description"),
				"casestyle_goodsid", J.s(c, "goods_id"), "casestyle_defaultimage", J.s(c, "default_image")));
		return J.ok("casestyle_list", out);
	}

	/** The designer (store) of the case, and that designer's cases. */
	private JsonObject designer(Req r) {
		JsonObject c = caseOf(r);
		JsonObject d = store.first("designers", "store_id", J.s(c, "_store_id"));
		JsonArray info = new JsonArray();
		if (d != null) {
			info.add(J.obj("casestyle_default_image", J.s(d, "image"), "casestyle_description", J.s(d, "description"),
					"casestyle_goods_id", J.s(c, "goods_id"), "casestyle_store_id", J.s(d, "store_id"),
					"casestyle_goods_name", J.s(d, "name")));
		}
		JsonArray cases = new JsonArray();
		for (JsonObject x : store.where("cases", "_store_id", J.s(c, "_store_id"))) {
			cases.add(J.obj("casestyle_goodsid", J.s(x, "goods_id"), "casestyle_goodsname", J.s(x, "goods_name"),
					"casestyle_defaultimage", J.s(x, "default_image")));
		}
		return J.ok("casestyle_list", info, "cases_list", cases);
	}

	private JsonObject mail(JsonObject u, Req r) {
		String email = r.str("email").trim();
		if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
			throw ApiError.fail("邮箱格式不正确");
		}
		JsonObject owner = r.str("customer_id").isEmpty() ? u : customer(project(u, r));
		store.list("mails").add(J.obj("email", email, "text", J.s(solution(plan(owner)), "solution_name") + " 总价 "
				+ price(plan(owner)) + " 元"));
		return J.ok("msg", "邮件已发送");
	}

	private JsonObject booking(JsonObject u, Req r) {
		if (r.str("real_name").trim().isEmpty() || r.str("phone_mob").trim().isEmpty()) {
			throw ApiError.fail("请填写姓名和电话");
		}
		JsonObject b = J.obj("_user_id", J.i(u, "user_id"));
		for (String k : new String[] {"real_name", "gender", "phone_mob", "address", "unit_name", "email", "notes", "qq",
				"designer_id", "store_id"}) {
			b.addProperty(k, r.str(k));
		}
		store.list("bookings").add(b);
		return J.ok("msg", "预约成功");
	}

	private JsonObject syncUser(JsonObject u, Req r) {
		if (!r.str("Name").isEmpty()) {
			u.addProperty("name", r.str("Name"));
		}
		if (!r.str("Address").isEmpty()) {
			u.addProperty("addr", r.str("Address"));
		}
		u.addProperty("houses_name", r.str("HousesName"));
		return J.ok("msg", "同步成功");
	}

	// ---- projects ----

	private static boolean isStaff(JsonObject u) {
		int role = J.i(u, "role");
		return role == MATERIAL || role == PURCHASE || role == MANAGER || role == PRESIDENT;
	}

	private static void staff(JsonObject u) {
		if (!isStaff(u)) {
			throw ApiError.fail("没有查看项目的权限");
		}
	}

	private static boolean canSee(JsonObject u, JsonObject p) {
		int role = J.i(u, "role");
		if (role == MANAGER) {
			return J.i(p, "_manager") == J.i(u, "user_id");
		}
		if (role == CUSTOMER) {
			return J.s(p, "custom_phone").equals(J.s(u, "phone"));
		}
		return isStaff(u);
	}

	private List<JsonObject> visibleProjects(JsonObject u) {
		List<JsonObject> out = new ArrayList<JsonObject>();
		for (JsonElement e : store.list("projects")) {
			if (canSee(u, e.getAsJsonObject())) {
				out.add(e.getAsJsonObject());
			}
		}
		return out;
	}

	/** The project that customid, customer_id, customerID or id names, if this user may see it. */
	private JsonObject project(JsonObject u, Req r) {
		String id = "";
		for (String k : new String[] {"customid", "customer_id", "customerID", "id"}) {
			if (id.isEmpty()) {
				id = r.str(k);
			}
		}
		JsonObject p = store.first("projects", "custom_id", id);
		if (p == null) {
			throw ApiError.fail("项目不存在");
		}
		if (!canSee(u, p)) {
			throw ApiError.fail("没有查看该项目的权限");
		}
		return p;
	}

	/** The customer user of a project (made on first need when the seed has none). */
	private JsonObject customer(JsonObject project) {
		JsonObject c = store.userByPhone(J.s(project, "custom_phone"));
		if (c == null) {
			throw ApiError.fail("该项目的客户未注册");
		}
		return c;
	}

	private static JsonObject projectRow(JsonObject p) {
		return J.obj("custom_id", J.i(p, "custom_id"), "custom_name", J.s(p, "custom_name"),
				"custom_phone", J.s(p, "custom_phone"), "custom_address", J.s(p, "custom_address"),
				"custom_building", J.s(p, "custom_building"), "stage_name", J.s(p, "stage_name"),
				"stage_done", J.s(p, "stage_done"), "stage_all", J.s(p, "stage_all"));
	}

	private JsonObject projects(JsonObject u, Req r, boolean search) {
		staff(u);
		List<JsonObject> rows = new ArrayList<JsonObject>();
		for (JsonObject p : visibleProjects(u)) {
			if (search) {
				if (!r.str("name").isEmpty() && !J.s(p, "custom_name").contains(r.str("name"))
						&& !J.s(p, "custom_building").contains(r.str("name"))) {
					continue;
				}
				if (r.getInt("year", 0) > 0 && J.i(p, "_year") != r.getInt("year", 0)) {
					continue;
				}
				if (r.getInt("month", 0) > 0 && J.i(p, "_month") != r.getInt("month", 0)) {
					continue;
				}
				// "0" is the app's default: every type
				if (!r.str("scode").isEmpty() && !"0".equals(r.str("scode")) && !J.s(p, "_scode").equals(r.str("scode"))) {
					continue;
				}
			}
			rows.add(p);
		}
		int pages = Math.max(1, (rows.size() + PAGE - 1) / PAGE);
		int index = Math.max(1, r.getInt("pageindex", 1));
		JsonArray data = new JsonArray();
		for (JsonObject p : Store.page(rows, index - 1, PAGE)) {
			data.add(projectRow(p));
		}
		return J.ok("list", J.obj("data", data, "intRecordCount", rows.size(), "intPageIndex", index,
				"intPageCount", pages));
	}

	private JsonObject customerInfo(JsonObject u, Req r) {
		String phone = r.str("phone").isEmpty() ? J.s(u, "phone") : r.str("phone");
		for (JsonObject p : store.where("projects", "custom_phone", phone)) {
			if (canSee(u, p)) {
				JsonObject row = projectRow(p);
				row.addProperty("custom_id", J.s(p, "custom_id"));
				return J.ok("list", row);
			}
		}
		throw ApiError.fail("没有找到您的装修项目");
	}

	private JsonObject projectMap(JsonObject u) {
		staff(u);
		Map<String, JsonObject> places = new LinkedHashMap<String, JsonObject>();
		for (JsonObject p : visibleProjects(u)) {
			String key = J.s(p, "_lat") + "," + J.s(p, "_lng");
			JsonObject place = places.get(key);
			if (place == null) {
				place = J.obj("latitudeData", J.d(p, "_lat"), "longitudeData", J.d(p, "_lng"), "sameCount", 0,
						"custinfo", new JsonArray());
				places.put(key, place);
			}
			place.addProperty("sameCount", J.i(place, "sameCount") + 1);
			J.arr(place, "custinfo").add(J.obj("custom_id", J.s(p, "custom_id"), "custom_name", J.s(p, "custom_name"),
					"custom_phone", J.s(p, "custom_phone"), "iscamera", J.s(p, "iscamera"),
					"custom_address", J.s(p, "custom_address"), "custom_building", J.s(p, "custom_building")));
		}
		JsonArray out = new JsonArray();
		for (JsonObject place : places.values()) {
			out.add(place);
		}
		return J.ok("list", out);
	}

	/** A per-project object of the seed, such as pay_info. */
	private JsonElement pick(String name, JsonObject project) {
		JsonElement e = store.object(name).get(J.s(project, "custom_id"));
		if (e == null) {
			throw ApiError.fail("暂无数据");
		}
		return J.pub(e);
	}

	/** The project's items of the collection, only those whose key has the value when one is given. */
	private JsonArray ofProject(String name, JsonObject project, String key, String value) {
		JsonArray out = new JsonArray();
		for (JsonObject o : store.where(name, "_custom_id", J.s(project, "custom_id"))) {
			if (value.isEmpty() || J.s(o, key).equals(value)) {
				out.add(J.pub(o));
			}
		}
		return out;
	}

	/** 34's payment types and their names in 42; a change order's type is its bgName. */
	private static final String[][] PAY_TYPES = {{"SJF", "设计费"}, {"CJDJ", "定金"}, {"IN1", "一期款"}, {"IN2", "二期款"},
			{"IN3", "三期款"}, {"IN4", "四期款"}, {"ZC", "主材"}, {"IN5", "软装"}};

	/** The seed's contract figures, what 34 lists summed by its type, and the change orders summed by theirs. */
	private JsonObject realPayInfo(JsonObject p) {
		JsonObject price = pick("real_pay_info", p).getAsJsonObject();
		JsonObject detail = J.obj("工程变更", "0", "主材变更", "0");
		price.addProperty("变更总价", "0");
		List<JsonObject> pays = store.where("payments", "_custom_id", J.s(p, "custom_id"));
		for (String[] t : PAY_TYPES) {
			detail.addProperty(t[1], "0");
			for (JsonObject pay : pays) {
				if (J.s(pay, "_types").equals(t[0])) {
					add(detail, t[1], J.s(pay, "收入"));
				}
			}
		}
		for (JsonObject c : store.where("change_orders", "_custom_id", J.s(p, "custom_id"))) {
			add(detail, J.s(c, "bgName"), J.s(c, "zcDj"));
			add(price, "变更总价", J.s(c, "zcDj"));
		}
		return J.ok("list", J.obj("合同总价", price, "明细", detail));
	}

	/** Adds the amount (none when it is no number) to the sum under the key. */
	private static void add(JsonObject sums, String key, String amount) {
		BigDecimal m = Store.money(amount);
		sums.addProperty(key, new BigDecimal(J.s(sums, key)).add(m == null ? BigDecimal.ZERO : m).toPlainString());
	}

	// ---- photos and documents ----

	private JsonArray keepAll(JsonObject u, Req r) {
		JsonArray urls = server.keepAll(r, J.s(u, "phone"));
		if (urls.size() == 0) {
			throw ApiError.fail("请选择图片");
		}
		return urls;
	}

	private static JsonObject uploaded(JsonArray urls) {
		return J.ok("redirect", "上传成功", "msg", "上传成功", "status", "1", "imageList", urls, "success", "true");
	}

	private JsonObject uploadPhotos(JsonObject u, Req r) {
		JsonObject p = project(u, r);
		JsonArray urls = keepAll(u, r);
		String t = Store.now();
		for (JsonElement url : urls) {
			store.list("photos").add(J.obj("_custom_id", J.s(p, "custom_id"), "_picType", r.str("picType"),
					"_week", r.str("week"), "小图片", url, "编号", String.valueOf(store.newId()),
					"上传时间", Store.format(t, "yyyy-MM-dd"), "upload_time_month", Store.format(t, "yyyy-MM")));
		}
		return uploaded(urls);
	}

	/** The photos of the project and type, grouped by month and week. */
	private JsonObject photos(JsonObject u, Req r) {
		JsonObject p = project(u, r);
		Map<String, JsonObject> groups = new LinkedHashMap<String, JsonObject>();
		for (JsonObject ph : store.where("photos", "_custom_id", J.s(p, "custom_id"))) {
			if (!r.str("picType").isEmpty() && !J.s(ph, "_picType").equals(r.str("picType"))) {
				continue;
			}
			String key = J.s(ph, "upload_time_month") + "|" + J.s(ph, "_week");
			JsonObject g = groups.get(key);
			if (g == null) {
				g = J.obj("上传时间", J.s(ph, "upload_time_month"), "周", J.s(ph, "_week"), "图片", new JsonArray());
				groups.put(key, g);
			}
			J.arr(g, "图片").add(J.pub(ph));
		}
		JsonArray out = new JsonArray();
		for (JsonObject g : groups.values()) {
			out.add(g);
		}
		return J.ok("list", out);
	}

	/** Deletes the photos of the comma-separated ids; "ok" is the app's success reply. */
	private JsonObject deletePhoto(JsonObject u, Req r) {
		List<JsonObject> found = new ArrayList<JsonObject>();
		for (String id : r.str("id").split(",")) {
			JsonObject ph = store.first("photos", "编号", id.trim());
			if (ph == null) {
				throw ApiError.fail("图片不存在");
			}
			JsonObject p = store.first("projects", "custom_id", J.s(ph, "_custom_id"));
			int role = J.i(u, "role");
			if (p == null || !canSee(u, p) || (role != MANAGER && role != PRESIDENT)) {
				throw ApiError.fail("没有删除图片的权限");
			}
			found.add(ph);
		}
		for (JsonObject ph : found) {
			store.remove("photos", ph);
		}
		return J.ok("list", "ok");
	}

	private static final String[][] DOC_KINDS = {{"合同扫描", "合同"}, {"预算扫描", "预算"}, {"效果图", "效果图"}};

	private JsonObject uploadDocuments(JsonObject u, Req r) {
		JsonObject p = project(u, r);
		String kind = null;
		for (String[] k : DOC_KINDS) {
			if (k[0].equals(r.str("type")) || k[1].equals(r.str("type"))) {
				kind = k[1];
			}
		}
		if (kind == null) {
			throw ApiError.fail("资料类型不正确");
		}
		JsonArray urls = keepAll(u, r);
		for (JsonElement url : urls) {
			store.list("documents").add(J.obj("_custom_id", J.s(p, "custom_id"), "_kind", kind,
					"上传时间", Store.today(), "路径", url));
		}
		return uploaded(urls);
	}

	/** Budget, contract and design files, acceptances and change orders of the project. */
	private JsonObject documents(JsonObject u, Req r) {
		JsonObject p = project(u, r);
		String id = J.s(p, "custom_id");
		JsonArray changes = new JsonArray();
		for (JsonObject c : store.where("change_orders", "_custom_id", id)) {
			JsonArray photos = new JsonArray();
			for (JsonElement e : J.arr(c, "path")) {
				photos.add(J.obj("路径", e.getAsString()));
			}
			changes.add(J.obj("变更时间", J.s(c, "bgTime"), "变更阶段", J.s(c, "bgjd"), "变更说明", J.s(c, "bgDemo"),
					"合计", J.s(c, "zcDj"), "图片路径", photos));
		}
		JsonObject data = J.obj("预算", ofProject("documents", p, "_kind", "预算"),
				"合同", ofProject("documents", p, "_kind", "合同"), "效果图", ofProject("documents", p, "_kind", "效果图"),
				"验收", J.pub(store.where("acceptance", "_custom_id", id)), "变更", changes);
		return J.ok("list", data);
	}

	private JsonObject uploadConstructPhotos(JsonObject u, Req r) {
		JsonObject p = project(u, r);
		JsonArray urls = keepAll(u, r);
		for (JsonElement url : urls) {
			store.list("construct_photos").add(J.obj("_custom_id", J.s(p, "custom_id"), "picCode", r.str("type"), "url", url));
		}
		return uploaded(urls);
	}

	// ---- start and delay orders (type 1 and 2), acceptance ----

	private JsonObject orders(JsonObject u, Req r) {
		JsonArray out = ofProject("orders_kgd", project(u, r), "_type", String.valueOf(r.getInt("type", 1)));
		// no records: no list (DelayListActivty reads a missing list as "none yet")
		return out.size() == 0 ? J.ok() : J.ok("list", out);
	}

	private JsonObject commitOrder(JsonObject u, Req r, int type) {
		JsonObject p = project(u, r);
		if (type == 1 && (r.str("htkgTime").isEmpty() || r.str("yjjgTime").isEmpty())) {
			throw ApiError.fail("请填写开工和竣工日期");
		}
		if (type == 2 && r.getInt("days", 0) <= 0) {
			throw ApiError.fail("请填写延期天数");
		}
		if (type == 2 && !hasAuditedStartOrder(p)) {
			// KgdDelayCommitActivity reads an empty imageList with success "true" as this refusal
			return J.ok("msg", "开工单审核后才能上传延期单", "status", "0", "imageList", new JsonArray(), "success", "true");
		}
		JsonArray urls = keepAll(u, r);
		String today = Store.today();
		for (JsonElement url : urls) {
			store.list("orders_kgd").add(J.obj("_custom_id", J.s(p, "custom_id"), "_type", type,
					"fileType", type == 1 ? "开工单" : "延期单", "fileUrl", url, "applyTime", today, "uploadTime", today,
					"sjkgTime", r.str("htkgTime"), "yjjg_time", r.str("yjjgTime"), "sjjg_time", "",
					"days", r.str("days"), "isAudit", "0"));
		}
		return uploaded(urls);
	}

	private boolean hasAuditedStartOrder(JsonObject p) {
		for (JsonObject o : store.where("orders_kgd", "_custom_id", J.s(p, "custom_id"))) {
			if (J.i(o, "_type") == 1 && "1".equals(J.s(o, "isAudit"))) {
				return true;
			}
		}
		return false;
	}

	private JsonObject acceptance(JsonObject u, Req r) {
		JsonObject p = project(u, r);
		JsonArray urls = keepAll(u, r);
		for (JsonObject a : store.where("acceptance", "_custom_id", J.s(p, "custom_id"))) {
			if (J.i(a, "servicePlanOrder") == r.getInt("ysType", -1)) {
				a.addProperty("是否完成", "是");
				a.addProperty("验收日期", r.str("ysdate"));
				a.addProperty("实际完成时间", r.str("ysdate"));
				a.add("路径", urls.get(0));
				a.addProperty("_remark", r.str("remark"));
				return uploaded(urls);
			}
		}
		throw ApiError.fail("验收项目不存在");
	}

	// ---- change orders ----

	private JsonObject changes(JsonObject u, Req r) {
		JsonObject p = project(u, r);
		JsonArray out = new JsonArray();
		for (JsonObject c : store.where("change_orders", "_custom_id", J.s(p, "custom_id"))) {
			if (!c.has("_type") || J.i(c, "_type") == r.getInt("type", 0)) {
				out.add(J.pub(c));
			}
		}
		return J.ok("list", out);
	}

	private JsonObject changeOrder(JsonObject u, String id) {
		JsonObject c = store.first("change_orders", "id", id);
		if (c == null) {
			throw ApiError.fail("变更单不存在");
		}
		JsonObject p = store.first("projects", "custom_id", J.s(c, "_custom_id"));
		if (p == null || !canSee(u, p)) {
			throw ApiError.fail("没有查看该项目的权限");
		}
		return c;
	}

	private JsonObject commitChange(JsonObject u, Req r) {
		JsonObject p = project(u, r);
		if (r.str("bgName").trim().isEmpty()) {
			throw ApiError.fail("请填写变更名称");
		}
		JsonArray paths = server.keepAll(r, J.s(u, "phone"));
		String id = String.valueOf(store.newId());
		// bgName is the kind the screen sends (GCBG/ZCBG); the list of each kind (68's type 0/1) and 73 read it by its name
		int kind = "ZCBG".equals(r.str("bgName")) ? 1 : 0;
		String stage = "yq".equals(r.str("bgjd")) ? "一期" : "er".equals(r.str("bgjd")) ? "二期" : "其他";
		store.list("change_orders").add(J.obj("id", id, "_custom_id", J.s(p, "custom_id"), "_type", kind, "bgjd", stage,
				"bgName", kind == 0 ? "工程变更" : "主材变更", "bgTime", r.str("changeTime"), "bgDemo", r.str("ChangeDesc"),
				"zcDj", r.str("ChangeMoney"), "path", paths));
		JsonObject reply = J.ok("redirect", "提交成功", "msg", "提交成功", "status", "1", "imageList", paths, "success", "true");
		reply.addProperty("bgid", id);
		return reply;
	}

	private JsonObject changePhotos(JsonObject u, Req r) {
		JsonObject c = changeOrder(u, r.str("bgid"));
		JsonArray urls = keepAll(u, r);
		for (JsonElement url : urls) {
			J.arr(c, "path").add(url);
		}
		return uploaded(urls);
	}

	/** kind 0 工程变更 (71), 1 主材变更 (72), as 73's type asks. */
	private JsonObject changeDetail(JsonObject u, Req r, int kind) {
		JsonObject c = changeOrder(u, r.str("changeId"));
		BigDecimal price = Store.money(r.str("price"));
		if (price == null) {
			throw ApiError.fail("单价不正确");
		}
		JsonObject d = J.obj("id", String.valueOf(store.newId()), "_bgid", J.s(c, "id"), "_kind", kind,
				"bgContent", r.str("changeCon"), "dj", price.toPlainString(), "bgdj", price.toPlainString());
		if (kind == 0) {
			d.addProperty("type", r.getInt("subId", 0) == 0 ? "按实结算部分" : "其他");
			d.addProperty("preNum", r.str("preNum"));
			d.addProperty("nowNum", r.str("nowNum"));
		} else {
			d.addProperty("bgName", r.str("changeName"));
			d.addProperty("pp", r.str("pp"));
			d.addProperty("bgdetialDw", r.str("dw"));
			d.addProperty("num", r.str("num"));
		}
		store.list("change_details").add(d);
		return J.ok("list", "提交成功");
	}

	private JsonObject changeDetails(JsonObject u, Req r) {
		JsonObject c = changeOrder(u, r.str("bgid"));
		JsonArray out = new JsonArray();
		for (JsonObject d : store.where("change_details", "_bgid", J.s(c, "id"))) {
			if (J.i(d, "_kind") == r.getInt("type", 0)) {
				out.add(J.pub(d));
			}
		}
		return J.ok("list", out);
	}

	// ---- progress ----

	private JsonObject progress(JsonObject u, Req r) {
		JsonObject p = project(u, r);
		return J.ok("list", J.pub(store.where("progress", "_custom_id", J.s(p, "custom_id"))));
	}

	private JsonObject progressFiles(JsonObject u, Req r) {
		JsonObject p = project(u, r);
		for (JsonObject s : store.where("progress", "_custom_id", J.s(p, "custom_id"))) {
			if (J.s(s, "stage_parameter").equals(r.str("parameter_type"))) {
				return J.ok("list", J.pub(J.arr(s, "_files")));
			}
		}
		return J.ok("list", new JsonArray());
	}

	/**
	 * Confirms the current stage: the engineering manager accepts it (ProcessEmpFlag), then the customer
	 * approves it (ProcessOperateFlag), which finishes it and makes the next stage current.
	 */
	private JsonObject progressConfirm(JsonObject u, Req r) {
		JsonObject p = project(u, r);
		List<JsonObject> stages = store.where("progress", "_custom_id", J.s(p, "custom_id"));
		int role = J.i(u, "role");
		for (int i = 0; i < stages.size(); i++) {
			JsonObject s = stages.get(i);
			if (!J.s(s, "id").equals(r.str("id"))) {
				continue;
			}
			if (!"当前".equals(J.s(s, "stage_state"))) {
				throw ApiError.fail("该阶段不能确认");
			}
			if (role == MANAGER) {
				if ("1".equals(J.s(s, "ProcessEmpFlag"))) {
					throw ApiError.fail("该阶段已验收");
				}
				s.addProperty("ProcessEmpFlag", "1");
				return J.ok("list", "验收成功");
			}
			if (role != CUSTOMER || !"1".equals(J.s(s, "ProcessEmpFlag"))) {
				throw ApiError.fail("该阶段不能确认");
			}
			s.addProperty("ProcessOperateFlag", "1");
			s.addProperty("stage_state", "已完成");
			if (i + 1 < stages.size()) {
				JsonObject next = stages.get(i + 1);
				next.addProperty("stage_isdone", "1");
				next.addProperty("stage_state", "当前");
				p.addProperty("stage_name", J.s(next, "fullName"));
			}
			p.addProperty("stage_done", String.valueOf(i + 1));
			return J.ok("list", "审核成功");
		}
		throw ApiError.fail("阶段不存在");
	}
}
