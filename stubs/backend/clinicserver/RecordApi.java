/*
 * Part of the clinic backend stand-in (see ClinicServer): the expert-order and medical-record calls (orders, record detail, history, tongue photos, supplementary information, feedback).
 * Records are in data.json "records": "patients", "orders" (each a patient's medical record with
 * the doctor it is for, its supplementary-information thread "requires", its "feedback" forms and
 * its "prescription", null until written) and the patients' "tongues" photo sets.
 */
package clinicserver;

import org.json.JSONArray;
import org.json.JSONObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

class RecordApi {
	/** The record fields the detail screens read, each sent as null when the record lacks it. */
	private static final String[] DETAIL_FIELDS = {"complaint", "reports", "tcm", "audio", "template", "tongue", "pulse",
			"DiagCN", "DiagWE", "OTT", "PPN", "Therapy", "Acupuncture", "prescription"};

	private final ClinicServer server;

	private RecordApi(ClinicServer server) {
		this.server = server;
	}

	static void register(ClinicServer server) {
		RecordApi api = new RecordApi(server);
		server.route("order/list", api::orders);
		server.route("record/list", api::records);
		server.route("record/detail", api::detail);
		server.route("record/detail/read", api::detail);
		server.route("prescription/data", api::prescription);
		server.route("record/tongues", api::tongues);
		server.route("require/thread", api::thread);
		server.route("require/list", api::thread);
		server.route("require/post", api::postRequire);
		server.route("feedback/list", api::feedbackList);
		server.route("feedback/detail", api::feedbackDetail);
	}

	/** The doctor's orders (medical records), newest first. */
	private static List<JSONObject> orders(ClinicServer server, JSONObject doctor) throws Exception {
		JSONArray all = server.mine("records", "orders", doctor);
		List<JSONObject> mine = new ArrayList<>();
		for (int i = 0; i < all.length(); i++) {
			mine.add(all.getJSONObject(i));
		}
		mine.sort((a, b) -> b.optString("time").compareTo(a.optString("time")));
		return mine;
	}

	/** The doctor's order with this id, or null; also used by PrescriptionApi. */
	static JSONObject order(ClinicServer server, JSONObject doctor, String id) throws Exception {
		return ClinicServer.find(server.mine("records", "orders", doctor), "id", id);
	}

	private JSONObject patient(String id) throws Exception {
		JSONObject patient = ClinicServer.find(server.db.getJSONObject("records").getJSONArray("patients"), "id", id);
		return patient != null ? patient : new JSONObject().put("id", id).put("name", "").put("gender", "").put("age", "").put("avatar", "");
	}

	private JSONObject user(JSONObject order) throws Exception {
		JSONObject patient = patient(order.getString("patient"));
		return new JSONObject().put("id", patient.getString("id")).put("name", patient.getString("name"))
				.put("gender", patient.getString("gender")).put("age", patient.getString("age"))
				.put("avatar", server.address(patient.optString("avatar")));
	}

	/** One row of an order list. */
	private JSONObject row(JSONObject order) throws Exception {
		return new JSONObject().put("id", order.get("id")).put("user", user(order)).put("price", order.get("price"))
				.put("complaint", order.get("complaint")).put("status", order.get("status")).put("time", order.get("time"));
	}

	private static JSONObject rows(List<JSONObject> rows, ClinicServer.Call call, int pageSize) throws Exception {
		return new JSONObject().put("requires", ClinicServer.page(new JSONArray(rows), call.intParam("pageid", 1),
				call.intParam("pagesize", pageSize)));
	}

	/** "y-M-d" as the order search sends it. */
	private static LocalDate date(String text) {
		String[] parts = text.split("-");
		return LocalDate.of(Integer.parseInt(parts[0]), Integer.parseInt(parts[1]), Integer.parseInt(parts[2]));
	}

