/*
 * Holds one HTTP request's settings and runs it over HttpURLConnection, retrying on failure.
 * scheduleRetry resets the retry budget and posts execute to the request handler. execute builds
 * the URL from base, path and params, sends headers and an optional POST body, then either reads a
 * 2xx or 3xx body and calls notifySuccess or calls handleFailure. handleFailure notifies the error
 * listeners and, while retries remain, sleeps and calls execute again on the same thread. Both
 * notifySuccess and handleFailure post their listener callbacks to the request handler.
 */
package network;

import com.google.firebase.perf.network.FirebasePerfUrlConnection;
import com.newrelic.agent.android.instrumentation.Instrumented;
import com.newrelic.agent.android.instrumentation.URLConnectionInstrumentation;

import android.net.Uri;
import android.os.Bundle;

import app.tracking.AnalyticsUtils;
import app.tracking.AppLogger;

import logging.LogLevel;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@Instrumented
public final class HttpRequest {
  public String body;
  
  public HttpURLConnection connection;
  
  public ArrayList errorListeners = new ArrayList(1);
  
  public String method = "GET";
  
  /**
   * Attempts still allowed: scheduleRetry sets it to maxRetries + 1 and each execute decrements it
   * first, so one first run plus maxRetries retries can happen.
   */
  public int retriesLeft;
  
  public int maxRetries = 3;
  
  public String baseUrl;
  
  public String response;
  
  public ArrayList responseListeners = new ArrayList(1);
  
  public Map<String, List<String>> responseHeaders;
  
  public Map<String, String> requestHeaders;
  
  /**
   * Milliseconds slept between a failure and the next attempt, on the thread that ran the failed
   * attempt.
   */
  public int retryDelay = 5000;
  
  public Map<String, Object> params;
  
  public String path;
  
  /**
   * Handed unchanged to every response listener; RequestQueue.enqueue can replace it with
   * caller-supplied metadata.
   */
  public Map<String, Object> metadata;
  
  public HttpRequest(String baseUrl, String path) {
    this.baseUrl = baseUrl;
    this.path = path;
    this.metadata = new HashMap<String, Object>(0);
  }
  
  /**
   * Notifies the error listeners and, while retries are left, waits and runs the request again.
   */
  public final void handleFailure() {
    // Captured now because execute may lower retriesLeft again before the posted runnable runs.
    final int retriesRemaining = this.retriesLeft;
    AnalyticsUtils.INSTANCE.getRequestHandler().post(new Runnable() {
      @Override
      public final void run() {
        ArrayList listeners = HttpRequest.this.errorListeners;
        if (listeners != null) {
          for (ErrorListener listener : (ArrayList<ErrorListener>) listeners) {
            listener.onFailure();
            // onFinished fires only on the failure that leaves no retry, while onFailure fires on
            // every failure.
            if (retriesRemaining <= 0) {
              listener.onFinished();
            }
          }
        }
      }
    });
    if (this.retriesLeft > 0) {
      // Example with maxRetries 3: after the first failure retriesLeft is 3, logged as retry 1 of
      // 3. After the fourth failure it is 0 and no retry follows.
      AppLogger.INSTANCE.warn(new StringBuilder("Request \"").append(this.path).append("\" failed. Retry \"")
          .append(this.maxRetries + 1 - this.retriesLeft).append("\" of ").append(this.maxRetries).append(" in ")
          .append(this.retryDelay).append("ms.").toString());
      try {
        // The sleep blocks the calling thread, and an interrupt only cuts the wait short, so the
        // retry still runs. Each retry nests another execute call on the stack.
        Thread.sleep(this.retryDelay);
      } catch (InterruptedException e) {
      }
      execute();
    }
  }
  
  public final void notifySuccess() {
    AnalyticsUtils.INSTANCE.getRequestHandler().post(new Runnable() {
      @Override
      public final void run() {
        ArrayList listeners = HttpRequest.this.responseListeners;
        if (listeners != null) {
          for (ResponseListener listener : (ArrayList<ResponseListener>) listeners) {
            HttpRequest request = HttpRequest.this;
            // Listeners read the connection, response and headers fields when the runnable runs,
            // not when it was posted.
            listener.onResponse(request.connection, request.response, request.metadata, request.responseHeaders);
          }
        }
      }
    });
  }
  
  /**
   * Resets the retry counter and runs the request on the request handler.
   */
  public final void scheduleRetry() {
    // The extra one covers the first attempt, which execute decrements like any retry.
    this.retriesLeft = this.maxRetries + 1;
    AnalyticsUtils.INSTANCE.getRequestHandler().post(new Runnable() {
      @Override
      public final void run() {
        HttpRequest.this.execute();
      }
    });
  }
  
