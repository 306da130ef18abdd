/*
 * Part of the clinic backend stand-in (see ClinicServer): the prescription and prescription-template calls.
 * A record's prescription is stored in its order (data.json "records", reached through
 * RecordApi.order); the templates ("agreements") are in data.json "prescriptions"."templates",
 * each with the doctor it belongs to. Drug rows are checked against "prescriptions"."conflicts"
 * (pairs that must not be given together) and "prescriptions"."maxAmount" (usual highest amount).
 */
package clinicserver;

import org.json.JSONArray;
import org.json.JSONObject;


class PrescriptionApi {
	/** The dosing fields a prescription and a template carry besides their drug rows. */
	private static final String[] FIELDS = {"type", "takemethod", "taketime", "takedate", "takedose", "takenum",
			"taketotal", "propose"};
	private final ClinicServer server;

	private PrescriptionApi(ClinicServer server) {
		this.server = server;
	}

	static void register(ClinicServer server) {
		PrescriptionApi api = new PrescriptionApi(server);
		server.route("prescription/items", api::items);
		server.route("prescription/save", api::save);
		server.route("prescription/text", api::saveText);
		server.route("agreement/list", api::agreements);
		server.route("agreement/detail", api::agreement);
		server.route("agreement/save", api::saveAgreement);
	}

	/** The drug rows as stored: drug, amount, spec, dosage (the row number "num" is dropped). */
	private static JSONArray rows(String presitems) throws Exception {
		JSONArray posted = new JSONArray(presitems);
		JSONArray rows = new JSONArray();
		for (int i = 0; i < posted.length(); i++) {
			JSONObject item = posted.getJSONObject(i);
			rows.put(new JSONObject().put("drug", item.getString("drug")).put("amount", item.getString("amount"))
					.put("spec", item.optString("spec")).put("dosage", item.optString("dosage")));
		}
		return rows;
	}

	/**
	 * The refusal for the posted rows, or null when they pass. All objections of one answer share
	 * a type: 2 an amount that is not a positive number, 4 two drugs that must not be combined,
	 * and, unless the doctor forces the submit, 5 an amount above the usual highest one.
	 */
	private JSONObject objections(String presitems, boolean forced) throws Exception {
		JSONArray items = new JSONArray(presitems);
		JSONObject rules = server.db.getJSONObject("prescriptions");
		JSONArray badAmount = new JSONArray();
		JSONArray conflicts = new JSONArray();
		JSONArray tooMuch = new JSONArray();
		for (int i = 0; i < items.length(); i++) {
			JSONObject item = items.getJSONObject(i);
			String drug = item.getString("drug");
			double amount;
			try {
				amount = Double.parseDouble(item.getString("amount"));
			} catch (NumberFormatException e) {
				amount = 0;
			}
			if (amount <= 0) {
				badAmount.put(objection(item, "剂量应为正数"));
			} else if (rules.getJSONObject("maxAmount").has(drug) && amount > rules.getJSONObject("maxAmount").getDouble(drug)) {
				tooMuch.put(objection(item, drug + "超过常用最大剂量" + rules.getJSONObject("maxAmount").get(drug)));
			}
			for (int j = 0; j < items.length(); j++) {
				String other = items.getJSONObject(j).getString("drug");
				JSONArray pairs = rules.getJSONArray("conflicts");
				for (int k = 0; k < pairs.length(); k++) {
					if (pairs.getJSONArray(k).getString(0).equals(drug) && pairs.getJSONArray(k).getString(1).equals(other)) {
						conflicts.put(objection(item, drug + "与" + other + "相反，不宜同用"));
					}
				}
			}
		}
		if (badAmount.length() > 0) {
			return refusal("剂量填写有误;请修改后再提交", badAmount, "2");
		}
		if (conflicts.length() > 0) {
			return refusal("处方中有配伍禁忌;请修改后再提交", conflicts, "4");
		}
		if (tooMuch.length() > 0 && !forced) {
			return refusal("部分药物超过常用剂量", tooMuch, "5");
		}
		return null;
	}

	private static JSONObject objection(JSONObject item, String content) throws Exception {
		return new JSONObject().put("num", String.valueOf(item.get("num"))).put("content", content);
	}

	private static JSONObject refusal(String message, JSONArray msg, String type) throws Exception {
		return ClinicServer.fail(message).put("data", new JSONObject().put("msg", msg).put("type", type));
	}

	/** The record's status becomes 3 (prescription written) unless it is already further on. */
	private static void markWritten(JSONObject order) throws Exception {
		if (Integer.parseInt(order.optString("status", "0")) < 3) {
			order.put("status", "3");
		}
	}

	/** token, id (record) → the record's prescription with its itemList, or data null if none. */
	private Object items(ClinicServer.Call call) throws Exception {
		JSONObject order = RecordApi.order(server, call.doctor(), call.param("id", ""));
		if (order == null) {
			return ClinicServer.fail("病历不存在");
		}
		return ClinicServer.ok(order.opt("prescription"));
	}

