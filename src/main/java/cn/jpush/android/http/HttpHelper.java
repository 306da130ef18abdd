/*
 * Sends HTTP requests through the Apache HttpClient bundled with Android and reduces each outcome
 * to a code or a marker value. postJson signs a gzip-compressed JSON POST and maps the server
 * status to a small integer. fetchString is a blocking GET that returns the body text, retrying
 * with a fixed pause. fetchBytes wraps downloadBytes, a binary GET with its own growing pause, in
 * an outer attempt loop, and downloadToFile runs that on a new thread. Both GET loops build a new
 * client from createClient for each try, set requestInFlight, and signal failure with entries of
 * the static string table that isEmptyResult recognises.
 */
package cn.jpush.android.http;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;
import android.webkit.URLUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.util.zip.GZIPOutputStream;

import javax.net.ssl.SSLPeerUnverifiedException;

import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.AbstractHttpEntity;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

import cn.jpush.android.crash.IconDownloadCallback;

public final class HttpHelper {

    /**
     * Set to true before every GET in fetchString and downloadBytes. No method in this class sets
     * it back to false, and the field is neither volatile nor synchronized.
     */
    public static boolean requestInFlight = false;

    /**
     * Returns -1 for a URL that fails the http check or any transport error, -2 for empty JSON, -3
     * for an empty checksum or digest, and -4 if gzip encoding fails. It passes 200, 401, 404 and
     * 429 through, maps any 5xx to 500 and maps every other status to -5.
     */
    public static int postJson(Context context, JSONObject json, boolean compress) {
        String url = RequestAuth.getUrl(2);
        new StringBuilder(strings[30]).append(url);
        Logger.logDebug();
        // URLUtil.isHttpUrl matches only the plain http scheme, so an https URL also returns -1
        // before any request is built.
        if (!URLUtil.isHttpUrl(url)) {
            Logger.logError();
            return -1;
        }
        HttpPost httpPost = new HttpPost(url);
        BasicHttpParams httpParams = new BasicHttpParams();
        // These 30-second connect and read timeouts apply only to this client. Unlike
        // createClient, it sets no protocol version, charset or user agent.
        HttpConnectionParams.setConnectionTimeout(httpParams, 30000);
        HttpConnectionParams.setSoTimeout(httpParams, 30000);
        DefaultHttpClient httpClient = new DefaultHttpClient(httpParams);
        // The proxy step runs only if the app holds the permission named by the table entry;
        // otherwise the client connects directly. On a non-Wi-Fi network whose extra info equals
        // one of three table entries, a proxy on port 80 is set for this client alone.
        if (context.getPackageManager().checkPermission(strings[35], context.getPackageName()) == PackageManager.PERMISSION_GRANTED) {
            NetworkInfo activeNetworkInfo = ((ConnectivityManager) context.getSystemService(strings[34])).getActiveNetworkInfo();
            if (activeNetworkInfo != null && activeNetworkInfo.getType() != ConnectivityManager.TYPE_WIFI) {
                String proxyHost = activeNetworkInfo.getExtraInfo();
                if (proxyHost != null && (proxyHost.equals(strings[37]) || proxyHost.equals(strings[26]) || proxyHost.equals(strings[42]))) {
                    httpClient.getParams().setParameter(strings[27], new HttpHost(strings[25], 80));
                }
            }
        }
        String params = "";
        if (json != null) {
            params = json.toString();
        }
        // A null json leaves params as the empty string, so a missing object and an empty
        // serialisation both return -2 without touching the network.
        if (StringUtils.isEmpty(params)) {
            Logger.logDebug();
            return -2;
        }
        httpPost.setHeader(strings[28], strings[41]);
        httpPost.setHeader(strings[29], strings[39]);
        httpPost.setHeader(strings[38], strings[39]);
        httpPost.setHeader(strings[32], DataUtils.getClientInfo(context));
        // params was set to a non-empty string above, so the checksum(params, 2) branch is the one
        // taken here.
        String checkSum = params == null ? RequestAuth.defaultChecksum() : RequestAuth.checksum(params, 2);
        if (StringUtils.isEmpty(checkSum)) {
            Logger.logDebug();
            Logger.logDebug();
            return -3;
        }
        // The digest of the checksum, after a table prefix, becomes a request header. Either stage
        // coming back empty returns -3 before any data is sent.
        String md5Value = RequestAuth.digest(checkSum);
        if (StringUtils.isEmpty(md5Value)) {
            Logger.logDebug();
            Logger.logDebug();
            return -3;
        }
        httpPost.setHeader(strings[33], strings[31] + md5Value);
        // -4 survives only when encoding fails below. Every path through execute overwrites it.
        int returnCode = -4;
        try {
            // The body is encoded with the table charset and gzipped in memory. The GZIP stream
            // must be closed before toByteArray so its trailer is written; reading earlier would
            // give a truncated stream. The content encoding set here uses the same table value as
            // two of the headers above.
            byte[] data = params.getBytes(strings[15]);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            OutputStream gos = new GZIPOutputStream(out);
            gos.write(data);
            gos.close();
            data = out.toByteArray();
            out.close();
            AbstractHttpEntity byteArrayEntity = new ByteArrayEntity(data);
            byteArrayEntity.setContentEncoding(strings[39]);
            httpPost.setEntity(byteArrayEntity);
        } catch (UnsupportedEncodingException e) {
            return returnCode;
        } catch (IOException e) {
            return returnCode;
        }
        try {
            int responseCode = httpClient.execute(httpPost).getStatusLine().getStatusCode();
            new StringBuilder(strings[40]).append(responseCode);
            Logger.logDebug();
            switch (responseCode) {
                case 200:
                    returnCode = 200;
                    break;
                case 401:
                    Logger.logInfo();
                    returnCode = 401;
                    break;
                case 404:
                    returnCode = 404;
                    break;
                case 429:
                    returnCode = 429;
                    break;
                default:
                    // Integer division folds the whole 5xx range into one code; for example 503 /
                    // 100 = 5 gives 500, while 302 / 100 = 3 falls to -5.
                    if (responseCode / 100 == 5) {
                        returnCode = 500;
                        break;
                    }
                    returnCode = -5;
                    break;
            }
        } catch (ClientProtocolException e) {
            new StringBuilder(strings[36]).append(e.getMessage());
            Logger.logError();
            returnCode = -1;
        } catch (IOException e) {
            new StringBuilder(strings[24]).append(e.getMessage());
            Logger.logError();
            returnCode = -1;
        } catch (AssertionError e) {
            new StringBuilder(strings[9]).append(e.toString());
            Logger.logError();
            returnCode = -1;
        }
        return returnCode;
    }