	/**
	 * token, pageid, pagesize, status ("2" not yet replied: 0 to 2; "4" replied: 3 and up;
	 * "" all), optional begintime/endtime (both days included) and orderno or name.
	 */
	private Object orders(ClinicServer.Call call) throws Exception {
		String status = call.param("status", "");
		String begin = call.param("begintime", "");
		String end = call.param("endtime", "");
		String orderNo = call.param("orderno", "");
		String name = call.param("name", "");
		List<JSONObject> found = new ArrayList<>();
		for (JSONObject order : orders(server, call.doctor())) {
			int code = Integer.parseInt(order.getString("status"));
			LocalDate day = LocalDate.parse(order.getString("time").substring(0, 10));
			if (status.equals("2") && code > 2 || status.equals("4") && code < 3
					|| !begin.isEmpty() && day.isBefore(date(begin)) || !end.isEmpty() && day.isAfter(date(end))
					|| !orderNo.isEmpty() && !orderNo.equals(order.optString("orderno"))
					|| !name.isEmpty() && !user(order).getString("name").contains(name)) {
				continue;
			}
			found.add(row(order));
		}
		return ClinicServer.ok(rows(found, call, 20));
	}

	/** token, userID, pageid, pagesize → the doctor's records of that patient. */
	private Object records(ClinicServer.Call call) throws Exception {
		List<JSONObject> found = new ArrayList<>();
		for (JSONObject order : orders(server, call.doctor())) {
			if (order.getString("patient").equals(call.param("userID"))) {
				found.add(row(order));
			}
		}
		return ClinicServer.ok(rows(found, call, 20));
	}

	/** token, id → the record with its patient; report, audio and picture addresses made whole. */
	private Object detail(ClinicServer.Call call) throws Exception {
		JSONObject order = order(server, call.doctor(), call.param("id", ""));
		if (order == null) {
			return ClinicServer.fail("病历不存在");
		}
		JSONObject data = new JSONObject().put("status", order.get("status")).put("user", user(order));
		for (String field : DETAIL_FIELDS) {
			data.put(field, order.isNull(field) ? JSONObject.NULL : order.get(field));
		}
		JSONArray reports = order.optJSONArray("reports");
		if (reports != null) {
			JSONArray whole = new JSONArray();
			for (int i = 0; i < reports.length(); i++) {
				JSONObject report = reports.getJSONObject(i);
				whole.put(new JSONObject().put("name", report.get("name")).put("addr", server.address(report.getString("addr"))));
			}
			data.put("reports", whole);
		}
		if (!order.isNull("audio")) {
			data.put("audio", server.address(order.getString("audio")));
		}
		return ClinicServer.ok(data);
	}

	/** token, id → the record's prescription with its tongue, or data null when none is written. */
	private Object prescription(ClinicServer.Call call) throws Exception {
		JSONObject order = order(server, call.doctor(), call.param("id", ""));
		if (order == null) {
			return ClinicServer.fail("病历不存在");
		}
		if (order.isNull("prescription")) {
			return ClinicServer.ok(null);
		}
		JSONObject data = new JSONObject(order.getJSONObject("prescription").toString());
		return ClinicServer.ok(data.put("tongue", order.isNull("tongue") ? "" : order.getString("tongue")));
	}

	/** token, userID → the patient's tongue photo sets, newest first, if the doctor has a record of the patient. */
	private Object tongues(ClinicServer.Call call) throws Exception {
		String patient = call.param("userID", "");
		boolean known = false;
		for (JSONObject order : orders(server, call.doctor())) {
			known |= order.getString("patient").equals(patient);
		}
		JSONArray all = server.db.getJSONObject("records").getJSONArray("tongues");
		List<JSONObject> sets = new ArrayList<>();
		for (int i = 0; known && i < all.length(); i++) {
			JSONObject set = all.getJSONObject(i);
			if (set.getString("patient").equals(patient)) {
				JSONArray urls = new JSONArray();
				for (int j = 0; j < set.getJSONArray("urls").length(); j++) {
					urls.put(new JSONObject().put("url", server.address(set.getJSONArray("urls").getString(j))));
				}
				sets.add(new JSONObject().put("time", set.get("time")).put("urls", urls));
			}
		}
		sets.sort((a, b) -> b.optString("time").compareTo(a.optString("time")));
		return ClinicServer.ok(new JSONArray(sets));
	}

