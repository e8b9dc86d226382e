package fr.evdevio.estat.library.internal.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

/**
 * The tagger's HTTP helpers: hits and authentication are plain GET requests.
 */
public final class Network {

    private static final int TIMEOUT_MS = 15000;

    private Network() {
    }

    /**
     * True when the device has a connected network. Without the permission to read it, the
     * device is taken as connected and a failed request tells otherwise.
     */
    public static boolean checkConnectivity(Context context) {
        if (context == null) {
            return false;
        }
        try {
            ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (manager == null) {
                return false;
            }
            NetworkInfo info = manager.getActiveNetworkInfo();
            return info != null && info.isConnected();
        } catch (SecurityException e) {
            return true;
        }
    }

    /**
     * Sends a GET request. The response holds the body stream (the error stream for an error
     * code), which the caller must close, and the HTTP status code.
     */
    public static Network$Response<InputStream> makeAndSendGetRequest(String url, Map<String, String> headers, String userAgent) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setRequestMethod("GET");
        connection.setConnectTimeout(TIMEOUT_MS);
        connection.setReadTimeout(TIMEOUT_MS);
        if (userAgent != null) {
            connection.setRequestProperty("User-Agent", userAgent);
        }
        if (headers != null) {
            for (Map.Entry<String, String> header : headers.entrySet()) {
                connection.setRequestProperty(header.getKey(), header.getValue());
            }
        }
        int responseCode = connection.getResponseCode();
        InputStream stream = responseCode < 400 ? connection.getInputStream() : connection.getErrorStream();
        return new Network$Response<>(stream, responseCode);
    }

    /**
     * Reads the whole stream as UTF-8 text. The stream is left open.
     */
    public static String convertStreamToString(InputStream stream) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int read;
        while ((read = stream.read(buffer)) != -1) {
            out.write(buffer, 0, read);
        }
        return out.toString("UTF-8");
    }
}
