/*
 * Sends one form-encoded POST and maps the JSON answer onto a class with Gson. Every failure
 * becomes a default-built instance, so callers never receive null.
 */
package com.dalsavia.base.communal.urlRequest;

import android.util.Log;

import com.google.gson.Gson;

import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public class PolymerApiUtil {
    private static final String TAG = "polymer_api";

    /**
     * POSTs params with the channel name and version as a form to url and reads the JSON answer
     * into clazz; a failed request or answer gives a new empty clazz.
     */
    public static <T> T postNafCommonApi(String channelName, String version, String url,
                                         Map<String, String> params, Class<T> clazz) {
        // Copies params so the caller's map is left untouched. channel and version overwrite any
        // same-named keys it held.
        Map<String, String> form = new HashMap<>(params);
        form.put("channel", channelName);
        form.put("version", version);
        try {
            StringBuilder body = new StringBuilder();
            // Fields follow HashMap order, not insertion order. Entries with null values,
            // including a null channelName or version, are left out of the body.
            for (Map.Entry<String, String> item : form.entrySet()) {
                if (item.getValue() == null) continue;
                if (body.length() > 0) body.append('&');
                // Keys and values are URL-encoded as UTF-8. For example, order_id "N1" and
                // cp_order_id "C 1" give order_id=N1&cp_order_id=C+1, in either order.
                body.append(URLEncoder.encode(item.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(item.getValue(), "UTF-8"));
            }
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            // Ten seconds, in milliseconds, for connecting and for each read. The call blocks its
            // thread, so it must run off Android's main thread.
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = conn.getOutputStream()) {
                out.write(body.toString().getBytes(StandardCharsets.UTF_8));
            }
            // HttpURLConnection throws here for 4xx and 5xx statuses, and the catch below turns
            // that into the default answer.
            try (Reader in = new InputStreamReader(conn.getInputStream(), StandardCharsets.UTF_8)) {
                T answer = new Gson().fromJson(in, clazz);
                // Gson yields null for an empty body, which also falls through to the default.
                if (answer != null) return answer;
            }
        } catch (Exception e) {
            Log.d(TAG, "postNafCommonApi " + url + " failed: " + e);
        }
        try {
            // clazz needs a no-arg constructor. For OrderStatus the default has stauts false and
            // null strings.
            return clazz.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
