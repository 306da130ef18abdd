/*
 * Part of the clinic backend stand-in (see ClinicServer): the health-care order calls (order list, chat, questionnaire, programme).
 * Orders are in data.json "care"."orders", each with the doctor it is for, the user, its chat,
 * the user's questionnaire and the programme the doctor wrote (null until saved; status "3" after).
 */
package clinicserver;

import org.json.JSONArray;
import org.json.JSONObject;


class CareApi {
	private final ClinicServer server;

	private CareApi(ClinicServer server) {
		this.server = server;
	}

	static void register(ClinicServer server) {
		CareApi api = new CareApi(server);
		server.route("hc/list", api::list);
		server.route("hc/chat", api::chat);
		server.route("hc/reply", api::reply);
		server.route("hc/questionnaire", api::questionnaire);
		server.route("hc/programme", api::programme);
		server.route("hc/programme/saved", api::programme);
		server.route("hc/programme/save", api::saveProgramme);
	}

	/** The doctor's orders in stored order. */
	private JSONArray orders(JSONObject doctor) throws Exception {
		return server.mine("care", "orders", doctor);
	}

	/** The calling doctor's order named by the "id" parameter, or null. */
	private JSONObject order(ClinicServer.Call call) throws Exception {
		return ClinicServer.find(orders(call.doctor()), "id", call.param("id"));
	}

	/** The value as text, "" when missing or null. */
	private static String text(JSONObject object, String key) throws Exception {
		return object.isNull(key) ? "" : object.getString(key);
	}

	/** token, pageid, pagesize → one page of orders; data null past the last page. */
	private Object list(ClinicServer.Call call) throws Exception {
		JSONArray page = ClinicServer.page(orders(call.doctor()), call.intParam("pageid", 1), call.intParam("pagesize", 10));
		JSONArray rows = new JSONArray();
		for (int i = 0; i < page.length(); i++) {
			JSONObject order = page.getJSONObject(i);
			JSONObject user = order.getJSONObject("user");
			rows.put(new JSONObject().put("id", order.get("id")).put("content", order.get("content"))
					.put("user", new JSONObject().put("name", user.get("name")).put("avatar", server.address(text(user, "avatar"))))
					.put("status", order.get("status")).put("price", order.get("price"))
					.put("time", order.get("time")).put("orderNo", order.get("orderNo")));
		}
		return ClinicServer.ok(rows.length() == 0 ? null : rows);
	}

	/** token, id → the whole chat, each entry with the sender's avatar. */
	private Object chat(ClinicServer.Call call) throws Exception {
		JSONObject order = order(call);
		if (order == null) {
			return ClinicServer.fail("订单不存在");
		}
		JSONArray chat = order.getJSONArray("chat");
		JSONArray rows = new JSONArray();
		for (int i = 0; i < chat.length(); i++) {
			JSONObject row = new JSONObject(chat.getJSONObject(i).toString());
			if (row.has("url")) {
				row.put("url", server.address(row.getString("url")));
			}
			String avatar = "U".equals(row.getString("role")) ? text(order.getJSONObject("user"), "avatar")
					: text(call.doctor(), "photoURL");
			rows.put(row.put("avatar", server.address(avatar)));
		}
		return ClinicServer.ok(rows);
	}

	/** Multipart token, id, content and an optional picture (part "file") → a doctor's text or picture entry. */
	private Object reply(ClinicServer.Call call) throws Exception {
		JSONObject order = order(call);
		if (order == null) {
			return ClinicServer.fail("订单不存在");
		}
		JSONObject entry = new JSONObject().put("role", "D").put("time", ClinicServer.now());
		if (call.uploads.containsKey("file")) {
			entry.put("type", "2").put("url", server.saveFile(call.uploadNames.get("file"), call.uploads.get("file")));
		} else if (!call.param("content", "").isEmpty()) {
			entry.put("type", "1").put("content", call.param("content"));
		} else {
			return ClinicServer.fail("内容为空");
		}
		order.getJSONArray("chat").put(entry);
		return ClinicServer.ok(null);
	}

	/** token, id → the user's questionnaire, photo addresses made absolute. */
	private Object questionnaire(ClinicServer.Call call) throws Exception {
		JSONObject order = order(call);
		if (order == null) {
			return ClinicServer.fail("订单不存在");
		}
		if (order.optJSONObject("questionnaire") == null) {
			return ClinicServer.ok(null);
		}
		JSONObject answer = new JSONObject(order.getJSONObject("questionnaire").toString());
		JSONArray photos = answer.getJSONArray("list");
		for (int i = 0; i < photos.length(); i++) {
			photos.getJSONObject(i).put("photoURL", server.address(photos.getJSONObject(i).getString("photoURL")));
		}
		return ClinicServer.ok(answer);
	}

	/** token, id → the programme written for the order (food, useMethod, description), or null. */
	private Object programme(ClinicServer.Call call) throws Exception {
		JSONObject order = order(call);
		if (order == null) {
			return ClinicServer.fail("订单不存在");
		}
		return ClinicServer.ok(order.optJSONObject("programme"));
	}

	/** token, id, food, useMethod, description → stored; the order is prescribed and the chat shows it. */
	private Object saveProgramme(ClinicServer.Call call) throws Exception {
		JSONObject order = order(call);
		if (order == null) {
			return ClinicServer.fail("订单不存在");
		}
		if (call.param("food", "").isEmpty() || call.param("useMethod", "").isEmpty()) {
			return ClinicServer.fail("请填写食材及用法");
		}
		order.put("programme", new JSONObject().put("food", call.param("food"))
				.put("useMethod", call.param("useMethod")).put("description", call.param("description", "")));
		order.put("status", "3");
		order.getJSONArray("chat").put(new JSONObject().put("role", "D").put("type", "4").put("time", ClinicServer.now()));
		return ClinicServer.ok(null);
	}
}