    /**
     * 发起http请求阻断方式
     *
     * @param url     发起请求的url
     * @param timeout 请求间隔时间
     */
    public static String fetchString(String url, int retries, long timeout) {
        new StringBuilder(strings[8]).append(url);
        Logger.logDebug();
        // A timeout outside 200 to 60000 ms becomes 2000; for example 100 becomes 2000. retries is
        // not clamped, so zero or a negative value stops after the first failure because failCount
        // is already 1.
        if (timeout < 200 || timeout > 60000) {
            timeout = 2000;
        }
        HttpGet get = new HttpGet(url);
        get.setHeader(strings[12], strings[11]);
        int failCount = 0;
        HttpResponse response;
        do {
            response = null;
            try {
                HttpHelper.requestInFlight = true;

                response = createClient().execute(get);

                // Any response with a status line ends the loop, whatever its code. Only
                // exceptions or a null response lead to a retry, and the code is classified after
                // the loop.
                if (response != null && response.getStatusLine() != null) {
                    break;
                }
            } catch (SSLPeerUnverifiedException e) {
                Logger.logErrorWithTag(strings[18], strings[0]);
            } catch (Exception e) {
                Logger.logException();
            } catch (AssertionError e) {
                new StringBuilder(strings[9]).append(e.toString());
                Logger.logError();
            }
            // With retries = 3 the loop makes at most three executes with two sleeps of timeout
            // each. After the third failure it aborts the request and returns strings[16].
            failCount++;
            // empty responses and exceptions both count towards the limit
            if (failCount >= retries) {
                get.abort();
                return strings[16];
            }
            try {
                Thread.sleep(timeout);
            } catch (InterruptedException ignored) {
            }
        } while (true);

        int status = response.getStatusLine().getStatusCode();
        // 200 <= status < 300
        if (status >= 200 && status < 300) {
            HttpEntity responseEntity = null;
            try {
                responseEntity = response.getEntity();
                // The table charset is the fallback passed to EntityUtils.toString. A null body is
                // replaced by strings[13], so a 2xx never returns null.
                String body = EntityUtils.toString(responseEntity, strings[15]);
                if (body == null) {
                    Logger.logException();
                    body = strings[13];
                }
                return body;
            } catch (Exception ex) {
                Logger.logWarning();
                return strings[13];
            } finally {
                // response is never null on this path. Consuming the entity releases the
                // connection whether the body was read or an exception was thrown.
                if ((response != null) && (responseEntity != null)) {
                    try {
                        responseEntity.consumeContent();
                    } catch (IOException ex) {
                        Logger.logCloseError();
                    }
                }
            }
            // 400 <= status < 500
        } else if (status >= 400 && status < 500) {
            //404
            if (404 == status) {
                // The listed 4xx codes (404, 408, 409, 401, 406) each log and return strings[13].
                new StringBuilder(strings[17]).append(url);
                Logger.logDebug();
                return strings[13];
            }
            //408
            if (408 == status) {
                new StringBuilder(strings[4]).append(url);
                Logger.logDebug();
                return strings[13];
            }
            //409
            if (409 == status) {
                new StringBuilder(strings[2]).append(url);
                Logger.logDebug();
                return strings[13];
            }
            //401
            if (401 == status) {
                new StringBuilder(strings[3]).append(url);
                Logger.logDebug();
                return strings[13];
            }
            //406
            if (406 == status) {
                new StringBuilder(strings[5]).append(url);
                Logger.logDebug();
                return strings[13];
            }
            //400
            if (400 == status) {
                // Only 400 returns strings[7]. Any unlisted 4xx, such as 403, returns null, and
                // isEmptyResult treats null and both markers as empty.
                new StringBuilder(strings[10]).append(url);
                Logger.logDebug();
                return strings[7];
            } else {
                return null;
            }
        }
        // 500 <= status < 600
        else if (status >= 500 && status < 600) {
            // 5xx statuses and anything outside the 2xx, 4xx and 5xx ranges, such as a 304, return
            // strings[13].
            new StringBuilder(strings[14]).append(status).append(strings[1]).append(url);
            Logger.logDebug();
            return strings[13];
        } else {
            new StringBuilder(strings[6]).append(status).append(strings[1]).append(url);
            Logger.logDebug();
            return strings[13];
        }

    }