  public final void execute() {
    // Decremented before anything can fail, so every attempt, successful or not, uses one unit of
    // the budget.
    this.retriesLeft--;
    try {
      URL url = new URL(buildUrl());
      // The URL and the POST body are logged only when the logger's level value is at or below
      // DEBUG's.
      if (AppLogger.INSTANCE.getLogLevel().getValue() <= LogLevel.DEBUG.getValue()) {
        AppLogger.INSTANCE.info("XHR Req: " + url.toExternalForm());
        if (this.body != null && !this.body.equals("") && this.method.equals("POST")) {
          AppLogger.INSTANCE.debug("Req body: " + this.body);
        }
      }
      this.connection = (HttpURLConnection) FirebasePerfUrlConnection.instrument(
          URLConnectionInstrumentation.openConnection(url.openConnection()));
      this.connection.setRequestMethod(this.method);
      // Only a read timeout is set: a read that stalls past 2000 ms throws SocketTimeoutException
      // and goes through handleFailure.
      this.connection.setReadTimeout(2000);
      if (this.requestHeaders != null) {
        for (Map.Entry<String, String> entry : this.requestHeaders.entrySet()) {
          this.connection.setRequestProperty(entry.getKey(), entry.getValue());
        }
      }
      if (this.body != null && !this.body.equals("") && this.method.equals("POST")) {
        OutputStream outputStream = this.connection.getOutputStream();
        outputStream.write(this.body.getBytes("UTF-8"));
        outputStream.close();
      }
      int responseCode = this.connection.getResponseCode();
      AppLogger.INSTANCE.debug("Response code for: " + this.path + " " + responseCode);
      // Any status from 200 to 399 counts as success. Others, such as 404 or 500, go to
      // handleFailure without the error body being read.
      if (responseCode >= 200 && responseCode < 400) {
        this.responseHeaders = this.connection.getHeaderFields();
        BufferedReader reader = new BufferedReader(new InputStreamReader(this.connection.getInputStream()));
        StringBuilder builder = new StringBuilder();
        boolean first = true;
        String line;
        // Lines are joined with single newlines, so the original line endings and any trailing
        // newline are not kept.
        while ((line = reader.readLine()) != null) {
          if (!first) {
            builder.append('\n');
          }
          first = false;
          builder.append(line);
        }
        reader.close();
        this.response = builder.toString();
        notifySuccess();
      } else {
        handleFailure();
      }
    } catch (UnknownHostException e) {
      // handleFailure runs before the error is logged, and it may retry synchronously, so this log
      // entry can appear after the retries it triggered.
      handleFailure();
      AppLogger.INSTANCE.error(e.getMessage());
    } catch (SocketTimeoutException e) {
      handleFailure();
      AppLogger.INSTANCE.error(e.getMessage());
    } catch (Exception e) {
      handleFailure();
      AppLogger.INSTANCE.logException(e);
    } finally {
      if (this.connection != null) {
        this.connection.disconnect();
      }
    }
  }
  
  public final void addErrorListener(ErrorListener listener) {
    this.errorListeners.add(listener);
  }
  
  public final void addResponseListener(ResponseListener listener) {
    this.responseListeners.add(listener);
  }
  
  /**
   * Concatenates base URL, path and query string, skipping null parts. Example: base "b/", path
   * "p" and params {x=1} give "b/p?x=1".
   */
  public final String buildUrl() {
    StringBuilder stringBuilder = new StringBuilder();
    if (this.baseUrl != null)
      stringBuilder.append(this.baseUrl); 
    if (this.path != null)
      stringBuilder.append(this.path); 
    String query;
    if (this.params != null && !this.params.isEmpty()) {
      Uri.Builder builder = Uri.parse("?").buildUpon();
      for (Map.Entry<String, Object> entry : this.params.entrySet()) {
        String value = null;
        // Map and Bundle values go in as JSON text. Null or empty values and the key "events" are
        // left out of the query.
        if (entry.getValue() instanceof Map) {
          value = AnalyticsUtils.INSTANCE.mapToJson((Map)entry.getValue());
        } else if (entry.getValue() instanceof Bundle) {
          value = AnalyticsUtils.INSTANCE.bundleToJson((Bundle)entry.getValue());
        } else if (entry.getValue() != null) {
          value = entry.getValue().toString();
        } 
        if (value != null && value.length() > 0 && !entry.getKey().equals("events"))
          builder.appendQueryParameter(entry.getKey(), value); 
      } 
      query = builder.toString();
    } else {
      query = "";
    } 
    if (query != null)
      stringBuilder.append(query); 
    return stringBuilder.toString();
  }
  
  /**
   * Creates the params map on first use; a repeated key overwrites its earlier value.
   */
  public final void putParam(String key, Object value) {
    if (this.params == null)
      this.params = new HashMap<String, Object>(); 
    this.params.put(key, value);
  }
  
  public interface ErrorListener {
    void onFailure();
    
    void onFinished();
  }
  
  public interface ResponseListener {
    void onResponse(HttpURLConnection connection, String response, Map<String, Object> metadata, Map<String, List<String>> headers);
  }
}