	/**
	 * token, id (record), presitems (JSON rows with num, drug, amount, spec, dosage), diagCN,
	 * diagWE, tongue, the dosing fields, issubmit ("1" forces past soft objections) → stored as the
	 * record's prescription.
	 */
	private Object save(ClinicServer.Call call) throws Exception {
		JSONObject order = RecordApi.order(server, call.doctor(), call.param("id", ""));
		if (order == null) {
			return ClinicServer.fail("病历不存在");
		}
		JSONObject refusal = objections(call.param("presitems", "[]"), "1".equals(call.param("issubmit")));
		if (refusal != null) {
			return refusal;
		}
		JSONArray rows = rows(call.param("presitems", "[]"));
		StringBuilder text = new StringBuilder();
		for (int i = 0; i < rows.length(); i++) {
			JSONObject row = rows.getJSONObject(i);
			text.append(i == 0 ? "" : ", ").append(row.getString("drug")).append(" ").append(row.getString("amount"))
					.append(row.getString("spec")).append(" (").append(row.getString("dosage")).append(")");
		}
		JSONObject prescription = new JSONObject().put("items", text.toString()).put("prestime", ClinicServer.now()).put("itemList", rows);
		for (String field : FIELDS) {
			prescription.put(field, call.param(field, ""));
		}
		order.put("prescription", prescription);
		order.put("DiagCN", call.param("diagCN", "")).put("DiagWE", call.param("diagWE", "")).put("tongue", call.param("tongue", ""));
		markWritten(order);
		return ClinicServer.ok(null);
	}

	/** token, id (record), items (free text), type, propose, taketime → the record's prescription text. */
	private Object saveText(ClinicServer.Call call) throws Exception {
		JSONObject order = RecordApi.order(server, call.doctor(), call.param("id", ""));
		if (order == null) {
			return ClinicServer.fail("病历不存在");
		}
		if (call.param("items", "").trim().isEmpty()) {
			return ClinicServer.fail("处方内容为空");
		}
		JSONObject prescription = order.optJSONObject("prescription");
		if (prescription == null) {
			prescription = new JSONObject().put("itemList", new JSONArray());
			for (String field : FIELDS) {
				prescription.put(field, "");
			}
		}
		prescription.put("items", call.param("items")).put("type", call.param("type", "1"))
				.put("propose", call.param("propose", "")).put("taketime", call.param("taketime", "")).put("prestime", ClinicServer.now());
		order.put("prescription", prescription);
		markWritten(order);
		return ClinicServer.ok(null);
	}

	/** The calling doctor's templates in stored order. */
	private JSONArray templates(JSONObject doctor) throws Exception {
		return server.mine("prescriptions", "templates", doctor);
	}

	private JSONObject template(JSONObject doctor, String id) throws Exception {
		return ClinicServer.find(templates(doctor), "id", id);
	}

	/** token, pageid, pagesize → one page of the doctor's templates {id, name, time}; null past the last. */
	private Object agreements(ClinicServer.Call call) throws Exception {
		JSONArray page = ClinicServer.page(templates(call.doctor()), call.intParam("pageid", 1), call.intParam("pagesize", 10));
		if (page.length() == 0) {
			return ClinicServer.ok(null);
		}
		JSONArray rows = new JSONArray();
		for (int i = 0; i < page.length(); i++) {
			JSONObject template = page.getJSONObject(i);
			rows.put(new JSONObject().put("id", template.get("id")).put("name", template.get("name")).put("time", template.get("time")));
		}
		return ClinicServer.ok(rows);
	}

	/**
	 * token, id → the template: name, description, itemList, and the prescription fields a
	 * prescription screen fills from it (the dosing fields, type, and the diagnoses and tongue,
	 * which a template leaves empty).
	 */
	private Object agreement(ClinicServer.Call call) throws Exception {
		JSONObject template = template(call.doctor(), call.param("id", ""));
		if (template == null) {
			return ClinicServer.fail("协定方不存在");
		}
		JSONObject data = new JSONObject().put("id", template.get("id")).put("name", template.get("name"))
				.put("description", template.optString("description")).put("itemList", template.getJSONArray("itemList"))
				.put("diagCN", "").put("diagWE", "").put("tongue", "");
		for (String field : FIELDS) {
			data.put(field, template.optString(field));
		}
		return ClinicServer.ok(data);
	}

	/** token, id ("" for a new one), name, description, presitems, issubmit → the stored template's id. */
	private Object saveAgreement(ClinicServer.Call call) throws Exception {
		JSONObject doctor = call.doctor();
		if (call.param("name", "").trim().isEmpty()) {
			return ClinicServer.fail("请填写方名");
		}
		JSONObject template = new JSONObject();
		if (!call.param("id", "").isEmpty()) {
			template = template(doctor, call.param("id"));
			if (template == null) {
				return ClinicServer.fail("协定方不存在");
			}
		}
		JSONObject refusal = objections(call.param("presitems", "[]"), "1".equals(call.param("issubmit")));
		if (refusal != null) {
			return refusal;
		}
		if (!template.has("id")) {
			template.put("id", "agr" + System.nanoTime()).put("doctor", doctor.getString("id")).put("type", "1");
			server.db.getJSONObject("prescriptions").getJSONArray("templates").put(template);
		}
		template.put("name", call.param("name").trim()).put("description", call.param("description", ""))
				.put("itemList", rows(call.param("presitems", "[]"))).put("time", ClinicServer.now());
		return ClinicServer.ok(new JSONObject().put("id", template.get("id")));
	}
}