    /**
     * Returns a new client on each call, using HTTP/1.1, the table charset and user agent, Nagle
     * disabled and 30-second timeouts. No connection manager is shared, so each retry in the GET
     * loops opens its connection afresh.
     */
    public static DefaultHttpClient createClient() {
        BasicHttpParams params = new BasicHttpParams();
        HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
        HttpProtocolParams.setContentCharset(params, strings[15]);
        HttpProtocolParams.setUserAgent(params, strings[23]);
        HttpConnectionParams.setTcpNoDelay(params, true);
        HttpConnectionParams.setConnectionTimeout(params, 30000);
        HttpConnectionParams.setSoTimeout(params, 30000);

        return new DefaultHttpClient(params);
    }

    /**
     * 异步请求
     */
    public static synchronized void sendAsync(String url, String jsonData, ResultCallback resultCallback) {

        new StringBuilder(strings[43]).append(url);
        Logger.logVerbose();
        // An empty URL or null JSON reports failure at once on the caller's thread with an empty
        // message. Otherwise the trimmed URL and callback go to a RequestTask started on a new
        // thread. The synchronized lock covers only this check and the thread start, not the
        // request.
        if (TextUtils.isEmpty(url) || jsonData == null) {
            resultCallback.onResult(false, "");
            return;
        }

        String urlTrim = url.trim();
        Thread t = new Thread(new RequestTask(urlTrim, jsonData, resultCallback));
        t.start();

    }

