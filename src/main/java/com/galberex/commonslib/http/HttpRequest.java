/*
 * A subclass gives the URL and fills parameters through addParam inside prepareParams. execute
 * runs that hook on the calling thread, then hands the network work to a shared pool. On the
 * worker, open encodes the parameter map once and either adds it to the URL or streams it as the
 * body. getResponseCode sets the status, and read passes a 2xx body to the parser. The status and
 * model are then posted to a main-thread Handler, which picks the callback.
 */
package com.galberex.commonslib.http;

import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * One HTTP call. execute() collects the parameters, sends them on a thread of its own (GET in the
 * query, POST and PUT as a form body) and reports on the main thread: a 2xx reply goes through
 * the parser to onSuccess, any other status, a failed connection or a failed parse to onHttpError.
 * Redirects are not followed, so a 301 reaches the callback.
 */
public abstract class HttpRequest<T> {

    /**
     * Not AsyncTask's executor: the TCP service holds that one for as long as its link is up.
     */
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

    /**
     * Milliseconds, used for both connecting and reading; a connect timeout leaves the reported
     * status at 0.
     */
    private static final int TIMEOUT = 15000;

    private final RequestMethod requestMethod;
    private final HttpParser<T> parser;
    private final HttpCallback<T> callback;
    /**
     * Insertion-ordered, so the encoded query keeps addParam order; adding a key again replaces
     * its value but keeps its first position. Nothing here ever removes entries, so a second
     * execute sends again what the first one added.
     */
    private final Map<String, String> params = new LinkedHashMap<>();

    public HttpRequest(RequestMethod requestMethod, HttpParser<T> parser, HttpCallback<T> callback) {
        this.requestMethod = requestMethod;
        this.parser = parser;
        this.callback = callback;
    }

    public abstract String getUrl();

    public abstract void prepareParams();

    public void addParam(String key, String value) {
        params.put(key, value);
    }

    public void execute() {
        // Runs before the task is queued, so every parameter is already in the map when
        // encodeParams reads it on the worker.
        prepareParams();
        // Bound to the main looper, so the callback runs on the main thread whichever thread
        // called execute.
        final Handler handler = new Handler(Looper.getMainLooper());
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                // Stays 0 if opening the connection or reading the status throws.
                int status = 0;
                T model = null;
                try {
                    HttpURLConnection connection = open();
                    status = connection.getResponseCode();
                    // Only 2xx bodies are parsed; any other status leaves model null and ends in
                    // onHttpError with that status.
                    if (status >= 200 && status < 300) {
                        model = parser.parse(read(connection.getInputStream()));
                    }
                    connection.disconnect();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                final int statusCode = status;
                final T result = model;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // A parser that returns null for a 2xx body also ends here as onHttpError,
                        // carrying the 2xx status.
                        if (result != null) {
                            callback.onSuccess(result, statusCode);
                        } else {
                            callback.onHttpError(statusCode);
                        }
                    }
                });
            }
        });
    }

    private HttpURLConnection open() throws IOException {
        String query = encodeParams();
        boolean hasBody = requestMethod != RequestMethod.GET;
        String url = getUrl();
        if (!hasBody && !query.isEmpty()) {
            url += (url.contains("?") ? "&" : "?") + query;
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setRequestMethod(requestMethod.name());
        connection.setInstanceFollowRedirects(false);
        connection.setConnectTimeout(TIMEOUT);
        connection.setReadTimeout(TIMEOUT);
        // POST and PUT always write a body, a zero-length one when there are no parameters.
        if (hasBody) {
            byte[] body = query.getBytes("UTF-8");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            // The length comes from the encoded bytes, so the declared size matches what is
            // written.
            connection.setFixedLengthStreamingMode(body.length);
            OutputStream out = connection.getOutputStream();
            out.write(body);
            out.close();
        }
        return connection;
    }

    private String encodeParams() throws IOException {
        StringBuilder builder = new StringBuilder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (builder.length() > 0) {
                builder.append('&');
            }
            // A null value is sent as an empty one, giving "key=", instead of failing the encode.
            String value = entry.getValue() == null ? "" : entry.getValue();
            // Example: a="1" and b="x y" encode to "a=1&b=x+y".
            builder.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                    .append(URLEncoder.encode(value, "UTF-8"));
        }
        return builder.toString();
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        in.close();
        // Decoded as UTF-8 whatever charset the reply declares.
        return out.toString("UTF-8");
    }
}