	/** token, medicalId → the record's supplementary-information thread, oldest first. */
	private Object thread(ClinicServer.Call call) throws Exception {
		JSONObject order = order(server, call.doctor(), call.param("medicalId", ""));
		if (order == null) {
			return ClinicServer.fail("病历不存在");
		}
		String patientAvatar = user(order).getString("avatar");
		String doctorAvatar = call.doctor().isNull("photoURL") ? "" : server.address(call.doctor().getString("photoURL"));
		JSONArray requires = order.optJSONArray("requires");
		JSONArray items = new JSONArray();
		for (int i = 0; requires != null && i < requires.length(); i++) {
			JSONObject message = requires.getJSONObject(i);
			items.put(new JSONObject().put("type", message.get("type")).put("content", message.get("content"))
					.put("time", message.get("time")).put("url", server.address(message.optString("url")))
					.put("avatar", message.getString("type").equals("0") ? patientAvatar : doctorAvatar));
		}
		return ClinicServer.ok(new JSONObject().put("items", items));
	}

	/** token, medicalId, require → adds the doctor's request to the record's thread. */
	private Object postRequire(ClinicServer.Call call) throws Exception {
		JSONObject order = order(server, call.doctor(), call.param("medicalId", ""));
		String require = call.param("require", "");
		if (order == null) {
			return ClinicServer.fail("病历不存在");
		}
		if (require.isEmpty()) {
			return ClinicServer.fail("请输入要补充的资料信息");
		}
		if (!order.has("requires")) {
			order.put("requires", new JSONArray());
		}
		order.getJSONArray("requires").put(new JSONObject().put("type", "1").put("content", require)
				.put("time", ClinicServer.now()).put("url", ""));
		return ClinicServer.ok(null);
	}

	/** token, inteID (the record), pageid, pagesize → {"fbt": [...]} newest first; data null past the last page. */
	private Object feedbackList(ClinicServer.Call call) throws Exception {
		JSONObject order = order(server, call.doctor(), call.param("inteID", ""));
		if (order == null) {
			return ClinicServer.fail("病历不存在");
		}
		List<JSONObject> forms = new ArrayList<>();
		JSONArray feedback = order.optJSONArray("feedback");
		for (int i = 0; feedback != null && i < feedback.length(); i++) {
			JSONObject form = feedback.getJSONObject(i);
			forms.add(new JSONObject().put("feedbackTemplateID", form.get("id")).put("symptom", form.get("symptom"))
					.put("time", form.get("time")));
		}
		forms.sort((a, b) -> b.optString("time").compareTo(a.optString("time")));
		JSONArray page = ClinicServer.page(new JSONArray(forms), call.intParam("pageid", 1), call.intParam("pagesize", 10));
		return ClinicServer.ok(page.length() == 0 ? null : new JSONObject().put("fbt", page));
	}

	/** token, feedbackTemplateID → the form's answers and its photos ("list" of {photoURL, type}). */
	private Object feedbackDetail(ClinicServer.Call call) throws Exception {
		for (JSONObject order : orders(server, call.doctor())) {
			JSONArray feedback = order.optJSONArray("feedback");
			for (int i = 0; feedback != null && i < feedback.length(); i++) {
				JSONObject form = feedback.getJSONObject(i);
				if (form.getString("id").equals(call.param("feedbackTemplateID"))) {
					JSONObject data = new JSONObject(form.toString());
					JSONArray list = new JSONArray();
					for (int j = 0; j < form.getJSONArray("photos").length(); j++) {
						JSONObject photo = form.getJSONArray("photos").getJSONObject(j);
						list.put(new JSONObject().put("photoURL", server.address(photo.getString("photoURL"))).put("type", photo.get("type")));
					}
					data.remove("photos");
					return ClinicServer.ok(data.put("list", list));
				}
			}
		}
		return ClinicServer.fail("反馈不存在");
	}
}