    /**
     * 异步下载到文件, 完成后回调 (下载失败时路径为 null)
     */
    public static void downloadToFile(final String url, final String destPath, final IconDownloadCallback callback) {
        // Runs fetchBytes with 4 attempts of up to 5 executes each. The callback receives destPath
        // only when content is non-null and writeFile returns true, otherwise null. It is invoked
        // on this background thread.
        new Thread(new Runnable() {
            public void run() {
                byte[] content = fetchBytes(url, 5, 5000L, 4);
                callback.onDownloaded(content != null && FileUtils.writeFile(destPath, content, null) ? destPath : null);
            }
        }).start();
    }

    /**
     * 判断空的返回结果
     */
    public static boolean isEmptyResult(String result) {
        // True for null or "" and for any of the four table markers that the request methods
        // return on failure.
        if (TextUtils.isEmpty(result) || result.equals(HttpHelper.strings[13]) || result.equals(HttpHelper.strings[7])
                || result.equals(HttpHelper.strings[16]) || result.equals(HttpHelper.strings[19])) {
            return true;
        }
        return false;
    }

    /**
     * Stops at the first non-null download, and returns null without any request when attempts is
     * zero or less. downloadBytes returns null at once for 400 or 404, so the same failing URL is
     * requested up to attempts times.
     */
    public static byte[] fetchBytes(String url, int retries, long timeout, int attempts) {
        byte[] content = null;
        int attempt = 0;
        while (true) {
            if (attempt >= attempts) {
                break;
            }
            content = downloadBytes(url, retries, timeout);
            if (content != null) {
                break;
            }
            attempt += 1;
        }
        return content;
    }

    /**
     * 由于返回的为二进制文件，直接返回二进制内容
     */
    private static byte[] downloadBytes(String url, int retries, long timeout) {
        // retries outside 1 to 10 becomes 1; for example both 0 and 11 become 1. The timeout gets
        // the same 200 to 60000 ms clamp as fetchString.
        if (retries <= 0 || retries > 10) {
            retries = 1;
        }
        if (timeout < 200 || timeout > 60000) {
            timeout = 2000;
        }

        new StringBuilder(strings[21]).append(url);
        Logger.logDebug();

        HttpGet get = null;
        // The HttpGet constructor rejects a malformed URI by throwing, which is turned into null
        // before any request is made.
        try {
            get = new HttpGet(url);
        } catch (Exception e) {
            return null;
        }

        get.setHeader(strings[12], strings[11]);
        int failCount = 0;
        while (true) {
            HttpResponse response = null;
            try {
                HttpHelper.requestInFlight = true;

                response = createClient().execute(get);

            } catch (SSLPeerUnverifiedException e) {
                Logger.logErrorWithTag(strings[18], strings[0]);
            } catch (Exception e) {
                Logger.logException();
            }
            // Any response, whatever its status, ends the method. Only an exception from execute
            // leaves response null and reaches the retry counter below.
            if (response != null) {
                int status = response.getStatusLine().getStatusCode();

                if (200 == status) {
                    HttpEntity responseEntity = null;
                    try {
                        responseEntity = response.getEntity();
                        if (responseEntity == null) {
                            Logger.logDebug();
                            return null;
                        }
                        // Without a Content-Length header size stays 0, so only the empty-body
                        // check applies. A non-numeric header throws NumberFormatException, which
                        // the catch below turns into null.
                        Header contentLengthHeader = response.getFirstHeader(strings[22]);
                        String contentLength = null;
                        if (contentLengthHeader != null) {
                            contentLength = contentLengthHeader.getValue();
                        }
                        int size = 0;
                        if (contentLength != null) {
                            size = Integer.parseInt(contentLength);
                        }
                        byte[] content = EntityUtils.toByteArray(response.getEntity());
                        if (content.length == 0) {
                            Logger.logDebug();
                            return null;
                        }

                        // A body shorter than the declared length is treated as truncated and
                        // discarded; for example 900 bytes read against a header of 1000 returns
                        // null.
                        if (content.length < size) {
                            Logger.logDebug();
                            return null;
                        }

                        return content;
                    } catch (Exception e) {
                        Logger.logException();
                        return null;
                    } finally {
                        if (responseEntity != null) {
                            try {
                                responseEntity.consumeContent();
                            } catch (IOException ex) {
                                Logger.logException();
                            }
                        }
                    }
                }

                if (400 == status) {
                    new StringBuilder(strings[20]).append(url);
                    Logger.logDebug();
                    return null;
                } else if (404 == status) {
                    new StringBuilder(strings[17]).append(url);
                    Logger.logDebug();
                    return null;
                }

                new StringBuilder(strings[6]).append(status).append(strings[1]).append(url);
                Logger.logDebug();
                return null;
            }

            failCount++;
            if (failCount >= retries) {
                get.abort();
                break;
            }
            try {
                // The pause grows with each failure. With timeout 5000 and retries 5 the sleeps
                // are 5, 10, 15 and 20 seconds, for 50 seconds in total, and the fifth failure
                // aborts instead of sleeping.
                Thread.sleep(failCount * timeout);
            } catch (InterruptedException ignored) {
            }
        }

        return null;
    }

