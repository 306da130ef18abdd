/*
 * Part of the clinic backend stand-in (see ClinicServer): the consultation calls (consult list and
 * history, question detail, replies, read status). The questions live in data.json "consult" →
 * {"questions":[{id, doctor, user, avatar, type, question, photos, status, isRead, time, replies}]};
 * a thread is the question (type "Q") followed by its replies [{type, content, time, photo}];
 * pictures are named relative to the server or by full address.
 */
package clinicserver;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Collections;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.Map;
import java.util.Set;

class ConsultApi {
	private final ClinicServer server;
	/** The replies each token has already been given, so "replies" hands out only new ones. */
	private final Map<String, Set<Object>> delivered = new HashMap<>();

	private ConsultApi(ClinicServer server) {
		this.server = server;
	}

	static void register(ClinicServer server) {
		ConsultApi api = new ConsultApi(server);
		server.route("consult/list", api::list);
		server.route("consult/history", api::history);
		server.route("consult/detail", api::detail);
		server.route("consult/read", api::read);
		server.route("consult/reply", api::reply);
		server.route("consult/replyImg", api::replyImage);
		server.route("consult/replies", api::replies);
	}

	/** The questions put to the call's doctor. */
	private JSONArray questions(ClinicServer.Call call) throws Exception {
		return server.mine("consult", "questions", call.doctor());
	}

	/** The call's questionId, if that question was put to the call's doctor. */
	private JSONObject question(ClinicServer.Call call) throws Exception {
		return ClinicServer.find(questions(call), "id", call.param("questionId"));
	}

	private JSONArray page(ClinicServer.Call call) throws Exception {
		return ClinicServer.page(questions(call), call.intParam("pageid", 1), call.intParam("pagesize", 20));
	}

	/** token, pageid, pagesize → data: [{user, type, question, questionId, isRead, status, time}]. */
	private Object list(ClinicServer.Call call) throws Exception {
		JSONArray page = page(call);
		JSONArray items = new JSONArray();
		for (int i = 0; i < page.length(); i++) {
			JSONObject q = page.getJSONObject(i);
			items.put(new JSONObject().put("user", q.getString("user")).put("type", q.getString("type"))
					.put("question", q.getString("question")).put("questionId", q.getString("id"))
					.put("isRead", q.getString("isRead")).put("status", q.getString("status"))
					.put("time", q.getString("time")));
		}
		return ClinicServer.ok(items);
	}

	/** token, pageid, pagesize → data: {his: [{doctor, type, question, id, status, time}]}. */
	private Object history(ClinicServer.Call call) throws Exception {
		JSONArray page = page(call);
		JSONArray his = new JSONArray();
		for (int i = 0; i < page.length(); i++) {
			JSONObject q = page.getJSONObject(i);
			his.put(new JSONObject().put("doctor", call.doctor().getString("name")).put("type", q.getString("type"))
					.put("question", q.getString("question")).put("id", q.getString("id"))
					.put("status", q.getString("status")).put("time", q.getString("time")));
		}
		return ClinicServer.ok(new JSONObject().put("his", his));
	}

	/** The question's stored replies (the doctor's and the patient's additions). */
	private static JSONArray stored(JSONObject q) throws Exception {
		if (!q.has("replies")) {
			q.put("replies", new JSONArray());
		}
		return q.getJSONArray("replies");
	}

	/** A message as the app reads it: {type, content, time, photo: [{url}]}, with full picture addresses. */
	private JSONObject message(String type, String content, String time, JSONArray photos) throws Exception {
		JSONArray photo = new JSONArray();
		for (int i = 0; photos != null && i < photos.length(); i++) {
			String path = photos.get(i) instanceof JSONObject ? photos.getJSONObject(i).getString("url") : photos.getString(i);
			photo.put(new JSONObject().put("url", server.address(path)));
		}
		return new JSONObject().put("type", type).put("content", content).put("time", time).put("photo", photo);
	}

	private JSONObject message(JSONObject reply) throws Exception {
		return message(reply.getString("type"), reply.getString("content"), reply.getString("time"), reply.optJSONArray("photo"));
	}

	private Set<Object> delivered(ClinicServer.Call call) {
		return delivered.computeIfAbsent(call.param("token"), token -> Collections.newSetFromMap(new IdentityHashMap<>()));
	}

	/** token, questionId → data: {user: {name, avata}, replies: the question (type "Q"), then its replies}. */
	private Object detail(ClinicServer.Call call) throws Exception {
		JSONObject q = question(call);
		if (q == null) {
			return ClinicServer.fail("问题不存在");
		}
		JSONArray thread = new JSONArray().put(message("Q", q.getString("question"), q.getString("time"), q.optJSONArray("photos")));
		JSONArray replies = stored(q);
		for (int i = 0; i < replies.length(); i++) {
			thread.put(message(replies.getJSONObject(i)));
			delivered(call).add(replies.get(i));
		}
		JSONObject user = new JSONObject().put("name", q.getString("user")).put("avata", q.opt("avatar"));
		return ClinicServer.ok(new JSONObject().put("user", user).put("replies", thread));
	}

	/** token, questionId, type → data: {replies: those of that type the token has not been given yet}. */
	private Object replies(ClinicServer.Call call) throws Exception {
		JSONObject q = question(call);
		if (q == null) {
			return ClinicServer.fail("问题不存在");
		}
		JSONArray replies = stored(q);
		JSONArray fresh = new JSONArray();
		for (int i = 0; i < replies.length(); i++) {
			JSONObject reply = replies.getJSONObject(i);
			if (reply.getString("type").equalsIgnoreCase(call.param("type", reply.getString("type")))
					&& delivered(call).add(reply)) {
				fresh.put(message(reply));
			}
		}
		return ClinicServer.ok(new JSONObject().put("replies", fresh));
	}

	/** token, questionId → the question is marked read. */
	private Object read(ClinicServer.Call call) throws Exception {
		JSONObject q = question(call);
		if (q == null) {
			return ClinicServer.fail("问题不存在");
		}
		q.put("isRead", "1");
		return ClinicServer.ok(null);
	}

	/** Adds the doctor's reply to the thread; the question counts as answered. */
	private Object addReply(ClinicServer.Call call, String content, JSONArray photo) throws Exception {
		JSONObject q = question(call);
		if (q == null) {
			return ClinicServer.fail("问题不存在");
		}
		JSONObject reply = new JSONObject().put("type", "A").put("content", content)
				.put("time", ClinicServer.now()).put("photo", photo);
		stored(q).put(reply);
		q.put("status", "1");
		delivered(call).add(reply);
		return ClinicServer.ok(null);
	}

	/** token, questionId, reply → the text is added to the thread. */
	private Object reply(ClinicServer.Call call) throws Exception {
		if (call.param("reply", "").isEmpty()) {
			call.doctor();
			return ClinicServer.fail("回复内容为空");
		}
		return addReply(call, call.param("reply"), new JSONArray());
	}

	/** Multipart: token, questionId, type, file → the picture is stored and added to the thread. */
	private Object replyImage(ClinicServer.Call call) throws Exception {
		byte[] data = call.uploads.get("file");
		if (data == null) {
			call.doctor();
			return ClinicServer.fail("没有图片");
		}
		String url = server.saveFile(call.uploadNames.get("file"), data);
		return addReply(call, "", new JSONArray().put(new JSONObject().put("url", url)));
	}
}
