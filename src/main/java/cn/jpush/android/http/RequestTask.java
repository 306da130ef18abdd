/*
 * Runs one blocking HTTP POST on whichever thread runs it, then reports the outcome to the
 * callback.
 */
package cn.jpush.android.http;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.util.EntityUtils;

// Posts the JSON to the URL and hands the answer to the callback.
final class RequestTask implements Runnable {
    private final String url;
    private final String json;
    private final ResultCallback callback;

    RequestTask(String url, String json, ResultCallback callback) {
        this.url = url;
        this.json = json;
        this.callback = callback;
    }

    public void run() {
        try {
            HttpPost post = new HttpPost(url);
            post.setEntity(new StringEntity(json, "UTF-8"));
            HttpResponse response = HttpHelper.createClient().execute(post);
            String body = EntityUtils.toString(response.getEntity(), "UTF-8");
            // Only status 200 counts as success; any other status still passes the response body
            // on, with ok set to false.
            callback.onResult(response.getStatusLine().getStatusCode() == 200, body);
        } catch (Exception e) {
            // Network, encoding and read failures all end here with ok false and an empty body, so
            // callers get "" rather than null.
            callback.onResult(false, "");
        }
    }
}