    /**
     * Holds the 44 entries referenced by index throughout this class as header names and values,
     * log prefixes, and the failure markers that isEmptyResult checks.
     */
    private static final String[] strings = new String[44];

    static {
        // Runs once when the class is initialised, before any static method can read the table.
        strings[0] = decode("");
        strings[1] = decode("");
        strings[2] = decode("");
        strings[3] = decode("");
        strings[4] = decode("");
        strings[5] = decode("");
        strings[6] = decode("");
        strings[7] = decode("");
        strings[8] = decode("");
        strings[9] = decode("");
        strings[10] = decode("");
        strings[11] = decode("");
        strings[12] = decode("");
        strings[13] = decode("");
        strings[14] = decode("");
        strings[15] = decode("");
        strings[16] = decode("");
        strings[17] = decode("");
        strings[18] = decode("");
        strings[19] = decode("");
        strings[20] = decode("");
        strings[21] = decode("");
        strings[22] = decode("");
        strings[23] = decode("");
        strings[24] = decode("");
        strings[25] = decode("");
        strings[26] = decode("");
        strings[27] = decode("");
        strings[28] = decode("");
        strings[29] = decode("");
        strings[30] = decode("");
        strings[31] = decode("");
        strings[32] = decode("");
        strings[33] = decode("");
        strings[34] = decode("");
        strings[35] = decode("");
        strings[36] = decode("");
        strings[37] = decode("");
        strings[38] = decode("");
        strings[39] = decode("");
        strings[40] = decode("");
        strings[41] = decode("");
        strings[42] = decode("");
        strings[43] = decode("");
    }

    // XOR-decodes a stored string with a repeating five-value key
    private static String decode(String encoded) {
        char[] chars = encoded.toCharArray();
        int length = chars.length;
        int i = 0;
        // the first character is decoded before the length is checked
        do {
            int key;
            // The key depends only on the position modulo 5, so characters 0, 5, 10 and so on
            // share one key. Because XOR undoes itself, applying the same routine twice restores
            // the input.
            switch (i % 5) {
                case 0:
                    key = 76;
                    break;
                case 1:
                    key = 111;
                    break;
                case 2:
                    key = 19;
                    break;
                case 3:
                    key = 10;
                    break;
                default:
                    key = 29;
                    break;
            }
            chars[i] = (char) (key ^ chars[i]);
            i++;
        } while (i < length);
        // Interning makes equal decoded strings share one instance.
        return new String(chars).intern();
    }
}
