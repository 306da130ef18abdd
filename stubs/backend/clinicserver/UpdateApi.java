/*
 * Part of the clinic backend stand-in (see ClinicServer): the app version call and the update file it offers.
 */
package clinicserver;

import org.json.JSONObject;

import java.net.URI;
import java.nio.charset.StandardCharsets;

class UpdateApi {
	static void register(ClinicServer server) {
		server.route("version", call -> version(server, call));
	}

	/**
	 * expertVersionUrl: the newest version (data "version"), its address resolved against the
	 * server's; a relative address is served with a generated package. Posting "version"
	 * publishes a new version number.
	 */
	private static JSONObject version(ClinicServer server, ClinicServer.Call call) throws Exception {
		JSONObject version = server.db.getJSONObject("version");
		if (call.param("version") != null) {
			version.put("version", Double.parseDouble(call.param("version")));
		}
		String url = version.optString("url");
		if (url.startsWith("files/")) {
			String content = "clinic app update package, version " + version.get("version") + "\n";
			server.files.put(url.substring(6), content.repeat(100).getBytes(StandardCharsets.UTF_8));
		}
		JSONObject answer = new JSONObject(version.toString());
		return ClinicServer.ok(answer.put("url", URI.create(server.baseUrl()).resolve(url).toString()));
	}
}
