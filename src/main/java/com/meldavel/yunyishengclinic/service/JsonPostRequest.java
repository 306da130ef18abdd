package com.meldavel.yunyishengclinic.service;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

/**
 * A form POST whose answer is a JSON object.
 */
public class JsonPostRequest extends Request<JSONObject> {
	private final Response.Listener<JSONObject> listener;
	private final Map<String, String> params;

	public JsonPostRequest(String url, Response.Listener<JSONObject> listener,
			Response.ErrorListener errorListener, Map<String, String> params) {
		super(Method.POST, url, errorListener);
		this.listener = listener;
		this.params = params;
	}

	/** The form fields; a field whose value is not known yet is sent empty. */
	@Override
	protected Map<String, String> getParams() {
		Map<String, String> form = new HashMap<String, String>();
		for (Map.Entry<String, String> field : params.entrySet()) {
			form.put(field.getKey(), field.getValue() == null ? "" : field.getValue());
		}
		return form;
	}

	@Override
	protected Response<JSONObject> parseNetworkResponse(NetworkResponse response) {
		try {
			String json = new String(response.data, HttpHeaderParser.parseCharset(response.headers, "UTF-8"));
			return Response.success(new JSONObject(json), HttpHeaderParser.parseCacheHeaders(response));
		} catch (UnsupportedEncodingException | JSONException e) {
			return Response.error(new ParseError(e));
		}
	}

	@Override
	protected void deliverResponse(JSONObject response) {
		listener.onResponse(response);
	}
}
